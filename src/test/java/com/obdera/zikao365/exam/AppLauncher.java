/*
 * Runs as a single JUnit test and inherits its setup from AppTest, so the exam server is running
 * and statics are reset before launch. It starts the splash screen and advances the main looper's
 * clock so that delayed work runs. It then reports which activity the splash asked for and starts
 * MainActivity directly. After waiting for the sync toast, it prints each screen by walking its
 * view tree.
 */
package com.obdera.zikao365.exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obdera.zikao365.exam.ui.MainActivity;
import com.obdera.zikao365.exam.ui.SplashActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The start (mvn -q -Pstart test, not part of the test run): does the host's part and no more.
 * The stub server is up (AppTest), Robolectric has created ModelApplication, and this starts the
 * launcher activity, runs the main looper and prints each screen with its visible texts.
 */
public class AppLauncher extends AppTest {

	@Test
	public void launch() {
		SplashActivity splash = start(SplashActivity.class);
		// idleFor moves Robolectric's paused main-looper clock forward two seconds and runs every
		// task posted with a delay up to then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(splash);
		// nextStarted consumes the recorded intent, so it is read once and kept in next.
		Intent next = nextStarted(splash);
		System.out.println(next != null ? "next: " + next.getComponent().getShortClassName()
				: "The signature check refused this build, so the app stays on the splash.");

		System.out.println("Opening the main screen behind the check:");
		MainActivity main = start(MainActivity.class);
		// MainActivity's practice tab syncs courses from the exam server, and waitUntil fails the
		// run if the success toast has not shown within 20 seconds.
		waitUntil("the practice tab's sync", () -> "科目更新成功".equals(toast()));
		show(main);
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		System.out.println("  (toast) " + toast());
	}

	private static void print(View view) {
		// isShown also checks every ancestor, so a hidden view cuts off its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// Group rows are built from the adapter rather than read as children, so every group
		// prints even if the list has not laid it out. Each row is built collapsed.
		if (view instanceof ExpandableListView) {
			ExpandableListAdapter adapter = ((ExpandableListView) view).getExpandableListAdapter();
			for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
				print(adapter.getGroupView(i, false, null, (ViewGroup) view), "  - ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void print(View row, String prefix) {
		// Assumes the group row layout contains a TextView with id examlist_title.
		System.out.println(prefix + ((TextView) row.findViewById(R.id.examlist_title)).getText());
	}
}
