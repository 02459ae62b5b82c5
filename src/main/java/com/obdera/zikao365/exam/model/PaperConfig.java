package com.obdera.zikao365.exam.model;

/**
 * Numeric settings of one paper: ids, scores, duration and ordering are ints, and ratio is a
 * float. Nothing here keeps passScore within totalScore or duration positive, so callers must hold
 * those ranges.
 */
public class PaperConfig {

	private int paperId;
	private int courseId;
	private String paperName;
	private int totalScore;
	private String shortName;
	private int passScore;
	private int duration;
	private float ratio;
	private String label;
	private int sortOrder;
	/**
	 * An int here, while PaperInfo and ExamSummary keep status as a String.
	 */
	private int status;

	public int getPaperId() {
		return paperId;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setPassScore(int passScore) {
		this.passScore = passScore;
	}

	public String getShortName() {
		return shortName;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPassScore() {
		return passScore;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDuration() {
		return duration;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public float getRatio() {
		return ratio;
	}

	public String getLabel() {
		return label;
	}

	public int getStatus() {
		return status;
	}

	public int getSortOrder() {
		return sortOrder;
	}
}
