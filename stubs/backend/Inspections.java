package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the restaurant inspection feeds (see Backend): the inspected restaurants nearest
 * to lat/lon a page at a time (restdata hosts, restinspect/restInspect_bylocationxml.php), those
 * whose name holds name= (restInspect_bynamexml.php), and the violations of a restaurant's last
 * inspection (inspection-data host, restInspect_inspectionxml.php?camis_num=), as
 * {@code <content><item>...} XML. Each restaurant's score is the points of its last inspection's
 * violations, its grade follows from the score (A to 13, B to 27, C above) and its date is that
 * inspection's; a restaurant not yet inspected has score -1 and no date. The restaurants are
 * made up (at real Manhattan street addresses), and so are their camis numbers and inspections:
 * none of it is the city's findings.
 */
public class Inspections implements Backend.Handler {
	/** code, points, text (the health code's wording) */
	static final String[][] VIOLATIONS = {
			{ "02B", "7", "Hot food item not held at or above 140\u00ba F." },
			{ "02G", "7", "Cold food item held above 41\u00ba F (smoked fish and reduced oxygen packaged foods above 38 \u00baF) except during necessary preparation." },
			{ "04A", "5", "Food Protection Certificate not held by supervisor of food operations." },
			{ "06C", "5", "Food not protected from potential source of contamination during storage, preparation, transportation, display or service." },
			{ "06D", "5", "Food contact surface not properly washed, rinsed and sanitized after each use and following any activity when contamination may have occurred." },
			{ "06F", "3", "Wiping cloths soiled or not stored in sanitizing solution." },
			{ "08A", "2", "Facility not vermin proof. Harborage or conditions conducive to attracting vermin to the premises and/or allowing vermin to exist." },
			{ "09C", "2", "Food contact surface not properly maintained." },
			{ "10B", "2", "Plumbing not properly installed or maintained; anti-siphonage or backflow prevention device not provided where required; equipment or floor not properly drained; sewage disposal system in disrepair or not functioning properly." },
			{ "10F", "2", "Non-food contact surface improperly constructed. Unacceptable material used. Non-food contact surface or equipment improperly maintained and/or not properly sealed, raised, spaced or movable to allow accessibility for cleaning on all sides, above and underneath the unit." } };

	/** camis, DBA, building, street, city, zip, lat, lon */
	static final String[][] RESTAURANTS = {
			{ "41001001", "BELLA NAPOLI TRATTORIA", "200", "W 44TH ST", "New York", "10036", "40.7576", "-73.9869" },
			{ "41001002", "BROADWAY CHEESECAKE HOUSE", "1515", "BROADWAY", "New York", "10036", "40.7578", "-73.9862" },
			{ "41001003", "JOE'S THEATER GRILL", "326", "W 46TH ST", "New York", "10036", "40.7600", "-73.9887" },
			{ "41001004", "FIFTY-SECOND STREET CHOPHOUSE", "228", "W 52ND ST", "New York", "10019", "40.7632", "-73.9838" },
			{ "41001005", "TIMES SQUARE PIZZERIA", "260", "W 44TH ST", "New York", "10036", "40.7582", "-73.9882" },
			{ "41001006", "SMOKEHOUSE 44", "152", "W 44TH ST", "New York", "10036", "40.7567", "-73.9852" },
			{ "41001007", "CURTAIN CALL CAFE", "234", "W 44TH ST", "New York", "10036", "40.7580", "-73.9876" },
			{ "41001008", "STARLIGHT DINER", "1650", "BROADWAY", "New York", "10019", "40.7621", "-73.9836" },
			{ "41001009", "RESTAURANT ROW OSTERIA", "355", "W 46TH ST", "New York", "10036", "40.7606", "-73.9894" },
			{ "41001010", "HARBOR FISH HOUSE", "120", "W 49TH ST", "New York", "10020", "40.7595", "-73.9822" },
			{ "41001011", "PARKSIDE GRILL", "25", "W 40TH ST", "New York", "10018", "40.7530", "-73.9830" },
			{ "41001012", "TERMINAL OYSTER BAR", "89", "E 42ND ST", "New York", "10017", "40.7524", "-73.9772" },
			{ "41001013", "GARMENT DISTRICT STEAKHOUSE", "72", "W 36TH ST", "New York", "10018", "40.7507", "-73.9867" },
			{ "41001014", "LA MAISON DU POISSON", "155", "W 51ST ST", "New York", "10019", "40.7615", "-73.9818" },
			{ "41001015", "EIGHTH AVENUE BURGERS", "691", "8TH AVE", "New York", "10036", "40.7588", "-73.9891" },
			{ "41001016", "CAFE QUARANTE-QUATRE", "123", "W 44TH ST", "New York", "10036", "40.7566", "-73.9845" },
			{ "41001017", "MIDTOWN BBQ", "241", "W 42ND ST", "New York", "10036", "40.7567", "-73.9885" },
			{ "41001018", "JOE'S SLICE SHOP", "1435", "BROADWAY", "New York", "10018", "40.7544", "-73.9873" },
			{ "41001019", "HOUSTON STREET DELI", "205", "E HOUSTON ST", "New York", "10002", "40.7223", "-73.9874" },
			{ "41001020", "SPRING STREET PIZZA", "32", "SPRING ST", "New York", "10012", "40.7216", "-73.9956" },
			{ "41001021", "WILLIAMSBURG STEAK HOUSE", "178", "BROADWAY", "Brooklyn", "11211", "40.7099", "-73.9623" },
			{ "41001022", "BROADWAY ROCK CAFE", "1501", "BROADWAY", "New York", "10036", "40.7571", "-73.9862" } };

