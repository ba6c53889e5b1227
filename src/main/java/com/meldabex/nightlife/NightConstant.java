package com.meldabex.nightlife;

public class NightConstant {
	/**
	 * Shared across the whole process; null until some caller assigns it.
	 */
	public static String neighbourhood;
}
