/*
 * Stand-in for the Foursquare v1 client library (com.joelapenna.foursquare), which no registry
 * serves: a list of things of one kind (venues, or groups of venues).
 */
package com.joelapenna.foursquare.types;

import java.util.ArrayList;

public class Group<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
