package com.prisario.appwall;

import java.util.Locale;

/**
 * Where the gift list is requested: a url and a backup url on the app-wall servers, the country
 * for each and the category of this app.
 */
public class AppWallRequestParams {

	private String url = "http://primary.example/data/gifts.json";
	private String backupUrl = "http://mirror.example/data/gifts.json";
	private String country = Locale.getDefault().getCountry();
	private String backupCountry = "US";
	private String category = "card";

	public String getUrl() {
		return url;
	}

	public String getBackupUrl() {
		return backupUrl;
	}

	public String getCountry() {
		return country;
	}

	public String getBackupCountry() {
		return backupCountry;
	}

	public String getCategory() {
		return category;
	}

	/** Makes the backup url the first one asked, e.g. after the last list came from it. */
	public void swapUrls() {
		String u = url;
		url = backupUrl;
		backupUrl = u;
	}
}
