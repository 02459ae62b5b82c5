package com.obdera.zikao365.exam.model;

/**
 * One option of a question as a QuestionOption element holds it; every field is a plain String, and
 * nothing here checks which of them is set.
 */
public class ExamMaterial {

	private String questionId;
	private String option;
	private String value;
	private String sequence;
	private String updateTime;
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
