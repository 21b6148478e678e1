/*
 * Fetches the body of a GET reply as a UTF-8 string, with connect and read timeouts, and always
 * disconnects.
 */
package com.pelrevio.wvhelp.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonCallHelper {

	/**
	 * GETs the url and returns the reply's body, an error reply's too. Returns null when no reply
	 * comes.
	 */
	public static String connect(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// The limits are 15 s to connect and 30 s to read. A timeout throws an IOException,
			// which ends as null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// A status of 400 or more has its body on the error stream, so that body is still
			// returned. That stream can be null, which gives an empty string.
			InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
					? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				in.close();
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
