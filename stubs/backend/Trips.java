package backend;

import java.io.IOException;

import backend.Users.Trip;
import backend.Users.TripVenue;

/**
 * Stand-in for the app's trips backend (trips/*.php), the calls the venue lists make in trip
 * mode: whether a venue is in the trip mcw_unique_trip_id already (checkvenues.php), and adding it
 * to the trip of the user fb_id (addvenuesJSON.php); JSON {"success_flag":"Y|N"}.
 */
public class Trips implements Backend.Handler {
	private final Users users;

	Trips(Users users) {
		this.users = users;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		synchronized (users) {
			Trip trip = users.trips.get(x.param("mcw_unique_trip_id"));
			if (x.pathEnds("/checkvenues.php")) {
				x.json(flag(trip != null && find(trip, x) != null));
			} else if (x.pathEnds("/addvenuesJSON.php")) {
				boolean add = trip != null && trip.owner.equals(x.param("fb_id")) && find(trip, x) == null;
				if (add) {
					TripVenue v = new TripVenue();
					v.venueId = x.param("venue_id");
					v.source = x.param("venue_source");
					v.category = x.param("venue_category");
					v.name = x.param("venue_name");
					v.address = x.param("address");
					v.lat = Users.number(x.param("lat"));
					v.lon = Users.number(x.param("lon"));
					trip.venues.add(v);
				}
				x.json(flag(add));
			} else {
				return false;
			}
		}
		return true;
	}

	private static TripVenue find(Trip trip, Exchange x) {
		for (TripVenue v : trip.venues)
			if (v.venueId.equals(x.param("venue_id")) && v.source.equals(x.param("venue_source")))
				return v;
		return null;
	}

	private static String flag(boolean yes) {
		return "{\"success_flag\":\"" + (yes ? "Y" : "N") + "\"}";
	}
}
