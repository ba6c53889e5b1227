package com.meldabex.generalParser;

import com.meldabex.events.ParserForEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Parses CityGrid ads: one map per record with the main tags and the text of the sub tags inside
 * the sub container (the ad's offers). The result is sorted as with sort=offers: ads that have an
 * offer come first, each group in the feed's order.
 */
public class CommonParserWithSubNodesToParseForSortEqualsOffers extends ParserForEvents {

	private String[] offerNames;

	public CommonParserWithSubNodesToParseForSortEqualsOffers(String[] namelist,
			String startElementby, String[] sub1_namelist, String sub1_startElement) {
		super(namelist, startElementby, sub1_namelist, sub1_startElement, new String[0], null);
		offerNames = sub1_namelist;
	}

	@Override
	public ArrayList<HashMap<String, String>> getSecongMethod() {
		ArrayList<HashMap<String, String>> ads = super.getSecongMethod();
		for (HashMap<String, String> ad : ads) {
			// the featured lists' readers look the listing up by "listingId"
			ad.put("listingId", ad.get("listing_id"));
		}
		// Collections.sort is stable, so each group keeps the feed's order.
		Collections.sort(ads, new Comparator<HashMap<String, String>>() {
			public int compare(HashMap<String, String> ad1, HashMap<String, String> ad2) {
				// Ads with an offer (1) sort before those without (0). The difference is only -1,
				// 0 or 1.
				return hasOffer(ad2) - hasOffer(ad1);
			}
		});
		return ads;
	}

	private int hasOffer(HashMap<String, String> ad) {
		for (int i = 0; i < offerNames.length; i++) {
			// One non-blank offer tag is enough. Text of spaces only counts as none.
			if (ad.get(offerNames[i]).trim().length() > 0) {
				return 1;
			}
		}
		return 0;
	}

}
