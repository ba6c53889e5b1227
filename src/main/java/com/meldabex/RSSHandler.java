package com.meldabex;

import com.meldabex.generalParser.CommonParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses an RSS feed: one map per item, with its "title" and its description as "desc".
 */
public class RSSHandler extends CommonParser {

	public RSSHandler() {
		super(new String[] { "title", "description" }, "item");
	}

	@Override
	public ArrayList<HashMap<String, String>> getSecongMethod() {
		// Each item's description is copied under "desc" as well. "description" is kept.
		ArrayList<HashMap<String, String>> items = super.getSecongMethod();
		for (HashMap<String, String> item : items) {
			item.put("desc", item.get("description"));
		}
		return items;
	}

}
