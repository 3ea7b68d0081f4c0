/*
 * Gson model of a post's own fields, each marked @Expose. By default the Java field names, such as
 * id, content and last_edited_timestamp, are the JSON keys matched, so renaming a field changes
 * which key it reads. The accessors rename some fields: id becomes PostId and content becomes
 * Question.
 */
package com.belnodex.visionnotes.asq.data;

import com.google.gson.annotations.Expose;

public class PostItem {
	/**
	 * id, goodies, ifgoodies, answers and ifanswered are package-private, and when a key is absent
	 * from the JSON these primitives keep 0 or false.
	 */
	@Expose
	int id;
	@Expose
	private String content;
	@Expose
	private String timestamp;
	@Expose
	int goodies;
	@Expose
	boolean ifgoodies;
	@Expose
	private String image;
	@Expose
	int answers;
	@Expose
	boolean ifanswered;
	@Expose
	private String url;
	/**
	 * Held as the raw string received, and nothing here parses it or compares it with timestamp.
	 */
	@Expose
	private String last_edited_timestamp;

	public int getAnswers() {
		return answers;
	}

	public int getGoodies() {
		return goodies;
	}

	public boolean getIfanswered() {
		return ifanswered;
	}

	public boolean getIfgoodies() {
		return ifgoodies;
	}

	public String getImage() {
		return image;
	}

	public String getLast_edited_timestamp() {
		return last_edited_timestamp;
	}

	public int getPostId() {
		return id;
	}

	public String getQuestion() {
		return content;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public String getUrl() {
		return url;
	}

	public void setAnswers(int answers) {
		this.answers = answers;
	}

	public void setGoodies(int goodies) {
		this.goodies = goodies;
	}

	public void setIfanswered(boolean ifanswered) {
		this.ifanswered = ifanswered;
	}

	public void setIfgoodies(boolean ifgoodies) {
		this.ifgoodies = ifgoodies;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLast_edited_timestamp(String last_edited_timestamp) {
		this.last_edited_timestamp = last_edited_timestamp;
	}

	public void setPostId(int id) {
		this.id = id;
	}

	public void setQuestion(String content) {
		this.content = content;
	}

	public void setTimeStamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
