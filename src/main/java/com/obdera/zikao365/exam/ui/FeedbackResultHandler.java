/*
 * Reacts to the feedback submission result on the handler's thread. Code 1 clears the input,
 * toasts success and closes the screen. Code 0 toasts failure and keeps the typed text for another
 * try. Other codes only reach the base Handler.
 */
package com.obdera.zikao365.exam.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackResultHandler extends Handler {
	final FeedbackActivity feedbackActivity;

	FeedbackResultHandler(FeedbackActivity activity) {
		feedbackActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			feedbackActivity.contentInput.setText("");
			Toast.makeText(feedbackActivity.self, "反馈成功",
					Toast.LENGTH_LONG).show();
			feedbackActivity.finish();
			break;
		case 0:
			Toast.makeText(feedbackActivity.self, "反馈失败",
					Toast.LENGTH_LONG).show();
			break;
		}
		super.handleMessage(msg);
	}
}
