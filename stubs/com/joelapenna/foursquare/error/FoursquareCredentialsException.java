/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: the service refused the credentials.
 */
package com.joelapenna.foursquare.error;

public class FoursquareCredentialsException extends FoursquareException {
	private static final long serialVersionUID = 1L;

	public FoursquareCredentialsException(String message) {
		super(message);
	}
}
