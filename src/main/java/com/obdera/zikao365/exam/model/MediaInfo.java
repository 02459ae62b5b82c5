package com.obdera.zikao365.exam.model;

/**
 * One question type as a QuestionType element holds it. status and sequence are read from the
 * element but not saved, so they can only be set.
 */
public class MediaInfo {

	private String viewType;
	private String viewTypeName;
	private String typeId;
	private String status;
	private String paperTypeName;
	private String updateTime;
	private String sequence;

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public String getViewTypeName() {
		return viewTypeName;
	}

	public void setViewTypeName(String viewTypeName) {
		this.viewTypeName = viewTypeName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getPaperTypeName() {
		return paperTypeName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setPaperTypeName(String paperTypeName) {
		this.paperTypeName = paperTypeName;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
}
