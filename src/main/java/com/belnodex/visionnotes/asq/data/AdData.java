/*
 * Immutable holder for one ad: its time, image and click URL strings, all fixed by the
 * constructor, with no setters.
 */
package com.belnodex.visionnotes.asq.data;

public class AdData {
	private String time;
	private String click_url;
	private String image;


	public AdData(String time, String image, String click_url) {
		this.time = time;
		this.image = image;
		this.click_url = click_url;
	}

	public String getClick_url() {
		return click_url;
	}

	public String getImage() {
		return image;
	}

	public String getTime() {
		return time;
	}
}
