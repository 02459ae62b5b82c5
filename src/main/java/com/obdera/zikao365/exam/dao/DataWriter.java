/*
 * Upserts exam content into local SQLite tables, one method per table, using a SQLiteDatabase the
 * caller passes in; the class holds no state. Each save method copies a model object into
 * ContentValues, runs an update keyed on the record's identifier, and inserts the same values only
 * when the update changed no row. For this to find the row again on the next save, the lookup key
 * must also be one of the written columns. clearSiteCourses empties the course table.
 */
package com.obdera.zikao365.exam.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.ExamDetail;
import com.obdera.zikao365.exam.model.ExamMaterial;
import com.obdera.zikao365.exam.model.ExamSummary;
import com.obdera.zikao365.exam.model.MediaInfo;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.model.PaperInfo;
import com.obdera.zikao365.exam.model.QuestionInfo;

/**
 * 数据写入操作类
 * 
 */
public class DataWriter {

	/**
	 * 保存、更新所有在线课程
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param siteCourse
	 *            课程对象
	 */
	public void saveSiteCourse(SQLiteDatabase db, CourseInfo siteCourse) {
		// Lookup key is the site course id, which is also written to siteCourseID, so a second
		// save of the same course finds and overwrites the first row.
		String[] params = { siteCourse.getSiteCourseId() };
		ContentValues values = new ContentValues();
		values.put("courseID", siteCourse.getCourseId());
		values.put("status", siteCourse.getStatus());
		values.put("siteCourseID", siteCourse.getSiteCourseId());
		values.put("siteCourseName", siteCourse.getSiteCourseName());
		values.put("updateTime", siteCourse.getUpdateTime());
		values.put("letter", siteCourse.getLetter());
		// update returns how many rows it changed. On a first sync the table has no matching row,
		// so row is 0 and the insert runs; on a later sync with the same siteCourseID row is 1 and
		// no insert happens.
		int row = db.update("qz_site_course", values, "siteCourseID= ?",
				params);
		if (row <= 0) {
			db.insert("qz_site_course", null, values);
		}
	}

	/**
	 * 清空所有在线课程
	 * 
	 * @param db
	 *            数据库操作对象
	 */
	public void clearSiteCourses(SQLiteDatabase db) {
		// A null where clause deletes every row in the table.
		db.delete("qz_site_course", null, null);
	}

	/**
	 * 保存、更新试卷
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param paper
	 *            试卷对象
	 */
	public void savePaper(SQLiteDatabase db, PaperConfig paper) {
		// The id is appended to an empty string to make the text selection argument; the same id
		// goes into _id, so update and insert agree on the key.
		String[] params = { paper.getPaperId() + "" };
		ContentValues values = new ContentValues();
		values.put("_id", paper.getPaperId());
		values.put("chapterID", paper.getChapterId());
		// The sort order is stored as sequence, which the paper list query orders by.
		values.put("sequence", paper.getSortOrder());
		values.put("status", paper.getStatus());
		values.put("paperName", paper.getPaperName());
		values.put("paperYear", paper.getPaperYear());
		// The paper's full score is stored in the totalScore column.
		values.put("totalScore", paper.getFullScore());
		values.put("updateTime", paper.getUpdateTime());
		values.put("courseID", paper.getCourseId());
		int row = db.update("qz_paper", values, "_id= ?", params);
		if (row <= 0) {
			db.insert("qz_paper", null, values);
		}
	}

	/**
	 * 保存、更新章节
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param chapter
	 *            章节对象
	 */
	public void saveChapter(SQLiteDatabase db, PaperInfo chapter) {
		// _id and the lookup key both come from getId(), so they stay equal across saves.
		String[] params = { chapter.getId() };
		ContentValues values = new ContentValues();
		values.put("_id", chapter.getId());
		values.put("status", chapter.getStatus());
		values.put("chapterName", chapter.getName());
		values.put("courseID", chapter.getCourseId());
		values.put("updatetime", chapter.getUpdateTime());
		int row = db.update("qz_chapter", values, "_id= ?", params);
		if (row <= 0) {
			db.insert("qz_chapter", null, values);
		}
	}

