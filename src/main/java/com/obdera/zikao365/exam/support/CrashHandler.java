/*
 * When installed as a thread's or the default uncaught-exception handler, it prints the
 * throwable's stack trace and then starts a fresh thread with a CrashDialogTask built from this
 * handler. That task can reach the Context kept at construction.
 */
package com.obdera.zikao365.exam.support;

import android.content.Context;

/**
 * The app's uncaught-exception handler: logs the failure and shows the crash dialog on a thread
 * of its own, whose button ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Set once in the constructor and read from the separate crash thread, never from the failing
	 * one.
	 */
	final Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		new Thread(new CrashDialogTask(this)).start();
	}
}
