/*
 * Runnable that sets its ExitHelper's exitPending flag back to false when run.
 */
package com.obdera.zikao365.exam.ui;

class ClearFlagRunnable implements Runnable {
	final ExitHelper owner;

	ClearFlagRunnable(ExitHelper exitHelper) {
		owner = exitHelper;
	}

	@Override
	public void run() {
		owner.exitPending = false;
	}
}
