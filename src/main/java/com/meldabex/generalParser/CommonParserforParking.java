package com.meldabex.generalParser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON feed whose array (named array) holds one record per element under the name item.
 * Each record gives one map of the tags it has, each value kept as its JSON text, so an array or
 * object value keeps its brackets, quotes and key order.
 */
public class CommonParserforParking {

	private String[] tagNames_;
	private String item_;
	private String array_;
	private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String, String>>();

	/**
	 * Records are appended to parseList when it is not null.
	 */
	public CommonParserforParking(String[] tagNames, String item, String array,
			ArrayList<HashMap<String, String>> parseList) {
		tagNames_ = tagNames;
		item_ = item;
		array_ = array;
		if (parseList != null) {
			// The caller's list is filled in place, after the rows it already holds.
			parseList_ = parseList;
		}
	}

	/**
	 * launches parsing; IO and JSON errors return quietly, keeping the records read so far
	 */
	public void json_Parserlistview(Context context, URL url) {
		try {
			URLConnection connection = url.openConnection();
			// Only connecting is limited, to 20 s. Reading uses the default timeout.
			connection.setConnectTimeout(20000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without their breaks, which JSON doesn't need between tokens.
				response.append(line);
			}
			reader.close();
			JSONArray records = new JSONObject(response.toString()).getJSONArray(array_);
			for (int i = 0; i < records.length(); i++) {
				// An element without an object under item throws, ending the loop with the earlier
				// records kept.
				JSONObject record = records.getJSONObject(i).getJSONObject(item_);
				HashMap<String, String> map = new HashMap<String, String>();
				for (int k = 0; k < tagNames_.length; k++) {
					if (record.has(tagNames_[k])) {
						// A tag the record lacks is left out of the map, not mapped to "". A JSON
						// null becomes the text "null".
						map.put(tagNames_[k], record.get(tagNames_[k]).toString());
					}
				}
				parseList_.add(map);
			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return parseList_;
	}

}
