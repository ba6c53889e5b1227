package com.joelapenna.foursquare;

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

import android.util.Base64;

/**
 * Stand-in for the Foursquare v1 client library's HTTP side (served by no registry): calls
 * https://domain/v1/name.json with the user's credentials (HTTP basic) and reads the JSON reply;
 * 401 is a credentials failure, a reply with "error" a Foursquare error.
 */
public class FoursquareHttpApiV1 {
	private final String domain;
	private String credentials;

	public FoursquareHttpApiV1(String domain, String clientVersion, boolean useOAuth) {
		// clientVersion and useOAuth are ignored, while the library sends the version and can sign
		// with OAuth.
		this.domain = domain;
	}

	void setCredentials(String phone, String password) {
		credentials = phone == null || password == null ? null
				: Base64.encodeToString((phone + ":" + password).getBytes(), Base64.NO_WRAP);
	}

	JSONObject get(String name, String... params) throws FoursquareException, IOException {
		return call(new URL("https://" + domain + "/v1/" + name + ".json?" + query(params)), null);
	}

	JSONObject post(String name, String... params) throws FoursquareException, IOException {
		return call(new URL("https://" + domain + "/v1/" + name + ".json"), query(params));
	}

	private static String query(String... params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] == null)
				continue;
			if (query.length() > 0)
				query.append('&');
			query.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return query.toString();
	}

	private JSONObject call(URL url, String form) throws FoursquareException, IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			if (credentials != null)
				connection.setRequestProperty("Authorization", "Basic " + credentials);
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED)
				throw new FoursquareCredentialsException(read(connection.getErrorStream()));
			if (status != HttpURLConnection.HTTP_OK)
				throw new FoursquareException("HTTP " + status);
			JSONObject reply = new JSONObject(read(connection.getInputStream()));
			if (reply.has("error"))
				throw new FoursquareError(reply.getString("error"));
			return reply;
		} catch (JSONException e) {
			throw new FoursquareException(e.getMessage());
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
