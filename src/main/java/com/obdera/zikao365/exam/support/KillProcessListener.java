/*
 * Button handler for the crash dialog; a click kills the app's own process at once.
 */
package com.obdera.zikao365.exam.support;

import android.content.DialogInterface;
import android.os.Process;

class KillProcessListener implements android.content.DialogInterface.OnClickListener {

	final CrashDialogTask task;

	KillProcessListener(CrashDialogTask task1) {
		super();
		task = task1;

	}

	public void onClick(DialogInterface dialoginterface, int i) {
		Process.killProcess(Process.myPid());
	}
}
