package com.pelrevio.wvhelp.helper;

public class Connection {
	// The wvhelp.host system property points the app at another server, such as the stand-in.
	String host = System.getProperty("wvhelp.host", "https://service.example/pai");

	/**
	 * Returns whatever JsonCallHelper.connect returns for the contacts URL.
	 */
	public String getContact() {
		return JsonCallHelper.connect(host + "/cjtf/api/contacts"
				+ "?format=json");
	}

	/**
	 * updateDate goes into the path unencoded, before "?format=json".
	 */
	public String getUpdate(String updateDate) {
		return JsonCallHelper.connect(host + "/cjtf/api/updates/"
				+ updateDate + "?format=json");
	}
}
