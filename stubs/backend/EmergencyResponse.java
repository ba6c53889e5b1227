package backend;

import java.io.IOException;
import java.util.List;

import backend.Places.Place;

/**
 * Stand-in for the emergency response service (see Backend): for lat/long, the nearest fire alarm
 * box and the expected fire and EMS response times, as plain text
 * "Alarm Box:...&lt;br&gt;Fire:M Mins S Secs&lt;br&gt;EMS:M Mins S Secs". A fire company turns out
 * in 75 seconds and an ambulance (sent from the nearest emergency room of places.json) in 120,
 * both then driving at 15 mph. Without a point, or beyond 3 miles of every firehouse, the
 * service has no figures and answers "0 Mins 0 Secs". The firehouses are real; the alarm box
 * numbers are this data set's own.
 */
public class EmergencyResponse implements Backend.Handler {
	/** company, lat, lon */
	static final String[][] FIREHOUSES = {
			{ "Engine 54 Ladder 4, 782 8th Ave", "40.7606", "-73.9874" },
			{ "Engine 65, 33 W 43rd St", "40.7544", "-73.9818" },
			{ "Engine 1 Ladder 24, 142 W 31st St", "40.7484", "-73.9920" },
			{ "Engine 3 Ladder 12, 146 W 19th St", "40.7407", "-73.9966" },
			{ "Engine 33 Ladder 9, 42 Great Jones St", "40.7266", "-73.9929" },
			{ "Engine 24 Ladder 5, 227 6th Ave", "40.7280", "-74.0030" },
			{ "Engine 10 Ladder 10, 124 Liberty St", "40.7100", "-74.0128" },
			{ "Engine 8 Ladder 2, 165 E 51st St", "40.7566", "-73.9703" },
			{ "Engine 39 Ladder 16, 157 E 67th St", "40.7667", "-73.9632" },
			{ "Engine 74, 120 W 83rd St", "40.7852", "-73.9748" },
			{ "Engine 58 Ladder 26, 1367 5th Ave", "40.8006", "-73.9493" },
			{ "Engine 207 Ladder 110, 172 Tillary St", "40.6962", "-73.9859" },
			{ "Engine 216 Ladder 108, 187 Union Ave", "40.7063", "-73.9505" } };

	/** box number, corner, lat, lon */
	static final String[][] BOXES = {
			{ "0812", "7 Ave and W 44 St", "40.7577", "-73.9857" },
			{ "0835", "8 Ave and W 50 St", "40.7623", "-73.9863" },
			{ "0779", "5 Ave and W 42 St", "40.7532", "-73.9808" },
			{ "0744", "Broadway and W 34 St", "40.7497", "-73.9879" },
			{ "0561", "Broadway and E 14 St", "40.7349", "-73.9906" },
			{ "0336", "Bowery and E Houston St", "40.7245", "-73.9925" },
			{ "0054", "Broadway and Wall St", "40.7074", "-74.0113" },
			{ "0852", "Lexington Ave and E 51 St", "40.7566", "-73.9720" },
			{ "1068", "3 Ave and E 68 St", "40.7672", "-73.9627" },
			{ "1147", "Columbus Ave and W 83 St", "40.7846", "-73.9747" },
			{ "1521", "5 Ave and E 110 St", "40.7965", "-73.9493" },
			{ "0270", "Flatbush Ave and Tillary St", "40.6958", "-73.9836" },
			{ "0466", "Union Ave and Broadway", "40.7052", "-73.9503" } };

	private static final String NONE = "0 Mins 0 Secs";

	private final Places places;

	EmergencyResponse(Places places) {
		this.places = places;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (!x.pathEnds("/Emergency_Response/service.php"))
			return false;
		Double lat = x.number("lat");
		Double lon = x.number("long");
		String box = "", fire = NONE, ems = NONE;
		if (lat != null && lon != null && nearest(FIREHOUSES, lat, lon) <= 3) {
			String[] b = BOXES[0];
			for (String[] each : BOXES)
				if (miles(each, 2, lat, lon) < miles(b, 2, lat, lon))
					b = each;
			box = b[0] + " (" + b[1] + ")";
			fire = time(75, nearest(FIREHOUSES, lat, lon));
			List<Place> rooms = Places.nearest(places.inCategory("emergency_room"), lat, lon);
			if (!rooms.isEmpty())
				ems = time(120, rooms.get(0).miles(lat, lon));
		}
		x.reply(200, "text/html", "Alarm Box:" + box + "<br>Fire:" + fire + "<br>EMS:" + ems);
		return true;
	}

	/** Miles to the nearest of the rows (lat, lon in columns 1 and 2). */
	private static double nearest(String[][] rows, double lat, double lon) {
		double best = Double.MAX_VALUE;
		for (String[] r : rows)
			best = Math.min(best, miles(r, 1, lat, lon));
		return best;
	}

	private static double miles(String[] row, int latColumn, double lat, double lon) {
		return Places.miles(lat, lon, Double.parseDouble(row[latColumn]), Double.parseDouble(row[latColumn + 1]));
	}

	/** The time to set out after {@code seconds} and then drive the miles at 15 mph. */
	private static String time(double seconds, double miles) {
		long total = Math.round(seconds + miles / 15 * 3600);
		return (total / 60) + " Mins " + (total % 60) + " Secs";
	}
}
