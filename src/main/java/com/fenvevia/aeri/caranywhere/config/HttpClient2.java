/*
 * Blocking HTTP GET that reads the whole response body as UTF-8 text, line by line.
 */
package com.fenvevia.aeri.caranywhere.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET，返回响应正文
 */
public class HttpClient2 {

	public static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Ten-second limits for connecting and for each read; a timeout surfaces as an
		// IOException.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// getInputStream throws for error statuses such as 404, so those reach the caller as an
		// IOException.
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// Every line, including the last, ends with '\n', so "a\r\nb" comes back as "a\nb\n".
			sb.append(line).append('\n');
		}
		reader.close();
		return sb.toString();
	}

	public static String getUrlContent(String url) throws IOException {
		return get(url);
	}
}
