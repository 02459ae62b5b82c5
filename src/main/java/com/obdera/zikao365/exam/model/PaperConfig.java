/*
 * A plain holder with no checks: unset ints read 0, fullScore reads 0.0f and Strings read null.
 */
package com.obdera.zikao365.exam.model;

/**
 * One paper: ids, year, scores and ordering are ints, and fullScore is a float. A scored attempt
 * also carries its score record's id in paperScoreId and that record's time in updateTime.
 */
public class PaperConfig {

	private int paperId;
	private int paperYear;
	private String paperName;
	private int totalScore;
	/**
	 * Kept as text; nothing here parses or checks its format.
	 */
	private String updateTime;
	/**
	 * The default 0 cannot be told apart from a score id that was set to 0.
	 */
	private int paperScoreId;
	private int courseId;
	/**
	 * A fractional maximum such as 59.5 fits here but not in the int totalScore.
	 */
	private float fullScore;
	private String status;
	private int sortOrder;
	private int chapterId;

	public int getPaperId() {
		return paperId;
	}

	public void setFullScore(float fullScore) {
		this.fullScore = fullScore;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public int getPaperYear() {
		return paperYear;
	}

	public void setPaperYear(int paperYear) {
		this.paperYear = paperYear;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setPaperScoreId(int paperScoreId) {
		this.paperScoreId = paperScoreId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getPaperScoreId() {
		return paperScoreId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public float getFullScore() {
		return fullScore;
	}

	public String getStatus() {
		return status;
	}

	public int getChapterId() {
		return chapterId;
	}

	public int getSortOrder() {
		return sortOrder;
	}
}
