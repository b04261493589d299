/*
 * Clears the shared active-dialog record only when the cancelled dialog is the recorded one, so a
 * newer dialog's record stays intact.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener {
	
	public final DialogHolder holder;
	
	public CancelListener(DialogHolder aHolder) {
		holder = aHolder;
	}

	@Override
	public void onCancel(DialogInterface aDialog) {
		DialogInterface aCurrentDialog = DialogHolder.m_activeDialog; 
		if (aCurrentDialog!=null && aCurrentDialog.equals(aDialog))
			DialogHolder.m_activeDialog = null;
		
	}

}
