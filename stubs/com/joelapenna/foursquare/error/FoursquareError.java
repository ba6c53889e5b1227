/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: the service answered with an error.
 */
package com.joelapenna.foursquare.error;

public class FoursquareError extends FoursquareException {
	private static final long serialVersionUID = 1L;

	public FoursquareError(String message) {
		super(message);
	}
}
