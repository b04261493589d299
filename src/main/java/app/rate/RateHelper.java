package app.rate;

import java.util.Vector;

public class RateHelper {

	public static final int DEFAULT_VALUE = 0;

	static {
		new Vector<>();
	}

	/**
	 * Has no body; calling it only triggers initialization of RateHelper.
	 */
	public static synchronized void init()
	{

	}

}
