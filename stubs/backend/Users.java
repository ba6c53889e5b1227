package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
		public String id, owner, name, category, description, thumbnail, created;
		/** The owner's name, for the lists of places.json, whose users are not the sign-in's. */
		public String ownerName;
		public boolean published;
		public final List<TripVenue> venues = new ArrayList<TripVenue>();
		/** The users (fb_id) who recommended, bookmarked and viewed the trip. */
		public final Set<String> voters = new HashSet<String>(), bookmarkers = new HashSet<String>(),
				viewers = new HashSet<String>();
	}

	public static class TripVenue {
		public String venueId, source, category, name, address;
		public double lat, lon;
	}

	public final Map<String, List<Favorite>> favorites = new HashMap<String, List<Favorite>>();
	public final Map<String, List<MyPlace>> myPlaces = new HashMap<String, List<MyPlace>>();
	/** Every user's trips, by mcw_unique_trip_id, in the order they were made. */
	public final Map<String, Trip> trips = new LinkedHashMap<String, Trip>();

	/** A user is known by a non-empty fb_id ("null" is what the app sends before sign-in). */
	public static boolean signedIn(String fbId) {
		return !fbId.isEmpty() && !fbId.equals("null");
	}

	/**
	 * The user's name as Facebook gives it. The only Facebook user here is the sign-in stand-in's
	 * local identity (com.meldabex.facebook.Facebook: the system properties facebook.id and
	 * facebook.name); any other user goes by the id.
	 */
	public static String name(String fbId) {
		return fbId.equals(System.getProperty("facebook.id", "1000")) ? System.getProperty("facebook.name", "Local User") : fbId;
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
