package com.joelapenna.foursquare.error;

/**
 * Stand-in for the Foursquare v1 client library's rejected sign-in (served by no registry).
 */
public class FoursquareCredentialsException extends FoursquareException {
	private static final long serialVersionUID = 1L;

	public FoursquareCredentialsException(String message) {
		super(message);
	}
}
