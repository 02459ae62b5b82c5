/*
 * Grades and stores a finished exam off the UI thread. Each choice question in selectedAnswers
 * becomes an answer string and is graded through ExamDao, and the user scores are summed. Then, in
 * one transaction, a paper score row is inserted and each graded record is linked to its id. Wrong
 * records also get an error row, and fill-in answers are stored ungraded. Message 4 on the
 * controller's handler then leads to the result screen.
 */
package com.obdera.zikao365.exam.controller;

import android.database.sqlite.SQLiteDatabase;

import com.obdera.storage.StorageManager;
import com.obdera.zikao365.exam.model.ScoreRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

class AnswerSubmitThread extends Thread {

	final ExamController controller;

	AnswerSubmitThread(ExamController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		int paperScore = 0;
		ArrayList scoreRecords = new ArrayList();
		Iterator iter = controller.selectedAnswers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			int questionId = ((Integer) entry.getKey()).intValue();
			ArrayList selection = (ArrayList) entry.getValue();

			StringBuffer answer = new StringBuffer();
			// Sorting in place makes the string follow option order, so picks [2, 0] give the
			// value of option 0 then option 2, whatever order they were tapped in.
			Collections.sort(selection);

			for (Iterator optionIter = selection.iterator(); optionIter
					.hasNext();) {
				int i = ((Integer) optionIter.next()).intValue();
				answer.append(controller.dataManager.queryOptionValue(
						questionId, i));
			}
			String choice = answer.toString();

			ScoreRecord scoreRecord = controller.dataManager.checkAnswer(
					questionId, choice);

			scoreRecord.setQuestionId(questionId);
			scoreRecord.setUserAnswer(choice);
			paperScore += scoreRecord.getUserScore();
			scoreRecords.add(scoreRecord);
		}

		int paperTotal = controller.dataManager.queryPaperTotalScore(controller.paperId);
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();
		// paperScoreId must be set before the loop below, which links every question row to it;
		// the result screen also reads it after message 4.
		controller.paperScoreId = controller.dataManager.insertPaperScore(db,
				controller.courseId, paperTotal, controller.paperId,
				paperScore);

		for (int i = 0; i < scoreRecords.size(); i++) {
			ScoreRecord scoreRecord = (ScoreRecord) scoreRecords.get(i);

			scoreRecord.setPaperScoreId(controller.paperScoreId);
			controller.dataManager.insertPaperQuestion(db, scoreRecord);
			// A result of 0 or less counts as wrong and is also logged as an error.
			if (scoreRecord.getResult() <= 0) {
				controller.dataManager.insertQuestionError(db,
						controller.courseId, controller.paperId,
						controller.paperId, scoreRecord.getQuestionId(),
						scoreRecord.getUserAnswer());
			}
		}

		iter = controller.fillAnswers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			ScoreRecord scoreRecord = new ScoreRecord();
			scoreRecord
					.setQuestionId(((Integer) entry.getKey())
					.intValue());
			// Fill-in answers get result 2 and score 0, and are not added to paperScore.
			scoreRecord.setResult(2);
			scoreRecord.setUserScore(0);
			scoreRecord.setUserAnswer(((String) entry.getValue()));
			scoreRecord.setPaperScoreId(controller.paperScoreId);
			controller.dataManager.insertPaperQuestion(db,
					scoreRecord);
		}

		// Marking success before endTransaction commits all the inserts together.
		db.setTransactionSuccessful();
		db.endTransaction();

		controller.handler.sendEmptyMessage(4);
	}
}
