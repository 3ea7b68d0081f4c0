/*
 * Gson model of one topic search hit that holds the topic id, the topic name, and the chapter and
 * subject names. All are strings marked @Expose, and their snake_case field names are the JSON
 * keys by default.
 */
package com.belnodex.visionnotes.asq.data;

import com.google.gson.annotations.Expose;

public class SearchTopicData {
	/**
	 * topic_id is a String rather than a number, so it is passed on exactly as received.
	 */
	@Expose
	private String topic_id;
	@Expose
	private String topic_name;
	@Expose
	private String chapter_name;
	@Expose
	private String subject_name;

	public String getChapter_name() {
		return chapter_name;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}
}
