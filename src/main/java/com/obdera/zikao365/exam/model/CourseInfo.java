package com.obdera.zikao365.exam.model;

/**
 * Course descriptor with every field a String. The code here is text, separate from the int
 * courseId used by PaperConfig and ExamDao.
 */
public class CourseInfo {

	private String name;
	private String code;
	private String level;
	private String category;
	private String desc;
	private String note;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
