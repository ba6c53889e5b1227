package com.meldabex.generalParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CommonParser for the app's own XML services, whose records are item elements. The result
 * holds the rows of the given list first, then the records parsed, so a next page adds to it.
 */
public class CommonParserOld extends CommonParser {

	public CommonParserOld(String[] namelist, ArrayList<HashMap<String, String>> list) {
		super(namelist, "item");
		if (list != null) {
			// These rows go in before any parsing, so parsed records follow them.
			getSecongMethod().addAll(list);
		}
	}

}
