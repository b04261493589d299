/*
 * Handles the rate dialog's choice. Key 1 stores "rated" with the game count and time, then opens
 * the app's Play Store page. Keys 0 and 2 store "not now", or on a second postponement "no, not
 * again". RatePrompt.shouldShowRate later reads these values to decide whether to ask again.
 */
package app.rate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.ui.overlay.Layer;

import java.util.Date;

public final class RateDialogListener implements Layer.SelectionListener {

	public final Context context;
	public final int gameCounter;

	public RateDialogListener(Context a_context, int a_gameCounter)
	{
		context = a_context;
		gameCounter = a_gameCounter;
	}

	@Override
	public void onSelect(int key) {
		// Any key other than 0, 1 or 2 stores nothing.
		if (key==1)
		{
			// Rate now: remember the choice
			TrackerHelper.track();
			Date date = new Date();
			SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
			settings.putInt(RatePrompt.PREF_GAME_COUNTER, gameCounter);
			settings.putInt(RatePrompt.PREF_USER_CHOICE, RatePrompt.USER_CHOICE_RATE_APP);
			settings.putLong(RatePrompt.PREF_DATE, date.getTime());
			// commit writes the preferences synchronously, so the choice is stored before the
			// store page opens.
			settings.commit();
			// Also open the app rating page
			String appPackageName = context.getPackageName();
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
		else if ((key==2) || (key==0))
		{
			// Postponed: ask again later, but not after a second postponement
			TrackerHelper.track();
			int nNewUserChoice = RatePrompt.USER_CHOICE_RATE_NOT_NOW;
			RatePrompt.RateState state = RatePrompt.readRateState(context);
			// Example: the first postponement reads choice -1 and stores 2, so shouldShowRate asks
			// again after more than 30 further games; the next postponement reads 2 and stores 1,
			// which stops the prompts.
			if (state.userChoice == RatePrompt.USER_CHOICE_RATE_NOT_NOW) nNewUserChoice = RatePrompt.USER_CHOICE_NO_NOT_AGAIN;
			Date date = new Date();
			SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
			settings.putInt(RatePrompt.PREF_GAME_COUNTER, gameCounter);
			settings.putInt(RatePrompt.PREF_USER_CHOICE, nNewUserChoice);
			settings.putLong(RatePrompt.PREF_DATE, date.getTime());
			settings.commit();
		}
	}

}
