/*
 * On its own thread, shows a non-cancelable dialog whose single button ends the process.
 */
package com.obdera.zikao365.exam.support;

import android.app.AlertDialog;
import android.os.Looper;

class CrashDialogTask implements Runnable {

	final CrashHandler owner;

	CrashDialogTask(CrashHandler handler) {
		owner = handler;
	}

	public void run() {
		// Creating and showing a dialog needs a Looper on the current thread, and loop() then
		// blocks to deliver the dialog's events.
		Looper.prepare();
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setMessage("应用出现异常，请关闭！").setCancelable(false).setPositiveButton("知道了",
				new KillProcessListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
		Looper.loop();
	}
}
