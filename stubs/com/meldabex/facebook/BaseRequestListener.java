/*
 * Stand-in for the Facebook Android SDK, which no registry serves: the base class of the app's
 * AsyncFacebookRunner request listeners. Subclasses implement onComplete.
 */
package com.meldabex.facebook;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
