package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Places.Place;

/**
 * Stand-in for CityGrid's ad paths: custom ads (ads/custom/v2/where) answer the data set's places
 * whose keywords hold a word of what=, nearest first when lat/lon are given, up to max= (10), as
 * {@code <results><ad>...} XML with a fresh impression id each; the action tracker
 * (ads/tracker/imp) answers OK. And its content paths: the places search around a point
 * (content/places/v2/search/latlon: the places of type= whose keywords hold every word of what=,
 * within radius= miles, nearest first, rpp= a page) and the reviews search
 * (content/reviews/v2/search/where: the reviews of the places a word of what= names, newest
 * first, rpp= a page), the place detail (content/places/v2/detail: the place of listing_id=, under
 * the names the app's Utils.CS_DEATIL_* give, or a 404 error) and the review page its reviews_url
 * names (places/reviews).
 */
public class CityGrid implements Backend.Handler {
	private final Places places;
	private final AtomicLong impressions = new AtomicLong();

	CityGrid(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/ads/tracker/imp")) {
			x.reply(200, "text/plain", "OK");
			return true;
		}
		if (x.pathEnds("/content/places/v2/search/latlon")) {
			placesAround(x);
			return true;
		}
		if (x.pathEnds("/content/places/v2/detail")) {
			detail(x);
			return true;
		}
		if (x.pathEnds("/places/reviews")) {
			reviewsPage(x);
			return true;
		}
		if (x.pathEnds("/content/reviews/v2/search/where")) {
			reviews(x);
			return true;
		}
		if (!x.pathEnds("/ads/custom/v2/where"))
			return false;
		List<Place> ads = new ArrayList<Place>();
		for (Place p : places.all)
			if (p.hasAnyWord(x.param("what")))
				ads.add(p);
		Double lat = x.number("lat");
		Double lon = x.number("lon");
		ads = Places.page(Places.nearest(ads, lat, lon), 1, x.integer("max", 10));
		Xml xml = new Xml().open("results");
		for (Place p : ads) {
			xml.open("ad", "id", p.id)
					.element("impression_id", impressions.incrementAndGet())
					.element("listing_id", p.id)
					.element("name", p.name)
					.element("street", p.address)
					.element("city", p.city)
					.element("state", p.state)
					.element("zip", p.zip)
					.element("distance", lat == null || lon == null ? "" : Places.twoDecimals(p.miles(lat, lon)))
					.element("ad_image_url", "")
					.element("phone", p.phone)
					.element("latitude", p.lat)
					.element("longitude", p.lon)
					.element("offers", "")
					.close("ad");
		}
		x.xml(xml.close("results").toString());
		return true;
	}

	private void placesAround(Exchange x) throws IOException {
		Double lat = x.number("lat");
		Double lon = x.number("lon");
		if (lat == null || lon == null) {
			error(x, 400, "lat and lon are required");
			return;
		}
		double radius = x.number("radius") == null ? 5 : x.number("radius");
		List<Place> found = new ArrayList<Place>();
		for (Place p : places.all)
			if ((x.param("type").isEmpty() || p.category.equalsIgnoreCase(x.param("type"))) && hasEveryWord(p, x.param("what"))
					&& p.miles(lat, lon) <= radius)
				found.add(p);
		found = Places.nearest(found, lat, lon);
		int rpp = x.integer("rpp", 20);
		int page = x.integer("page", 1);
		Xml xml = new Xml().open("results").open("locations");
		for (Place p : Places.page(found, page, rpp)) {
			xml.open("location", "id", p.id)
					.element("featured", "false")
					.element("name", p.name)
					.open("address").element("street", p.address).element("city", p.city).element("state", p.state)
					.element("postal_code", p.zip).close("address")
					.element("neighborhood", p.nhood)
					.element("latitude", p.lat)
					.element("longitude", p.lon)
					.element("distance", Places.twoDecimals(p.miles(lat, lon)))
					.element("phone_number", p.phone)
					.close("location");
		}
		x.xml(xml.close("locations").close("results").toString());
	}

	private void detail(Exchange x) throws IOException {
		Place p = places.byId(x.param("listing_id"));
		if (p == null) {
			error(x, 404, "listing not found");
			return;
		}
		x.xml(new Xml().open("locations").open("location", "id", p.id)
				.element("reference_id", p.id)
				.element("name", p.name)
				.element("street", p.address)
				.element("city", p.city)
				.element("state", p.state)
				.element("postalcode", p.zip)
				.element("display_phone", p.phone)
				.element("latitude", p.lat)
				.element("longitude", p.lon)
				.element("reviews_url", "http://" + x.host + "/places/reviews?listing_id=" + p.id)
				.element("business_hours", p.info.getOrDefault("Hours", ""))
				.close("location").close("locations").toString());
	}

	/** The place's reviews as a plain text page, the address that the detail's reviews_url gives. */
	private void reviewsPage(Exchange x) throws IOException {
		Place p = places.byId(x.param("listing_id"));
		if (p == null) {
			x.reply(404, "text/plain; charset=UTF-8", "listing not found");
			return;
		}
		StringBuilder page = new StringBuilder("Reviews of " + p.name + "\n");
		if (p.json.has("reviews"))
			for (JsonElement e : p.json.getAsJsonArray("reviews")) {
				JsonObject r = e.getAsJsonObject();
				page.append("\n").append(r.get("title").getAsString()).append(" (").append(r.get("rating").getAsInt()).append("/10) by ")
						.append(r.get("author").getAsString()).append(", ").append(r.get("date").getAsString()).append("\n")
						.append(r.get("text").getAsString()).append("\n");
			}
		else
			page.append("\nNo reviews yet.\n");
		x.reply(200, "text/plain; charset=UTF-8", page.toString());
	}

	private static void error(Exchange x, int status, String message) throws IOException {
		x.reply(status, "text/xml; charset=UTF-8", new Xml().open("errors").element("error", message).close("errors").toString());
	}

	private static boolean hasEveryWord(Place p, String what) {
		for (String word : what.split("[^A-Za-z]+"))
			if (!word.isEmpty() && !p.hasAnyWord(word))
				return false;
		return true;
	}

	private void reviews(Exchange x) throws IOException {
		List<JsonObject> found = new ArrayList<JsonObject>();
		List<Place> of = new ArrayList<Place>();
		for (Place p : places.all) {
			if (!p.hasAnyWord(x.param("what")) || !p.json.has("reviews"))
				continue;
			for (JsonElement r : p.json.getAsJsonArray("reviews")) {
				found.add(r.getAsJsonObject());
				of.add(p);
			}
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < found.size(); i++)
			order.add(i);
		order.sort(Comparator.comparing((Integer i) -> found.get(i).get("date").getAsString()).reversed());
		Xml xml = new Xml().open("results").open("reviews");
		for (int i : Places.page(order, x.integer("page", 1), x.integer("rpp", 20))) {
			JsonObject r = found.get(i);
			Place p = of.get(i);
			String id = p.id + "-" + r.get("date").getAsString();
			xml.open("review")
					.element("review_id", id)
					.element("review_url", "")
					.element("review_title", r.get("title").getAsString())
					.element("review_author", r.get("author").getAsString())
					.element("review_author_url", "")
					.element("review_text", r.get("text").getAsString())
					.element("pros", "")
					.element("cons", "")
					.element("review_date", r.get("date").getAsString())
					.element("review_rating", r.get("rating").getAsInt())
					.element("listing_id", p.id)
					.element("reference_id", p.id)
					.element("business_name", p.name)
					.close("review");
		}
		x.xml(xml.close("reviews").close("results").toString());
	}
}
