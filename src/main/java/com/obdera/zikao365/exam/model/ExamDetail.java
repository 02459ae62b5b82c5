package com.obdera.zikao365.exam.model;

/**
 * Descriptive text for one exam, every field a String. Year and duration are not numeric here,
 * unlike the int duration in PaperConfig, so arithmetic or sorting on them needs parsing.
 */
public class ExamDetail {

	private String title;
	private String subject;
	private String chapter;
	private String level;
	private String year;
	private String type;
	private String duration;
	private String description;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getChapter() {
		return chapter;
	}
	public void setChapter(String chapter) {
		this.chapter = chapter;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