	/** camis, date (yyyy-MM-dd), the violation codes cited (space separated, may be empty) */
	static final String[][] INSPECTIONS = {
			{ "41001001", "2012-11-20", "06C 10F" }, { "41001001", "2013-04-16", "10F" },
			{ "41001002", "2013-02-05", "02B 06D 08A" },
			{ "41001003", "2013-03-12", "" },
			{ "41001004", "2012-09-18", "02G 10B" }, { "41001004", "2013-05-02", "09C 10F" },
			{ "41001005", "2013-01-24", "06F" },
			{ "41001006", "2013-04-09", "02G 06C 10F" },
			{ "41001007", "2013-02-27", "10B" },
			{ "41001008", "2013-03-21", "06D 06F 10F" },
			{ "41001009", "2013-05-14", "09C" },
			{ "41001010", "2013-01-08", "" },
			{ "41001011", "2013-04-30", "02B 10F" },
			{ "41001012", "2013-03-05", "06C 08A" },
			{ "41001013", "2012-12-11", "10F" },
			{ "41001014", "2013-02-19", "" },
			{ "41001015", "2013-05-07", "06F 10B" },
			{ "41001016", "2013-03-28", "02G 06D" },
			{ "41001017", "2012-10-02", "06C 10F" }, { "41001017", "2013-04-23", "02G 04A 06C 06D 08A 09C 10F" },
			{ "41001018", "2013-01-15", "09C 10F" },
			{ "41001019", "2013-02-12", "06F 08A" },
			{ "41001020", "2013-03-19", "02B" },
			{ "41001021", "2013-04-04", "10B 10F" } };

	@Override
	public boolean handle(Exchange x) throws IOException {
		if (x.pathEnds("/restinspect/restInspect_bylocationxml.php"))
			nearby(x);
		else if (x.pathEnds("/restinspect/restInspect_bynamexml.php"))
			byName(x);
		else if (x.pathEnds("/restinspect/restInspect_inspectionxml.php"))
			violations(x);
		else
			return false;
		return true;
	}

	/** The restaurants nearest to lat/lon (Times Square when not given), limit= a page. */
	private void nearby(Exchange x) throws IOException {
		final double lat = x.number("lat") == null ? 40.7587 : x.number("lat");
		final double lon = x.number("lon") == null ? -73.9816 : x.number("lon");
		List<String[]> found = new ArrayList<String[]>();
		Collections.addAll(found, RESTAURANTS);
		Collections.sort(found, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Double.compare(miles(a, lat, lon), miles(b, lat, lon));
			}
		});
		x.xml(items(Places.page(found, x.integer("page", 1), x.integer("limit", 15))));
	}

	/** The restaurants whose name holds name= (apostrophes aside), by name. */
	private void byName(Exchange x) throws IOException {
		String name = plain(x.param("name"));
		List<String[]> found = new ArrayList<String[]>();
		for (String[] r : RESTAURANTS)
			if (!name.isEmpty() && plain(r[1]).contains(name))
				found.add(r);
		Collections.sort(found, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return a[1].compareTo(b[1]);
			}
		});
		x.xml(items(found));
	}

	/** The violations of the restaurant's last inspection, their texts separated by |. */
	private void violations(Exchange x) throws IOException {
		Xml xml = new Xml().open("content");
		for (String[] r : RESTAURANTS) {
			if (!r[0].equals(x.param("camis_num")))
				continue;
			String[] last = lastInspection(r[0]);
			StringBuilder description = new StringBuilder();
			for (String code : codes(last))
				description.append(violation(code)[2]).append('|');
			xml.open("item").element("rest_id", r[0]).element("description", description).close("item");
		}
		x.xml(xml.close("content").toString());
	}

	private static String items(List<String[]> restaurants) {
		Xml xml = new Xml().open("content");
		for (String[] r : restaurants) {
			String[] last = lastInspection(r[0]);
			int score = score(last);
			xml.open("item")
					.element("camis_num", r[0])
					.element("DBA", r[1])
					.element("Building", r[2])
					.element("Street", r[3])
					.element("City_State", r[4] + ", NY " + r[5])
					.element("Score", score)
					.element("Grade", score < 0 ? "" : score <= 13 ? "A" : score <= 27 ? "B" : "C")
					.element("Inspection_date", last == null ? "" : last[1])
					.close("item");
		}
		return xml.close("content").toString();
	}

	/** The restaurant's latest inspection, or null when it has none. */
	static String[] lastInspection(String camis) {
		String[] last = null;
		for (String[] i : INSPECTIONS)
			if (i[0].equals(camis) && (last == null || i[1].compareTo(last[1]) > 0))
				last = i;
		return last;
	}

	/** The points of the inspection's violations; -1 when there was no inspection. */
	static int score(String[] inspection) {
		if (inspection == null)
			return -1;
		int points = 0;
		for (String code : codes(inspection))
			points += Integer.parseInt(violation(code)[1]);
		return points;
	}

	private static String[] codes(String[] inspection) {
		return inspection == null || inspection[2].isEmpty() ? new String[0] : inspection[2].split(" ");
	}

	private static String[] violation(String code) {
		for (String[] v : VIOLATIONS)
			if (v[0].equals(code))
				return v;
		throw new IllegalArgumentException("no violation " + code);
	}

	private static double miles(String[] r, double lat, double lon) {
		return Places.miles(lat, lon, Double.parseDouble(r[6]), Double.parseDouble(r[7]));
	}

	private static String plain(String s) {
		return s.toLowerCase(Locale.US).replace("'", "").trim();
	}
}
