/*
 * Base class for the Robolectric suites. Before each test it starts the shared ExamServer once and
 * clears statics. Its helpers drive the app as a user would: setting network state, starting
 * activities, and following the practice tab from course to paper to exam. They also read what the
 * app sent to an ExamPaper's page, and answer and submit a paper. Helpers that trigger background
 * work call waitUntil, which alternates running the main looper with short sleeps.
 */
package com.obdera.zikao365.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.obdera.storage.StorageManager;
import com.obdera.url.UrlCodec;
import com.obdera.zikao365.exam.controller.QuestionListController;
import com.obdera.zikao365.exam.host.HostShadows;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.PracticeActivity;
import com.obdera.zikao365.exam.ui.QuestionListActivity;
import com.obdera.zikao365.exam.view.ExamPaper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ExamServer;

/**
 * Runs each test as a fresh start of the app under Robolectric, with the stub exam server on port
 * 80 (stubs/hosts points the app's host names at it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static so that one server serves every test of every subclass in the JVM. It is started
	 * lazily and never stopped here.
	 */
	protected static ExamServer server;

	@Before
	public void freshProcess() throws Exception {
		// Only the first test in the JVM starts the server; later tests reuse it.
		if (server == null) {
			server = ExamServer.start(80);
		}
		// A new process starts without these: the JVM keeps statics across tests.
		StorageManager.database = null;
		ExamActivity.instance = null;
		QuestionListController.itemHeight = 0;
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work and the main looper run until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is 20 seconds of wall-clock time. The condition is checked right after each
		// idle, so a condition that already holds returns without sleeping.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test with the given description once the deadline has passed.
			assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
			try {
				// The pause lets other threads make progress before the main looper is idled
				// again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The active network: a type with its name (and extra info), or none at all. */
	protected static void network(int type, String typeName, String extra) {
		// newInstance takes no type name, so mTypeName is written by reflection for code that
		// calls getTypeName.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		// A null extra leaves getExtraInfo returning null.
		shadowOf(info).setExtraInfo(extra);
		shadowOf(cm()).setActiveNetworkInfo(info);
	}

	protected static void wifi() {
		network(ConnectivityManager.TYPE_WIFI, "WIFI", null);
	}

	protected static void offline() {
		// A null active network is how the app sees having no connection at all.
		shadowOf(cm()).setActiveNetworkInfo(null);
	}

	private static ConnectivityManager cm() {
		return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	protected static String toast() {
		// Only the latest toast's text is returned. Tests that need an earlier toast from the same
		// step use ShadowToast.showedToast instead.
		return ShadowToast.getTextOfLatestToast();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup drives create, start, postCreate, resume and visible, so the activity is on screen
		// and the work posted from onCreate is queued.
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call yields the next
		// started intent or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static ExpandableListView courseList(PracticeActivity activity) {
		return (ExpandableListView) activity.findViewById(R.id.paper_type_list_goup);
	}

	/** Opens the practice tab online and waits for the synced course list. */
	protected static PracticeActivity practice() {
		final PracticeActivity activity = start(PracticeActivity.class);
		// The awaited text is the toast the app shows after a successful course sync.
		waitUntil("courses", () -> "科目更新成功".equals(toast()));
		return activity;
	}

	/** Expands a course and waits for its papers. */
	protected static void expand(PracticeActivity activity, int group) {
		final ExpandableListView list = courseList(activity);
		// Passes the group index as both flat position and id. With every group collapsed, group g
		// sits at flat position g.
		list.performItemClick(null, group, group);
		// Expanding starts the paper sync; the wait ends once the group has children.
		waitUntil("papers", () -> list.getExpandableListAdapter().getChildrenCount(group) > 0);
	}

	/** Taps a paper and waits until the exam is asked for; returns that intent. */
	protected static Intent tapPaper(PracticeActivity activity, int group, int child) {
		// A child's flat position is group + 1 + child, which holds only while no earlier group is
		// expanded. For example, group 2, child 0 gives 3.
		courseList(activity).performItemClick(null, group + 1 + child, child);
		// The one-element array lets the lambda keep the intent it found, since nextStarted
		// consumes it.
		final Intent[] started = new Intent[1];
		waitUntil("exam opened", () -> (started[0] = nextStarted(activity)) != null);
		return started[0];
	}

	/** Syncs the first paper of a course through the practice tab; returns the exam's intent. */
	protected static Intent examIntent(int group) {
		PracticeActivity activity = practice();
		expand(activity, group);
		return tapPaper(activity, group, 0);
	}

	protected static List<String> urls(ExamPaper paper) {
		// The shadow records every URL the paper loaded. The app writes page content through
		// javascript: URLs, which block and ExamTest's helpers search.
		return ((HostShadows.RecordingWebView) Shadow.extract(paper)).urls;
	}

	/** What the app last put into a block of the page, decoded as the page decodes it. */
	protected static String block(ExamPaper paper, String name) {
		// Runs pending main-looper work first, so the latest setContent call has been recorded.
		idle();
		String prefix = "javascript:setContent('" + name + "','";
		List<String> urls = urls(paper);
		// Searches newest first, because the last write to a block is the one the page shows.
		for (int i = urls.size() - 1; i >= 0; i--) {
			if (urls.get(i).startsWith(prefix)) {
				String text = urls.get(i).substring(prefix.length());
				// Drops the two closing characters, the quote and the parenthesis. For example,
				// javascript:setContent('answer','X') leaves X to be decoded.
				return UrlCodec.decode(text.substring(0, text.length() - 2));
			}
		}
		// null when the block was never written.
		return null;
	}

	/** Answers 101 right (B), 102 wrong (B for A), 103 right (C then A for AC), then submits. */
	protected static Intent submit(ActivityController<ExamActivity> controller) {
		ExamActivity exam = controller.get();
		// Steps back to the first question from up to two questions in. On the first question,
		// prev only shows its notice.
		click(exam, R.id.prev);
		click(exam, R.id.prev);
		// Index 1 is option B. Question 3 takes multiple answers, so picking 2 and then 0 leaves C
		// and A both chosen.
		pick(paper(exam), 1);
		click(exam, R.id.next);
		pick(paper(exam), 1);
		click(exam, R.id.next);
		pick(paper(exam), 2);
		pick(paper(exam), 0);
		// save first asks for confirmation; the positive button starts the scoring.
		click(exam, R.id.save);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(exam.getString(R.string.submit_notice), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The scoring runs behind a ProgressDialog, whose message is checked before waiting for
		// the result.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(exam.getString(R.string.exam_result_loading), shadowOf(progress).getMessage().toString());
		final Intent[] next = new Intent[1];
		waitUntil("result", () -> (next[0] = nextStarted(exam)) != null);
		// The exam finishes itself as it starts the result list.
		assertTrue(exam.isFinishing());
		assertEquals(QuestionListActivity.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	protected static ExamPaper paper(Activity exam) {
		return (ExamPaper) exam.findViewById(R.id.exampaper);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps an option the way the page does, through its "demo" interface. */
	protected static void pick(ExamPaper paper, int index) {
		// The page's script calls the object registered under "demo". Calling its onItemClick with
		// the index as a string reproduces a tap without running any script.
		Object demo = shadowOf(paper).getJavascriptInterface("demo");
		ReflectionHelpers.callInstanceMethod(demo, "onItemClick", ClassParameter.from(String.class, String.valueOf(index)));
		idle();
	}
}
