/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: the answer to a check-in.
 */
package com.joelapenna.foursquare.types;

public class CheckinResult {
	private final String id;
	private final String message;

	public CheckinResult(String id, String message) {
		this.id = id;
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}
}
