/*
 * A paper's list entry with every field a String. questionCount must be parsed before any
 * counting, and sequence has a setter but no getter, so it can only be set.
 */
package com.obdera.zikao365.exam.model;

public class PaperInfo {
	
	private String  id;
	private String  name;
	private String  sequence;
	private String  status;
	private String  updateTime;
	private String  courseId;
	private String  questionCount;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getQuestionCount() {
		return questionCount;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setQuestionCount(String questionCount) {
		this.questionCount = questionCount;
	}
}
