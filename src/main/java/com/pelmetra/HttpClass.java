/*
 * One static helper opens a connection, copies the whole body in 8192-byte reads and disconnects
 * in finally, whether reading succeeded or threw.
 */
package com.pelmetra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches pages over HTTP for the players that read a stream URL out of a host's page.
 */
public class HttpClass {

	/**
	 * GETs url with HttpURLConnection, so the JVM's proxy settings apply, and returns the body as
	 * UTF-8 text. A failed request, such as a 404, throws.
	 */
	public static String data(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// Decoding only after every byte has been read keeps intact a UTF-8 character whose
			// bytes were split across two reads.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
