package com.obdera.zikao365.exam.model;

/**
 * One question's place in a paper, every field a String as a PaperQuestion element holds it, so
 * arithmetic or sorting on the score or sequence needs parsing.
 */
public class ExamDetail {

	private String questionId;
	private String paperId;
	private String partId;
	private String score;
	private String sequence;
	private String updateTime;
	private String splitScore;
	private String creator;
	
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
	public String getPartId() {
		return partId;
	}
	public void setPartId(String partId) {
		this.partId = partId;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setSplitScore(String splitScore) {
		this.splitScore = splitScore;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
}
