package backend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Users.Trip;
import backend.Users.TripVenue;

/**
 * Stand-in for the app's lists (trips) backend as the user's own lists call it (trips/*.php): the
 * lists of the user fb_id (gettripsJSON.php), a new list (addtripsJSON.php, answering its new
 * mcw_unique_trip_id), removing a list (removetrip.php), publishing it (publishTrip.php), a list
 * with its places (none: no "venue"), the owner's or a published one (gettripsDetailsJSON.php,
 * which counts the user as a viewer) and removing a place (removevenueJSON.php); JSON, with success_flag Y when
 * something changed. The lists are the rows of {"content":{"@attributes":{...},"trip":[...]}},
 * a page of them when page= or limit= is sent (10 a page by default). Adding a place is Trips';
 * the published and bookmarked lists, votes and bookmarks are SharedLists'.
 */
public class MyLists implements Backend.Handler {
	private final Users users;
	private final AtomicLong ids = new AtomicLong(5000);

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
				List<Trip> lists = new ArrayList<Trip>();
				for (Trip t : users.trips.values())
					if (t.owner.equals(fbId))
						lists.add(t);
				x.json(page(x, lists).toString());
			} else if (x.pathEnds("/addtripsJSON.php")) {
				JsonObject reply = new JsonObject();
				boolean add = Users.signedIn(fbId) && !x.param("trip_name").isEmpty();
				if (add) {
					Trip t = new Trip();
					t.id = String.valueOf(ids.incrementAndGet());
					t.owner = fbId;
					t.name = x.param("trip_name");
					t.category = x.param("trip_category");
					t.description = x.param("trip_description");
					t.thumbnail = x.param("trip_thumbnail_url");
					t.created = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					users.trips.put(t.id, t);
					reply.addProperty("mcw_unique_trip_id", t.id);
				}
				reply.addProperty("success_flag", add ? "Y" : "N");
				x.json(reply.toString());
			} else if (x.pathEnds("/removetrip.php")) {
				x.json(flag(own && users.trips.remove(trip.id) != null));
			} else if (x.pathEnds("/publishTrip.php")) {
				if (own)
					trip.published = x.param("pub_flag").equals("Y");
				x.json(flag(own));
			} else if (x.pathEnds("/gettripsDetailsJSON.php")) {
				List<Trip> lists = new ArrayList<Trip>();
				if (own || trip != null && trip.published) {
					if (!own && Users.signedIn(fbId))
						trip.viewers.add(fbId);
					lists.add(trip);
				}
				JsonObject root = page(x, lists);
				for (int i = 0; i < lists.size(); i++)
					detail(root.getAsJsonObject("content").getAsJsonArray("trip").get(i).getAsJsonObject(), lists.get(i), x);
				x.json(root.toString());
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

	/** What the detail adds to a list's row: the user's vote and bookmark, and the places. */
	private void detail(JsonObject list, Trip t, Exchange x) {
		list.addProperty("vote_flag", String.valueOf(t.voters.contains(x.param("fb_id"))));
		list.addProperty("bookmark_flag", String.valueOf(t.bookmarkers.contains(x.param("fb_id"))));
		JsonArray venues = new JsonArray();
		for (TripVenue v : t.venues) {
			JsonObject venue = new JsonObject();
			venue.addProperty("venue_id", v.venueId);
			venue.addProperty("venue_source", v.source);
			venue.addProperty("venue_category", v.category);
			venue.addProperty("venue_name", v.name);
			venue.addProperty("address", v.address);
			venue.addProperty("lat", String.valueOf(v.lat));
			venue.addProperty("lon", String.valueOf(v.lon));
			venue.addProperty("cat_image_small_url", SharedLists.image(x, v.category));
			venues.add(venue);
		}
		// a list without places has no "venue" (the app reads an empty one as a failed answer)
		if (venues.size() > 0)
			list.add("venue", venues);
	}

	/** A list as a row of the lists. */
	static JsonObject row(Trip t) {
		JsonObject list = new JsonObject();
		list.addProperty("mcw_unique_trip_id", t.id);
		list.addProperty("trip_name", t.name);
		list.addProperty("trip_category", t.category);
		list.addProperty("trip_description", t.description);
		list.addProperty("trip_thumbnail_url", t.thumbnail);
		list.addProperty("created_date", t.created);
		list.addProperty("created_by_name", t.ownerName != null ? t.ownerName : Users.name(t.owner));
		list.addProperty("publish_flag", t.published ? "Y" : "N");
		list.addProperty("view_count", String.valueOf(t.viewers.size()));
		list.addProperty("bookmark_count", String.valueOf(t.bookmarkers.size()));
		list.addProperty("number_of_likes", String.valueOf(t.voters.size()));
		return list;
	}

	/**
	 * The lists, or the page of them that page= (from 1) and limit= ask for, with how far the page
	 * goes (end_limit) of how many there are (total_records).
	 */
	static JsonObject page(Exchange x, List<Trip> lists) {
		List<Trip> shown = lists;
		if (x.has("page") || x.has("limit"))
			shown = Places.page(lists, x.integer("page", 1), x.integer("limit", 10));
		JsonArray rows = new JsonArray();
		for (Trip t : shown)
			rows.add(row(t));
		JsonObject attributes = new JsonObject();
		attributes.addProperty("end_limit", String.valueOf(Math.min(lists.size(),
				(x.integer("page", 1) - 1) * x.integer("limit", 10) + shown.size())));
		attributes.addProperty("total_records", String.valueOf(lists.size()));
		JsonObject content = new JsonObject();
		content.add("@attributes", attributes);
		content.add("trip", rows);
		JsonObject root = new JsonObject();
		root.add("content", content);
		return root;
	}

	static String flag(boolean yes) {
		return "{\"success_flag\":\"" + (yes ? "Y" : "N") + "\"}";
	}
}
