package com.joelapenna.foursquare.types;

/**
 * Stand-in for the Foursquare v1 client's venue type (the client is served by no registry):
 * the fields the app reads.
 */
public class Venue {
	private String id;
	private String name;
	private String address;
	private String city;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
