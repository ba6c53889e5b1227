package backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Places.Place;
import backend.Users.Trip;
import backend.Users.TripVenue;

/**
 * Stand-in for the app's lists (trips) backend as the lists users share call it (trips/*.php):
 * the categories a new list is made in (getTripsCategories.php), every user's published lists,
 * newest first (getAllPublishedTrips.php), the lists the user fb_id bookmarked
 * (trip_bookmark/getBookmarkTrips.php), in the rows and pages of MyLists (the backend starts with
 * the lists of places.json, by users of their own); a recommendation or a
 * bookmark (trip_votes/addVoteJSON.php, trip_bookmark/addBookmarkJSON.php: POST, form field
 * json_input {"actions":{"action":[{"fb_id","mcw_unique_trip_id","action":"add","vote_flag":"true",
 * "bookmark_flag":"true"}]}}, each flag sent counting, answering {"actions":{"action":[{"success_flag"}]}}
 * per action); and the categories' pictures (trips/images/NAME.svg, the category's name on a tile).
 */
public class SharedLists implements Backend.Handler {
	/** The categories of lists: the value the app sends, and the name it shows. */
	static final String[][] CATEGORIES = { { "dining", "Dining" }, { "things_to_do", "Things To Do" },
			{ "wifi", "WiFi" }, { "coffee", "Coffee" }, { "art_galleries", "Art Galleries" }, { "kids", "Kids" },
			{ "banks", "Banks" }, { "taxi", "Taxi" }, { "zip_cars", "Zip Cars" }, { "shopping", "Shopping" },
			{ "free_nyc", "Free NYC" }, { "religious_places", "Religious Places" }, { "street_eats", "Street Eats" },
			{ "restrooms", "Restrooms" } };

	private final Users users;
	private final Places places;

	SharedLists(Users users, Places places) {
		this.users = users;
		this.places = places;
		// the lists other users published before: places.json's, each of places of the data set
		for (JsonElement e : places.lists) {
			JsonObject o = e.getAsJsonObject();
			Trip t = new Trip();
			t.id = string(o, "id");
			t.owner = "places.json:" + string(o, "user");
			t.ownerName = string(o, "user");
			t.name = string(o, "name");
			t.category = string(o, "category");
			t.description = string(o, "description");
			t.created = string(o, "created");
			t.thumbnail = "http://stage.tripservice.example/trips/images/" + t.category + ".svg";
			t.published = true;
			for (JsonElement id : o.getAsJsonArray("places")) {
				Place p = places.byId(id.getAsString());
				TripVenue v = new TripVenue();
				v.venueId = p.id;
				v.source = "mcw_db";
				v.category = p.category;
				v.name = p.name;
				v.address = p.address;
				v.lat = p.lat;
				v.lon = p.lon;
				t.venues.add(v);
			}
			users.trips.put(t.id, t);
		}
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		String fbId = x.param("fb_id");
		if (x.pathEnds("/getTripsCategories.php")) {
			JsonArray categories = new JsonArray();
			for (String[] c : CATEGORIES) {
				JsonObject category = new JsonObject();
				category.addProperty("trip_category_value", c[0]);
				category.addProperty("trip_category_name", c[1]);
				category.addProperty("trip_category_small_image", image(x, c[0]));
				category.addProperty("trip_category_large_image", image(x, c[0]));
				categories.add(category);
			}
			JsonObject content = new JsonObject();
			content.add("category", categories);
			JsonObject root = new JsonObject();
			root.add("content", content);
			x.json(root.toString());
			return true;
		}
		if (x.path.matches(".*/trips/images/[^/]+\\.svg")) {
			String name = URLDecoder.decode(x.path.replaceAll(".*/|\\.svg$", ""), StandardCharsets.UTF_8);
			String title = places.title(name);
			for (String[] c : CATEGORIES)
				if (c[0].equals(name))
					title = c[1];
			x.reply(200, "image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"96\" height=\"96\">"
					+ "<rect width=\"96\" height=\"96\" fill=\"#dde6f0\"/><text x=\"48\" y=\"52\" font-size=\"12\" "
					+ "text-anchor=\"middle\">" + title.replace("&", "and").replace("<", "") + "</text></svg>");
			return true;
		}
		synchronized (users) {
			if (x.pathEnds("/getAllPublishedTrips.php")) {
				List<Trip> lists = new ArrayList<Trip>();
				for (Trip t : users.trips.values())
					if (t.published)
						lists.add(t);
				Collections.reverse(lists);
				x.json(MyLists.page(x, lists).toString());
			} else if (x.pathEnds("/trip_bookmark/getBookmarkTrips.php")) {
				List<Trip> lists = new ArrayList<Trip>();
				for (Trip t : users.trips.values())
					if (t.bookmarkers.contains(fbId))
						lists.add(t);
				x.json(MyLists.page(x, lists).toString());
			} else if (x.pathEnds("/trip_votes/addVoteJSON.php") || x.pathEnds("/trip_bookmark/addBookmarkJSON.php")) {
				JsonArray done = new JsonArray();
				for (JsonElement e : new JsonParser().parse(x.param("json_input")).getAsJsonObject()
						.getAsJsonObject("actions").getAsJsonArray("action")) {
					JsonObject action = e.getAsJsonObject();
					String user = string(action, "fb_id");
					Trip t = users.trips.get(string(action, "mcw_unique_trip_id"));
					boolean ok = t != null && Users.signedIn(user) && (t.published || t.owner.equals(user))
							&& string(action, "action").equals("add");
					if (ok && string(action, "vote_flag").equals("true"))
						t.voters.add(user);
					if (ok && string(action, "bookmark_flag").equals("true"))
						t.bookmarkers.add(user);
					JsonObject result = new JsonObject();
					result.addProperty("success_flag", ok ? "Y" : "N");
					done.add(result);
				}
				JsonObject actions = new JsonObject();
				actions.add("action", done);
				JsonObject root = new JsonObject();
				root.add("actions", actions);
				x.json(root.toString());
			} else {
				return false;
			}
		}
		return true;
	}

	private static String string(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** The address of the picture of a category of lists or of places, on the host asked. */
	static String image(Exchange x, String category) {
		return "http://" + x.host + "/trips/images/" + URLEncoder.encode(category, StandardCharsets.UTF_8) + ".svg";
	}
}
