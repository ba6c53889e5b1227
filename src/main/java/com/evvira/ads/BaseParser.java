package com.evvira.ads;

import com.meldabex.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GETs a URL and reads the reply as a JSON object
 */
public class BaseParser {
	private String url;

	public BaseParser(String url) {
		this.url = url;
	}

	/**
	 * The whole body is read before disconnecting. A reply that isn't one JSON object throws
	 * JSONException, and the connection is released either way.
	 */
	public JSONObject getJsonObject() throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			return new JSONObject(Utils.convertStreamToString(read(connection)));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Runs before any reply is read, so a subclass can still set request headers here.
	 */
	protected InputStream read(HttpURLConnection connection) throws IOException {
		return connection.getInputStream();
	}
}
