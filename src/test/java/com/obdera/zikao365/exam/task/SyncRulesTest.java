/*
 * Tests the sync layer: how SyncTask pages paper-question requests, what each ExamXmlParser method
 * writes into the qz_ tables, how question images are saved and rewritten, how a chapter sync
 * stamps update times, and DateUtils.isToday. Parsers get UTF-8 byte streams from xml(), and
 * results are read back with one(). pages() swaps the task's api field for a fake ExamRemote that
 * records each requested range and returns a fixed count.
 */
package com.obdera.zikao365.exam.task;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.obdera.io.DownloadUtils;
import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.AppTest;
import com.obdera.zikao365.exam.dao.SyncTimeDao;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.util.DateUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncRulesTest extends AppTest {

	@Test
	public void syncTaskAsksForTheNextPageWhileTheCountReachesThePageEnd() {
		// With a count of 120, page 1-50 ends at 50, which is within 120, so 50-100 is asked; 100
		// is still within it, so 100-150 follows; 150 passes 120 and paging stops. A count of
		// exactly 50 still asks for a second page; 49 does not.
		assertEquals(asList("1-50", "50-100", "100-150"), pages("120"));
		assertEquals(asList("1-50", "50-100"), pages("50"));
		assertEquals(asList("1-50"), pages("49"));
		// A null count stops after the first request, and syncInBackground then returns false.
		assertEquals(asList("1-50"), pages(null));
	}

	@Test
	public void eachParserStoresWhatItReads() {
		ExamXmlParser parser = new ExamXmlParser(app());
		parser.parseQuestionTypes(xml("<ret><QuestionType><quesViewType>7</quesViewType><paperTypeName>论述题</paperTypeName></QuestionType></ret>"));
		assertEquals("论述题", one("select paperTypeName from qz_question_type where _id = ?", "7"));

		List courses = parser.parseSiteCourses(xml("<ret><SiteCourse><siteCourseID>9</siteCourseID><courseID>5</courseID>"
				+ "<siteCourseName>英语</siteCourseName><status>1</status></SiteCourse></ret>"));
		assertEquals("英语", ((CourseInfo) courses.get(0)).getSiteCourseName());
		// The letter column holds an upper-case pinyin spelling derived from siteCourseName, so 英语
		// gives YINGYU.
		assertEquals("YINGYU", one("select letter from qz_site_course where courseID = ?", "5"));

		assertTrue(parser.parsePapers(xml("<ret><Paper><paperID>77</paperID><paperName>卷</paperName><courseID>5</courseID>"
				+ "<status>1</status><totalScore>40</totalScore></Paper></ret>")));
		assertEquals("5", one("select courseID from qz_paper where _id = ?", "77"));

		assertEquals(1, parser.parseChapters(xml("<ret><Chapter><chapterID>8</chapterID><chapterName>第一章</chapterName></Chapter></ret>")).size());
		assertEquals("第一章", one("select chapterName from qz_chapter where _id = ?", "8"));

		assertTrue(parser.parsePaperParts(xml("<ret><PaperPart><partID>3</partID><paperID>77</paperID><partName>单选</partName></PaperPart></ret>")));
		assertEquals("单选", one("select partName from qz_paper_part where partID = ?", "3"));

		// The value returned is the document's count element as a string, not the number of rows
		// stored: here it is 12, against one PaperQuestion.
		assertEquals("12", parser.parsePaperQuestions(xml("<ret><count>12</count><PaperQuestion><questionID>70</questionID>"
				+ "<paperID>77</paperID><partID>3</partID></PaperQuestion></ret>")));
		assertEquals("3", one("select partID from qz_paper_question where questionID = ?", "70"));

		assertEquals("2", parser.parseQuestionOptions(xml("<ret><count>2</count><QuestionOption><questionID>70</questionID>"
				+ "<quesOption>甲</quesOption><quesValue>A</quesValue><sequence>0</sequence></QuestionOption></ret>")));
		assertEquals("甲", one("select quesOption from qz_question_option where questionID = ? and quesValue = ?", "70", "A"));

		// Papers nested inside a SiteCourse are stored too; the returned list counts only the site
		// courses.
		assertEquals(1, parser.parseSiteCoursesWithPapers(xml("<ret><SiteCourse><siteCourseID>10</siteCourseID><courseID>6</courseID>"
				+ "<papers><Paper><paperID>78</paperID><courseID>6</courseID></Paper></papers></SiteCourse></ret>")).size());
		assertEquals("6", one("select courseID from qz_paper where _id = ?", "78"));
		assertEquals("10", one("select siteCourseID from qz_site_course where courseID = ?", "6"));
	}

	@Test
	public void questionsAreStoredWithTheirImagesSavedOncePerUrl() {
		String url = "http://member.examsite.example/tk/img/figure1.gif";
		assertEquals("1", new ExamXmlParser(app()).parseQuestions(xml("<ret><count>1</count><Question><questionID>71</questionID>"
				+ "<quesTypeID>1</quesTypeID><content><![CDATA[<img src=\"" + url + "\"/><img src=\"" + url + "\"/>]]></content>"
				+ "<answer>A</answer><score>2</score></Question></ret>")));
		String content = one("select content from qz_question where _id = ?", "71");
		// replaceImageUrls is called again only to learn the local name the parser derives for
		// this URL; its map has one entry for each distinct URL.
		Map images = (Map) ExamXmlParser.replaceImageUrls("\"" + url + "\"", "dir", "71", "1").get("map");
		assertEquals(1, images.size());
		String path = ((String) images.values().iterator().next()).substring("dir/".length());
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
		// of matches: both img tags were rewritten to the one file.
		assertEquals(2, content.split(path, -1).length - 1);
		assertFalse(content.contains("http://"));
		// The path between the first src=" and the closing "/> must be a downloaded, non-empty
		// file.
		assertTrue(new File(content.substring(content.indexOf("src=\"") + 5, content.indexOf("\"/>"))).length() > 0);
		// downloadFile reports failure as false, here for a target under an absent folder.
		assertFalse(DownloadUtils.downloadFile(url, new File(app().getFilesDir(), "missing/figure1.gif").getPath()));
	}

	@Test
	public void aChapterSyncStampsTheCourseChaptersWithTheTimeOfTheSync() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Map params = new HashMap();
		params.put("courseID", "101");
		params.put("updateTime", "2000-01-01 00:00:00");
		// Type 103 syncs the chapters of the courseID in params. The stored chapters must carry
		// today's time, not the old updateTime sent in the request.
		new SyncTask(app(), new Handler(Looper.getMainLooper()), 103).syncInBackground(params);
		assertTrue(one("select updateTime from qz_chapter where courseID = ?", "101").startsWith(today));

		new SyncTimeDao(app()).updateChapterTime("101", "2000-01-01 00:00:00");
		// After the stamp is reset, going through SyncDispatcher must give the same result as
		// calling SyncTask directly.
		new SyncDispatcher(app()).dispatch(params, 103);
		assertTrue(one("select updateTime from qz_chapter where courseID = ?", "101").startsWith(today));
	}

	@Test
	public void paperPartsCommitNothingFromADocumentTheyCannotRead() {
		// The second PaperPart has a nested element the parser cannot read. The valid part 4 must
		// not be stored either, so the whole document commits or none of it does.
		assertFalse(new ExamXmlParser(app()).parsePaperParts(xml("<ret><PaperPart><partID>4</partID><paperID>77</paperID>"
				+ "</PaperPart><PaperPart><partID>5</partID><extra><x>1</x></extra></PaperPart></ret>")));
		assertNull(one("select partID from qz_paper_part where partID in (?, ?)", "4", "5"));
		// After the failure no transaction may be left open on the shared database.
		assertFalse(StorageManager.getDatabase().inTransaction());
	}

	@Test
	public void onlyATimeOfTodayCountsAsSyncedToday() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertTrue(DateUtils.isToday(format.format(new Date())));
		// 86400000 ms is one day, so this is the same clock time yesterday.
		assertFalse(DateUtils.isToday(format.format(new Date(System.currentTimeMillis() - 86400000L))));
		assertFalse(DateUtils.isToday("1999-01-01 00:00:00"));
		// Text that is not a date, and null, give false instead of an exception.
		assertFalse(DateUtils.isToday("today"));
		assertFalse(DateUtils.isToday(null));
	}

	private static List<String> pages(final String count) {
		final List<String> asked = new ArrayList<String>();
		SyncTask task = new SyncTask(app(), new Handler(Looper.getMainLooper()), 106);
		// The private api field is replaced after construction so that no request reaches the
		// network.
		ReflectionHelpers.setField(task, "api", new ExamRemote(app()) {
			@Override
			public String fetchPaperQuestionInfos(String paperId, String time, int start, int end) {
				asked.add(start + "-" + end);
				return count;
			}
		});
		Map params = new HashMap();
		params.put("paperID", "1");
		// The task reports success only when the fake returned a count.
		assertEquals(count != null, task.syncInBackground(params));
		return asked;
	}

	private static List<String> asList(String... items) {
		return java.util.Arrays.asList(items);
	}

	private static ByteArrayInputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String one(String sql, String... args) {
		Cursor cursor = StorageManager.getDatabase().rawQuery(sql, args);
		try {
			// Gives the first column of the first row, or null when the query finds no rows.
			return cursor.moveToNext() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
