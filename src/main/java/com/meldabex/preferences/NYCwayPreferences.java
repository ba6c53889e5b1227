package com.meldabex.preferences;

/**
 * Key names for the "twitprefs" and "Store_recents" files. Each value is the key stored on the
 * device, so changing a value loses what was saved under the old one. Some constants share one
 * value and therefore one stored entry.
 */
public class NYCwayPreferences {

	public static final String PREF_NAME = "twitprefs";
	public static final String PREF_TWIT_USERNAME = "gowalausername";
	public static final String PREF_TWIT_PASSWORD = "gowalapassword";
	public static final String PREF_GOWALA_USERNAME = "gowalausername";
	public static final String PREF_GOWALA_PASSWORD = "gowalapassword";
	public static final String PREF_ISFACEBOOK_LOGGED = "facebook_id";
	public static final String PREF_F_SQUARE_USERNAME = "foursquareusername";
	public static final String PREF_F_SQUARE_PASSWORD = "foursquarepassword";
	public static final String PREF_FLAG_F_SQUARE_LOGGIN = "foursquarelogin";
	public static final String PREF_FLAG_GOWALA_LOGGIN = "gowalalogin";
	public static final String PREF_FLAG_TWIT_LOGGIN = "gowalalogin";
	
	/**
	 * Read together by Utils.gPSArrayForNYCOnly; EmergencyDetail uses the result as latitude then
	 * longitude.
	 */
	public static final String PREF_LOC_LONGITUDE="long";
	public static final String PREF_LOC_LATITUDE="lat";
	public static final String PREF_LOC_CITY="city";
	public static final String PREF_LOC_STATE="state";
	public static final String PREF_FLAG_ACTIVATE_MANUAL_LOCATION="activate";
	
	public static final String RECENT_PREF_NAME = "Store_recents";
	public static final String RECENTS = "myrecents";
	
	public static final String FACEBOOK_PROFILE_NAME="facebook_my_name";
	public static final String FACEBOOK_PROFILE_ID="facebook_my_id";
}
