package com.meldabex;

import android.app.ListActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The stand-in backend's data set (stubs/backend/places.json), and what a list screen shows of it. */
public class DataSet {
	/** The places of a category, as places.json holds them. */
	public static List<JsonObject> places(String category) throws IOException {
		List<JsonObject> found = new ArrayList<JsonObject>();
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		try (FileReader in = new FileReader("stubs/backend/places.json")) {
			for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("places"))
				if (e.getAsJsonObject().get("category").getAsString().equalsIgnoreCase(category))
					found.add(e.getAsJsonObject());
		}
		return found;
	}

	/** The place of a category that has this name. */
	public static JsonObject named(String category, String name) throws IOException {
		for (JsonObject place : places(category))
			if (place.get("name").getAsString().equals(name))
				return place;
		// A missing place fails the test instead of returning null.
		throw new AssertionError("no " + name + " in " + category);
	}

	/** The names of a category's places. */
	public static Set<String> names(String category) throws IOException {
		// A TreeSet sorts the names and merges duplicates, so a comparison with shown() ignores
		// order and repeats.
		Set<String> names = new TreeSet<String>();
		for (JsonObject place : places(category))
			names.add(place.get("name").getAsString());
		return names;
	}

	/** The names the list screen shows in its rows. */
	public static Set<String> shown(ListActivity screen) {
		ListView list = screen.getListView();
		Set<String> names = new TreeSet<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView builds a fresh row for every position. Each row layout
			// must hold R.id.name.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
		}
		return names;
	}
}
