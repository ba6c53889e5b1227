package com.joelapenna.foursquare.types;

import java.util.ArrayList;

/**
 * Stand-in for the Foursquare v1 client library's group type (served by no registry): a list of
 * venues, or of groups, as the API groups them.
 */
public class Group<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
