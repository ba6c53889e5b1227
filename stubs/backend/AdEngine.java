package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Places.Place;

/**
 * Plain stand-in for the ad engine (get_ad_engine_v1.php, submit_ad_engine_v1.php) and its
 * MasterCard enrolment (mastercard_enrollment.php). An ad request answers no_ads (1) text ads
 * drawn from the data set: the places matching keyword=, else those whose keywords or category
 * begin like a word of section=, else any place, nearest first from latitude/longitude. Impressions and clicks answer
 * Success Y; an enrolment answers Y for a new e-mail address and N for one enrolled before.
 */
public class AdEngine implements Backend.Handler {
	private final Places places;
	private final AtomicLong impressions = new AtomicLong();
	private final Set<String> enrolled = new HashSet<String>();

	AdEngine(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/get_ad_engine_v1.php")) {
			ads(x);
		} else if (x.pathEnds("/submit_ad_engine_v1.php")) {
			x.json(results("Y", x.param("action") + " recorded for " + x.param("listingids")));
		} else if (x.pathEnds("/mastercard_enrollment.php")) {
			boolean added;
			synchronized (enrolled) {
				added = enrolled.add(x.param("email").toLowerCase());
			}
			x.json(results(added ? "Y" : "N", added ? "Enrolled " + x.param("email") : x.param("email") + " is enrolled already"));
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Whether a word of the section (COFFEESHOP, GROCERIES, ZIP_CARS ...) and one of the place's
	 * keyword or category words begin alike: in five letters, or in the whole of the shorter word.
	 */
	private static boolean forSection(Place p, String section) {
		for (String s : section.toLowerCase(Locale.US).split("[^a-z]+"))
			for (String w : (p.keywords + " " + p.category).toLowerCase(Locale.US).split("[^a-z]+")) {
				int need = Math.min(5, Math.min(s.length(), w.length()));
				if (need >= 3 && s.regionMatches(0, w, 0, need))
					return true;
			}
		return false;
	}

	private static String results(String success, String msg) {
		JsonObject results = new JsonObject();
		results.addProperty("Success", success);
		results.addProperty("Msg", msg);
		JsonObject root = new JsonObject();
		root.add("results", results);
		return root.toString();
	}

	private void ads(Exchange x) throws IOException {
		List<Place> found = new ArrayList<Place>();
		if (!x.param("keyword").isEmpty())
			found = places.matching(places.all, x.param("keyword"));
		if (found.isEmpty())
			for (Place p : places.all)
				if (forSection(p, x.param("section")))
					found.add(p);
		if (found.isEmpty())
			found = places.all;
		found = Places.page(Places.nearest(found, x.number("latitude"), x.number("longitude")), 1, x.integer("no_ads", 1));
		JsonArray listings = new JsonArray();
		for (Place p : found) {
			JsonObject info = new JsonObject();
			info.addProperty("impression_id", String.valueOf(impressions.incrementAndGet()));
			info.addProperty("uid", p.id);
			JsonArray based = new JsonArray();
			based.add(info);
			JsonObject ad = new JsonObject();
			ad.add("ad_based_info", based);
			ad.addProperty("ad_type", "text");
			ad.addProperty("ad_source", "mcw");
			ad.addProperty("listing_id", p.id);
			ad.addProperty("reference_id", p.id);
			ad.addProperty("top_flag", "N");
			ad.addProperty("ad_default_image", "");
			ad.addProperty("short_desc", p.name + ", " + p.nhood);
			ad.addProperty("keyword", x.param("keyword"));
			ad.addProperty("Ppe", "0");
			ad.addProperty("Name", p.name);
			ad.addProperty("Address", p.address);
			ad.addProperty("Address2", "");
			ad.addProperty("City", p.city);
			ad.addProperty("state", p.state);
			ad.addProperty("Zipcode", p.zip);
			ad.addProperty("Phone", p.phone);
			ad.addProperty("displayNumber", p.phone);
			ad.addProperty("Latitude", String.valueOf(p.lat));
			ad.addProperty("Longitude", String.valueOf(p.lon));
			ad.addProperty("website", p.info.containsKey("Website") ? p.info.get("Website") : "");
			ad.addProperty("Category", places.title(p.category));
			JsonObject fulfilment = new JsonObject();
			fulfilment.addProperty("fulFillmentUrl", p.info.containsKey("Website") ? "http://" + p.info.get("Website") : "");
			JsonArray detail = new JsonArray();
			detail.add(fulfilment);
			ad.add("Enrolled_detail", detail);
			listings.add(ad);
		}
		JsonObject results = new JsonObject();
		results.add("listings", listings);
		JsonObject root = new JsonObject();
		root.add("results", results);
		x.json(root.toString());
	}
}
