/*
 * Sends one blocking POST per call, using a fresh client that is shut down after the reply is
 * fully read.
 */
package com.lanvelix.phone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * POSTs the parameters as a UTF-8 form to a URL and returns the body, lines joined with no
 * separator. A failed request throws.
 */
class HttpFetcher {

	/**
	 * Blocks until the whole reply is read, so it must run off the UI thread.
	 */
	static StringBuilder fetch(String url, List params) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		// The form encoder expects name-value pairs, so params should hold NameValuePair items.
		request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpResponse response = httpClient.execute(request);
		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		// Line breaks are dropped, so "a\nb" is returned as "ab".
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		reader.close();
		httpClient.getConnectionManager().shutdown();
		return sb;
	}
}
