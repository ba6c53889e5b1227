package com.meldabex.favorites;

import android.os.Bundle;

import com.meldabex.GetResult;
import com.meldabex.list.ListMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The favorites that Favorite leaves in GetResult.getTrafficFav(), on the map of ListMap, which
 * shows the places of GetResult.getListMap().
 */
public class FavMap extends ListMap {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		GetResult gr = new GetResult();
		ArrayList<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
		// Only name, lat and lon are copied, with name renamed "Name".
		for (HashMap<String, String> fav : gr.getTrafficFav()) {
			HashMap<String, String> place = new HashMap<String, String>();
			place.put("Name", fav.get("name"));
			place.put("lat", fav.get("lat"));
			place.put("lon", fav.get("lon"));
			places.add(place);
		}
		// Set before super.onCreate, so the map is built from the favourites.
		gr.setListMap(places);
		super.onCreate(savedInstanceState);
	}
}
