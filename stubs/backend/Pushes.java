package backend;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import backend.Places.Place;

/**
 * Stand-in for what the app's pushes open (cityguide.example): a web notice's page
 * (Data_API/venue/get_nycpush_detail.php: the latest notice of the list below that is due,
 * {"meta":{...},"response":{"item":{"url"}}}), a partner ad push's venue
 * (ads_track/partner/get_mcw_partner_android.php: the clothing store of the data set nearest to
 * latitude/longitude, {"content":{"success"},"item":{...},"cs_data":{...}}) and its tracking
 * (ads_track/partner/ads_track.php, answering how often that ad was tracked). The pushes
 * themselves come through GCM, which is not rebuilt.
 */
public class Pushes implements Backend.Handler {
	/** The web notices: from which day, and the page it opens. */
	static final String[][] NOTICES = {
			{ "2012-11-01", "http://www.metroguide.example/notices/marathon.html" },
			{ "2012-12-01", "http://www.metroguide.example/notices/holiday-lights.html" } };

	private final Places places;
	private final Map<String, Integer> tracked = new HashMap<String, Integer>();

	Pushes(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/get_nycpush_detail.php")) {
			String[] latest = null;
			for (String[] n : NOTICES)
				if (!LocalDate.parse(n[0]).isAfter(LocalDate.now()) && (latest == null || n[0].compareTo(latest[0]) > 0))
					latest = n;
			JsonObject meta = new JsonObject();
			meta.addProperty("code", latest == null ? 404 : 200);
			JsonObject root = new JsonObject();
			root.add("meta", meta);
			if (latest != null) {
				JsonObject item = new JsonObject();
				item.addProperty("url", latest[1]);
				item.addProperty("date", latest[0]);
				JsonObject response = new JsonObject();
				response.add("item", item);
				root.add("response", response);
			}
			x.json(root.toString());
		} else if (x.pathEnds("/get_mcw_partner_android.php")) {
			List<Place> stores = Places.nearest(places.inCategory("NYC_Shopping_Clothing"), x.number("latitude"), x.number("longitude"));
			JsonObject content = new JsonObject();
			content.addProperty("success", stores.isEmpty() ? "N" : "Y");
			JsonObject root = new JsonObject();
			root.add("content", content);
			if (!stores.isEmpty()) {
				Place p = stores.get(0);
				String page = p.info.containsKey("Website") ? "http://" + p.info.get("Website") : "";
				String strip = "http://ads.adengine.example/MCW_AdEngine/v2/frontend/banner.php?listing_id=" + p.id;
				JsonObject item = new JsonObject();
				item.addProperty("name", p.name);
				item.addProperty("listing_id", p.id);
				item.addProperty("Mcw_Master_Id", p.id);
				item.addProperty("address", p.address);
				item.addProperty("city", p.city);
				item.addProperty("phone", p.phone);
				item.addProperty("latitude", String.valueOf(p.lat));
				item.addProperty("longitude", String.valueOf(p.lon));
				item.addProperty("distance", x.number("latitude") == null || x.number("longitude") == null ? ""
						: Places.twoDecimals(p.miles(x.number("latitude"), x.number("longitude"))));
				item.addProperty("partners_webview", page);
				item.addProperty("details_strip", strip);
				item.addProperty("details_image", strip);
				JsonObject cs = new JsonObject();
				cs.addProperty("partners_webview", page);
				root.add("item", item);
				root.add("cs_data", cs);
			}
			x.json(root.toString());
		} else if (x.pathEnds("/ads_track/partner/ads_track.php")) {
			int count;
			synchronized (tracked) {
				count = tracked.merge(x.param("ad_name"), 1, Integer::sum);
			}
			JsonObject root = new JsonObject();
			root.addProperty("success", "Y");
			root.addProperty("tracked", count);
			x.json(root.toString());
		} else {
			return false;
		}
		return true;
	}
}
