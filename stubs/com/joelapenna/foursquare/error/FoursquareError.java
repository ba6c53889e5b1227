package com.joelapenna.foursquare.error;

/**
 * Stand-in for the Foursquare v1 client library's error reply from the API (served by no registry).
 */
public class FoursquareError extends FoursquareException {
	private static final long serialVersionUID = 1L;

	public FoursquareError(String message) {
		super(message);
	}
}
