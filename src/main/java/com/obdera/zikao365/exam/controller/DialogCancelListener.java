/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button index
 * is passed in.
 */
package com.obdera.zikao365.exam.controller;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final ExamController controller;
	
	DialogCancelListener(ExamController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
