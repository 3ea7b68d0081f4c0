/*
 * Gson model of a post's author holding a numeric user id, a name and a profile picture, all
 * marked @Expose. ComboItem pairs it with a PostItem, and profilepic is reached through the
 * ProfilePic accessors.
 */
package com.belnodex.visionnotes.asq.data;

import com.google.gson.annotations.Expose;

public class UserItem {
	@Expose
	private int userid;
	@Expose
	private String username;
	@Expose
	private String profilepic;

	public String getProfilePic() {
		return profilepic;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setProfilePic(String profilepic) {
		this.profilepic = profilepic;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
