package com.obdera.zikao365.exam.model;

/**
 * Plain holder for one paper's listing fields. Every field is a String, times and status included,
 * so nothing is parsed or validated here and unset values stay null.
 */
public class PaperInfo {
	
	private String  paperName;
	private String  paperCode;
	private String  creator;
	private String  createTime;
	private String  updateTime;
	private String  status;
	private String  remark;
	
	public String getPaperName() {
		return paperName;
	}
	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
	public String getPaperCode() {
		return paperCode;
	}
	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getStatus() {
		return status;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
