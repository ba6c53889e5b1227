package com.meldabex.settings;

import com.meldabex.DatabaseHelper;
import com.meldabex.generalParser.CommonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses geocoder results (one map per record, keyed by the tag names) and gives each its
 * "distance" in miles from the saved position (lat, lon), formatted as "##.##".
 */
public class GetAddressParser extends CommonParser {

	private String latitude, longitude;

	public GetAddressParser(String[] namelist, String startElementby, String lat, String lon) {
		super(namelist, startElementby);
		latitude = lat;
		longitude = lon;
	}

	@Override
	public ArrayList<HashMap<String, String>> getSecongMethod() {
		ArrayList<HashMap<String, String>> results = super.getSecongMethod();
		// At most two decimals and no trailing zeros: 3.456 gives "3.46" and 2.5 gives "2.5".
		DecimalFormat df = new DecimalFormat("##.##");
		for (HashMap<String, String> map : results) {
			// Float.valueOf throws on a missing or non-numeric value, so one bad record fails the
			// whole call. The saved lat and lon are parsed again for each record.
			float dis = DatabaseHelper.distFrom(Float.valueOf(map.get("Latitude")),
					Float.valueOf(map.get("Longitude")), Float.valueOf(latitude),
					Float.valueOf(longitude));
			map.put("distance", df.format(dis));
		}
		return results;
	}

}