	/**
	 * 保存、更新试卷结构
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param summary
	 *            试卷结构对象
	 */
	public void savePaperPart(SQLiteDatabase db, ExamSummary summary) {
		// partID is both the lookup key and a written column, and both come from getPartId().
		String[] params = { summary.getPartId() };
		ContentValues values = new ContentValues();
		values.put("partID", summary.getPartId());
		values.put("paperID", summary.getPaperId());
		values.put("partName", summary.getPartName());
		values.put("sequence", summary.getSequence());
		values.put("updateTime", summary.getUpdateTime());
		// update changes every row whose partID matches, so a part is saved once however many
		// times it is synced.
		int row = db.update("qz_paper_part", values, "partID= ?", params);
		if (row <= 0) {
			db.insert("qz_paper_part", null, values);
		}
	}

	/**
	 * 保存、更新试卷和题目关系数据
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param paperQuestion
	 *            试卷题目对象
	 */
	public void savePaperQuestion(SQLiteDatabase db, ExamDetail paperQuestion) {
		// Rows are matched on questionID alone, so a later save for the same question id rewrites
		// its paperID, partID and sequence in the existing row rather than adding a second one.
		String[] params = { paperQuestion.getQuestionId() };
		ContentValues values = new ContentValues();
		values.put("questionID", paperQuestion.getQuestionId());
		values.put("paperID", paperQuestion.getPaperId());
		values.put("partID", paperQuestion.getPartId());
		values.put("sequence", paperQuestion.getSequence());
		values.put("score", paperQuestion.getScore());
		values.put("updateTime", paperQuestion.getUpdateTime());
		int row = db.update("qz_paper_question", values, "questionID= ?", params);
		if (row <= 0) {
			db.insert("qz_paper_question", null, values);
		}
	}

	/**
	 * 保存、更新试题数据
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param question
	 *            试题对象
	 */
	public void saveQuestion(SQLiteDatabase db, QuestionInfo question) {
		// Question id turned into text for the selection argument and also written as _id.
		String[] params = { question.getId() + "" };
		ContentValues values = new ContentValues();
		values.put("_id", question.getId());
		values.put("status", question.getStatus());
		values.put("parentID", question.getParentId());
		// quesTypeID and quesViewType are kept apart; other queries join the question type table
		// on quesviewtype.
		values.put("quesTypeID", question.getTypeId());
		values.put("quesViewType", question.getViewType());
		values.put("content", question.getContent());
		values.put("answer", question.getAnswer());
		values.put("analysis", question.getAnalysis());
		values.put("score", question.getScore());
		values.put("updateTime", question.getUpdateTime());
		int row = db.update("qz_question", values, "_id= ?", params);
		if (row <= 0) {
			db.insert("qz_question", null, values);
		}
	}

	/**
	 * 保存、更新试题选项数据
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param questionOption
	 *            试题选项对象
	 */
	public void saveQuestionOption(SQLiteDatabase db, ExamMaterial questionOption) {
		// Options are keyed by question id plus option value, so question 7 with value "A" saved
		// twice updates one row, while value "B" for the same question inserts a separate one.
		String[] params = { questionOption.getQuestionId(), questionOption.getValue() };
		ContentValues values = new ContentValues();
		values.put("questionID", questionOption.getQuestionId());
		values.put("quesOption", questionOption.getOption());
		values.put("quesValue", questionOption.getValue());
		values.put("sequence", questionOption.getSequence());
		values.put("updateTime", questionOption.getUpdateTime());
		// The concatenated clause reads "questionID= ? and quesValue = ?", with the two
		// placeholders bound in the order of params.
		int row = db.update("qz_question_option", values, "questionID"
				+ "= ? and " + "quesValue" + " = ?", params);
		if (row <= 0) {
			db.insert("qz_question_option", null, values);
		}
	}

	/**
	 * 保存、更新题型数据
	 * 
	 * @param db
	 *            数据库操作对象
	 * @param questionType
	 *            题型对象
	 */
	public void saveQuestionType(SQLiteDatabase db, MediaInfo questionType) {
		// _id and the lookup key both come from getViewType().
		String[] params = { questionType.getViewType() };
		ContentValues values = new ContentValues();
		values.put("_id", questionType.getViewType());
		// The view type is the row key while quesTypeID is an ordinary column, so several view
		// types can share one type id.
		values.put("quesTypeID", questionType.getTypeId());
		values.put("viewTypeName", questionType.getViewTypeName());
		values.put("paperTypeName", questionType.getPaperTypeName());
		values.put("updateTime", questionType.getUpdateTime());
		int row = db.update("qz_question_type", values, "_id= ?", params);
		if (row <= 0) {
			db.insert("qz_question_type", null, values);
		}
	}

}
