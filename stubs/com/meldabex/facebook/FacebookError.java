/*
 * Stand-in for the Facebook Android SDK, which no registry serves: an error answered by the
 * sign-in service. Unchecked.
 */
package com.meldabex.facebook;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
