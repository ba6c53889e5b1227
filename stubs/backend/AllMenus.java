package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Places.Place;

/**
 * Stand-in for the allmenus.com API (services.allmenus.com/api/...?query=<JSON>): the restaurants
 * of the data set that have a menu, nearest first from the query's latitude/longitude (within
 * five miles), narrowed by restaurant_name or cuisine_id (api/list); the cuisines served near a
 * point (api/location); a restaurant's info, its menus (groupings) and a menu's categories, dishes
 * and sizes (api/restaurant, type info / groupings / menu). A cuisine's id is its place in the
 * sorted list of the data set's cuisines, from 1; a menu's (grouping) id its place in the
 * restaurant's menus, from 1. Names of categories and dishes come HTML-escaped, as the app expects.
 */
public class AllMenus implements Backend.Handler {
	private static final double NEAR_MILES = 5;

	private final Places places;

	AllMenus(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (!x.path.startsWith("/api/") || !x.has("query"))
			return false;
		JsonObject query = JsonParser.parseString(x.param("query")).getAsJsonObject();
		JsonObject reply = new JsonObject();
		if (x.pathEnds("/api/list")) {
			reply.add("restaurant_list", list(query));
		} else if (x.pathEnds("/api/location")) {
			reply.add("cuisines", cuisines(query));
		} else if (x.pathEnds("/api/restaurant")) {
			Place p = places.byId(string(query, "master_list_id"));
			if (p == null || !p.json.has("menu")) {
				reply.addProperty("error", "no such restaurant");
			} else if (string(query, "type").equals("info")) {
				reply.add("info", info(p));
			} else if (string(query, "type").equals("groupings")) {
				reply.add("groupings", groupings(p));
			} else if (string(query, "type").equals("menu")) {
				JsonArray menu = menu(p, string(query, "grouping_id"));
				if (menu == null)
					reply.addProperty("error", "no such menu");
				else
					reply.add("menu", menu);
			} else {
				reply.addProperty("error", "no such type");
			}
		} else {
			return false;
		}
		x.json(reply.toString());
		return true;
	}

	/** The query's value as text; "" when it is missing or null. */
	private static String string(JsonObject query, String name) {
		JsonElement e = query.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static Double number(JsonObject query, String name) {
		try {
			return Double.valueOf(string(query, name));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The restaurants with a menu within five miles of the query's point, nearest first. */
	private List<Place> near(JsonObject query) {
		Double lat = number(query, "latitude");
		Double lon = number(query, "longitude");
		List<Place> found = new ArrayList<Place>();
		if (lat == null || lon == null)
			return found;
		for (Place p : places.all)
			if (p.json.has("menu") && p.miles(lat, lon) <= NEAR_MILES)
				found.add(p);
		return Places.nearest(found, lat, lon);
	}

	private JsonArray list(JsonObject query) {
		String name = string(query, "restaurant_name").toLowerCase();
		String cuisine = string(query, "cuisine_id");
		JsonArray list = new JsonArray();
		for (Place p : near(query)) {
			if (!p.name.toLowerCase().contains(name))
				continue;
			if (!cuisine.isEmpty() && !cuisine.equals(cuisineId(cuisine(p))))
				continue;
			JsonObject o = new JsonObject();
			o.addProperty("master_list_id", p.id);
			o.addProperty("name", p.name);
			o.addProperty("address", p.address);
			o.addProperty("city", p.city);
			o.addProperty("distance", Places.twoDecimals(p.miles(number(query, "latitude"), number(query, "longitude"))));
			list.add(o);
		}
		return list;
	}

	/** The cuisines near the point, keyed "0", "1", ... in name order. */
	private JsonObject cuisines(JsonObject query) {
		TreeSet<String> names = new TreeSet<String>();
		for (Place p : near(query))
			names.add(cuisine(p));
		JsonObject cuisines = new JsonObject();
		int key = 0;
		for (String name : names) {
			JsonObject o = new JsonObject();
			o.addProperty("name", name);
			o.addProperty("master_cuisine_id", cuisineId(name));
			cuisines.add(String.valueOf(key++), o);
		}
		return cuisines;
	}

	private static String cuisine(Place p) {
		return p.json.getAsJsonObject("menu").get("cuisine").getAsString();
	}

	private String cuisineId(String name) {
		TreeSet<String> all = new TreeSet<String>();
		for (Place p : places.all)
			if (p.json.has("menu"))
				all.add(cuisine(p));
		return String.valueOf(all.headSet(name).size() + 1);
	}

	private static JsonArray info(Place p) {
		JsonObject o = new JsonObject();
		o.addProperty("name", p.name);
		o.addProperty("address", p.address);
		o.addProperty("city", p.city);
		o.addProperty("zipcode", p.zip);
		o.addProperty("yelp_phone", p.phone);
		JsonArray info = new JsonArray();
		info.add(o);
		return info;
	}

	private static JsonArray groupings(Place p) {
		JsonArray groupings = new JsonArray();
		JsonArray own = p.json.getAsJsonObject("menu").getAsJsonArray("groupings");
		for (int i = 0; i < own.size(); i++) {
			JsonObject o = new JsonObject();
			o.addProperty("name", own.get(i).getAsJsonObject().get("name").getAsString());
			o.addProperty("type", String.valueOf(i + 1));
			groupings.add(o);
		}
		return groupings;
	}

	/** The categories of menu number grouping (from 1), or null when the restaurant has no such menu. */
	private static JsonArray menu(Place p, String grouping) {
		JsonArray own = p.json.getAsJsonObject("menu").getAsJsonArray("groupings");
		int index;
		try {
			index = Integer.parseInt(grouping) - 1;
		} catch (NumberFormatException e) {
			return null;
		}
		if (index < 0 || index >= own.size())
			return null;
		JsonArray menu = new JsonArray();
		for (JsonElement c : own.get(index).getAsJsonObject().getAsJsonArray("categories")) {
			JsonArray items = new JsonArray();
			for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
				JsonObject item = new JsonObject();
				item.addProperty("item_name", html(i.getAsJsonObject().get("name").getAsString()));
				item.addProperty("item_description", i.getAsJsonObject().get("description").getAsString());
				item.add("sizes", i.getAsJsonObject().get("sizes"));
				items.add(item);
			}
			JsonObject category = new JsonObject();
			category.addProperty("category_name", html(c.getAsJsonObject().get("name").getAsString()));
			category.add("items", items);
			menu.add(category);
		}
		return menu;
	}

	private static String html(String s) {
		return s.replace("&", "&amp;");
	}
}
