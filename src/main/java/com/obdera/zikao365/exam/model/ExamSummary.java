package com.obdera.zikao365.exam.model;

/**
 * String-only summary of one exam. Start, end and publish times are text, so any comparison or
 * ordering on them has to parse them first.
 */
public class ExamSummary {

	private String name;
	private String code;
	private String startTime;
	private String endTime;
	private String status;
	private String pubTime;
	private String remark;
	
	
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getName() {
		return name;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public String getCode() {
		return code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
