package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the stand-in backend (see Backend): the data set of New York places (places.json), and
 * the queries the backends share: by category, by keyword, nearest first from a point, by page.
 */
public class Places {
	public static class Place {
		public String id, category, name, address, city, state, zip, phone, nhood, keywords;
		public double lat, lon;
		/** The category's own columns (Hours, PriceRange, MoreInfo, Website ...). */
		public final Map<String, String> info = new LinkedHashMap<String, String>();
		/** The place's whole entry in places.json, for the parts only one backend reads (reviews, menu). */
		public JsonObject json;

		/** Whether each word of the keyword is in the place's name, keywords, category or neighbourhood. */
		boolean matches(String keyword, String title) {
			String text = (name + " " + keywords + " " + title + " " + nhood + " " + category).toLowerCase(Locale.US);
			for (String word : keyword.toLowerCase(Locale.US).split("[\\s+,]+"))
				if (!word.isEmpty() && !text.contains(word))
					return false;
			return true;
		}

		/** Whether one of the words (split at anything but letters) is one of the place's keywords or category words. */
		public boolean hasAnyWord(String words) {
			List<String> own = new ArrayList<String>();
			for (String w : (keywords + " " + category).toLowerCase(Locale.US).split("[^a-z]+"))
				own.add(w);
			for (String w : words.toLowerCase(Locale.US).split("[^a-z]+"))
				if (!w.isEmpty() && own.contains(w))
					return true;
			return false;
		}

		public double miles(double fromLat, double fromLon) {
			return Places.miles(fromLat, fromLon, lat, lon);
		}
	}

	public static class Tip {
		public String venue, user, text;
	}

	public final List<Place> all = new CopyOnWriteArrayList<Place>();
	public final List<Tip> tips = new ArrayList<Tip>();
	/** The lists that users published before the backend started (SharedLists loads them). */
	public JsonArray lists = new JsonArray();
	private final Map<String, String> titles = new LinkedHashMap<String, String>();

	static Places load(File file) throws IOException {
		JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		Places places = new Places();
		for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("categories").entrySet())
			places.titles.put(e.getKey(), e.getValue().getAsString());
		for (JsonElement e : root.getAsJsonArray("places")) {
			JsonObject o = e.getAsJsonObject();
			Place p = new Place();
			p.json = o;
			p.id = o.get("id").getAsString();
			p.category = o.get("category").getAsString();
			p.name = o.get("name").getAsString();
			p.address = o.get("address").getAsString();
			p.city = o.has("city") ? o.get("city").getAsString() : "New York";
			p.state = o.has("state") ? o.get("state").getAsString() : "NY";
			p.zip = o.get("zip").getAsString();
			p.phone = o.get("phone").getAsString();
			p.lat = o.get("lat").getAsDouble();
			p.lon = o.get("lon").getAsDouble();
			p.nhood = o.has("nhood") ? o.get("nhood").getAsString() : "";
			p.keywords = o.has("keywords") ? o.get("keywords").getAsString() : "";
			if (o.has("info"))
				for (Map.Entry<String, JsonElement> i : o.getAsJsonObject("info").entrySet())
					p.info.put(i.getKey(), i.getValue().getAsString());
			places.all.add(p);
		}
		if (root.has("lists"))
			places.lists = root.getAsJsonArray("lists");
		for (JsonElement e : root.getAsJsonArray("tips")) {
			JsonObject o = e.getAsJsonObject();
			Tip t = new Tip();
			t.venue = o.get("venue").getAsString();
			t.user = o.get("user").getAsString();
			t.text = o.get("text").getAsString();
			places.tips.add(t);
		}
		return places;
	}

	/** The category's display name (e.g. "Coffee Shops" for coffee_shops). */
	public String title(String category) {
		for (Map.Entry<String, String> e : titles.entrySet())
			if (e.getKey().equalsIgnoreCase(category))
				return e.getValue();
		return category;
	}

	public Place byId(String id) {
		for (Place p : all)
			if (p.id.equals(id))
				return p;
		return null;
	}

	/** The places of a category; the app names a category in several cases (coffee_shops, Coffee_Shops). */
	public List<Place> inCategory(String category) {
		List<Place> result = new ArrayList<Place>();
		for (Place p : all)
			if (p.category.equalsIgnoreCase(category))
				result.add(p);
		return result;
	}

	/** The places, of any category when category is empty, that match every word of the keyword. */
	public List<Place> matching(List<Place> from, String keyword) {
		List<Place> result = new ArrayList<Place>();
		for (Place p : from)
			if (p.matches(keyword, title(p.category)))
				result.add(p);
		return result;
	}

	/** The places nearest first from the point; in data-set order when no point was given. */
	public static List<Place> nearest(List<Place> places, final Double lat, final Double lon) {
		List<Place> result = new ArrayList<Place>(places);
		if (lat != null && lon != null)
			result.sort(Comparator.comparingDouble((Place p) -> p.miles(lat, lon)));
		return result;
	}

	/** Page {@code page} (from 1) of {@code size} items. */
	public static <T> List<T> page(List<T> items, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		if (size <= 0 || from >= items.size())
			return new ArrayList<T>();
		return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + size)));
	}

	/** Great-circle distance in miles. */
	public static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static String twoDecimals(double value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
