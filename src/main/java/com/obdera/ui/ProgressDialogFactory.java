/*
 * Builds a cancelable, indeterminate progress dialog with a message; the caller must show it.
 */
package com.obdera.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogFactory {
	public static ProgressDialog createProgressDialog(Context context,String message){
		ProgressDialog waitDialog = new ProgressDialog(context);
		waitDialog.setMessage(message);
		waitDialog.setIndeterminate(true);
		waitDialog.setCancelable(true);
		return waitDialog;
	}
}
