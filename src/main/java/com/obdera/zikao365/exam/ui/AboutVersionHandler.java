/*
 * Handles messages for the about screen: what code 10 shows a fixed toast on the activity, and
 * every code, 10 included, is then passed on to the base Handler.
 */
package com.obdera.zikao365.exam.ui;

import android.os.Handler;
import android.os.Message;

import com.obdera.lib.ui.ToastUtils;

class AboutVersionHandler extends Handler {
	final AboutActivity aboutActivity;

	AboutVersionHandler(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			ToastUtils.show(
					aboutActivity.activity,
					"已是最新版本");
			break;
		}
		super.handleMessage(msg);
	}
}
