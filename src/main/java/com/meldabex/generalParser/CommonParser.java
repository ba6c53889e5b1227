package com.meldabex.generalParser;

import com.meldabex.events.ParserForEvents;

/**
 * Parses an XML feed into one map per record element, keyed by the given tag names (a tag with
 * no text maps to ""). It is ParserForEvents with no sub-levels.
 */
public class CommonParser extends ParserForEvents {

	public CommonParser(String[] namelist, String startElementby) {
		// Empty sub-tag lists and null sub-element names turn both sub-levels off.
		super(namelist, startElementby, new String[0], null, new String[0], null);
	}

}
