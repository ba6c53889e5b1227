/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: a call that did not succeed.
 */
package com.joelapenna.foursquare.error;

public class FoursquareException extends Exception {
	private static final long serialVersionUID = 1L;

	public FoursquareException(String message) {
		super(message);
	}
}
