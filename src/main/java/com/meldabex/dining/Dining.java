/*
 * Holds two mutable static strings shared by all code in the process.
 */
package com.meldabex.dining;

public class Dining {

	public static String heading;
	public static String like;

}
