/*
 * Holds four running counters that survive Java serialization. The constructor zeroes them, and
 * the custom readObject restores each one by name, falling back to 0 when the stream has no value
 * for it.
 */
package dim.achievements;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class StatisticsData implements Serializable {
	private static final long serialVersionUID = 1L;
	public int totalSolvedPaths;
	public int maxSolvedWordLength;
	public int solvedWordAfterHint;
	public int totalScore;

	public StatisticsData() {
		totalSolvedPaths = 0;
		maxSolvedWordLength = 0;
		solvedWordAfterHint = 0;
		totalScore = 0;
	}

	/**
	 * Load instance fields from input stream
	 * @param in A stream being loaded
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		ObjectInputStream.GetField fields = null;
		try {
			fields = in.readFields();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Each name must match a declared field exactly, or get throws instead of returning the
		// default.
		totalSolvedPaths = fields.get("totalSolvedPaths", 0);
		maxSolvedWordLength = fields.get("maxSolvedWordLength", 0);
		solvedWordAfterHint =  fields.get("solvedWordAfterHint", 0);
		totalScore = fields.get("totalScore", 0);
	}

}
