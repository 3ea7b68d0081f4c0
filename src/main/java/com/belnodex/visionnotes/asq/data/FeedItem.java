/*
 * Flat view model for one feed question that merges post fields with author fields. The post
 * fields are id, content, timestamp, image, the goodies and answers counts with their flags, and
 * the link; the author fields are user id, name and profile picture. It mirrors fields of PostItem
 * and UserItem but carries no @Expose annotations. Values arrive through the full constructor or,
 * on an empty instance, through the setters.
 */
package com.belnodex.visionnotes.asq.data;

public class FeedItem {
	private int id;
	private String content;
	private String timestamp;
	private String image;
	/**
	 * goodies, ifgoodies, answers, ifanswered and userid are package-private, so same-package code
	 * can change them without the setters.
	 */
	int goodies;
	boolean ifgoodies;
	private String username;
	int answers;
	boolean ifanswered;
	private String profilepic;
	int userid;
	private String url;

	public FeedItem() {
	}

	/**
	 * Arguments put profilepic before userId and username, unlike the field order, and userId is
	 * stored in userid.
	 */
	public FeedItem(int id, String content, String timestamp, String image,
			int goodies, boolean ifgoodies, int answers, boolean ifanswered,
			String profilepic, int userId, String username, String url) {
		this.id = id;
		this.content = content;
		this.timestamp = timestamp;
		this.image = image;
		this.goodies = goodies;
		this.ifgoodies = ifgoodies;
		this.username = username;
		this.answers = answers;
		this.ifanswered = ifanswered;
		this.profilepic = profilepic;
		userid = userId;
		this.url = url;
	}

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

	/**
	 * The field id is read and written as PostId, and content as Question, so accessor names
	 * differ from the stored field names.
	 */
	public int getPostId() {
		return id;
	}

	public String getProfilePic() {
		return profilepic;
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


	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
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

	public void setPostId(int id) {
		this.id = id;
	}

	public void setProfilePic(String profilepic) {
		this.profilepic = profilepic;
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

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
