/*
 * Pairs one PostItem with its UserItem for Gson, whose default naming matches the JSON keys Post
 * and User to these field names.
 */
package com.belnodex.visionnotes.asq.data;

import com.google.gson.annotations.Expose;

public class ComboItem {
	@Expose
	private PostItem Post;

	@Expose
	private UserItem User;

	public PostItem getDatasets() {
		return Post;
	}

	public UserItem getuDatasets() {
		return User;
	}

	public void setPdatasets(PostItem pdatasets) {
		Post = pdatasets;
	}

	public void setUdatasets(UserItem udatasets) {
		User = udatasets;
	}

}
