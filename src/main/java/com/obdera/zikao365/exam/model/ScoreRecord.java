/*
 * One answer's outcome. checkAnswer sets result to 1 for correct or 0 for wrong, with userScore as
 * the question's score or 0; unset fields default to 0 or null.
 */
package com.obdera.zikao365.exam.model;

/**
 * 描述：得分记录
 */
public class ScoreRecord {
	
	private int questionId;
	private int paperScoreId;
	private String userAnswer;
	private int result;
	private int userScore;
	
	public int getQuestionId() {
		return questionId;
	}
	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
	public int getPaperScoreId() {
		return paperScoreId;
	}
	public void setPaperScoreId(int paperScoreId) {
		this.paperScoreId = paperScoreId;
	}
	public String getUserAnswer() {
		return userAnswer;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public int getResult() {
		return result;
	}
	public void setUserScore(int userScore) {
		this.userScore = userScore;
	}
	public int getUserScore() {
		return userScore;
	}
}
