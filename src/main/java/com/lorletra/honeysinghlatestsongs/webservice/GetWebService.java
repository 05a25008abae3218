/*
 * Sends the name-value pairs as a UTF-8 form-encoded POST and returns the body text of a 200
 * answer. Any other status returns "" and records the message in exceptionInloading, while network
 * failures reach the caller as IOException.
 */
package com.lorletra.honeysinghlatestsongs.webservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Posts form values to the category web service and returns its answer.
 */
public class GetWebService {
	/**
	 * "" after a good answer; for an error status, the message that the screen shows.
	 */
	public String exceptionInloading = "";

	public String callWebService(String url, ArrayList<NameValuePair> pairs)
			throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : pairs) {
			// Puts & only between pairs, so two pairs give "a=1&b=2" and an empty list sends an
			// empty body.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// Asking for the status completes the request; for an error status no body is read.
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			exceptionInloading = "Error: the service answered " + status + " "
					+ connection.getResponseMessage();
			return "";
		}
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}
}
