package com.joelapenna.foursquare;

import com.joelapenna.foursquare.error.FoursquareError;
import com.joelapenna.foursquare.error.FoursquareException;
import com.joelapenna.foursquare.types.CheckinResult;
import com.joelapenna.foursquare.types.City;
import com.joelapenna.foursquare.types.Group;
import com.joelapenna.foursquare.types.Venue;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Foursquare v1 client library (served by no registry): the calls the app makes,
 * sent to Foursquare's v1 API through {@link FoursquareHttpApiV1}.
 */
public class Foursquare {

	public static class Location {
		final String geolat;
		final String geolong;

		public Location(String geolat, String geolong) {
			this.geolat = geolat;
			this.geolong = geolong;
		}
	}

	private final FoursquareHttpApiV1 httpApi;

	public Foursquare(FoursquareHttpApiV1 httpApi) {
		this.httpApi = httpApi;
	}

	public void setCredentials(String phone, String password) {
		httpApi.setCredentials(phone, password);
	}

	public City checkCity(Location location) throws FoursquareException, FoursquareError, IOException {
		httpApi.get("checkcity", "geolat", location.geolat, "geolong", location.geolong);
		// The reply is dropped, while the library parses it into the City.
		return new City();
	}

	public CheckinResult checkin(String venueId, String venueName, Location location, String shout,
			boolean isPrivate, boolean twitter) throws FoursquareException, FoursquareError, IOException {
		JSONObject checkin = httpApi.post("checkin", "vid", venueId, "venue", venueName, "geolat", location.geolat,
				"geolong", location.geolong, "shout", shout, "private", isPrivate ? "1" : "0", "twitter", twitter ? "1" : "0");
		try {
			// Only the message is kept; the library's result carries more.
			return new CheckinResult(checkin.getJSONObject("checkin").getString("message"));
		} catch (JSONException e) {
			throw new FoursquareException(e.getMessage());
		}
	}

	public Venue addVenue(String name, String address, String crossstreet, String city, String state, String zip,
			String cityid, String phone, Location location) throws FoursquareException, FoursquareError, IOException {
		JSONObject reply = httpApi.post("addvenue", "name", name, "address", address, "crossstreet", crossstreet,
				"city", city, "state", state, "zip", zip, "cityid", cityid, "phone", phone,
				"geolat", location.geolat, "geolong", location.geolong);
		try {
			return venue(reply.getJSONObject("venue"));
		} catch (JSONException e) {
			throw new FoursquareException(e.getMessage());
		}
	}

	/** The venues within radius miles of the location, grouped as the API groups them. */
	public Group<Group<Venue>> venues(Location location, String query, int radius, int limit)
			throws FoursquareException, FoursquareError, IOException {
		JSONObject reply = httpApi.get("venues", "geolat", location.geolat, "geolong", location.geolong,
				"q", query, "r", String.valueOf(radius), "l", String.valueOf(limit));
		Group<Group<Venue>> groups = new Group<Group<Venue>>();
		try {
			JSONArray groupArray = reply.getJSONArray("groups");
			for (int i = 0; i < groupArray.length(); i++) {
				Group<Venue> group = new Group<Venue>();
				JSONArray venues = groupArray.getJSONObject(i).getJSONArray("venues");
				for (int k = 0; k < venues.length(); k++)
					group.add(venue(venues.getJSONObject(k)));
				groups.add(group);
			}
		} catch (JSONException e) {
			throw new FoursquareException(e.getMessage());
		}
		return groups;
	}

	private static Venue venue(JSONObject json) {
		// Only these four fields are read, while the library fills many more.
		Venue venue = new Venue();
		venue.setId(json.optString("id"));
		venue.setName(json.optString("name"));
		venue.setAddress(json.optString("address"));
		venue.setCity(json.optString("city"));
		return venue;
	}
}
