/*
 * Answers count and id-list queries for the exam screens: favourites and wrong answers per paper
 * and question view type, per-attempt answer records split by their result code,
 * objective-question counts, paper parts and single question scores. Each method runs one
 * parameterised query on the shared database, reads either one value or the first column of every
 * row, and closes the cursor. Count methods return 0 when nothing matches, except
 * getQuestionScore, which falls back to 1. Id lists hold boxed Integer values.
 */
package com.obdera.zikao365.exam.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.model.ExamSummary;

import java.util.ArrayList;

/**
 * SQLite数据库操作类
 * 
 */
public class QuestionStatDao {
	/**
	 * Handle from StorageManager, shared by every query here.
	 */
	private SQLiteDatabase database;

	public QuestionStatDao(Context mContext) {
		super();
		database = StorageManager.getDatabase();
	}

	/**
	 * 查询当前试卷，收藏题目数
	 * 
	 * @param paperId
	 *            试卷ID
	 * @return 收藏题目数
	 */
	public int countFavQuestions(String paperId) {
		int questionNum = 0;
		// Counts distinct rows with getCount instead of SQL count, so question 5 favourited twice
		// in paper 9 is counted once.
		Cursor cursor = database.rawQuery("select distinct(questionID) from qz_member_fav_ques where paperid = ?", new String[] { paperId });
		questionNum = cursor.getCount();
		cursor.close();
		return questionNum;
	}

	/**
	 * 查询收藏的题型
	 * 
	 * @return 题型列表
	 */
	public ArrayList queryFavQuestionTypes() {
		// Types are matched on quesviewtype, not quesTypeID. The id goes into partId and the display
		// name into partName, the same mapping queryPartsByPaper uses.
		Cursor cursor = database.rawQuery(	"select distinct(a._id),a.papertypeName from qz_question_type as a inner join qz_question as b on a._id = b.quesviewtype inner join qz_member_fav_ques as c on b._id = c.questionid order by a._id",
				null);
		ArrayList questionTypes = new ArrayList();
		while (cursor.moveToNext()) {
			ExamSummary curType = new ExamSummary();
			curType.setPartId(cursor.getString(0));
			curType.setPartName(cursor.getString(1));
			questionTypes.add(curType);
		}
		cursor.close();
		return questionTypes;
	}

	/**
	 * 查询当前题型收藏的题
	 * 
	 * @param viewTypeId
	 *            题型ID
	 * @return 题目ID列表
	 */
	public ArrayList queryFavQuestionIds(String viewTypeId, int paperId) {
		ArrayList questionIds = new ArrayList();
		// The join brings in the question's view type for filtering; distinct collapses repeat
		// favourites, and ids come back in ascending order.
		Cursor cursor = database.rawQuery(
				"select distinct(a.questionID) from qz_member_fav_ques as a inner join qz_question as b on a.questionid = b._id where b.quesviewtype = ? and a.paperId = ? order by a.questionid",
				new String[] { viewTypeId, paperId + "" });
		while (cursor.moveToNext()) {
			questionIds.add(cursor.getInt(0));
		}
		cursor.close();
		return questionIds;
	}

	/**
	 * 查询考试成绩
	 * 
	 * @param paperScoreId
	 *            考试成绩ID
	 * @return 考试成绩
	 */
	public int getPaperScore(int paperScoreId) {
		int paperScore = 0;
		// Returns 0 when no score record has this id.
		Cursor cursor = database.rawQuery("select totalScore from QZ_MEMBER_PAPER_SCORE where _id = ?", new String[] { paperScoreId + "" });
		if (cursor.moveToNext()) {
			paperScore = cursor.getInt(0);
		}
		cursor.close();
		return paperScore;
	}

	/**
	 * 查询当前考试成绩ID，本次考试答题记录总数
	 * 
	 * @param paperScoreId
	 *            当前考试成绩ID
	 * @return 答题数
	 */
	public int countPaperQuestions(int paperScoreId) {
		int questionNum = 0;
		// count(*) always yields one row, so moveToNext succeeds and an unknown id gives 0.
		Cursor cursor = database.rawQuery("select count(*) from QZ_MEMBER_PAPER_QUESTION where paperScoreID = ?", new String[] { paperScoreId + "" });
		if (cursor.moveToNext()) {
			questionNum = cursor.getInt(0);
		}
		cursor.close();
		return questionNum;
	}

