package com.obdera.zikao365.exam.model;

/**
 * 描述：试题选项信息
 */
public class QuestionOption {
	
	private int id;
	private String option;
	private String value;
	/**
	 * How the option is shown: 0 plain, 1 the right answer, 2 a wrong pick, 3 picked.
	 */
	private int status = 0;
	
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
	public void setStatus(int status) {
		this.status = status;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getStatus() {
		return status;
	}
}
