/*
 * A screen keeps one helper across Back presses. Each reset arms the flag and schedules its
 * clearing on a Handler. new Handler() binds to the looper of the thread that creates the helper,
 * so the helper must be built on the main thread.
 */
package com.obdera.zikao365.exam.ui;

import android.os.Handler;

/**
 * "Press Back again to exit": reset() arms exitPending, and ClearFlagRunnable disarms it after
 * EXIT_DELAY ms, so only a second Back within that time lets canExit() answer true.
 */
final class ExitHelper {
	static final long EXIT_DELAY = 2000;
	boolean exitPending = false;
	private final Handler handler = new Handler();

	boolean canExit() {
		return exitPending;
	}

	void reset() {
		exitPending = true;
		handler.postDelayed(new ClearFlagRunnable(this), EXIT_DELAY);
	}
}