	/**
	 * 查询当前考试成绩ID，本次考试错误答题记录总数
	 * 
	 * @param paperScoreId
	 *            当前考试成绩ID
	 * @return 错误答题记录总数
	 */
	public int countWrongAnswers(int paperScoreId) {
		int questionNum = 0;
		// Counts the attempt's records with result = 0.
		Cursor cursor = database.rawQuery("select count(*) from QZ_MEMBER_PAPER_QUESTION where paperScoreID = ? and result = 0",
				new String[] { paperScoreId + "" });
		if (cursor.moveToNext()) {
			questionNum = cursor.getInt(0);
		}
		cursor.close();
		return questionNum;
	}

	/**
	 * 查询当前考试成绩ID，本次考试错误答题记录ID列表
	 * 
	 * @param paperScoreId
	 *            当前考试成绩ID
	 * @return 错误答题记录ID列表
	 */
	public ArrayList queryWrongQuestionIds(int paperScoreId) {
		ArrayList questionIds = new ArrayList();
		// No distinct here, so a question recorded twice in one attempt appears twice in the list.
		Cursor cursor = database.rawQuery("select questionid from QZ_MEMBER_PAPER_QUESTION where paperScoreID = ?  and result = 0",
				new String[] { paperScoreId + "" });
		while (cursor.moveToNext()) {
			questionIds.add(cursor.getInt(0));
		}
		cursor.close();
		return questionIds;
	}

	/**
	 * 查询当前考试成绩ID，本次考试答对记录总数
	 * 
	 * @param paperScoreId
	 *            当前考试成绩ID
	 * @return 答对记录总数
	 */
	public int countCorrectAnswers(int paperScoreId) {
		int questionNum = 0;
		// Counts the attempt's records with result = 1.
		Cursor cursor = database.rawQuery("select count(*) from QZ_MEMBER_PAPER_QUESTION where paperScoreID = ? and result = 1",
				new String[] { paperScoreId + "" });
		if (cursor.moveToNext()) {
			questionNum = cursor.getInt(0);
		}
		cursor.close();
		return questionNum;
	}

	/**
	 * 查询当前考试成绩ID，本次考试答对记录ID列表
	 * 
	 * @param paperScoreId
	 *            当前考试成绩ID
	 * @return 答对记录ID列表
	 */
	public ArrayList queryCorrectQuestionIds(int paperScoreId) {
		ArrayList questionIds = new ArrayList();
		Cursor cursor = database.rawQuery("select questionid from QZ_MEMBER_PAPER_QUESTION where paperScoreID = ?  and result = 1",
				new String[] { paperScoreId + "" });
		while (cursor.moveToNext()) {
			questionIds.add(cursor.getInt(0));
		}
		cursor.close();
		return questionIds;
	}

	/**
	 * 查询当前考试成绩ID，本次考试半对记录ID列表
	 * 
	 * @param paperScoreId
	 *            当前考试成绩ID
	 * @return 半对记录ID列表
	 */
	public ArrayList queryHalfQuestionIds(int paperScoreId) {
		ArrayList questionIds = new ArrayList();
		// Lists the attempt's records with result = 2.
		Cursor cursor = database.rawQuery("select questionid from QZ_MEMBER_PAPER_QUESTION where paperScoreID = ?  and result = 2",
				new String[] { paperScoreId + "" });
		while (cursor.moveToNext()) {
			questionIds.add(cursor.getInt(0));
		}
		cursor.close();
		return questionIds;
	}

	/**
	 * 查询当前试卷，所有客观题总数
	 * 
	 * @param paperId
	 *            试卷ID
	 * @return 客观题总数
	 */
	public int countObjectiveQuestions(int paperId) {
		int questionNum = 0;
		// Excludes question type ids 4 and 5 and counts qz_paper_question rows, not distinct
		// questions.
		Cursor cursor = database.rawQuery(	"select count(*) from qz_paper_question as a inner join qz_question as b on a.questionid = b._id where b.questypeid not in (4,5) and a.paperid = ?",
				new String[] { paperId + "" });
		if (cursor.moveToNext()) {
			questionNum = cursor.getInt(0);
		}
		cursor.close();
		return questionNum;
	}

	/**
	 * 查询当前试卷，客观题记录总数
	 * 
	 * @param paperId
	 *            试卷ID
	 * @return 客观题记录总数
	 */
	public int countPaperObjectiveQuestions(int paperId) {
		int questionNum = 0;
		// Excludes only type id 5, so a paper with 10 questions, one of type 4 and one of type 5,
		// gives 9 here but 8 from countObjectiveQuestions.
		Cursor cursor = database.rawQuery(	"select count(*) from QZ_PAPER_QUESTION as a inner join qz_question as b on a.questionid = b._id where b.questypeid <> 5 and a.paperID = ?",
				new String[] { paperId + "" });
		if (cursor.moveToNext()) {
			questionNum = cursor.getInt(0);
		}
		cursor.close();
		return questionNum;
	}

