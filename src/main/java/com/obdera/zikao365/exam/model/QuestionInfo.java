/*
 * Holds one question and its options as queryQuestion fills them.
 */
package com.obdera.zikao365.exam.model;

import java.util.List;

/**
 * 描述：试卷试题信息
 */
public class QuestionInfo {

	private String id;
	/**
	 * The parent question's id as text; children are found through it by parentid.
	 */
	private String parentId;
	private int typeId;
	private String viewType;
	private String content;
	private String answer;
	private String analysis;
	/**
	 * Defaults to 0; queryQuestion does not load it.
	 */
	private float score;
	private String status;
	private String updateTime;
	/**
	 * A raw List whose elements queryQuestion fills with QuestionOption. It stays null until
	 * setOptions is called. The reference is stored as given, so later changes to that list show
	 * through getOptions.
	 */
	private List options;

	public String getStatus() {
		return status;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOptions(List options) {
		this.options = options;
	}

	public String getParentId() {
		return this.parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public String getViewType() {
		return this.viewType;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public float getScore() {
		return this.score;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getAnswer() {
		return answer;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getContent() {
		return this.content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAnalysis() {
		return this.analysis;
	}

	public String getId() {
		return this.id;
	}

	public List getOptions() {
		return this.options;
	}
}
