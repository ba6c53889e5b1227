package com.joelapenna.foursquare.types;

/**
 * Stand-in for the Foursquare v1 client library's city type (served by no registry): what a
 * successful sign-in check answers; the app reads none of it.
 */
public class City {
}
