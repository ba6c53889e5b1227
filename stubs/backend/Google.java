package backend;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.Places.Place;

/**
 * Stand-in for Google's geocoding and directions (maps/api/geocode/json,
 * maps/api/directions/json). Geocoding finds the data set's places whose address, zip or name
 * holds every word of address= (the city and state words aside), or the nearest place to latlng=.
 * Directions go from origin= to destination= ("lat,lng") along the street grid, first north or
 * south, then east or west, timed at the mode's city speed.
 */
public class Google implements Backend.Handler {
	private final Places places;

	Google(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/maps/api/geocode/json"))
			geocode(x);
		else if (x.pathEnds("/maps/api/directions/json"))
			directions(x);
		else
			return false;
		return true;
	}

	private void geocode(Exchange x) throws IOException {
		JsonArray results = new JsonArray();
		if (x.has("latlng")) {
			double[] point = point(x.param("latlng"));
			if (point != null) {
				List<Place> nearest = Places.nearest(places.all, point[0], point[1]);
				if (!nearest.isEmpty())
					results.add(result(nearest.get(0)));
			}
		} else {
			String words = x.param("address").toLowerCase(Locale.US).replaceAll("\\b(new york|nyc|ny|usa)\\b", " ");
			for (Place p : places.all)
				if (containsAll((p.address + " " + p.zip + " " + p.name).toLowerCase(Locale.US), words))
					results.add(result(p));
		}
		JsonObject root = new JsonObject();
		root.add("results", results);
		root.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
		x.json(root.toString());
	}

	static boolean containsAll(String text, String words) {
		boolean any = false;
		for (String w : words.split("[\\s,]+")) {
			if (w.isEmpty())
				continue;
			if (!text.contains(w))
				return false;
			any = true;
		}
		return any;
	}

	private static JsonObject result(Place p) {
		JsonArray components = new JsonArray();
		components.add(component(p.address, "route"));
		components.add(component(p.city, "locality"));
		components.add(component(p.state, "administrative_area_level_1"));
		components.add(component(p.zip, "postal_code"));
		JsonObject geometry = new JsonObject();
		geometry.add("location", latLng(p.lat, p.lon));
		JsonObject result = new JsonObject();
		result.addProperty("formatted_address", p.address + ", " + p.city + ", " + p.state + " " + p.zip + ", USA");
		result.add("address_components", components);
		result.add("geometry", geometry);
		return result;
	}

	private static JsonObject component(String name, String type) {
		JsonArray types = new JsonArray();
		types.add(new JsonPrimitive(type));
		JsonObject c = new JsonObject();
		c.addProperty("long_name", name);
		c.addProperty("short_name", name);
		c.add("types", types);
		return c;
	}

	private static JsonObject latLng(double lat, double lng) {
		JsonObject o = new JsonObject();
		o.addProperty("lat", lat);
		o.addProperty("lng", lng);
		return o;
	}

	private static double[] point(String latLng) {
		String[] parts = latLng.split(",");
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void directions(Exchange x) throws IOException {
		double[] from = point(x.param("origin"));
		double[] to = point(x.param("destination"));
		JsonObject root = new JsonObject();
		JsonArray routes = new JsonArray();
		if (from != null && to != null) {
			String mode = x.param("mode").isEmpty() ? "driving" : x.param("mode");
			double mph = mode.equals("walking") ? 3 : mode.equals("bicycling") ? 9 : 12;
			double[] corner = { to[0], from[1] };
			JsonArray steps = new JsonArray();
			double miles = 0;
			if (Places.miles(from[0], from[1], corner[0], corner[1]) > 0.005) {
				steps.add(step("Head <b>" + (to[0] > from[0] ? "north" : "south") + "</b>", from, corner, mph, mode));
				miles += Places.miles(from[0], from[1], corner[0], corner[1]);
			}
			if (Places.miles(corner[0], corner[1], to[0], to[1]) > 0.005) {
				String way = to[1] > from[1] ? "east" : "west";
				steps.add(step((steps.size() == 0 ? "Head <b>" : "Turn toward the <b>") + way + "</b>", corner, to, mph, mode));
				miles += Places.miles(corner[0], corner[1], to[0], to[1]);
			}
			JsonObject leg = new JsonObject();
			leg.add("distance", distance(miles));
			leg.add("duration", duration(miles, mph));
			leg.addProperty("start_address", address(from));
			leg.addProperty("end_address", address(to));
			leg.add("start_location", latLng(from[0], from[1]));
			leg.add("end_location", latLng(to[0], to[1]));
			leg.add("steps", steps);
			JsonArray legs = new JsonArray();
			legs.add(leg);
			JsonObject polyline = new JsonObject();
			polyline.addProperty("points", encode(new double[][] { from, corner, to }));
			JsonObject route = new JsonObject();
			route.addProperty("summary", mode);
			route.add("legs", legs);
			route.add("overview_polyline", polyline);
			routes.add(route);
		}
		root.add("routes", routes);
		root.addProperty("status", routes.size() == 0 ? "INVALID_REQUEST" : "OK");
		x.json(root.toString());
	}

	private static JsonObject step(String instructions, double[] a, double[] b, double mph, String mode) {
		double miles = Places.miles(a[0], a[1], b[0], b[1]);
		JsonObject step = new JsonObject();
		step.addProperty("html_instructions", instructions);
		step.add("distance", distance(miles));
		step.add("duration", duration(miles, mph));
		step.add("start_location", latLng(a[0], a[1]));
		step.add("end_location", latLng(b[0], b[1]));
		step.addProperty("travel_mode", mode.toUpperCase(Locale.US));
		return step;
	}

	private static JsonObject distance(double miles) {
		JsonObject d = new JsonObject();
		d.addProperty("text", String.format(Locale.US, "%.1f mi", miles));
		d.addProperty("value", Math.round(miles * 1609.344));
		return d;
	}

	private static JsonObject duration(double miles, double mph) {
		long seconds = Math.round(miles / mph * 3600);
		JsonObject d = new JsonObject();
		d.addProperty("text", Math.max(1, Math.round(seconds / 60.0)) + " mins");
		d.addProperty("value", seconds);
		return d;
	}

	/** The data set's address nearest the point when one is within a block, else the point. */
	private String address(double[] point) {
		for (Place p : Places.nearest(places.all, point[0], point[1]))
			return p.miles(point[0], point[1]) < 0.05 ? p.address + ", " + p.city + ", " + p.state + " " + p.zip
					: point[0] + "," + point[1];
		return point[0] + "," + point[1];
	}

	/** Google's encoded polyline of the points. */
	private static String encode(double[][] points) {
		StringBuilder out = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			encode(lat - lastLat, out);
			encode(lng - lastLng, out);
			lastLat = lat;
			lastLng = lng;
		}
		return out.toString();
	}

	private static void encode(long value, StringBuilder out) {
		value = value < 0 ? ~(value << 1) : value << 1;
		while (value >= 0x20) {
			out.append((char) ((0x20 | (value & 0x1f)) + 63));
			value >>= 5;
		}
		out.append((char) (value + 63));
	}
}
