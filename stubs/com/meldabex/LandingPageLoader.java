package com.meldabex;

import android.webkit.WebView;

/**
 * Stand-in for the landing pages' hook into the ad network's click and impression tracker (the
 * Reporter's tracker rules and counters), an outside ad service: it reports nothing and loads
 * nothing into the page's hidden web view, so no tracker hears of actions the user never took.
 */
public class LandingPageLoader {

	public LandingPageLoader(String page, WebView view) {
	}
}
