/*
 * Supports incremental sync with per-scope timestamps. The get methods return the newest
 * updateTime among rows in a scope (a course's papers or parts, a paper's questions, links or
 * options, all question types), or a fixed default when that scope has no rows. The update methods
 * write one given time onto every row in the same scope. The has methods report whether a member
 * record table holds any row, and two queries list active courses and their papers. The newest
 * time is found by ordering the text descending, so stored times must share the default's
 * zero-padded layout to sort correctly.
 */
package com.obdera.zikao365.exam.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.PaperConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite数据库操作类
 * 
 */
public class SyncTimeDao {
	private SQLiteDatabase database;

	public SyncTimeDao(Context mContext) {
		super();
		database = StorageManager.getDatabase();
	}

	/**
	 * 查询课程列表
	 * 
	 * @return 课程列表
	 */
	public List queryCourses() {
		// Only courses with status 1, ordered by letter; ids are read as ints and stored as text.
		Cursor cursor = database.rawQuery("select courseid,sitecourseid,sitecoursename,letter from qz_site_course  where status = 1 order by letter", null);
		List courseList = new ArrayList();
		while (cursor.moveToNext()) {
			CourseInfo course = new CourseInfo();
			course.setCourseId(cursor.getInt(0) + "");
			course.setSiteCourseId(cursor.getInt(1) + "");
			course.setSiteCourseName(cursor.getString(2));
			course.setLetter(cursor.getString(3));
			courseList.add(course);
		}
		cursor.close();
		return courseList;
	}

