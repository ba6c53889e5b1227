package backend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Users.Trip;
import backend.Users.TripVenue;

/**
 * Stand-in for the app's lists (trips) backend as the user's lists call it (trips/*.php): the
 * lists of the user fb_id (gettripsJSON.php), a new list (addtripsJSON.php, answering its new
 * mcw_unique_trip_id), removing a list (removetrip.php), the places of a list
 * (gettripsDetailsJSON.php) and removing one of them (removevenueJSON.php); JSON, with
 * success_flag Y when something changed. Adding a place is Trips'.
 */
public class MyLists implements Backend.Handler {
	private final Users users;
	private final AtomicLong ids = new AtomicLong(5000);
	/** When each list was made, by mcw_unique_trip_id. */
	private final Map<String, String> created = new HashMap<String, String>();

	MyLists(Users users) {
		this.users = users;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		String fbId = x.param("fb_id");
		synchronized (users) {
			Trip trip = users.trips.get(x.param("mcw_unique_trip_id"));
			boolean own = trip != null && trip.owner.equals(fbId);
			if (x.pathEnds("/gettripsJSON.php")) {
				JsonArray lists = new JsonArray();
				for (Trip t : users.trips.values())
					if (t.owner.equals(fbId))
						lists.add(list(t));
				x.json(content(lists).toString());
			} else if (x.pathEnds("/addtripsJSON.php")) {
				JsonObject reply = new JsonObject();
				boolean add = Users.signedIn(fbId) && !x.param("trip_name").isEmpty();
				if (add) {
					Trip t = new Trip();
					t.id = String.valueOf(ids.incrementAndGet());
					t.owner = fbId;
					t.name = x.param("trip_name");
					users.trips.put(t.id, t);
					created.put(t.id, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
					reply.addProperty("mcw_unique_trip_id", t.id);
				}
				reply.addProperty("success_flag", add ? "Y" : "N");
				x.json(reply.toString());
			} else if (x.pathEnds("/removetrip.php")) {
				x.json(flag(own && users.trips.remove(trip.id) != null));
			} else if (x.pathEnds("/gettripsDetailsJSON.php")) {
				JsonArray lists = new JsonArray();
				if (own) {
					JsonObject list = list(trip);
					JsonArray venues = new JsonArray();
					for (TripVenue v : trip.venues) {
						JsonObject venue = new JsonObject();
						venue.addProperty("venue_id", v.venueId);
						venue.addProperty("venue_source", v.source);
						venue.addProperty("venue_category", v.category);
						venue.addProperty("venue_name", v.name);
						venue.addProperty("address", v.address);
						venue.addProperty("lat", String.valueOf(v.lat));
						venue.addProperty("lon", String.valueOf(v.lon));
						venues.add(venue);
					}
					list.add("venue", venues);
					lists.add(list);
				}
				x.json(content(lists).toString());
			} else if (x.pathEnds("/removevenueJSON.php")) {
				boolean removed = false;
				if (own)
					for (TripVenue v : trip.venues)
						if (v.venueId.equals(x.param("venue_id")) && v.source.equals(x.param("venue_source")))
							removed = trip.venues.remove(v);
				x.json(flag(removed));
			} else {
				return false;
			}
		}
		return true;
	}

	private JsonObject list(Trip t) {
		JsonObject list = new JsonObject();
		list.addProperty("mcw_unique_trip_id", t.id);
		list.addProperty("trip_name", t.name);
		list.addProperty("created_date", created.get(t.id));
		return list;
	}

	private static JsonObject content(JsonArray lists) {
		JsonObject content = new JsonObject();
		content.add("trip", lists);
		JsonObject root = new JsonObject();
		root.add("content", content);
		return root;
	}

	private static String flag(boolean yes) {
		return "{\"success_flag\":\"" + (yes ? "Y" : "N") + "\"}";
	}
}
