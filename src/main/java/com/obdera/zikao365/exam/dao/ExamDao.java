/*
 * Reads question, option, paper and part data from SQLite, and reads and writes one member's
 * records: paper scores, per-question answers, favorites and wrong-question entries. The
 * constructor takes its database from StorageManager. insertPaperScore, insertQuestionError and
 * insertPaperQuestion write through a database the caller passes in instead. insertPaperScore
 * returns the new score row's id. Per-question rows point to a score row through paperScoreID,
 * which insertPaperQuestion writes from a ScoreRecord and queryPaperQuestion reads back.
 * Timestamps are stored as "yyyy-MM-dd HH:mm:ss" local-time text, so text order is time order, and
 * the "order by updateTime desc" queries depend on that.
 */
package com.obdera.zikao365.exam.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.model.QuestionInfo;
import com.obdera.zikao365.exam.model.QuestionOption;
import com.obdera.zikao365.exam.model.ScoreRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExamDao {

	/**
	 * Shared handle used by every method except the three that take a database argument.
	 */
	private SQLiteDatabase database;

	public ExamDao(Context context) {
		this.database = StorageManager.getDatabase();
	}

	/**
	 * The row id from SQLiteDatabase.insert is a long cast to int; insert returns -1 when the row
	 * is not written.
	 */
	public int insertPaperScore(SQLiteDatabase db, int courseId, int paperScore,
			int paperId, int totalScore) {
		ContentValues values = new ContentValues();
		values.put("paperID", paperId);
		values.put("CourseID", courseId);
		values.put("paperScore", paperScore);
		values.put("totalScore", totalScore);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		values.put("updateTime", format.format(new Date()));
		return (int) db.insert("qz_member_paper_score", null, values);
	}
	/**
	 * With no matching row the record keeps its defaults: result 0, userScore 0, userAnswer null.
	 * With several rows only the first is read. questionId and paperScoreId are never set on the
	 * returned record.
	 */
	public ScoreRecord queryPaperQuestion(int questionId, int paperScoreId) {
		// rawQuery binds only String arguments, so both ids go in as decimal text, e.g. 42 becomes
		// "42"; the order matches the two placeholders.
		String args[] = { (new StringBuilder(String.valueOf(questionId)))
				.toString(), (new StringBuilder(String.valueOf(paperScoreId)))
				.toString() };
		Cursor cursor = database
				.rawQuery(
						"select result,userAnswer,userScore from qz_member_paper_question where questionID = ? and  paperScoreID = ? ",
						args);
		ScoreRecord scoreRecord = new ScoreRecord();
		if (cursor.moveToNext()) {
			scoreRecord.setResult(cursor.getInt(0));
			scoreRecord.setUserAnswer(cursor.getString(1));
			scoreRecord.setUserScore(cursor.getInt(2));
		}
		cursor.close();
		return scoreRecord;
	}

	/**
	 * The comparison is exact, case-sensitive String equality with no trimming, so a stored "AB"
	 * against "BA" gives result 0 and score 0. An unknown id also gives result 0 and score 0, and
	 * the returned record carries no questionId.
	 */
	public ScoreRecord checkAnswer(int questionId, String answer) {
		String sql = "select answer,score from qz_question where _id =" + questionId;
		Cursor cursor = database.rawQuery(sql, null);
		ScoreRecord scoreRecord = new ScoreRecord();
		if (cursor.moveToNext()) {
			if (cursor.getString(0).equals(answer)) {
				scoreRecord.setResult(1);
				scoreRecord.setUserScore(cursor.getInt(1));
			} else {
				scoreRecord.setResult(0);
				scoreRecord.setUserScore(0);
			}
		}
		cursor.close();
		StorageManager.appendLine(sql);
		return scoreRecord;
	}
	/**
	 * Ids come in paper order, by part sequence and then by question sequence within the part.
	 * Questions of type 5 are left out. The inner joins drop any paper question that has no
	 * matching part or question row. If nothing matches, the list is empty.
	 */
	public ArrayList queryPaperQuestionIds(int paperId) {
		ArrayList ret = new ArrayList();
		 String args[] = { (new StringBuilder(String.valueOf(paperId)))
				.toString() };
		 Cursor cursor = database
				.rawQuery(
						"select a.questionid from qz_paper_question as a inner join qz_paper_part as b on a.partid = b.partid inner join qz_question as c on a.questionid = c._id where a.paperId = ? and c.questypeid <> 5 order by b.sequence,a.sequence ",
						args);
		while (cursor.moveToNext()) {
			ret.add(cursor.getInt(0));
		}
		cursor.close();
		return ret;
	}

	/**
	 * If keyQuestion > 0, questionId is ignored and each child of that parent is favorited
	 * instead; a parent with no children adds nothing. No existing row is checked, so repeated
	 * calls add duplicate rows. Exceptions are printed and swallowed.
	 */
	public void addFavorite(int courseId, int paperId, int questionId,
			int keyQuestion) {
		Object args[];
		String sql = "";
		try {
			args = (new Object[] { courseId, paperId, questionId,
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date()) });
			if (keyQuestion > 0) {
				// add every child question of the given parent instead
				sql = "select _id from qz_question where parentid = "
						+ keyQuestion;
				Cursor cursor = database.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					// One args array is reused: only the question slot changes per child, so
					// course, paper and timestamp are the same for every row added.
					args[2] = cursor.getInt(0);
					sql = "insert into qz_member_fav_ques(courseid,paperid,questionID,updateTime) values (?,?,?,?)";
					database
							.execSQL(
									"insert into qz_member_fav_ques(courseid,paperid,questionID,updateTime) values (?,?,?,?)",
									args);
				}
				cursor.close();
			} else {
				sql = "insert into qz_member_fav_ques(courseid,paperid,questionID,updateTime) values (?,?,?,?)";
				database
						.execSQL(
								"insert into qz_member_fav_ques(courseid,paperid,questionID,updateTime) values (?,?,?,?)",
								args);
			}
			// The logged text is the insert statement, or the child select when the parent had no
			// children.
			StorageManager.appendLine(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * resolved is fixed at 0 in the SQL. Each call adds a new row, so one question can collect
	 * several error rows; queryErrorUserAnswer picks the newest. Unlike insertPaperQuestion,
	 * failures propagate to the caller.
	 */
	public void insertQuestionError(SQLiteDatabase db, int courseId, int chapterId,
			int paperId, int questionId, String answer) {
		String sql = "insert into qz_member_question_error (courseid,chapterid,resolved,paperId,questionID,userAnswer,updateTime) values (?,?,0,?,?,?,?) ";
		db.execSQL(
								sql,
								new Object[] {
										Integer.valueOf(courseId),
										Integer.valueOf(chapterId),
										Integer.valueOf(paperId),
										Integer.valueOf(questionId),
										answer,
										(new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss"))
												.format(new Date()) });
	}

	/**
	 * Failures are printed and swallowed, so the caller cannot tell whether the row was written.
	 */
	public void insertPaperQuestion(SQLiteDatabase db,
			ScoreRecord scoreRecord) {
		try {
			db.execSQL(
					"insert into qz_member_paper_question (paperScoreID,questionID,result,userAnswer,userScore,updateTime) values (?,?,?,?,?,?) ",
					new Object[] { scoreRecord.getPaperScoreId(),
							scoreRecord.getQuestionId(),
							scoreRecord.getResult(),
							scoreRecord.getUserAnswer(),
							scoreRecord.getUserScore(),
							(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
									.format(new Date()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * distinct collapses the duplicates that addFavorite can leave. Results are ordered by view
	 * type, then by id. Only one paper is covered, whereas isFavorite looks across all papers.
	 */
	public ArrayList queryFavoriteIds(int paperId) {
		String args[] = { Integer.toString(paperId) };
		ArrayList ret = new ArrayList();
		Cursor cursor = database
				.rawQuery(
						"select distinct(a.questionid) from qz_member_fav_ques as a inner join qz_question as b on a.questionid = b._id where a.paperid = ? order by b.quesviewtype,a.questionid",
						args);
		while (cursor.moveToNext()) {
			ret.add(cursor.getInt(0));
		}
		cursor.close();
		return ret;
	}

	/**
	 * Sets the flag on every error row of the question, whatever its paper or course.
	 */
	public void updateResolved(int resolved, int questionId) {
		Object args[] = { Integer.valueOf(resolved), Integer.valueOf(questionId) };
		database.execSQL(
				"update qz_member_question_error set resolved = ? where questionid = ?",
				args);
	}

	/**
	 * Arguments go in question-then-paper order to match the placeholders. Returns "" when the
	 * question is not in that paper.
	 */
	public String queryPartName(int paperId, int questionId) {
		String args[] = { (new StringBuilder(String.valueOf(questionId)))
				.toString(), (new StringBuilder(String.valueOf(paperId)))
				.toString() };
		Cursor cursor = database
				.rawQuery(
						"select b.partName as partName from qz_paper_question as a inner join qz_paper_part as b on a.partid = b.partid where a.questionid = ? and a.paperid = ?",
						args);
		String ret = "";
		if (cursor.moveToNext())
			ret = cursor.getString(0);
		cursor.close();
		return ret;
	}

	/**
	 * True if any favorite row exists for the question, in any paper or course.
	 */
	public boolean isFavorite(int questionId) {
		String args[] = { (new StringBuilder(String.valueOf(questionId)))
				.toString() };
		Cursor cursor = database.rawQuery(
				"select _id from qz_member_fav_ques where questionID = ?", args);
		boolean ret = false;
		if (cursor.getCount() > 0)
			ret = true;
		cursor.close();
		return ret;
	}

	/**
	 * Returns the newest answer by updateTime text, or null if the question was never answered.
	 * The option and part lookups return "" instead.
	 */
	public String queryLastUserAnswer(int questionId) {
		String args[] = { (new StringBuilder(String.valueOf(questionId)))
				.toString() };
		Cursor cursor = database
				.rawQuery(
						"select useranswer from qz_member_paper_question where questionid = ? order by updateTime desc",
						args);
		String ret = null;
		if (cursor.moveToNext())
			ret = cursor.getString(0);
		cursor.close();
		return ret;
	}

	/**
	 * Returns "" when no option has that sequence number.
	 */
	public String queryOptionValue(int questionId, int sequence) {
		String args[] = { (new StringBuilder(String.valueOf(questionId)))
				.toString(), (new StringBuilder(String.valueOf(sequence)))
				.toString() };
		Cursor cursor = database
				.rawQuery(
						"select quesValue from qz_question_option where questionId = ? and sequence = ?",
						args);
		String ret = "";
		if (cursor.moveToNext())
			ret = cursor.getString(0);
		cursor.close();
		return ret;
	}

	public ArrayList queryErrorIds(int paperId) {
		String args[] = { (new StringBuilder(String.valueOf(paperId)))
				.toString() };
		ArrayList ret = new ArrayList();
		Cursor cursor = database
				.rawQuery(
						"select distinct(a.questionid) from qz_member_question_error as a inner join qz_question as b on a.questionid = b._id where a.paperid  = ? order by b.quesviewtype,a.questionid",
						args);
		while (cursor.moveToNext()) {
			ret.add(cursor.getInt(0));
		}
		cursor.close();
		return ret;
	}

	/**
	 * If keyQuestion > 0, questionId is ignored and the favorites of each child of that parent are
	 * removed. Every row for a question is deleted, so duplicates and other papers' entries go
	 * too. Exceptions are printed and swallowed.
	 */
	public void deleteFavorite(int questionId, int keyQuestion) {
		try {
			Object args[] = { questionId };
			String sql = "";
			if (keyQuestion > 0) {
				// remove every child question of the given parent instead
				sql = "select _id from qz_question where parentid = "
						+ keyQuestion;
				Cursor cursor = database.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					// The one-slot args array is overwritten with each child id before its delete.
					args[0] = cursor.getInt(0);
					sql = "delete from qz_member_fav_ques where questionID  = ?";
					database.execSQL(
							"delete from qz_member_fav_ques where questionID  = ?",
							args);
				}
				cursor.close();
			} else {
				sql = "delete from qz_member_fav_ques where questionID  = ?";
				database
						.execSQL(
								"delete from qz_member_fav_ques where questionID  = ?",
								args);
			}
			StorageManager.appendLine(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the question has no error row.
	 */
	public String queryErrorUserAnswer(int questionId) {
		String args[] = { (new StringBuilder(String.valueOf(questionId)))
				.toString() };
		Cursor cursor = database
				.rawQuery(
						"select useranswer from qz_member_question_error where questionid = ? order by updateTime desc",
						args);
		String ret = null;
		if (cursor.moveToNext())
			ret = cursor.getString(0);
		cursor.close();
		return ret;
	}

	/**
	 * Returns 0 both when there is no row and when the question is unresolved. The first row is
	 * read without ordering. updateResolved keeps all rows equal, but a newer insertQuestionError
	 * row starts at 0.
	 */
	public int queryErrorResolved(int questionId) {
		String args[] = { (new StringBuilder(String.valueOf(questionId)))
				.toString() };
		Cursor cursor = database
				.rawQuery(
						"select resolved from qz_member_question_error where questionid = ? ",
						args);
		int ret = 0;
		if (cursor.moveToNext())
			ret = cursor.getInt(0);
		cursor.close();
		return ret;
	}

	/**
	 * Returns 0 when the paper id is unknown.
	 */
	public int queryPaperTotalScore(int paperId) {
		String sql = "select totalscore from qz_paper where _id =" + paperId;
		Cursor cursor = database.rawQuery(sql, null);
		int ret = 0;
		if (cursor.moveToNext())
			ret = cursor.getInt(0);
		cursor.close();
		return ret;
	}

	/**
	 * For an unknown id the fields keep their defaults, but options is still set, normally to an
	 * empty list. Score and status are not loaded.
	 */
	public QuestionInfo queryQuestion(int questionId) {
		String sql = "select _id,content,answer,analysis,quesTypeID,parentID,quesviewtype from qz_question where _id ="
				+ questionId;
		Cursor cursor = database.rawQuery(sql, null);
		QuestionInfo question = new QuestionInfo();
		if (cursor.moveToNext()) {
			// getString on an integer column yields its text, so an id of 12 arrives as "12";
			// parentId is read the same way.
			question.setId(cursor.getString(0));
			question.setContent(cursor.getString(1));
			question.setAnswer(cursor.getString(2));
			question.setAnalysis(cursor.getString(3));
			question.setTypeId(cursor.getInt(4));
			question.setParentId(cursor.getString(5));
			question.setViewType(cursor.getString(6));
		}
		cursor.close();
		// Options are listed by ascending sequence. Each option's status stays at its default of
		// 0.
		sql = "select _id,quesOption,quesValue from qz_question_option where questionId = "
				+ questionId + " order by sequence Asc";
		cursor = database.rawQuery(sql, null);
		ArrayList list = new ArrayList();
		while (cursor.moveToNext()) {
			QuestionOption option = new QuestionOption();
			option.setId(cursor.getInt(0));
			option.setOption(cursor.getString(1));
			option.setValue(cursor.getString(2));
			list.add(option);
		}
		question.setOptions(list);
		cursor.close();
		return question;
	}
}
