package app.rate;

import java.util.Vector;

public class TrackerHelper {

	public static final int DEFAULT_VALUE = 0;

	static {
		new Vector<>();
	}

	/**
	 * Has no body; calling it only triggers initialization of TrackerHelper.
	 */
	public static synchronized void track()
	{

	}

}
