package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the feeds the home screen's sections read (see Backend): the traffic cameras
 * near a point or the popular ones (an RSS of camera pictures, www.datafeed.example/nyc/Camera/
 * and /Camera/), a camera's picture, and Spot Crime's crimes around a point
 * (www.datafeed.example/SpotCrime/spotcrime.php, JSON). The cameras and crimes are the data set
 * below.
 */
public class Sections implements Backend.Handler {
	static class Camera {
		final String id, title;
		final double lat, lon;
		final boolean popular;

		Camera(String id, String title, double lat, double lon, boolean popular) {
			this.id = id;
			this.title = title;
			this.lat = lat;
			this.lon = lon;
			this.popular = popular;
		}
	}

	static final Camera[] CAMERAS = {
			new Camera("1", "Broadway @ 42 St", 40.7566, -73.9863, true),
			new Camera("2", "7 Ave @ 34 St", 40.7506, -73.9910, false),
			new Camera("3", "FDR Dr @ 42 St", 40.7479, -73.9685, true),
			new Camera("4", "West Side Hwy @ 57 St", 40.7726, -73.9933, false),
			new Camera("5", "Brooklyn Bridge @ Park Row", 40.7115, -74.0046, true),
			new Camera("6", "Queensboro Bridge @ 2 Ave", 40.7597, -73.9612, true),
			new Camera("7", "Lincoln Tunnel @ 40 St", 40.7585, -73.9960, false),
			new Camera("8", "Holland Tunnel @ Canal St", 40.7232, -74.0080, false),
			new Camera("9", "Canal St @ Bowery", 40.7171, -73.9954, false),
			new Camera("10", "Houston St @ 6 Ave", 40.7281, -74.0029, false),
			new Camera("11", "Harlem River Dr @ 125 St", 40.8049, -73.9315, false),
			new Camera("12", "Williamsburg Bridge @ Delancey St", 40.7185, -73.9866, true) };

	/** type, date, address, lat, lon */
	static final String[][] CRIMES = {
			{ "Theft", "06/11/13 10:20 PM", "200 Block of W 44th St", "40.7579", "-73.9871" },
			{ "Robbery", "06/11/13 01:05 AM", "7th Ave & W 47th St", "40.7593", "-73.9845" },
			{ "Assault", "06/10/13 11:40 PM", "W 50th St & 8th Ave", "40.7624", "-73.9860" },
			{ "Burglary", "06/10/13 03:15 PM", "300 Block of W 52nd St", "40.7641", "-73.9867" },
			{ "Vandalism", "06/09/13 09:00 PM", "6th Ave & W 45th St", "40.7566", "-73.9825" },
			{ "Arrest", "06/09/13 06:30 PM", "Broadway & W 42nd St", "40.7566", "-73.9863" },
			{ "Shooting", "06/08/13 02:10 AM", "E 116th St & Lexington Ave", "40.7983", "-73.9417" },
			{ "Theft", "06/08/13 12:45 PM", "Canal St & Mott St", "40.7163", "-73.9989" },
			{ "Arson", "06/07/13 04:50 AM", "100 Block of Orchard St", "40.7192", "-73.9900" },
			{ "Other", "06/07/13 08:20 PM", "W 34th St & 7th Ave", "40.7506", "-73.9910" } };

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/Camera/camerarss_updated_nearby.php"))
			cameras(x, false);
		else if (x.pathEnds("/Camera/popular_cameranearby_ipad.php"))
			cameras(x, true);
		else if (x.pathEnds("/Camera/camera.php"))
			picture(x);
		else if (x.pathEnds("/SpotCrime/spotcrime.php"))
			crimes(x);
		else
			return false;
		return true;
	}

	/** The ten cameras nearest to lat/lon (or the popular ones), nearest first. */
	private void cameras(Exchange x, boolean popular) throws IOException {
		final double lat = x.number("lat") == null ? 40.7587 : x.number("lat");
		final double lon = x.number("lon") == null ? -73.9816 : x.number("lon");
		List<Camera> found = new ArrayList<Camera>();
		for (Camera c : CAMERAS)
			if (!popular || c.popular)
				found.add(c);
		Collections.sort(found, new Comparator<Camera>() {
			public int compare(Camera a, Camera b) {
				return Double.compare(Places.miles(lat, lon, a.lat, a.lon), Places.miles(lat, lon, b.lat, b.lon));
			}
		});
		Xml rss = new Xml().open("rss").open("channel").element("title", "Traffic Cameras");
		for (Camera c : found.subList(0, Math.min(10, found.size())))
			rss.open("item").element("title", c.title)
					.element("description", "http://www.datafeed.example/nyc/Camera/camera.php?cam=" + c.id)
					.element("latitude", c.lat).element("longitude", c.lon)
					.element("distance", String.format("%.2f", Places.miles(lat, lon, c.lat, c.lon))).close("item");
		x.xml(rss.close("channel").close("rss").toString());
	}

	/** A camera's current picture: its name and the time it was taken. */
	private void picture(Exchange x) throws IOException {
		String title = "Camera " + x.param("cam");
		for (Camera c : CAMERAS)
			if (c.id.equals(x.param("cam")))
				title = c.title;
		String time = new java.text.SimpleDateFormat("h:mm:ss a").format(new java.util.Date());
		x.reply(200, "image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"352\" height=\"240\">"
				+ "<rect width=\"352\" height=\"240\" fill=\"#556\"/><text x=\"10\" y=\"24\" fill=\"#fff\">" + title
				+ "</text><text x=\"10\" y=\"230\" fill=\"#fff\">" + time + "</text></svg>");
	}

	/** The crimes within radius= degrees (default 0.02) of lat/lon, as Spot Crime lists them. */
	private void crimes(Exchange x) throws IOException {
		double lat = x.number("lat") == null ? 40.7587 : x.number("lat");
		double lon = x.number("lon") == null ? -73.9816 : x.number("lon");
		double radius = x.number("radius") == null ? 0.02 : x.number("radius");
		JsonArray crimes = new JsonArray();
		for (int i = 0; i < CRIMES.length; i++) {
			String[] c = CRIMES[i];
			double clat = Double.parseDouble(c[3]), clon = Double.parseDouble(c[4]);
			if (Math.abs(clat - lat) > radius || Math.abs(clon - lon) > radius)
				continue;
			JsonObject crime = new JsonObject();
			crime.addProperty("cdid", 1000 + i);
			crime.addProperty("type", c[0]);
			crime.addProperty("date", c[1]);
			crime.addProperty("address", c[2]);
			crime.addProperty("link", "http://spotcrime.com/crime/" + (1000 + i));
			crime.addProperty("lat", clat);
			crime.addProperty("lon", clon);
			crimes.add(crime);
		}
		JsonObject root = new JsonObject();
		root.add("crimes", crimes);
		x.json(root.toString());
	}
}
