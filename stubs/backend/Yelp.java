package backend;

import java.io.IOException;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Places.Place;

/**
 * Stand-in for Yelp's v1 phone search (api.yelp.com/phone_search): the data set's places whose
 * phone has the digits of phone=, each with its review page's address (mobile_url).
 */
public class Yelp implements Backend.Handler {
	private final Places places;

	Yelp(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (!x.pathEnds("/phone_search"))
			return false;
		String digits = x.param("phone").replaceAll("\\D", "");
		JsonArray businesses = new JsonArray();
		for (Place p : places.all) {
			String own = p.phone.replaceAll("\\D", "");
			if (digits.isEmpty() || own.isEmpty() || !own.equals(digits))
				continue;
			JsonObject b = new JsonObject();
			b.addProperty("id", p.id);
			b.addProperty("name", p.name);
			b.addProperty("phone", own);
			b.addProperty("address1", p.address);
			b.addProperty("city", p.city);
			b.addProperty("state", p.state);
			b.addProperty("zip", p.zip);
			b.addProperty("latitude", p.lat);
			b.addProperty("longitude", p.lon);
			b.addProperty("mobile_url", "http://api.yelp.com/biz/" + p.name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-") + "-new-york");
			businesses.add(b);
		}
		JsonObject message = new JsonObject();
		message.addProperty("text", "OK");
		message.addProperty("code", 0);
		JsonObject root = new JsonObject();
		root.add("message", message);
		root.add("businesses", businesses);
		x.json(root.toString());
		return true;
	}
}
