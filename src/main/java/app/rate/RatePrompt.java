package app.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RatePrompt {

	protected static final String PREF_GAME_COUNTER = "rate_game_counter";
	protected static final String PREF_USER_CHOICE = "rate_user_choice";
	protected static final String PREF_DATE = "rate_date";

	/**
	 * These values are stored under PREF_USER_CHOICE, so renumbering them changes the meaning of
	 * choices already saved.
	 */
	public static final int USER_CHOICE_RATE_APP = 0;
	public static final int USER_CHOICE_RATE_NOT_NOW = 2;
	public static final int USER_CHOICE_NO_NOT_AGAIN = 1;

	/**
	 * Both delays count games, not time; PREF_DATE is never read here.
	 */
	protected static final int DEFAULT_DELAY = 30;
	protected static final int DEFAULT_INITIAL_DELAY = 60;

	/**
	 * Store the last rate state
	 */
	public static class RateState
	{
		/**
		 * -1 means no value is stored yet.
		 */
		public int gameCounter = -1;
		public int userChoice = -1;
	}

	/**
	 * Read the last rate state from preferences
	 * @param context the Android context
	 * @return rate state object
	 */
	@SuppressWarnings("deprecation")
	static public RateState readRateState(Context context)
	{
		RateState state = new RateState();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		state.gameCounter = settings.getInt(PREF_GAME_COUNTER, -1);
		state.userChoice = settings.getInt(PREF_USER_CHOICE, -1);
		return state;
	}

	/**
	 * When set, the first rate prompt is not shown
	 */
	public static boolean optedOut = false;

	/**
	 * Returns true if a rate prompt should be shown right now.
	 * @param context the Android context
	 * @param current_game_count the number of games that has been played
	 * @return true if the prompt should be shown
	 */
	public static boolean shouldShowRate(Context context, int current_game_count)
	{
		boolean prompt = false;
		RateState state = readRateState(context);
		// Thresholds are strict: the first prompt comes at game 61. After a postponement at game
		// 70, the next comes at game 101, and optedOut no longer applies.
		if (state.userChoice == -1)
		{
			// no choice made, check game count and ask
			if ((current_game_count>DEFAULT_INITIAL_DELAY) && !optedOut)
				prompt = true;
		}
		else if (state.userChoice == USER_CHOICE_RATE_APP)
		{
			// rating done, no further prompts
			prompt = false;
		}
		else if (state.userChoice == USER_CHOICE_NO_NOT_AGAIN)
		{
			// declined, no further prompts
			prompt = false;
		}
		else if (state.userChoice == USER_CHOICE_RATE_NOT_NOW)
		{
			// Check game count since last, see if it is time to prompt again
			if ((current_game_count - state.gameCounter) > DEFAULT_DELAY) prompt = true;
		}
		// A stored choice matching none of the constants gives false.
		return prompt;
	}

}