	/**
	 * 查询试卷的题型分组
	 * 
	 * @param paperId
	 *            试卷ID
	 * @return 题型列表
	 */
	public ArrayList queryPartsByPaper(String paperId) {
		// partid and partName fill partId and partName, as savePaperPart writes them.
		Cursor cursor = database.rawQuery("select partid,partName from qz_paper_part where paperID = ? order by sequence", new String[] { paperId });
		ArrayList questionTypes = new ArrayList();
		while (cursor.moveToNext()) {
			ExamSummary curType = new ExamSummary();
			curType.setPartId(cursor.getString(0));
			curType.setPartName(cursor.getString(1));
			questionTypes.add(curType);
		}
		cursor.close();
		return questionTypes;
	}

	/**
	 * 查询当前试卷，试卷的客观题
	 * 
	 * @param paperId
	 *            试卷ID
	 * @param partId
	 *            题型分组ID
	 * @return 试卷的客观题列表
	 */
	public ArrayList queryPaperQuestionIds(String paperId, String partId) {
		// Keeps a part's questions in paper sequence order and leaves out type 5; distinct drops a
		// question listed twice in the part.
		Cursor cursor = database.rawQuery(	"select distinct(a.questionID) from qz_paper_question as a inner join qz_question as b on a.questionid = b._id where a.paperID = ? and a.partID = ? and b.questypeid <> 5 order by a.sequence",
				new String[] { paperId, partId });
		ArrayList questionIds = new ArrayList();
		while (cursor.moveToNext()) {
			questionIds.add(cursor.getInt(0));
		}
		cursor.close();
		return questionIds;
	}
	
	/**
	 * 查询做错题的题型
	 * @return 题型列表
	 */
	public ArrayList queryErrorQuestionTypes(){
		// Same mapping as queryFavQuestionTypes, but limited to view types that have at least one
		// wrong-answer record.
		Cursor cursor = database.rawQuery("select distinct(a._id),a.papertypeName from qz_question_type as a inner join qz_question as b on a._id = b.quesviewtype inner join qz_member_question_error as c on b._id = c.questionid order by a._id",null);
		ArrayList questionTypes = new ArrayList();
		while (cursor.moveToNext()) {
			ExamSummary curType = new ExamSummary();
			curType.setPartId(cursor.getString(0));
			curType.setPartName(cursor.getString(1));
			questionTypes.add(curType);
		}
		cursor.close();
		return questionTypes;
	}
	
	/**
	 * 查询当前题型答错过的题
	 * @param viewTypeId 题型ID
	 * @return 题目ID列表
	 */
	public ArrayList queryErrorQuestionIds(String viewTypeId, int paperId){
		ArrayList questionIds = new ArrayList();
		// Same shape as queryFavQuestionIds, read from the wrong-answer table.
		Cursor cursor = database.rawQuery("select distinct(a.questionID) from qz_member_question_error as a inner join qz_question as b on a.questionid = b._id where b.quesviewtype = ? and a.paperId = ? order by a.questionid", new String[]{viewTypeId,paperId+""});
		while (cursor.moveToNext()) {
			questionIds.add(cursor.getInt(0));
		}
		cursor.close();
		return questionIds;
	}
	
	/**
	 * 查询错题总数
	 * @param paperId 试卷ID
	 * @return 题数
	 */
	public int countErrorQuestions(String paperId){
		int questionNum = 0;
		// Distinct question ids are counted with getCount, so repeat errors on one question count
		// once.
		Cursor cursor = database.rawQuery("select distinct(questionID) from qz_member_question_error where paperid = ?", new String[]{paperId});
		questionNum = cursor.getCount();
		cursor.close();
		return questionNum;
	}
	/**
	 * 查询已解决的错题数
	 * @param paperId 试卷ID
	 * @return 题数
	 */
	public int countResolvedErrors(String paperId){
		int questionNum = 0;
		// Resolved questions are a subset of those counted by countErrorQuestions, so for the same
		// paper this never exceeds that count.
		Cursor cursor = database.rawQuery("select distinct(questionID) from qz_member_question_error where paperid = ? and resolved = 1", new String[]{paperId});
		questionNum = cursor.getCount();
		cursor.close();
		return questionNum;
	}
	/**
	 * 查询每题的分数
	 * @param questionId 题目ID
	 * @return 得分
	 */
	public int getQuestionScore(int questionId){
		// Starts at 1, so a question id with no row scores 1, while a stored score of 0 is
		// returned as 0.
		int questionScore = 1;
		Cursor cursor = database.rawQuery("select score from qz_question where _id = ?", new String[]{questionId+""});
		if (cursor.moveToNext()) {
			questionScore = cursor.getInt(0);
		}
		cursor.close();
		return questionScore;
	}

}
