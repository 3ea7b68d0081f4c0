package com.belnodex.visionnotes.asq.data;

import com.google.gson.annotations.Expose;

/**
 * One entry of the country list that the sign-up screen offers; read with Gson from
 * res/raw/countries.json through CountryListType.
 */
public class Country {
	@Expose
	private String name;
	@Expose
	private String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return name + " (" + code + ")";
	}

}
