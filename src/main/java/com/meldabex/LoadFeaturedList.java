/*
 * Fetches a feed of featured listings from one URL. On success it publishes the list, plus a copy
 * without its first two entries, to the shared GetResult lists. There are two error flags: the
 * static one is shared by every instance and reset at the start of each load, and
 * errorWhileLodingCS belongs to this instance.
 */
package com.meldabex;

import com.meldabex.generalParser.CommonParserWithSubNodesToParseForSortEqualsOffers;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadFeaturedList{
	public static boolean isErrorOccuredWhileLoading = false;
	public static boolean isCitySearchLoaded = false;
	
	private CommonParserWithSubNodesToParseForSortEqualsOffers cps;
	
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> youMayLikelist = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
	public boolean errorWhileLodingCS = false;
    private String city_url;
	
	public LoadFeaturedList(String url) {
		city_url = url;
	}
	
	public ArrayList<HashMap<String, String>> okClickedForFeaturedTrue(){
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String,String>>();
		
		String[] parseMain = {"impression_id","listing_id","name","street","city","state","zip","distance","ad_image_url","phone","latitude","longitude"};
		String[] sub1 = {"offer"};
		cps = new CommonParserWithSubNodesToParseForSortEqualsOffers(
				parseMain, "ad", sub1, "offers");
		try {
			cps.createFeed(city_url);
		} catch (Exception e) {
			isErrorOccuredWhileLoading = true;
			errorWhileLodingCS = true;
			result = new ArrayList<HashMap<String,String>>();
		}
		
		result = (ArrayList<HashMap<String, String>>) cps.getSecongMethod();
		// An empty feed counts as an error for this instance only; the static flag is left as it
		// was.
		if(result.size() == 0) {
			errorWhileLodingCS = true;
		}
		return result;
	}
	public void startLoading() {
		isErrorOccuredWhileLoading = false;
		citysearchlist = okClickedForFeaturedTrue();
		// The same URL is fetched a second time to fill youMayLikelist.
		youMayLikelist = okClickedForFeaturedTrue();
		
		// isErrorOccuredWhileLoading is static, so it is reset above before this instance's
		// loads and only a failure in them takes this branch.
		if( isErrorOccuredWhileLoading || citysearchlist.size() == 0 ) {
			errorWhileLodingCS = true;
		} else {
			LoadFeaturedList.isCitySearchLoaded = true;
			errorWhileLodingCS = false;
			
			// the first two entries are left out of the "you may like" list
			for(int i = 2; i < citysearchlist.size(); i++) {
				// With five loaded entries, indices 2, 3 and 4 are copied, giving three; with two
				// or fewer nothing is copied.
				listforyoumaylike.add(citysearchlist.get(i));
			}
			// A new GetResult is enough because the two lists it sets are static, so every other
			// instance sees them.
			GetResult gr = new GetResult();
			gr.setCitySearchOnlyTrueList(citysearchlist);
			gr.setForyoumaylikeList(listforyoumaylike); 
		}
	}
}
