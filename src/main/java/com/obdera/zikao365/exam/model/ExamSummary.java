package com.obdera.zikao365.exam.model;

/**
 * One part of a paper, every field a String. The question list also groups by question type
 * with it, the type's id in partId and its name in partName.
 */
public class ExamSummary {

	private String partId;
	private String partName;
	private String paperId;
	private String sequence;
	private String updateTime;
	private String pubTime;
	private String viewType;
	
	
	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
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
	public String getPartId() {
		return partId;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public String getPartName() {
		return partName;
	}
	public void setPartId(String partId) {
		this.partId = partId;
	}
	public void setPartName(String partName) {
		this.partName = partName;
	}
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
}
