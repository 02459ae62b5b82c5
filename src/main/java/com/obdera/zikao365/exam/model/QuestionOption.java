package com.obdera.zikao365.exam.model;

/**
 * 描述：试题选项信息
 */
public class QuestionOption {
	
	private int id;
	private String option;
	private String value;
	/**
	 * Stays 0 unless set; ExamDao.queryQuestion orders options by sequence in SQL instead of
	 * filling this field.
	 */
	private int sequence = 0;
	
	public String getOption() {
		return option;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getValue() {
		return value;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getSequence() {
		return sequence;
	}
}
