/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: the city a location is in.
 */
package com.joelapenna.foursquare.types;

public class City {
	private final String id;
	private final String name;

	public City(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