	/**
	 * 查询当前课程的试卷列表
	 * 
	 * @param siteCourseID
	 *            课程ID
	 * @return 当前课程的试卷列表
	 */
	public List queryPapers(String siteCourseID) {
		// Active papers of a course in the sequence order that savePaper writes from the sort
		// order.
		String sql = "select _id,papername,chapterid,totalscore from qz_paper  where status = 1 and courseid = ? order by sequence";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(siteCourseID) });
		List paperList = new ArrayList();
		while (cursor.moveToNext()) {
			PaperConfig curPaper = new PaperConfig();
			curPaper.setPaperId(cursor.getInt(0));
			curPaper.setPaperName(cursor.getString(1));
			curPaper.setChapterId(cursor.getInt(2));
			// totalscore holds what savePaper writes from getFullScore; it is read as an int and
			// cast, so 100 becomes 100.0.
			curPaper.setFullScore((float) cursor.getInt(3));
			paperList.add(curPaper);
		}
		cursor.close();
		return paperList;
	}

	public void updateChapterTime(String siteCourseID, String updateTime) {
		String sql = "update qz_chapter set updateTime = ? where courseid = ?";
		// Stamps every chapter of the course with the same time.
		database.execSQL(sql, new Object[] { String.valueOf(updateTime), String.valueOf(siteCourseID) });
	}

	public String getPaperUpdateTime(String siteCourseID) {
		// Default returned when the course has no papers.
		String updateTime = "1999-01-01 00:00:00";
		String sql = "select updateTime from qz_paper where courseId = ? order by updateTime desc";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(siteCourseID) });
		// The query sorts newest first, so the loop keeps the first row and stops.
		while (cursor.moveToNext()) {
			updateTime = cursor.getString(0);
			break;
		}
		cursor.close();
		return updateTime;
	}

	public void updatePaperTime(String siteCourseID, String updateTime) {
		String sql = "update qz_paper set updateTime = ? where courseid = ?";
		database.execSQL(sql, new Object[] { String.valueOf(updateTime), String.valueOf(siteCourseID) });
	}

	public boolean hasErrorRecords() {
		boolean has = false;
		// Any single row is enough; the loop stops after the first.
		Cursor cursor = database.rawQuery("select * from qz_member_question_error", null);
		while (cursor.moveToNext()) {
			has = true;
			break;
		}
		cursor.close();
		return has;
	}

	public String getQuestionUpdateTime(String paperID) {
		String updateTime = "1999-01-01 00:00:00";
		// Newest update time among the questions linked to this paper.
		String sql = "select b.updateTime from qz_paper_question as a inner join qz_question as b on a.questionid = b._id where a.paperid = ? order by b.updateTime desc";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(paperID) });
		while (cursor.moveToNext()) {
			updateTime = cursor.getString(0);
			break;
		}
		cursor.close();
		return updateTime;
	}

	public void updateQuestionTime(String paperID, String updateTime) {
		// Stamps every question linked to the paper, including questions that other papers also
		// use.
		String sql = "update qz_question set updateTime = ? where _id in (select questionid from qz_paper_question where paperid = ?"
				+ ")";
		database.execSQL(sql, new Object[] { String.valueOf(updateTime), String.valueOf(paperID) });
	}

	public boolean hasScoreRecords() {
		boolean has = false;
		Cursor cursor = database.rawQuery("select * from qz_member_paper_score", null);
		while (cursor.moveToNext()) {
			has = true;
			break;
		}
		cursor.close();
		return has;
	}

	public String getPaperQuestionUpdateTime(String paperID) {
		String updateTime = "1999-01-01 00:00:00";
		// Newest time among the paper's question links themselves, separate from the questions'
		// own times.
		String sql = "select updateTime from qz_paper_question where paperid = ? order by updateTime desc";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(paperID) });
		while (cursor.moveToNext()) {
			updateTime = cursor.getString(0);
			break;
		}
		cursor.close();
		return updateTime;
	}

	public void updatePaperQuestionTime(String paperID, String updateTime) {
		String sql = "update qz_paper_question set updateTime = ? where paperid = ?";
		database.execSQL(sql, new Object[] { String.valueOf(updateTime), String.valueOf(paperID) });
	}

	public boolean hasFavRecords() {
		boolean has = false;
		Cursor cursor = database.rawQuery("select * from qz_member_fav_ques", null);
		while (cursor.moveToNext()) {
			has = true;
			break;
		}
		cursor.close();
		return has;
	}

	public String getQuestionTypeUpdateTime() {
		String updateTime = "1999-01-01 00:00:00";
		// No course or paper filter: one time covers the whole question type table.
		String sql = "select updateTime from qz_question_type order by updateTime desc";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			updateTime = cursor.getString(0);
			break;
		}
		cursor.close();
		return updateTime;
	}

	public String getPartUpdateTime(String siteCourseID) {
		String updateTime = "1999-01-01 00:00:00";
		// Parts are tied to the course through their paper.
		String sql = "select a.updateTime from qz_paper_part as a inner join qz_paper as b on a.paperid = b._id where b.courseid = ? order by a.updateTime desc";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(siteCourseID) });
		while (cursor.moveToNext()) {
			updateTime = cursor.getString(0);
			break;
		}
		cursor.close();
		return updateTime;
	}

	public void updatePartTime(String siteCourseID, String updateTime) {
		// Stamps the parts of every paper in the course.
		String sql = "update qz_paper_part set updateTime = ? where paperid in (select _id from qz_paper where courseid = ?)";
		database.execSQL(sql, new Object[] { String.valueOf(updateTime), String.valueOf(siteCourseID) });
	}

	public String getOptionUpdateTime(String paperID) {
		String updateTime = "1999-01-01 00:00:00";
		// Options are reached through the paper's question links, so an option belongs to the
		// paper if its question is linked there.
		String sql = "select b.updateTime from qz_paper_question as a inner join qz_question_option as b on a.questionid = b.questionid where a.paperid = ? order by b.updateTime desc";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(paperID) });
		while (cursor.moveToNext()) {
			updateTime = cursor.getString(0);
			break;
		}
		cursor.close();
		return updateTime;
	}

	public void updateOptionTime(String paperID, String updateTime) {
		String sql = "update qz_question_option set updateTime = ? where questionid in (select questionid from qz_paper_question where paperid = ?)";
		database.execSQL(sql, new Object[] { String.valueOf(updateTime), String.valueOf(paperID) });
	}

	public void updateQuestionTypeTime(String updateTime) {
		// No where clause, so every question type row gets the time.
		String sql = "update qz_question_type set updateTime = ?";
		database.execSQL(sql, new Object[] { String.valueOf(updateTime) });
	}

	public void updateSiteCourseTime(String updateTime) {
		// Every course row gets the same time.
		String sql = "update qz_site_course set updateTime = ?";
		database.execSQL(sql, new Object[] { String.valueOf(updateTime) });
	}

}
