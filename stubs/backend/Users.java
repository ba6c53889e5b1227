package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend (see Backend): what the users store, kept in memory and keyed by
 * the fb_id each request sends. Handlers lock this object while they read or change it.
 */
public class Users {
	public static class Favorite {
		public String venueId, source, categoryId, name, address;
		public double lat, lon;
	}

	public static class MyPlace {
		public String placeId, name, addressFlag, address;
		public double lat, lon;
	}

	public static class Trip {
		public String id, owner, name;
		public final List<TripVenue> venues = new ArrayList<TripVenue>();
	}

	public static class TripVenue {
		public String venueId, source, category, name, address;
		public double lat, lon;
	}

	public final Map<String, List<Favorite>> favorites = new HashMap<String, List<Favorite>>();
	public final Map<String, List<MyPlace>> myPlaces = new HashMap<String, List<MyPlace>>();
	/** Every user's trips, by mcw_unique_trip_id. */
	public final Map<String, Trip> trips = new HashMap<String, Trip>();

	/** A user is known by a non-empty fb_id ("null" is what the app sends before sign-in). */
	public static boolean signedIn(String fbId) {
		return !fbId.isEmpty() && !fbId.equals("null");
	}

	public List<Favorite> favorites(String fbId) {
		return favorites.computeIfAbsent(fbId, k -> new ArrayList<Favorite>());
	}

	public List<MyPlace> myPlaces(String fbId) {
		return myPlaces.computeIfAbsent(fbId, k -> new ArrayList<MyPlace>());
	}

	public static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
