package backend;

import java.io.IOException;
import java.util.Locale;

import backend.Places.Place;

/**
 * Stand-in for Yahoo's geocoder v1 (local.yahooapis.com/MapsService/V1/geocode): the data set's
 * places whose address, zip or name holds every word of location= (the city and state words
 * aside), as Google's stand-in finds them, each a Result; a location that matches none is
 * answered as Yahoo did, with status 400 and an Error.
 */
public class Yahoo implements Backend.Handler {
	private final Places places;

	Yahoo(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (!x.pathEnds("/MapsService/V1/geocode"))
			return false;
		String words = x.param("location").toLowerCase(Locale.US).replaceAll("\\b(new york|nyc|ny|usa)\\b", " ");
		Xml xml = new Xml().open("ResultSet", "xmlns", "urn:yahoo:maps");
		int found = 0;
		for (Place p : places.all) {
			if (!Google.containsAll((p.address + " " + p.zip + " " + p.name).toLowerCase(Locale.US), words))
				continue;
			xml.open("Result", "precision", "address")
					.element("Latitude", p.lat)
					.element("Longitude", p.lon)
					.element("Address", p.address)
					.element("City", p.city)
					.element("State", p.state)
					.element("Zip", p.zip)
					.element("Country", "US")
					.close("Result");
			found++;
		}
		if (found == 0)
			x.reply(400, "text/xml; charset=UTF-8", new Xml().open("Error").element("Message", "unable to parse location").close("Error").toString());
		else
			x.xml(xml.close("ResultSet").toString());
		return true;
	}
}
