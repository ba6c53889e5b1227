package backend;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import backend.Places.Place;

/**
 * Stand-in for GeoNames' findNearbyPlaceName (ws.geonames.org): the populated place nearest to
 * lat/lng, here the neighbourhood of the data set's place nearest to the point, at the middle of
 * that neighbourhood's places, with its distance in km.
 */
public class GeoNames implements Backend.Handler {
	private final Places places;

	GeoNames(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (!x.pathEnds("/findNearbyPlaceName"))
			return false;
		Double lat = x.number("lat"), lng = x.number("lng");
		Xml xml = new Xml().open("geonames");
		if (lat != null && lng != null && !places.all.isEmpty()) {
			List<Place> nearest = Places.nearest(places.all, lat, lng);
			String nhood = nearest.get(0).nhood;
			double sumLat = 0, sumLng = 0;
			int n = 0;
			for (Place p : places.all) {
				if (p.nhood.equals(nhood)) {
					sumLat += p.lat;
					sumLng += p.lon;
					n++;
				}
			}
			double midLat = sumLat / n, midLng = sumLng / n;
			xml.open("geoname")
					.element("toponymName", nhood)
					.element("name", nhood)
					.element("lat", String.format(Locale.US, "%.5f", midLat))
					.element("lng", String.format(Locale.US, "%.5f", midLng))
					.element("countryCode", "US")
					.element("countryName", "United States")
					.element("fcl", "P")
					.element("fcode", "PPLX")
					.element("distance", String.format(Locale.US, "%.5f", Places.miles(lat, lng, midLat, midLng) * 1.609344))
					.close("geoname");
		}
		x.xml(xml.close("geonames").toString());
		return true;
	}
}
