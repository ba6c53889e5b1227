package com.meldabex.notifications;

import com.google.gson.JsonElement;

/**
 * The web push as the push-detail service sends it (read with Gson):
 * {"meta":{...}, "response":{"item":{"url":...}}}
 */
public class WebviewNotification {

	/**
	 * Gson fills these fields directly; there are no setters. Meta is kept as raw JSON.
	 */
	private JsonElement meta;
	private Response response;

	public JsonElement getMeta() {
		return meta;
	}

	public Response getResponse() {
		return response;
	}

	public static class Response {
		/**
		 * Null when the JSON has no "item".
		 */
		private Item item;

		public Item getItem() {
			return item;
		}
	}

	public static class Item {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
