/*
 * Tests the "my questions" area: the index, MyTabActivity with its favourites, mistakes and
 * records tabs, and MemberRecordReader's queries. Most tests first call makeRecords, which runs a
 * real ExamActivity so the tables hold one bookmark, one mistake and one scored attempt for course
 * 101 and paper 1001. row() reads a list row built from its adapter, and click() fires an item
 * click that uses the position as the id.
 */
package com.obdera.zikao365.exam.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.AppTest;
import com.obdera.zikao365.exam.R;
import com.obdera.zikao365.exam.dao.ExamDao;
import com.obdera.zikao365.exam.dao.MemberRecordReader;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.model.PaperInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyQuestionsTest extends AppTest {

	@Test
	public void myQuestionsOpenEachScreenOnlyWhenItHasRecords() {
		MyIndexActivity index = start(MyIndexActivity.class);
		ListView list = (ListView) index.findViewById(R.id.listview);
		// With no records, each item (favourites, mistakes, records) only shows its empty message
		// and starts nothing.
		String[] none = { "暂无收藏的题", "暂无错题", "您尚未做题" };
		for (int i = 0; i < 3; i++) {
			list.performItemClick(null, i, i);
			assertEquals(none[i], toast());
			assertNull(nextStarted(index));
		}
		makeRecords();
		for (int i = 0; i < 3; i++) {
			list.performItemClick(null, i, i);
			Intent tabs = nextStarted(index);
			assertEquals(MyTabActivity.class.getName(), tabs.getComponent().getClassName());
			// Each item opens the tabs screen with its own position as the tab extra.
			assertEquals(i, tabs.getIntExtra("tab", -1));
		}
	}

	@Test
	public void myTabsStartOnTheTabOfTheTappedItemAndSwitchByTheRadioButtons() {
		makeRecords();
		offline();
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.rtb_myexam).performClick();
		// Item 1 is the mistakes list; the intent it started is then used to build MyTabActivity.
		click(main.getCurrentActivity(), R.id.listview, 1);
		MyTabActivity tabs = start(MyTabActivity.class, nextStarted(main));
		assertTrue(tabs.getCurrentActivity() instanceof MyMistakeActivity);
		assertEquals("马克思主义基本原理概论", row(tabs.getCurrentActivity(), R.id.course_list, 0, R.id.examlist_title));
		// The tab buttons reuse the main screen's ids: rtb_more opens records and rtb_course opens
		// favourites.
		tabs.findViewById(R.id.rtb_more).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof MyRecordActivity);
		tabs.findViewById(R.id.rtb_course).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof MyFavoriteActivity);
	}

	@Test
	public void favouritesListCoursesThenPapersWithTheirCountAndOpenTheFavourites() {
		makeRecords();
		// The controller is kept so the test can drive the lifecycle again later.
		ActivityController<MyFavoriteActivity> controller = Robolectric.buildActivity(MyFavoriteActivity.class).setup();
		MyFavoriteActivity screen = controller.get();
		assertEquals("马克思主义基本原理概论", row(screen, R.id.course_list, 0, R.id.examlist_title));
		click(screen, R.id.course_list, 0);
		assertEquals("马克思主义基本原理概论", text(screen, R.id.page_title));
		assertEquals(View.GONE, screen.findViewById(R.id.course_list).getVisibility());
		assertEquals("2023年4月真题", row(screen, R.id.chapter_list, 0, R.id.examlist_title));
		// The detail field shows the number of bookmarked questions in the paper, and the code
		// field shows the date of the bookmark, which is today.
		assertEquals("1", row(screen, R.id.chapter_list, 0, R.id.examlist_detail));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row(screen, R.id.chapter_list, 0, R.id.examlist_code));
		click(screen, R.id.chapter_list, 0);
		Intent exam = nextStarted(screen);
		assertEquals("favorite", exam.getStringExtra("cmd"));
		assertEquals(1001, exam.getIntExtra("paperId", 0));

		new ExamDao(screen).addFavorite(101, 1001, 104, 0);
		// Going through restart, start and resume reloads the list, so the second bookmark raises
		// the count from 1 to 2.
		controller.pause().stop().restart().start().resume();
		assertEquals("2", row(screen, R.id.chapter_list, 0, R.id.examlist_detail));

		// When the paper list is shown, back returns to the course list instead of finishing;
		// back_button finishes once the course list is showing.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.course_list).getVisibility());
		assertEquals("我的收藏", text(screen, R.id.page_title));
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.back_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void mistakesListTheWronglyAnsweredPapersAndOpenThemInMistakeMode() {
		makeRecords();
		MyMistakeActivity screen = start(MyMistakeActivity.class);
		assertEquals("马克思主义基本原理概论", row(screen, R.id.course_list, 0, R.id.examlist_title));
		click(screen, R.id.course_list, 0);
		assertEquals("1", row(screen, R.id.chapter_list, 0, R.id.examlist_detail));
		click(screen, R.id.chapter_list, 0);
		assertEquals("mistake", nextStarted(screen).getStringExtra("cmd"));
		// The first back_button press only leaves the paper list and restores the 错题中心 title.
		screen.findViewById(R.id.back_button).performClick();
		assertEquals("错题中心", text(screen, R.id.page_title));
		screen.findViewById(R.id.back_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void recordsListEveryAttemptNewestFirstAndOpenItsReview() {
		makeRecords();
		// Backdating the existing attempt makes the newly inserted one sort first: score 9 in row
		// 0, the old 5 in row 1 dated 2020-05-01.
		StorageManager.getDatabase().execSQL("update qz_member_paper_score set updateTime = ?", new Object[] { "2020-05-01 08:00:00" });
		int newer = new ExamDao(app()).insertPaperScore(StorageManager.getDatabase(), 101, 17, 1001, 9);
		MyRecordActivity screen = start(MyRecordActivity.class);
		assertEquals("马克思主义基本原理概论", row(screen, R.id.course_list, 0, R.id.examlist_title));
		click(screen, R.id.course_list, 0);
		assertEquals("9", row(screen, R.id.chapter_list, 0, R.id.examlist_detail));
		assertEquals("5", row(screen, R.id.chapter_list, 1, R.id.examlist_detail));
		assertEquals("2020-05-01", row(screen, R.id.chapter_list, 1, R.id.examlist_code));
		assertEquals("2023年4月真题", row(screen, R.id.chapter_list, 1, R.id.examlist_title));
		click(screen, R.id.chapter_list, 0);
		Intent review = nextStarted(screen);
		assertEquals("record", review.getStringExtra("cmd"));
		// The review intent carries the row id that insertPaperScore returned.
		assertEquals(newer, review.getIntExtra("paperScoreId", 0));
	}

	@Test
	public void aQuestionBookmarkedOrMissedTwiceCountsOnceForItsPaper() {
		makeRecords();
		ExamDao dao = new ExamDao(app());
		// Bookmarking question 101 again and recording another wrong answer to 102 must still
		// count each question once for its paper.
		dao.addFavorite(101, 1001, 101, 0);
		dao.insertQuestionError(StorageManager.getDatabase(), 101, 1001, 1001, 102, "C");
		MemberRecordReader reader = new MemberRecordReader(app());
		assertEquals("1", ((PaperInfo) reader.queryFavPapers("101").get(0)).getQuestionCount());
		assertEquals("1", ((PaperInfo) reader.queryErrorPapers("101").get(0)).getQuestionCount());
		List scores = reader.queryScorePapers("101");
		assertEquals(1, scores.size());
		// makeRecords leaves a single attempt, whose total score is 5.
		assertEquals(5, ((PaperConfig) scores.get(0)).getTotalScore());
	}

	/** Syncs paper 1001, bookmarks question 101 and submits one attempt with 102 wrong. */
	private static void makeRecords() {
		ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, examIntent(2)).setup();
		controller.get().findViewById(R.id.favorite).performClick();
		submit(controller);
		controller.destroy();
	}

	private static void click(Activity screen, int list, int position) {
		((ListView) screen.findViewById(list)).performItemClick(null, position, position);
	}

	private static String row(Activity screen, int list, int position, int field) {
		ListView view = (ListView) screen.findViewById(list);
		// getView with no recycled view binds a fresh row for the position, so rows can be read
		// without layout or scrolling.
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(field)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
