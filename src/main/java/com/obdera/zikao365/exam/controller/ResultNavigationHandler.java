/*
 * Handles message 4, posted by AnswerSubmitThread after saving. It dismisses the progress dialog
 * if it is showing, opens QuestionListActivity in "record" mode with the course, paper, names and
 * new paperScoreId, and finishes the exam activity. Other messages are ignored.
 */
package com.obdera.zikao365.exam.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obdera.zikao365.exam.ui.QuestionListActivity;

class ResultNavigationHandler extends Handler {

	final ExamController controller;

	ResultNavigationHandler(ExamController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			if ((this.controller.progressDialog != null)
					&& (this.controller.progressDialog.isShowing())) {
				this.controller.progressDialog.cancel();
			}
			Intent intent = new Intent(this.controller.activity,
					QuestionListActivity.class);
			intent.putExtra("courseId", this.controller.courseId);
			intent.putExtra("paperId", this.controller.paperId);
			// paperScoreId was set by the submit thread before it posted this message.
			intent.putExtra("paperScoreId", this.controller.paperScoreId);
			intent.putExtra("paperName", this.controller.paperName);
			intent.putExtra("courseName", this.controller.courseName);
			intent.putExtra("cmd", "record");
			this.controller.activity.startActivity(intent);
			this.controller.activity.finish();
			break;

		default:
			return;
		}
	}
}
