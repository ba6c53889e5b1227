/*
 * Stand-in for the Facebook Android SDK, which no registry serves: an error shown by a sign-in
 * service dialog, handed to DialogListener.onError.
 */
package com.meldabex.facebook;

public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
