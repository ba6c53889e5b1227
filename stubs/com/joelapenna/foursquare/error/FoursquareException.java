package com.joelapenna.foursquare.error;

/**
 * Stand-in for the Foursquare v1 client library's failure of a call (served by no registry).
 */
public class FoursquareException extends Exception {
	private static final long serialVersionUID = 1L;

	public FoursquareException(String message) {
		super(message);
	}
}
