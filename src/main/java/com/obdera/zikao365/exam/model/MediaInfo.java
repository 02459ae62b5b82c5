package com.obdera.zikao365.exam.model;

/**
 * String references to one item's media. Only video and audio can be read back from this class;
 * image and attachment can only be set.
 */
public class MediaInfo {

	private String name;
	private String title;
	private String subject;
	private String image;
	private String video;
	private String audio;
	private String attachment;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getVideo() {
		return video;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAudio() {
		return audio;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
}
