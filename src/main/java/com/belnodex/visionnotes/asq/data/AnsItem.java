/*
 * Carries one answer for display: its id, text, timestamp, image and link, the answering user's
 * id, name and profile picture, and a thank count with its flag. An instance is built either in
 * one step through the full constructor or empty and then filled by setters, and nothing is
 * validated or derived.
 */
package com.belnodex.visionnotes.asq.data;

public class AnsItem {
	int userid;
	private int ansid;
	private String answer;
	private String timeStamp;
	private String image;
	/**
	 * thankCount, ifthank and userid are package-private, so other classes in this package can
	 * read and write them directly without the setters.
	 */
	int thankCount;
	boolean ifthank;
	private String userName;
	private String profilePic;
	private String url;

	public AnsItem() {
	}

	/**
	 * The parameter order differs from the field order, with profilepic before userid and
	 * username, so positional callers must follow this signature exactly.
	 */
	public AnsItem(int ansid, String answer, String timestamp, String image,
			int thankCount, boolean ifthank, String profilepic, int userid,
			String username, String url) {
		this.ansid = ansid;
		this.answer = answer;
		this.timeStamp = timestamp;
		this.image = image;
		this.thankCount = thankCount;
		this.ifthank = ifthank;
		userName = username;
		this.profilePic = profilepic;
		this.userid = userid;
		this.url = url;
	}

	public int getAnsId() {
		return ansid;
	}

	public String getAnswer() {
		return answer;
	}

	/**
	 * Returns ifthank, and callers must use the getter name as spelled.
	 */
	public boolean getIfThnak() {
		return ifthank;
	}

	public String getImage() {
		return image;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public int getThankCount() {
		return thankCount;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getUrl() {
		return url;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return userName;
	}

	public void setAnsId(int ansid) {
		this.ansid = ansid;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setIfthank(boolean ifthank) {
		this.ifthank = ifthank;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

	public void setThankCount(int thankCount) {
		this.thankCount = thankCount;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String userName) {
		this.userName = userName;
	}
}
