/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: the HTTP side. It calls the v1 API at http://<domain>/v1/<call>.json, signing in with
 * HTTP basic authentication from the credentials set on Foursquare, and reads the JSON answers.
 */
package com.joelapenna.foursquare;

import android.util.Base64;

import com.joelapenna.foursquare.error.FoursquareCredentialsException;
import com.joelapenna.foursquare.error.FoursquareError;
import com.joelapenna.foursquare.error.FoursquareException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FoursquareHttpApiV1 {
	private final String domain;
	private String phone;
	private String password;

	/**
	 * clientVersion and useOAuth are not used: this client signs in with basic authentication.
	 */
	public FoursquareHttpApiV1(String domain, String clientVersion, boolean useOAuth) {
		this.domain = domain;
	}

	void setCredentials(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}

	/**
	 * Calls the API: a GET when post is false, else a form POST. params are name, value pairs;
	 * null values are left out. A 401 answer throws FoursquareCredentialsException, any other
	 * answer but 200 throws FoursquareError with the answer's "error" text.
	 */
	JSONObject call(String name, boolean post, String... params) throws FoursquareException, IOException {
		StringBuilder query = new StringBuilder();
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] == null)
				continue;
			if (query.length() > 0)
				query.append('&');
			query.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		String url = "http://" + domain + "/v1/" + name + ".json";
		if (!post && query.length() > 0)
			url += "?" + query;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		if (phone != null) {
			String auth = Base64.encodeToString((phone + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
			connection.setRequestProperty("Authorization", "Basic " + auth);
		}
		if (post) {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		try {
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in == null ? "" : read(in);
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED)
				throw new FoursquareCredentialsException(errorText(body, "Invalid credentials"));
			if (code != HttpURLConnection.HTTP_OK)
				throw new FoursquareError(errorText(body, "HTTP " + code));
			try {
				return new JSONObject(body);
			} catch (JSONException e) {
				throw new FoursquareError("Unreadable answer to " + name);
			}
		} finally {
			connection.disconnect();
		}
	}

	private static String errorText(String body, String otherwise) {
		try {
			return new JSONObject(body).getString("error");
		} catch (JSONException e) {
			return otherwise;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			bytes.write(buffer, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}
}
