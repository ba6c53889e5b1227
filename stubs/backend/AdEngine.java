package backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Places.Place;

/**
 * Plain stand-in for the ad engine (get_ad_engine_v1.php, submit_ad_engine_v1.php) and its
 * MasterCard enrolment (mastercard_enrollment.php). An ad request answers no_ads (1) ads drawn
 * from the data set: the places matching keyword=, else those whose keywords or category begin
 * like a word of section=, else any place; the card's offers first, then nearest first from
 * latitude/longitude. A place that takes the card's Priceless offers (keyword "priceless") is a
 * banner ad: its picture (banner.php, a strip with a listing's name, which the partner pushes
 * show too), its offer page (offer.php) and Enrolled Y or N as the device_id has enrolled or not;
 * the others are text ads. Impressions and clicks answer Success Y with how many of that action
 * the listing has had; an enrolment answers Y for a new e-mail address and N for one enrolled
 * before, and enrols the device either way.
 */
public class AdEngine implements Backend.Handler {
	private final Places places;
	private final AtomicLong impressions = new AtomicLong();
	private final Set<String> enrolled = new HashSet<String>();
	private final Set<String> enrolledDevices = new HashSet<String>();
	/** How many impressions and clicks each listing had, by "action listing". */
	private final Map<String, Integer> reported = new HashMap<String, Integer>();

	AdEngine(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/get_ad_engine_v1.php")) {
			ads(x);
		} else if (x.pathEnds("/submit_ad_engine_v1.php")) {
			int count;
			synchronized (reported) {
				count = reported.merge(x.param("action") + " " + x.param("listingids"), 1, Integer::sum);
			}
			x.json(results("Y", x.param("action") + " " + count + " recorded for " + x.param("listingids")));
		} else if (x.pathEnds("/banner.php") || x.pathEnds("/offer.php")) {
			Place p = places.byId(x.param("listing_id"));
			if (p == null)
				x.reply(404, "text/plain", "no listing " + x.param("listing_id"));
			else if (x.pathEnds("/offer.php"))
				x.reply(200, "text/html; charset=UTF-8", "<html><body><h1>Priceless " + p.name + "</h1><p>" + p.address
						+ ", " + p.city + "</p><p>Card holders' offer at " + p.name + "</p></body></html>");
			else
				x.reply(200, "image/png", banner(p.hasAnyWord("priceless") ? "Priceless: " + p.name : p.name));
		} else if (x.pathEnds("/mastercard_enrollment.php")) {
			boolean added;
			synchronized (enrolled) {
				added = enrolled.add(x.param("email").toLowerCase());
				enrolledDevices.add(x.param("device_id"));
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

	/** A 320x50 banner with the text, as PNG. */
	private static byte[] banner(String text) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xf6b220));
		g.fillRect(0, 0, 320, 50);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
		g.drawString(text, 10, 31);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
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
		found = Places.nearest(found, x.number("latitude"), x.number("longitude"));
		// the card's paid offers go first
		found.sort(Comparator.comparing((Place p) -> !p.hasAnyWord("priceless")));
		found = Places.page(found, 1, x.integer("no_ads", 1));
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
			if (p.hasAnyWord("priceless")) {
				String engine = "http://" + x.host + x.path.substring(0, x.path.lastIndexOf('/') + 1);
				ad.addProperty("ad_type", "banner");
				ad.addProperty("ad_default_image", engine + "banner.php?listing_id=" + p.id);
				synchronized (enrolled) {
					ad.addProperty("Enrolled", enrolledDevices.contains(x.param("device_id")) ? "Y" : "N");
				}
				fulfilment.addProperty("fulFillmentUrl", engine + "offer.php?listing_id=" + p.id);
			}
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
