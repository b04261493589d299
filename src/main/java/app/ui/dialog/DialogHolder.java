/*
 * Holds one shared record of the dialog currently shown, in a static field, plus a lazily created
 * singleton.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class DialogHolder {
	public static DialogInterface m_activeDialog;
	
	static public DialogHolder instance;
	
	static synchronized public DialogHolder getInstance()	{
		if (DialogHolder.instance == null) {
			DialogHolder.instance = new DialogHolder();
		}
		return DialogHolder.instance;
	}
}
