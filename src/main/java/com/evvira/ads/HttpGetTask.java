package com.evvira.ads;

import android.os.AsyncTask;

import com.meldabex.Utils;

import org.json.JSONObject;

/**
 * Performs one GET off the main thread and reports on the main thread. Any exception becomes
 * onCallError, and a null handler drops the result.
 */
public class HttpGetTask extends AsyncTask<Void, Integer, Boolean> {
	private String url;
	private JSONObject jsonObject;
	private OnCallResponse handler;

	public HttpGetTask(OnCallResponse handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {

			Utils.log("urlWeather:" + this.url);
			// Only spaces are escaped here; callers must encode everything else.
			GzipHttpParser parser = new GzipHttpParser(url.replace(" ", "%20"));
			jsonObject = parser.getJsonObject();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (this.handler != null)
				this.handler.onCallComplete(jsonObject);
		} else {
			if (this.handler != null)
				this.handler.onCallError();
		}
	}
}
