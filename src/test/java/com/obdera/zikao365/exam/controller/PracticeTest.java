/*
 * Covers the practice tab against the exam server: the course sync and its pinyin ordering, the
 * offline fallback to stored data, the per-course paper sync and the letter side bar. It also
 * covers opening a paper and the update button with UpdateService and its network and Wi-Fi rules.
 * Stored rows are checked through SyncTimeDao, ExamDao and ExamPrefs; the adapter and the toasts
 * show what the user would see.
 */
package com.obdera.zikao365.exam.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.AppTest;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.dao.ExamDao;
import com.obdera.zikao365.exam.dao.SyncTimeDao;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.prefs.ExamPrefs;
import com.obdera.zikao365.exam.task.UpdateService;
import com.obdera.zikao365.exam.ui.ExamActivity;
import com.obdera.zikao365.exam.ui.PracticeActivity;
import com.obdera.zikao365.exam.view.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PracticeTest extends AppTest {

	@Test
	public void openingTheTabSyncsTheCoursesAndListsThemByNameInPinyinOrder() {
		PracticeActivity activity = practice();
		ExpandableListAdapter adapter = courseList(activity).getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		// Courses are ordered by their pinyin key, so the initials D, G and M give this order.
		assertEquals("大学语文", groupTitle(activity, 0));
		assertEquals("高等数学（一）", groupTitle(activity, 1));
		assertEquals("马克思主义基本原理概论", groupTitle(activity, 2));
		assertNotEquals("", new SyncTimeDao(app()).getQuestionTypeUpdateTime());
	}

	@Test
	public void offlineTheTabListsWhatIsStoredOrSaysThereAreNoCourses() {
		offline();
		PracticeActivity empty = start(PracticeActivity.class);
		// With no network and nothing stored, the tab shows two toasts, 没有科目 first and no_network
		// last, so the first is checked with showedToast.
		assertTrue(ShadowToast.showedToast("没有科目"));
		assertEquals(empty.getString(R.string.no_network), toast());

		network(ConnectivityManager.TYPE_MOBILE, "MOBILE", null);
		// The mobile connection lets the tab sync courses and the third course's papers. The later
		// offline start reads only what that sync stored.
		expand(practice(), 2);
		offline();
		PracticeActivity stored = start(PracticeActivity.class);
		assertEquals("马克思主义基本原理概论", groupTitle(stored, 2));
		courseList(stored).performItemClick(null, 2, 2);
		// Offline expansion loads the stored papers at once, without waiting.
		assertEquals("2023年4月真题", ((PaperConfig) courseList(stored).getExpandableListAdapter().getChild(2, 0)).getPaperName());
	}

	@Test
	public void expandingACourseSyncsAndListsItsPapersStoredUnderItsCode() {
		PracticeActivity activity = practice();
		expand(activity, 2);
		ExpandableListAdapter adapter = courseList(activity).getExpandableListAdapter();
		assertEquals(3, adapter.getChildrenCount(2));
		assertEquals("2023年10月真题", ((PaperConfig) adapter.getChild(2, 1)).getPaperName());
		// Papers are stored under the course code "101".
		assertEquals(3, new SyncTimeDao(app()).queryPapers("101").size());
		assertTrue(new SyncTimeDao(app()).getPartUpdateTime("101").startsWith(today()));

		// A course starting with A sorts first, so after the updatePaper broadcast with cmd 3
		// reloads the tab, 高等数学 moves to group 2 and the reloaded group has no papers loaded.
		StorageManager.getDatabase().execSQL("insert into qz_site_course (courseID, siteCourseID, siteCourseName, letter, status)"
				+ " values (?, ?, ?, ?, ?)", new Object[] { 104, 9004, "安全管理", "ANQUANGUANLI", 1 });
		app().sendBroadcast(new Intent("updatePaper").putExtra("cmd", 3));
		idle();
		assertEquals("高等数学（一）", groupTitle(activity, 2));
		assertEquals(0, adapter.getChildrenCount(2));
	}

	@Test
	public void touchingALetterShowsItAndSelectsTheFirstCourseStartingWithIt() {
		PracticeActivity activity = practice();
		SideBar bar = (SideBar) activity.findViewById(R.id.side_bar);
		// A 30 by 540 layout gives the bar real height. touch puts letter i at y = 20i + 10, the
		// middle of a 20 px row if the 540 px are split into 27 rows.
		bar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 30, 540);
		TextView letter = ReflectionHelpers.getField(bar, "textView");
		ExpandableListView list = courseList(activity);
		// M selects group 2. Z has no course, so the letter shows but the selection stays at 2. G
		// selects group 1.
		touch(bar, 'M');
		assertEquals("M", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());
		assertEquals(2, selectedGroup(list));
		touch(bar, 'Z');
		assertEquals("Z", letter.getText().toString());
		assertEquals(2, selectedGroup(list));
		touch(bar, 'G');
		assertEquals(1, selectedGroup(list));
	}

	@Test
	public void tappingAPaperSyncsItsQuestionsAndOpensTheExam() {
		PracticeActivity activity = practice();
		expand(activity, 2);
		Intent exam = tapPaper(activity, 2, 0);
		assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("exam", exam.getStringExtra("cmd"));
		assertEquals(1001, exam.getIntExtra("paperId", 0));
		assertEquals("马克思主义基本原理概论", exam.getStringExtra("courseName"));
		// The tap stores all seven questions of paper 1001 before ExamActivity is asked for.
		assertEquals(7, new ExamDao(app()).queryPaperQuestionIds(1001).size());

		courseList(activity).performItemClick(null, 3, 0);
		// A second tap on the synced paper starts the exam without waiting.
		assertNotNull("current paper opens at once", nextStarted(activity));
	}

	@Test
	public void aPaperOpensOfflineOnlyWithStoredQuestionsAndOneWithoutQuestionsSaysSo() {
		PracticeActivity activity = practice();
		expand(activity, 2);
		// Flat position 5 is child 2 of group 2; its sync finds no questions, so no exam starts.
		courseList(activity).performItemClick(null, 5, 2);
		waitUntil("no questions", () -> "没有试题".equals(toast()));
		assertNull(nextStarted(activity));
		tapPaper(activity, 2, 0);

		offline();
		// Offline, child 0 opens from storage, while child 1, never synced, asks for a network.
		courseList(activity).performItemClick(null, 3, 0);
		assertNotNull(nextStarted(activity));
		courseList(activity).performItemClick(null, 4, 1);
		assertEquals("请连接网络", toast());
		assertNull(nextStarted(activity));
	}

	@Test
	public void theUpdateButtonRefreshesEveryCourseWithItsPapersThroughTheService() {
		ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class).setup();
		waitUntil("courses", () -> "科目更新成功".equals(toast()));
		// The update button is exercised after a full pause-to-resume cycle.
		controller.pause().stop().restart().start().resume();
		PracticeActivity activity = controller.get();
		wifi();
		activity.findViewById(R.id.update_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		// Robolectric only records startService, so the service is built and given a start command
		// by hand.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		waitUntil("update done", () -> "完成更新题库".equals(toast()));
		// Exactly one completion toast was shown during the update.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
				.filter(t -> "完成更新题库".equals(ReflectionHelpers.getField(Shadow.extract(t), "text"))).count());
		assertFalse(dialog.isShowing());
		// The finished update stamps today's time, so the next press reports that the data is up
		// to date.
		assertTrue(ExamPrefs.getInstance().getUpdateCourseTime().startsWith(today()));
		assertEquals(1, new SyncTimeDao(app()).queryPapers("103").size());

		activity.findViewById(R.id.update_button).performClick();
		assertEquals("已更新到最新", toast());
	}

	@Test
	public void theUpdateDialogsCancelStopsTheService() {
		PracticeActivity activity = practice();
		wifi();
		activity.findViewById(R.id.update_button).performClick();
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class,
				shadowOf(activity).getNextStartedService()).create();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog's positive button cancels: it toasts, closes the dialog and has the service
		// stop itself.
		dialog.getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("取消更新", toast());
		assertFalse(dialog.isShowing());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void theUpdateButtonFollowsTheWifiSettingAndTheNetwork() {
		PracticeActivity activity = practice();
		View button = activity.findViewById(R.id.update_button);
		// Under default prefs the press refuses with the wifi-only notice and starts no service.
		button.performClick();
		assertEquals("当前设置只能在wifi下更新题库", toast());
		assertNull(shadowOf(activity).getNextStartedService());

		ExamPrefs.getInstance().setOnlyUseWifi(false);
		// With wifi-only off, a mobile network whose extra info is cmwap is refused, and so is no
		// network at all.
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE", "cmwap");
		button.performClick();
		assertEquals(activity.getString(R.string.cmwap_wifi_no_network), toast());
		offline();
		button.performClick();
		assertEquals(activity.getString(R.string.no_network), toast());

		network(ConnectivityManager.TYPE_MOBILE, "MOBILE", "cmnet");
		// A last-update time of now gives 暂无更新 and no service; a time in 2000 starts the service.
		ExamPrefs.getInstance().setUpdateCourseTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		button.performClick();
		assertEquals("暂无更新", toast());
		assertNull(shadowOf(activity).getNextStartedService());
		ExamPrefs.getInstance().setUpdateCourseTime("2000-01-01 00:00:00");
		button.performClick();
		assertNotNull(shadowOf(activity).getNextStartedService());
	}

	private static String groupTitle(PracticeActivity activity, int group) {
		ExpandableListView list = courseList(activity);
		View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
		// Checks that the drawn title matches the CourseInfo behind the row before returning it.
		assertEquals(((CourseInfo) list.getExpandableListAdapter().getGroup(group)).getSiteCourseName(),
				((TextView) row.findViewById(R.id.examlist_title)).getText().toString());
		return ((TextView) row.findViewById(R.id.examlist_title)).getText().toString();
	}

	private static int selectedGroup(ExpandableListView list) {
		// getSelectedPosition is a packed position; its group part is the selected course.
		return ExpandableListView.getPackedPositionGroup(list.getSelectedPosition());
	}

	private static void touch(SideBar bar, char letter) {
		// Letters map to rows 0 to 25 and '#' to row 26; y is the middle of that 20 px row.
		int index = letter == '#' ? 26 : letter - 'A';
		long now = SystemClock.uptimeMillis();
		bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, index * 20 + 10, 0));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
