/*
 * Holds one question for display: its id, text, timestamp, image, link, goodies and answers
 * counts, and answered flag. It has no author fields and no Gson annotations. It is filled through
 * the full constructor or, when created empty, through the setters. Plain private fields with no
 * cross-checks mean the counts and flag may disagree, for example ifanswered false with
 * answersCount 3.
 */
package com.belnodex.visionnotes.asq.data;

public class UproItem {
	private int quesid;
	private String question;
	private String timeStamp;
	private String image;
	private int goodiesCount;
	private int answersCount;
	private String quesurl;
	private boolean ifanswered;

	public UproItem() {
	}

	/**
	 * Parameters are lower-case forms of the camelCase fields, so goodiescount goes into
	 * goodiesCount and answerscount into answersCount. No assignment depends on another, so their
	 * order does not matter.
	 */
	public UproItem(int quesid, String question, String timestamp,
			String image, int goodiescount, int answerscount,
			boolean ifanswered, String quesurl) {
		goodiesCount = goodiescount;
		this.quesid = quesid;
		this.question = question;
		timeStamp = timestamp;
		this.image = image;
		answersCount = answerscount;
		this.ifanswered = ifanswered;
		this.quesurl = quesurl;
	}

	public int getAnswersCount() {
		return answersCount;
	}

	/**
	 * goodiesCount is read and written as Goodies, while answersCount keeps its full name in
	 * getAnswersCount and setAnswersCount.
	 */
	public int getGoodies() {
		return goodiesCount;
	}

	public boolean getIfanswered() {
		return ifanswered;
	}

	public String getImage() {
		return image;
	}

	public int getQuesid() {
		return quesid;
	}

	public String getQuestion() {
		return question;
	}

	public String getQuesurl() {
		return quesurl;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setAnswersCount(int answersCount) {
		this.answersCount = answersCount;
	}

	public void setGoodies(int goodiesCount) {
		this.goodiesCount = goodiesCount;
	}

	public void setIfanswered(boolean ifanswered) {
		this.ifanswered = ifanswered;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setQuesid(int quesid) {
		this.quesid = quesid;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setQuesurl(String quesurl) {
		this.quesurl = quesurl;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
