package com.obdera.zikao365.exam.model;

/**
 * Holder for one exam material entry; url and content are plain Strings, and nothing here checks
 * which of them is set.
 */
public class ExamMaterial {

	private String option;
	private String tag;
	private String url;
	private String content;
	private String source;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	
}
