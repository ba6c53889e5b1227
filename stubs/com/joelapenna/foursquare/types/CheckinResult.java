package com.joelapenna.foursquare.types;

/**
 * Stand-in for the Foursquare v1 client library's check-in result (served by no registry): the
 * message the API answers.
 */
public class CheckinResult {
	private final String message;

	public CheckinResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
