/*
 * UI tests of start-up: the splash, the guide (ExplanationActivity), the main tab screen, leaving
 * with a double back press, and the crash handler. Robolectric's main looper is paused, so timed
 * steps only happen when a test advances it with idleFor or idle(). AppTest's helpers start
 * activities, read the next started intent and the latest toast, and switch the network state.
 */
package com.obdera.zikao365.exam.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdera.zikao365.exam.AppTest;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.dao.SyncTimeDao;
import com.obdera.zikao365.exam.prefs.ExamPrefs;
import com.obdera.zikao365.exam.support.CrashHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LaunchTest extends AppTest {

	@Test
	public void startOpensTheDatabaseAndStopsAtTheRefusedSignatureCheck() {
		// The crash handler is installed as the default before any activity starts, and the
		// database opens empty.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertTrue(new SyncTimeDao(app()).queryCourses().isEmpty());
		SplashActivity splash = start(SplashActivity.class);
		// Three seconds of looper time cover the splash's delayed step. Online, the refused
		// signature check shows 版本错误, starts nothing and leaves the splash open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("版本错误", toast());
		assertNull(nextStarted(splash));
		assertFalse(splash.isFinishing());
	}

	@Test
	public void offlineTheFirstStartOfAVersionShowsTheGuideAndLaterStartsTheMainScreen() {
		offline();
		SplashActivity first = start(SplashActivity.class);
		idle();
		// Offline, nothing has started right after idle(); the guide appears only after one more
		// second of looper time.
		assertNull(nextStarted(first));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent guide = nextStarted(first);
		assertEquals(ExplanationActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(guide.getBooleanExtra("first", false));
		// The saved version is 1 after the first start, so the later start goes to MainActivity
		// instead of the guide.
		assertEquals(1, ExamPrefs.getInstance().getVersion());
		assertTrue(first.isFinishing());

		SplashActivity later = start(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
	}

	@Test
	public void theGuideFlipsWithinItsFourPagesAndATapOnTheLastOpensTheMainScreen() {
		ExplanationActivity guide = start(ExplanationActivity.class);
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.viewFlipper);
		// Moving from 200 to 300 flings back; on page 0 the flipper stays where it is.
		fling(guide, 200, 300);
		assertEquals(0, flipper.getDisplayedChild());
		// Five forward flings stop at index 3, the last of the four pages, rather than wrapping
		// round.
		for (int i = 0; i < 5; i++) {
			fling(guide, 300, 200);
		}
		assertEquals(3, flipper.getDisplayedChild());
		fling(guide, 200, 300);
		assertEquals(2, flipper.getDisplayedChild());
		// On page 2, a tap whose up x equals its down x moves forward to page 3 and starts
		// nothing.
		tap(guide, 10, 10, 10);
		assertEquals(3, flipper.getDisplayedChild());
		assertNull(nextStarted(guide));
		// A tap whose up x (11) differs from its down x (10) does not count as a tap.
		tap(guide, 10, 10, 11);
		assertNull(nextStarted(guide));
		tap(guide, 10, 10, 10);
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void startMainAndBackLeaveTheGuideForTheMainScreen() {
		ExplanationActivity guide = start(ExplanationActivity.class);
		guide.findViewById(R.id.start_main).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());

		ExplanationActivity again = start(ExplanationActivity.class);
		again.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void theMainScreenSwitchesTabsAndASecondBackSoonAfterExits() {
		MainActivity main = start(MainActivity.class);
		assertTrue(main.getCurrentActivity() instanceof PracticeActivity);
		main.findViewById(R.id.rtb_myexam).performClick();
		assertTrue(main.getCurrentActivity() instanceof MyIndexActivity);
		main.findViewById(R.id.rtb_more).performClick();
		assertTrue(main.getCurrentActivity() instanceof MoreActivity);
		main.findViewById(R.id.rtb_course).performClick();
		assertEquals("TS_COURSE", main.getTabHost().getCurrentTabTag());

		// The first back only warns with a toast. A second back within ExitHelper.EXIT_DELAY
		// finishes, kills the process and adds the session to the usage_time total.
		back(main);
		assertEquals(main.getString(R.string.widget_away_exit), toast());
		assertFalse(main.isFinishing());
		back(main);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(main.getSharedPreferences("usage_time", Context.MODE_PRIVATE).getLong("total", 0) > 0);
	}

	@Test
	public void aSecondBackAfterTheDelayOnlyWarnsAgain() {
		MainActivity main = start(MainActivity.class);
		back(main);
		// Waiting one millisecond past EXIT_DELAY lets the window lapse, so the next back counts
		// as a first press again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ExitHelper.EXIT_DELAY + 1));
		// Clearing toasts makes toast() read the new warning instead of the earlier one.
		ShadowToast.reset();
		back(main);
		assertEquals(main.getString(R.string.widget_away_exit), toast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void anUncaughtExceptionShowsTheCrashDialogWhoseButtonEndsTheProcess() {
		// The handler is called directly on the test thread; the dialog appears later, so the test
		// waits for it.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));
		waitUntil("crash dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("应用出现异常，请关闭！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("process killed", () -> ShadowProcess.wasKilled(Process.myPid()));
	}

	private static void back(MainActivity main) {
		// The key goes straight to onKeyDown, skipping key dispatch.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void fling(ExplanationActivity guide, float fromX, float toX) {
		// Down at time 0 and up at 50 with y fixed at 100 and an x velocity of 1000, so only the
		// change in x sets the direction.
		guide.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
				MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 100, 0), 1000, 0);
	}

	private static void tap(ExplanationActivity guide, float x, float y, float upX) {
		// Down at time 0 and up at 10; the up x is passed in so a tap can be made to drift.
		guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		guide.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, y, 0));
	}
}
