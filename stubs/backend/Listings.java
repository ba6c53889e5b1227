package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Places.Place;

/**
 * Stand-in for the app's own listings feed (datafeed / listings / search hosts): the venues of a
 * category, nearest first from lat/lon, a page at a time, as {@code <content><item>...} XML; the
 * category search, the neighbourhood, price and feature filters, and the global keyword search
 * (JSON).
 */
public class Listings implements Backend.Handler {
	private final Places places;

	Listings(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/overall_search_service.php")) {
			search(x);
			return true;
		}
		String category = x.param("category_name");
		List<Place> found;
		if (x.pathEnds("/update_all_by_category.php") || x.pathEnds("/localize_service.php")) {
			found = places.inCategory(category);
			if (!x.param("sub_category").isEmpty())
				found = places.matching(found, x.param("sub_category"));
			// open=1: only the restaurants that take reservations through OpenTable
			if (x.param("open").equals("1"))
				found = withInfo(found, "OpenTable", "Yes");
		} else if (x.pathEnds("/category_search.php")) {
			found = places.matching(places.inCategory(category), x.param("name"));
		} else if (x.pathEnds("/category_filter_nh.php")) {
			found = new ArrayList<Place>();
			for (Place p : places.inCategory(category))
				if (p.nhood.equalsIgnoreCase(x.param("nhood")))
					found.add(p);
		} else if (x.pathEnds("/price_search.php")) {
			found = new ArrayList<Place>();
			for (Place p : places.inCategory(category))
				if (x.param("price_range").equals(p.info.get("PriceRange")))
					found.add(p);
		} else if (x.pathEnds("/category_filter_special.php")) {
			found = new ArrayList<Place>();
			for (Place p : places.inCategory(category))
				if (hasFeatures(p, x))
					found.add(p);
		} else if (x.pathEnds("/nyc_grocery.php") || x.pathEnds("/nyc_pharmacy.php")) {
			found = places.inCategory(x.pathEnds("/nyc_grocery.php") ? "grocery" : "pharmacy");
		} else if (x.pathEnds("/religious_service.php")) {
			found = places.inCategory("religious");
		} else {
			return false;
		}
		Double lat = x.number("lat");
		Double lon = x.number(x.has("long") ? "long" : "lon");
		int size = x.integer(x.has("pg_num") ? "pg_num" : "limit", 15);
		List<Place> page = Places.page(Places.nearest(found, lat, lon), x.integer("page", 1), size);
		// The grocery, pharmacy and religious feeds spell the id and distance columns capitalised.
		boolean capitalised = x.pathEnds("/nyc_grocery.php") || x.pathEnds("/nyc_pharmacy.php") || x.pathEnds("/religious_service.php");
		Xml xml = new Xml().open("content");
		for (Place p : page) {
			xml.open("item")
					.element(capitalised ? "Id" : "id", p.id)
					.element("category", places.title(p.category))
					.element("table_name", p.category)
					.element("Name", p.name)
					.element("Address", p.address)
					.element("City", p.city)
					.element("State", p.state)
					.element("ZipCode", p.zip)
					.element("Phone", p.phone)
					.element("Latitude", p.lat)
					.element("Longitude", p.lon)
					.element("Neighbourhood", p.nhood)
					.element("Nhood", p.nhood);
			for (Map.Entry<String, String> info : p.info.entrySet())
				xml.element(info.getKey(), info.getValue());
			if (lat != null && lon != null)
				xml.element(capitalised ? "Distance" : "distance", Places.twoDecimals(p.miles(lat, lon)));
			xml.close("item");
		}
		x.xml(xml.close("content").toString());
		return true;
	}

	/** Whether the place has each feature asked for as "name=1" (e.g. credit=1 for AcceptsCreditCards=Yes). */
	private static boolean hasFeatures(Place p, Exchange x) {
		for (String feature : new String[] { "credit", "group", "wheel", "alcohol", "smoking", "parking", "outdoor", "kids", "wheelchair" }) {
			if (!x.param(feature).equals("1"))
				continue;
			boolean has = false;
			for (Map.Entry<String, String> info : p.info.entrySet())
				if (info.getKey().toLowerCase(Locale.US).contains(feature) && !info.getValue().equalsIgnoreCase("No"))
					has = true;
			if (!has)
				return false;
		}
		return true;
	}

	private static List<Place> withInfo(List<Place> from, String column, String value) {
		List<Place> result = new ArrayList<Place>();
		for (Place p : from)
			if (value.equals(p.info.get(column)))
				result.add(p);
		return result;
	}

	/** The global search: the places matching key_word, grouped by category. */
	private void search(Exchange x) throws IOException {
		List<Place> found = places.matching(places.all, x.param("key_word"));
		JsonArray groups = new JsonArray();
		List<String> categories = new ArrayList<String>();
		for (Place p : found)
			if (!categories.contains(p.category))
				categories.add(p.category);
		for (String category : categories) {
			JsonArray items = new JsonArray();
			for (Place p : found) {
				if (!p.category.equals(category))
					continue;
				JsonObject item = new JsonObject();
				item.addProperty("Id", p.id);
				item.addProperty("Name", p.name);
				item.addProperty("Address", p.address);
				item.addProperty("City", p.city);
				item.addProperty("Phone", p.phone);
				item.addProperty("Latitude", String.valueOf(p.lat));
				item.addProperty("Longitude", String.valueOf(p.lon));
				items.add(item);
			}
			JsonObject group = new JsonObject();
			group.addProperty("category", places.title(category));
			group.addProperty("table_name", category);
			group.add("item", items);
			groups.add(group);
		}
		JsonObject content = new JsonObject();
		content.add("search_result", groups);
		JsonObject root = new JsonObject();
		root.add("content", content);
		x.json(root.toString());
	}
}
