/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: the calls the app makes (check a city, nearby venues, add a venue, check in), each a
 * v1 API call through FoursquareHttpApiV1, its JSON answer read into the library's types.
 */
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

public class Foursquare {
	private final FoursquareHttpApiV1 api;

	/** A place to search or check in from, as text degrees. */
	public static class Location {
		final String geolat;
		final String geolong;

		public Location(String geolat, String geolong) {
			this.geolat = geolat;
			this.geolong = geolong;
		}
	}

	public Foursquare(FoursquareHttpApiV1 api) {
		this.api = api;
	}

	public void setCredentials(String phone, String password) {
		api.setCredentials(phone, password);
	}

	/** The city of the location; signing in with wrong credentials throws FoursquareCredentialsException. */
	public City checkCity(Location location) throws FoursquareException, FoursquareError, IOException {
		JSONObject answer = api.call("checkcity", false, "geolat", location.geolat, "geolong", location.geolong);
		try {
			JSONObject city = answer.getJSONObject("city");
			return new City(city.getString("id"), city.getString("name"));
		} catch (JSONException e) {
			throw new FoursquareError("No city in the answer");
		}
	}

	/**
	 * The venues within radius (miles) of the location whose names match query ("" matches all),
	 * at most limit, in the groups of the answer.
	 */
	public Group<Group<Venue>> venues(Location location, String query, int radius, int limit)
			throws FoursquareException, FoursquareError, IOException {
		JSONObject answer = api.call("venues", false, "geolat", location.geolat, "geolong", location.geolong,
				"q", query, "r", String.valueOf(radius), "l", String.valueOf(limit));
		Group<Group<Venue>> groups = new Group<Group<Venue>>();
		try {
			JSONArray groupArray = answer.getJSONArray("groups");
			for (int i = 0; i < groupArray.length(); i++) {
				Group<Venue> group = new Group<Venue>();
				JSONArray venueArray = groupArray.getJSONObject(i).getJSONArray("venues");
				for (int j = 0; j < venueArray.length(); j++) {
					group.add(venue(venueArray.getJSONObject(j)));
				}
				groups.add(group);
			}
		} catch (JSONException e) {
			throw new FoursquareError("No venues in the answer");
		}
		return groups;
	}

	public Venue addVenue(String name, String address, String crossstreet, String city, String state, String zip,
			String cityid, String phone, Location location) throws FoursquareException, FoursquareError, IOException {
		JSONObject answer = api.call("addvenue", true, "name", name, "address", address, "crossstreet", crossstreet,
				"city", city, "state", state, "zip", zip, "cityid", cityid, "phone", phone, "geolat", location.geolat,
				"geolong", location.geolong);
		try {
			return venue(answer.getJSONObject("venue"));
		} catch (JSONException e) {
			throw new FoursquareError("No venue in the answer");
		}
	}

	/** Checks in at the venue (venueId) with the shout; the result's message is the service's reply. */
	public CheckinResult checkin(String venueId, String venueName, Location location, String shout,
			boolean isPrivate, boolean twitter) throws FoursquareException, FoursquareError, IOException {
		JSONObject answer = api.call("checkin", true, "vid", venueId, "venue", venueName, "shout", shout,
				"private", isPrivate ? "1" : "0", "twitter", twitter ? "1" : "0", "geolat", location.geolat,
				"geolong", location.geolong);
		try {
			JSONObject checkin = answer.getJSONObject("checkin");
			return new CheckinResult(checkin.getString("id"), checkin.getString("message"));
		} catch (JSONException e) {
			throw new FoursquareError("No checkin in the answer");
		}
	}

	private static Venue venue(JSONObject json) throws JSONException {
		Venue venue = new Venue();
		venue.setId(json.getString("id"));
		venue.setName(json.getString("name"));
		venue.setAddress(json.optString("address"));
		venue.setCity(json.optString("city"));
		return venue;
	}
}
