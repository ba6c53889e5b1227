package com.meldabex.generalParser;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * Parses a list feed (e.g. CityGrid reviews) into one map per item element; text outside the
 * items, the container's included, is not kept. Errors are swallowed, leaving what was parsed.
 */
public class ListParser extends CommonParser {

	public ListParser(String[] tagNames, String startElement, String initialElement) {
		super(tagNames, startElement);
	}

	public void startParsingString(Context context, URL url) {
		// IO and parse errors end quietly, so callers see failure only as fewer or no rows.
		try {
			createFeed(url.toString());
		} catch (IOException e) {
		} catch (SAXException e) {
		}
	}

	/**
	 * The same list getSecongMethod() gives.
	 */
	public ArrayList<HashMap<String, String>> getParseResult() {
		return getSecongMethod();
	}

}
