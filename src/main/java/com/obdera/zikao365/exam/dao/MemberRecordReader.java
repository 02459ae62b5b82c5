/*
 * Reads course and paper lists for the member's favourites, wrong answers and score history from
 * the shared database. Each method runs one raw SQL query, turns every cursor row into a new model
 * object, closes the cursor and returns an untyped List, which is empty when nothing matches. The
 * course queries only return courses that have at least one matching member record. The paper
 * queries take the value compared with qz_paper.courseid.
 */
package com.obdera.zikao365.exam.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.model.PaperInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite数据库操作类
 * 
 */
public class MemberRecordReader {
	/**
	 * Database handle taken from StorageManager in the constructor and used by every query.
	 */
	private SQLiteDatabase database;

	public MemberRecordReader(Context context) {
		super();
		database = StorageManager.getDatabase();
	}

	/**
	 * 查询收藏过试卷的课程
	 * 
	 * @return 收藏过试卷的课程
	 */
	public List queryFavCourses() {
		List courseList = new ArrayList();
		// The inner join keeps only courses with at least one favourite, and distinct collapses
		// the repeats the join produces. Columns map to courseId, siteCourseId and siteCourseName
		// the same way saveSiteCourse writes them.
		String sql = "select distinct(a.courseid),a.sitecourseid ,a.sitecoursename from qz_site_course as a inner join  qz_member_fav_ques as b on a.courseid = b.courseid order by a.letter";
		// No placeholders in the SQL, so the selection arguments are null.
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			CourseInfo course = new CourseInfo();
			course.setCourseId(cursor.getString(0));
			course.setSiteCourseId(cursor.getString(1));
			course.setSiteCourseName(cursor.getString(2));
			courseList.add(course);
		}
		cursor.close();
		return courseList;
	}
	
	/**
	 * 查询收藏过题目的试卷
	 * 
	 * @param siteCourseID
	 *            课程ID
	 * @return 收藏过题目的试卷
	 */
	public List queryFavPapers(String siteCourseID) {
		List paperList = new ArrayList();
		// One row per paper, holding the number of distinct favourited questions and the latest
		// favourite time. The count is stored as text.
		String sql = "select count(distinct(b.questionid)),a._id,a.papername,max(b.updatetime) from qz_paper as a inner join qz_member_fav_ques as b on a._id = b.paperid where a.courseid = ? group by a._id";
		// String.valueOf on a null id yields the text "null" rather than an SQL null, so the id is
		// bound as that string.
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(siteCourseID) });
		while (cursor.moveToNext()) {
			PaperInfo paper = new PaperInfo();
			// The count is read as an int and stored as text, so 3 favourited questions become
			// "3".
			paper.setQuestionCount(cursor.getInt(0) + "");
			paper.setId(cursor.getString(1));
			paper.setName(cursor.getString(2));
			// max works on the stored updatetime values, giving the most recent favourite when
			// those values sort in time order.
			paper.setUpdateTime(cursor.getString(3));
			paperList.add(paper);
		}
		cursor.close();
		return paperList;
	}

	/**
	 * 查询错题的课程
	 * 
	 * @return 错题的课程
	 */
	public List queryErrorCourses() {
		List courseList = new ArrayList();

		// Same shape as queryFavCourses but joined against the wrong-answer table, so it lists
		// courses with at least one recorded error.
		String sql = "select distinct(a.courseid),a.sitecourseid ,a.sitecoursename from qz_site_course as a inner join  qz_member_question_error as b on a.courseid = b.courseid order by a.letter";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			CourseInfo course = new CourseInfo();
			course.setCourseId(cursor.getString(0));
			course.setSiteCourseId(cursor.getString(1));
			course.setSiteCourseName(cursor.getString(2));
			courseList.add(course);
		}
		cursor.close();
		return courseList;
	}

	/**
	 * 查询错题的试卷
	 * 
	 * @param siteCourseID
	 *            课程ID
	 * @return 错题的试卷
	 */
	public List queryErrorPapers(String siteCourseID) {
		List paperList = new ArrayList();
		// Same grouping as queryFavPapers: one row per paper with its count of distinct wrong
		// questions and latest error time.
		String sql = "select count(distinct(b.questionid)),a._id,a.papername,max(b.updatetime) from qz_paper as a inner join qz_member_question_error as b on a._id = b.paperid where a.courseid = ? group by a._id";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(siteCourseID) });
		while (cursor.moveToNext()) {
			PaperInfo paper = new PaperInfo();
			paper.setQuestionCount(cursor.getInt(0) + "");
			paper.setId(cursor.getString(1));
			paper.setName(cursor.getString(2));
			paper.setUpdateTime(cursor.getString(3));
			paperList.add(paper);
		}
		cursor.close();
		return paperList;
	}

	/**
	 * 查询成绩历史的课程
	 * 
	 * @return 所有有成绩记录的课程
	 */
	public List queryScoreCourses() {
		// Column order differs from the other course queries, with sitecourseid first. distinct
		// applies to the whole selected row, not only the parenthesised column. Only courses with
		// status 1 are kept, and those with the most recent score come first.
		String sql = "select distinct(a.sitecourseid),a.courseid,a.sitecoursename from qz_site_course as a inner join qz_member_paper_score as b on a.courseid = b.courseid where a.status = 1 order by b.updatetime desc";
		Cursor cursor = database.rawQuery(sql, null);
		List courseList = new ArrayList();
		while (cursor.moveToNext()) {
			CourseInfo course = new CourseInfo();
			// Ids are read as ints and turned into text, so a stored 12 becomes "12".
			course.setSiteCourseId(cursor.getInt(0) + "");
			course.setCourseId(cursor.getInt(1) + "");
			course.setSiteCourseName(cursor.getString(2));
			courseList.add(course);
		}
		cursor.close();
		return courseList;
	}
	
	/**
	 * 查询成绩历史
	 * 
	 * @param siteCourseID
	 *            课程ID
	 * @return 历史成绩记录实体列表
	 */
	public List queryScorePapers(String siteCourseID) {
		// No grouping, so each score record is its own row: a paper taken three times appears
		// three times, newest first.
		String sql = "select a._id,b.totalscore,a.papername,b._id,b.updatetime from qz_paper as a inner join qz_member_paper_score as b on a._id = b.paperid where a.status = 1 and a.courseid = ?"
				+ " order by b.updatetime desc";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(siteCourseID) });
		List scoreList = new ArrayList();
		while (cursor.moveToNext()) {
			PaperConfig paperScore = new PaperConfig();
			paperScore.setPaperId(cursor.getInt(0));
			// b.totalscore is the score from that attempt's record, not the paper's full score.
			paperScore.setTotalScore(cursor.getInt(1));
			paperScore.setPaperName(cursor.getString(2));
			// b._id is the score record id, the paperScoreId that the per-attempt counts in
			// QuestionStatDao take.
			paperScore.setPaperScoreId(cursor.getInt(3));
			paperScore.setUpdateTime(cursor.getString(4));
			scoreList.add(paperScore);
		}
		cursor.close();
		return scoreList;
	}
}
