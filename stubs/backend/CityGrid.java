package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import backend.Places.Place;

/**
 * Stand-in for CityGrid's ad paths: custom ads (ads/custom/v2/where) answer the data set's places
 * whose keywords hold a word of what=, nearest first when lat/lon are given, up to max= (10), as
 * {@code <results><ad>...} XML with a fresh impression id each; the action tracker
 * (ads/tracker/imp) answers OK.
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
}
