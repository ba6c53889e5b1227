package backend;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Places.Place;
import backend.Places.Tip;

/**
 * Stand-in for Foursquare's v1 API (api.foursquare.com/v1/...), as the v1 client in stubs/
 * (com.joelapenna.foursquare) and the venue detail's tips call it: venues near geolat/geolong
 * within r miles (the data set's places and those added here), the tips of nearby venues, and,
 * for a user signed in with HTTP basic credentials (any non-empty pair), the city, check-ins
 * (counted per user and venue) and added venues.
 */
public class FoursquareV1 implements Backend.Handler {
	private final Places places;
	private final AtomicLong ids = new AtomicLong(900000);
	private final Map<String, Integer> checkins = new HashMap<String, Integer>();

	FoursquareV1(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (!x.path.startsWith("/v1/"))
			return false;
		Double lat = x.number("geolat"), lon = x.number("geolong");
		if (x.pathEnds("/venues.json")) {
			venues(x, lat, lon);
			return true;
		}
		if (x.pathEnds("/tips.json")) {
			tips(x, lat, lon);
			return true;
		}
		String[] user = x.basicCredentials();
		if (user == null || user[0].isEmpty() || user[1].isEmpty()) {
			x.reply(401, "application/json", "{\"unauthorized\":\"Sign in with your phone or e-mail and password\"}");
			return true;
		}
		JsonObject root = new JsonObject();
		if (x.pathEnds("/checkcity.json")) {
			List<Place> nearest = lat == null || lon == null ? places.all : Places.nearest(places.all, lat, lon);
			JsonObject city = new JsonObject();
			city.addProperty("id", 22);
			city.addProperty("name", nearest.get(0).city);
			city.addProperty("shortname", "NYC");
			city.addProperty("timezone", "America/New_York");
			city.addProperty("geolat", nearest.get(0).lat);
			city.addProperty("geolong", nearest.get(0).lon);
			root.add("city", city);
		} else if (x.pathEnds("/checkin.json")) {
			Place venue = places.byId(x.param("vid"));
			if (venue == null) {
				root.addProperty("error", "No venue " + x.param("vid"));
			} else {
				int count;
				synchronized (checkins) {
					count = checkins.merge(user[0] + "/" + venue.id, 1, Integer::sum);
				}
				JsonObject checkin = new JsonObject();
				checkin.addProperty("id", ids.incrementAndGet());
				checkin.addProperty("message", "OK! We've got you @ " + venue.name + ". "
						+ (count == 1 ? "This is your first check-in here." : "You've been here " + count + " times."));
				checkin.addProperty("shout", x.param("shout"));
				checkin.add("venue", venue(venue, lat, lon));
				root.add("checkin", checkin);
			}
		} else if (x.pathEnds("/addvenue.json")) {
			String name = x.param("name");
			Place same = null;
			for (Place p : places.all)
				if (p.name.equalsIgnoreCase(name) && lat != null && lon != null && p.miles(lat, lon) < 0.1)
					same = p;
			if (name.isEmpty() || lat == null || lon == null) {
				root.addProperty("error", "A venue needs a name and a location");
			} else if (same != null) {
				root.addProperty("error", "Possible duplicate venue: " + same.name + ", " + same.address);
			} else {
				Place p = new Place();
				p.id = String.valueOf(ids.incrementAndGet());
				p.category = "foursquare";
				p.name = name;
				p.address = x.param("address");
				p.city = x.param("city");
				p.state = x.param("state");
				p.zip = x.param("zip");
				p.phone = x.param("phone");
				p.nhood = "";
				p.keywords = "";
				p.lat = lat;
				p.lon = lon;
				places.all.add(p);
				root.add("venue", venue(p, lat, lon));
			}
		} else {
			return false;
		}
		x.json(root.toString());
		return true;
	}

	private void venues(Exchange x, Double lat, Double lon) throws IOException {
		List<Place> found = places.all;
		if (!x.param("q").isEmpty())
			found = places.matching(found, x.param("q"));
		found = Places.nearest(found, lat, lon);
		double radius = x.number("r") == null ? 1 : x.number("r");
		JsonArray venues = new JsonArray();
		for (Place p : found) {
			if (venues.size() >= x.integer("l", 10))
				break;
			if (lat != null && lon != null && p.miles(lat, lon) > radius)
				break;
			venues.add(venue(p, lat, lon));
		}
		JsonObject group = new JsonObject();
		group.addProperty("type", x.param("q").isEmpty() ? "Nearby" : "Matching Places");
		group.add("venues", venues);
		JsonArray groups = new JsonArray();
		groups.add(group);
		JsonObject root = new JsonObject();
		root.add("groups", groups);
		x.json(root.toString());
	}

	private void tips(Exchange x, Double lat, Double lon) throws IOException {
		List<Place> near = Places.nearest(places.all, lat, lon);
		JsonArray tips = new JsonArray();
		for (Place p : near) {
			for (Tip t : places.tips) {
				if (!t.venue.equals(p.id) || tips.size() >= x.integer("l", 30))
					continue;
				String[] names = t.user.split(" ", 2);
				JsonObject user = new JsonObject();
				user.addProperty("firstname", names[0]);
				user.addProperty("lastname", names.length > 1 ? names[1] : "");
				JsonObject tip = new JsonObject();
				tip.addProperty("text", t.text);
				tip.add("user", user);
				tip.add("venue", venue(p, lat, lon));
				tips.add(tip);
			}
		}
		JsonObject group = new JsonObject();
		group.addProperty("type", "Nearby");
		group.add("tips", tips);
		JsonArray groups = new JsonArray();
		groups.add(group);
		JsonObject root = new JsonObject();
		root.add("groups", groups);
		x.json(root.toString());
	}

	private static JsonObject venue(Place p, Double lat, Double lon) {
		JsonObject v = new JsonObject();
		v.addProperty("id", p.id);
		v.addProperty("name", p.name);
		v.addProperty("address", p.address);
		v.addProperty("city", p.city);
		v.addProperty("state", p.state);
		v.addProperty("zip", p.zip);
		v.addProperty("phone", p.phone.replace("-", ""));
		v.addProperty("geolat", p.lat);
		v.addProperty("geolong", p.lon);
		if (lat != null && lon != null)
			v.addProperty("distance", Math.round(p.miles(lat, lon) * 1609.344));
		return v;
	}
}
