/*
 * Routes splash-screen messages to SplashActivity. Code 9 finishes it and kills the app's own
 * process, and 10 and 19 both move to the next screen. Code 221 runs the version check and a
 * PostCheckTask. Code 222 shows a toast, opens msg.obj as a URI when it is a non-empty string,
 * then also runs PostCheckTask.
 */
package com.obdera.zikao365.exam.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.obdera.io.StringUtils;
import com.obdera.lib.ui.ToastUtils;
import com.obdera.lib.update.PostCheckTask;

class SplashHandler extends Handler {
	final SplashActivity splashActivity;

	SplashHandler(SplashActivity activity) {
		splashActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			splashActivity.finish();
			Process.killProcess(Process.myPid());
			break;
		case 10:
			splashActivity.enterNextScreen();
			break;
		case 19:
			splashActivity.enterNextScreen();
			break;
		case 221:
			splashActivity.checkPackage();
			new PostCheckTask(splashActivity.splashActivity).execute();
			break;
		case 222:
			ToastUtils.show(splashActivity.splashActivity,
					"版本错误");
			// msg.obj must be a String or null here; an empty value skips the view intent but
			// PostCheckTask still runs.
			String strPackage = (String) msg.obj;
			if (StringUtils.isNotEmpty(strPackage)) {
				Uri packageURI = Uri.parse(strPackage);
				Intent it = new Intent(Intent.ACTION_VIEW, packageURI);
				splashActivity.startActivity(it);
			}
			new PostCheckTask(splashActivity.splashActivity).execute();
			break;
		default:
			break;
		}
	}
}
