package backend;

import java.io.IOException;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.Places.Place;

/**
 * Stand-in for the Parkopedia parking search (parking_usa.php): the data set's parking places
 * nearest first from lat/lng, as JSON {"spaces":[{"space":{id, address, col1, col2, coords}}]}.
 * address is [name, "street, city, state zip"], col1 the detail line, col2 the distance.
 */
public class Parkopedia implements Backend.Handler {
	private final Places places;

	Parkopedia(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (!x.pathEnds("/parking_usa.php"))
			return false;
		Double lat = x.number("lat");
		Double lng = x.number("lng");
		List<Place> found = Places.nearest(places.inCategory("nyc_parking_parkopedia"), lat, lng);
		if (!x.param("q").isEmpty())
			found = places.matching(found, x.param("q"));
		JsonArray spaces = new JsonArray();
		for (Place p : found) {
			JsonArray address = new JsonArray();
			address.add(new JsonPrimitive(p.name));
			address.add(new JsonPrimitive(p.address + ", " + p.city + ", " + p.state + " " + p.zip));
			JsonObject coords = new JsonObject();
			coords.addProperty("lng", p.lon);
			coords.addProperty("lat", p.lat);
			JsonObject space = new JsonObject();
			space.addProperty("id", p.id);
			space.add("address", address);
			space.addProperty("col1", p.info.containsKey("MoreInfo") ? p.info.get("MoreInfo") : p.nhood);
			space.addProperty("col2", lat == null || lng == null ? "" : Places.twoDecimals(p.miles(lat, lng)) + " mi");
			space.add("coords", coords);
			JsonObject record = new JsonObject();
			record.add("space", space);
			spaces.add(record);
		}
		JsonObject root = new JsonObject();
		root.add("spaces", spaces);
		x.json(root.toString());
		return true;
	}
}
