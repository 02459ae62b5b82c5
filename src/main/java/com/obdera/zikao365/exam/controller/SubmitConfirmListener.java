/*
 * Handles the confirming button of the submit dialog. It shows a progress dialog stored on the
 * controller, so ResultNavigationHandler can cancel it later, then starts the background
 * submission and closes the dialog.
 */
package com.obdera.zikao365.exam.controller;

import android.content.DialogInterface;

import com.obdera.ui.ProgressDialogFactory;
import com.obdera.zikao365.exam.R;

class SubmitConfirmListener implements DialogInterface.OnClickListener {

	final ExamController controller;

	SubmitConfirmListener(ExamController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		controller.progressDialog = ProgressDialogFactory
				.createProgressDialog(controller.activity, controller.activity
						.getString(R.string.exam_result_loading));
		controller.progressDialog.show();
		controller.submitAnswers();
		dialog.cancel();
	}
}
