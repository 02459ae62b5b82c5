/*
 * Dialog button handler that closes the activity of the ExamController given at construction,
 * whichever button was pressed.
 */
package com.obdera.zikao365.exam.controller;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
	final ExamController controller;
	
	DialogFinishListener(ExamController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.controller.activity.finish();
	}
}
