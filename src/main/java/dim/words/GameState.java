/*
 * Holds a saved Words board: its letters, size, links, solved paths and their count, the hint
 * position and the hints left. The constructor sets up an empty board with two hints, and
 * readObject restores each field by name, with defaults for values the stream lacks.
 */
package dim.words;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Represents persistent game data for Words
 */
public class GameState implements Serializable {
	private static final long serialVersionUID = 1L;
	public String gameboardLetters;
	public int gameboardRows;
	public int gameboardCols;
	public int[] gameboardLinks;
	public short[] gameboardSolvedPaths;
	public short gameboardSolvedPathsCount;
	public int gameboardHintRootIndex;
	public int gameboardHintPathLenght;
	public short hints;

	public GameState() {
		this.gameboardRows = 0;
		this.gameboardCols = 0;
		this.gameboardSolvedPathsCount = 0;
		this.gameboardHintPathLenght = 0;
		// readObject falls back to the same 2 when the stream has no hints value.
		this.hints = 2;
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

		this.gameboardLetters = (String) fields.get("gameboardLetters", "");
		this.gameboardRows = fields.get("gameboardRows", 0);
		this.gameboardCols = fields.get("gameboardCols", 0);
		this.gameboardLinks = (int[]) fields.get("gameboardLinks", null);
		this.gameboardSolvedPaths = (short[]) fields.get("gameboardSolvedPaths", null);
		// The (short) cast selects the short overload of get; an int default would select the int
		// overload, which throws for this short field.
		this.gameboardSolvedPathsCount =  fields.get("gameboardSolvedPathsCount", (short) 0);
		// A missing hint root becomes -1, while a newly constructed state leaves it at 0.
		this.gameboardHintRootIndex = fields.get("gameboardHintRootIndex", -1);
		this.gameboardHintPathLenght = fields.get("gameboardHintPathLenght", 0);
		this.hints = fields.get("hints", (short) 2);
	}
}
