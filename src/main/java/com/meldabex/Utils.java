/*
 * Collects app-wide constants and small static helpers: endpoint prefixes that callers finish by
 * appending query values, preference and column keys, ad section codes, local table names, and
 * lookup maps from codes to drawable resources. The map builders create a fresh HashMap on every
 * call and read the non-final table-name fields at that moment, so reassigning one of those fields
 * changes the keys of maps built afterwards. The helpers read stored location and login values
 * from a SharedPreferences passed in, check network state through a Context, test text for
 * blankness, URL-encode values and read a stream fully into a string. The static fields are public
 * and unsynchronized, and every caller shares them.
 */
package com.meldabex;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Every member is static except setBackGrd, which has to be called on an instance; no method keeps
 * state between calls beyond reading the public static fields.
 */
public class Utils {
	/**
	 * Starts as null and stays null until other code assigns it; being public, static and
	 * unsynchronized, any thread can replace it at any time.
	 */
	public static String DEVICE_ID;
	/**
	 * A compile-time constant that gates both log and logz; while it is false neither prints, yet
	 * the caller still builds the message string, since arguments are evaluated before the call.
	 */
	public static final boolean LOGTHIS = false; 
	
	/**
	 * Prints to standard output, only when LOGTHIS is true, behind a fixed prefix; a null message
	 * prints as the word null because string concatenation converts it rather than throwing.
	 */
	public static void log(String message)
	{
		if(LOGTHIS)
			System.out.println("===== New nyc Way ===== " + message);
	}
	/**
	 * Behaves like log under the same switch; only the prefix differs, so lines from the two can
	 * be told apart in the output.
	 */
	public static void logz(String message)
	{
		if(LOGTHIS)
			System.out.println("===== log tag: New City Way ===== " + message);
	}
	public static final String LOCALITICS_KEY = "YOUR_LOCALITICS_KEY";
	/**
	 * Ends with a question mark, so the first parameter appended follows it directly and each
	 * later one needs an ampersand; HOTELS_LINK and AIRPORT_LINK end the same way.
	 */
	public static final String WIKI_LINK = "http://mainsite.example/HTML5/Android/Wiki/index.php?";
	public static final String HELLO_NYC_LINK = "http://mainsite.example/HTML5/Android/HelloNYC/index.html";
	/**
	 * Already carries one query parameter after its question mark, so anything appended to it has
	 * to begin with an ampersand.
	 */
	public static final String FOODSPOTTING_URL="http://www.foodspotting.com/api/v1/places/match.json?api_key=YOUR_FOODSPOTTING_API_KEY"; 

	public static final String FOURSQUARE_CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID"; 
	public static final String FOURSQUARE_CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET"; 
	
	public static final String FACEBOOK_APP_ID="YOUR_FACEBOOK_APP_ID";
	/**
	 * Its fixed query values already have spaces written as %20, as JOBS_LINK and
	 * OFF_BROADWAY_LINK do; text appended to such links needs escaping as well, which encodeParam
	 * supplies, though it writes a space as a plus sign.
	 */
	public static final String EVENTS_LINK="http://mainsite.example/HTML5/Android/Events/index.php?city=new%20york&dateTxt=This%20Week";
	public static final String NEWS_LINK="http://mainsite.example/HTML5/Android/News/index.php?geoid=2";
	public static final String CROSS_STREET_FINDER_LINK="http://mainsite.example/HTML5/Android/Street/index.html";
	public static final String APARTMENTS_LINK="http://mainsite.example/HTML5/Android/Apartments/index.php";
	public static final String JOBS_LINK="http://mainsite.example/HTML5/Android/Jobs/index.php?cityname=new%20york";
	public static final String WHEATHER_LINK="http://mainsite.example/HTML5/Android/Weather/index.php";
	public static final String CITY="City";
	public static final String DINING_ICON="res";
	public static final String NIGHT_ICON="night";
	/**
	 * Not final, unlike the icon names beside it; getColName and getTitleName read its current
	 * value as a map key on every call, so reassigning it changes which key the next maps use.
	 * COFFEE, WIFI, RESTAURANT, RESTROOM and the other non-final table names behave the same way.
	 */
	public static String NIGHTLIFE="nightlife";
	public static final String SHOPPING_ICON="shop";
	public static final String CRAIG_LINK="http://mainsite.example/HTML5/Android/Craigslist/index.php";
	public static final String TOURS_LINK="http://mainsite.example/HTML5/Android/Historic_Tours/index.php";
	public static final String WEBVIEW_URL="url";
	public static final String WEBVIEW_TITLE="heading";
	public static final String ITENARY_LINK="http://mainsite.example/HTML5/Android/Itenary/index.html";
	public static final String BEAUTY_ICON="beauty";
	public static final String CAR_ICON="car";
	public static final String GAS_ICON="gas";
	public static final String HOTELS_LINK="http://mainsite.example/HTML5/Android/Hotels/index.php?";
	public static final String LIGHTING_LINK="http://mainsite.example/HTML5/Android/Lighting/index.php";
	/**
	 * Fixed image addresses with nothing to append; the five borough bus maps sit in one backup
	 * folder while the two subway maps and the Long Island bus map sit one level up, and two of
	 * the eight files are JPEG rather than PNG.
	 */
	public static final String Manhattan_Subway="http://datafeed.example/nyc/subway_maps/Manhattan_Subway_Map.jpg";
	public static final String Subway="http://datafeed.example/nyc/subway_maps/subwaymap.png";
	public static final String Brooklyn_Bus="http://datafeed.example/nyc/subway_maps/backup/brooklyn_bus_map.png"; 
	public static final String Manhattan_Bus="http://datafeed.example/nyc/subway_maps/backup/manhattan_bus_map.png";
	public static final String Bronx_Bus="http://datafeed.example/nyc/subway_maps/backup/bronx_bus_map.png";
	public static final String Queens_Bus="http://datafeed.example/nyc/subway_maps/backup/queens_bus_map.png";
	public static final String Staten_Island_Bus="http://datafeed.example/nyc/subway_maps/backup/staten_island_bus_map.png";
	public static final String Long_Island_Bus="http://datafeed.example/nyc/subway_maps/Long_Island_Bus_Map.jpg";
	
	
	public static final String BANK_ICON="bank";
	public static final String BROADWAY_LINK="http://mainsite.example/HTML5/Android/Broadway/index.php?cat=Broadway";
	public static final String OFF_BROADWAY_LINK="http://mainsite.example/HTML5/Android/Broadway/index.php?cat=Off%20Broadway";
	public static final String COFFEE_ICON="coffee";
	/**
	 * Holds coffee_shops, not the coffee of COFFEE_ICON; it is the key under which both column
	 * maps store the six coffee-shop fields.
	 */
	public static String COFFEE="coffee_shops";
	public static final String BANK_TAB="banks";
	public static final String MAILING_TAB="mails";
	public static final String CAR_SERVICE_TAB="cars";
	
	public static final String GREEN_ICON= "green";
	public static String WIFI= "wifi_locations";
	public static final String WIFI_ICON= "wifi";
	public static final String TOURISM= "tourism";
	public static final String STREET_ICON="street";
	/**
	 * Same text as TABLE_WITH_RESTAURANT_ID_COLUMN below, but only this one is mutable; after a
	 * reassignment here the two no longer compare equal, and getColName and getTitleName follow
	 * this field.
	 */
	public static String RESTAURANT="nyc_restaurant";
	public static final String TABLE_WITH_RESTAURANT_ID_COLUMN="nyc_restaurant";
	public static String RESTROOM=  "restrooms";
	public static final String RESTROOM_ICON=  "restroom";
	public static final String SAFETY_ICON="safety";
	/**
	 * HashMap keys compare with case-sensitive equals, so lookups in the two column maps must use
	 * this exact mixed-case spelling; emergency_room would return null.
	 */
	public static String SAFETY_EMERGENCYROOM= "Emergency_Room";
	public static String SAFETY_POLICESTATION= "police_stations";
	public static final String ART_ICON = "art";
	/**
	 * Differs from THINGS_TO_DO_SERVER only in letter case, so equals treats the two as different
	 * strings and only equalsIgnoreCase would match them.
	 */
	public static String TABLE_TOUR_THINGS_TO_DO = "NYC_Things_To_Do";
	
	
   	/**
   	 * Already sets its sort order and type in the query, so extra parameters must each start with
   	 * an ampersand.
   	 */
   	public final static String CS_SEARCH_URL_FOR_BEAUTY = "http://api.citygridmedia.com/content/places/v2/search/latlon?sort=dist&type=spabeauty";

	
	public static final String  NO_CITYSEARCH_PLACE="noCitySearchPlace";
	
	public final static String CITYSEARCH_PUBLISHER_ID="YOUR_CITYSEARCH_PUBLISHER_ID";
	public final static String CITYSEARCH_REVIEW_URL=" http://api.citygridmedia.com/content/places/v2/detail";
	
	/**
	 * Two constants declared in one statement with distinct values, so a stored source tag matches
	 * at most one of them under equals.
	 */
	public final static String VENUE_SOURCE_FROM_CITYSEARCH = "citysearch_db",VENUE_SOURCE_FROM_SERVER_DB = "mcw_db";
	public final static String FAV_CATEGORY_ID_FOR_CITYSEARCH = "citysearch";
	
	
		/**
		 * Keys of a single place-detail record, declared together in one statement; postal code is
		 * read from postalcode and phone from display_phone here, whereas the listing keys further
		 * down use zip and phone, so detail and listing records cannot share one key set.
		 */
		public final static String CS_DEATIL_ID="id",CS_DEATIL_NAME="name",CS_DEATIL_REFRENCE_ID="reference_id",CS_DETAIL_WEBSITE = "website_url",CS_DETAIL_REVIEW_URL = "reviews_url"
				,
		CS_DEATIL_STREET="street",CS_DEATIL_CITY="city",CS_DEATIL_STATE="state",CS_DEATIL_ZIPCODE="postalcode",CS_DEATIL_HOURS = "business_hours",
		CS_DEATIL_PHONE="display_phone",CS_DEATIL_LAT="latitude",CS_DEATIL_LON="longitude",CS_DEATIL_TEASER="teaser",CS_DEATIL_IMAGEURL="image_url",CS_DEATIL_IMPRESSION_ID="impression_id",
		CS_DEATIL_MESSAGE = "customer_message";
		
	 
	
	
	public static final String SERVICE_ICON="service";
	public static final String MAILING_ICON="mail";
	public static final String PARKING_ICON="parking";
	/**
	 * Shares the NYC_TSA_ prefix with TOURISM_TIMESSQUARE_SCREEN, which has its own entry in both
	 * column maps; this one has none in either.
	 */
	public static final String TIMES_SQUARE="NYC_TSA_Entertainment";
	public static final String THINGS_TO_DO_ICON="things";
	public static final String THINGS_TO_DO_SERVER="nyc_things_to_do";
	public static final String TRIPS_ICON="trips";
	public static final String FREE_ICON="free";
	public static final String RELIGOUS_ICON="religious";
	public static final String KIDS_ICON="kids";
	public static final String PHARMACY_ICON="pharmacy";
	public static final String GROCERY_ICON="grocery";
	/**
	 * Both camera endpoints end in a question mark, so the first appended parameter needs no
	 * separator and every later one an ampersand; SPOT_CRIME_URL and SUBWAY_STOP_NEARBY_URL end
	 * the same way.
	 */
	public static final String TRAFFIC_GEN_URL="http://www.datafeed.example/nyc/Camera/camerarss_updated_nearby.php?";
	public static final String TRAFFIC_POPULAR_URL="http://www.datafeed.example/Camera/popular_cameranearby_ipad.php?";
	// SPOT CRIME API
	public static final String SPOT_CRIME_URL="http://www.datafeed.example/SpotCrime/spotcrime.php?";
	public static final String MOST_WANTTED_CRIMINALS="http://www.bulletins.example/google_map/mostwantedrss.php";
	
	// SUBWAY THINGS HERE 
	public static final String SUBWAY_STOP_NEARBY_URL="http://www.datafeed.example/Android/nyc/transit/sub_way/getstopsnearbylatlon.php?";
	/**
	 * Ends with stop_name=, so the stop text goes right after it and must be URL-encoded first;
	 * through encodeParam, Times Sq becomes Times+Sq, while a raw ampersand would start a new
	 * parameter.
	 */
	public static final String SUBWAY_STOP_BY_SEARCH_URL="http://www.datafeed.example/Android/nyc/transit/sub_way/stops_search.php?stop_name=";
	public static final String SUBWAY_GET_STOP_DETAILS="http://datafeed.example/nyc_google_transit/nyc_rail/getstopdetails_service_withtime_android.php?stop_id=";
	public static final String SUBWAY_DB="subway_local_bd";
	/**
	 * Fixes page 1 and 20 results in the query itself, so only the category name is appended; that
	 * 20 is independent of GENERAL_LIMIT, which is 15.
	 */
	public static final String GEN_SEARCH_BY_KEYWORD_URL="http://datafeed.example/Android/nyc/category_search.php?page=1&limit=20&category_name=";
	
	
	/**
	 * User search text goes straight after key_word= and needs encoding, otherwise a space or
	 * ampersand would break the query.
	 */
	public static final String JSONSEARCHURL="http://datafeed.example/Android/nyc/overall_search_service.php?key_word=";
	
	
	/**
	 * Ends with latitude=, so the latitude value is appended first and any further parameter must
	 * begin with an ampersand.
	 */
	public static final String WEATHER_URL="http://xml.customweather.com/xml?client=YOUR_CLIENT_ID&client_password=YOUR_CLIENT_PASSWORD&product=current_conditions&latitude=";
	/**
	 * FAV_NAME, FAV_ADD, FAV_LAT and FAV_LOG hold the same text as GEN_NAME, GEN_ADD, GEN_LAT and
	 * GEN_LOG, so those four keys are interchangeable between favourite and general records.
	 */
	public static final String FAV_NAME="Name";
	public static final String FAV_ADD="Address";
	
	/**
	 * Lowercase city, unlike GEN_CITY, which is City; likewise FAV_ZIP and FAV_PHONE differ from
	 * GEN_ZIPCODE and GEN_PHONE, so these keys cannot be swapped for the general ones.
	 */
	public static final String FAV_CITY = "city";
	public static final String FAV_STATE = "state";
	
	public static final String FAV_ZIP="zip";
	public static final String FAV_PHONE="phone";
	public static final String FAV_SELECTED_TABLENAME = "tableName";
	public static final String FAV_LAT="Latitude";
	public static final String FAV_LOG="Longitude";
	public static final String FAV_TABLE_NAME="tableFAV";
	/**
	 * Same text as PKID and GEN_ID, so all three name one Id key.
	 */
	public static final String FAV_PKID="Id";
	public static final String FAV_SERVICE_CALL_FLAG = "ServiceCallFlag";
	
	
	
	/**
	 * GEN_NAME through GEN_LAT, and GEN_LOG, GEN_HOURS and GEN_VIEW_MENU below, spell their keys
	 * exactly as entries of GENERALTAG do; GEN_WEBSITE and GEN_FEATURES have no matching entry
	 * there.
	 */
	public static final String GEN_NAME="Name";
	public static final String GEN_ADD="Address";
	public static final String GEN_CITY="City";
	public static final String GEN_State="State";
	public static final String GEN_ZIPCODE="ZipCode";
	public static final String GEN_PHONE="Phone";
	public static final String GEN_LAT="Latitude";
	
	//fav
	public static final String FAV_ROWID="tablerowid";
	public static final String GEN_WEBSITE="Website";
	public static final String GEN_FEATURES="Feature";
	public static final String GEN_LOG="Longitude";
	public static final String GEN_HOURS="Hours";
	
	public static final String GEN_VIEW_MENU="Link";
	/**
	 * PKID, WEBSITE, ADDRESS and ZIPCODE repeat the text of GEN_ID, GEN_WEBSITE, GEN_ADD and
	 * GEN_ZIPCODE, so either name gives the same key.
	 */
	public static final String PKID="Id";
	public static final String WEBSITE="Website";
	/**
	 * Restaurant_ID matches the last entry of GENERALTAG exactly, including the capital ID.
	 */
	public static final String RESTAURANT_ID="Restaurant_ID";
	public static final String ADDRESS="Address";
	public static final String ZIPCODE="ZipCode";
	
	
	
	
	public static final String GEN_ID="Id";
	/**
	 * Points at the same script as GEN_SEARCH_BY_KEYWORD_URL but with an open query, so page,
	 * limit and category all have to be appended.
	 */
	public static final String SEARCH_URL="http://datafeed.example/Android/nyc/category_search.php?";
	/**
	 * This and SPECIAL_FEATURES_URL end with category_name=, so the category text comes first and
	 * any filter that follows needs an ampersand.
	 */
	public static final String NEIGHBORHOOD_URL="http://datafeed.example/Android/nyc/category_filter_nh.php?category_name=";
	
	public static final String SPECIAL_FEATURES_URL="http://datafeed.example/Android/nyc/category_filter_special.php?category_name=";
	/**
	 * Not final, like the four URLs after it and RELIGOUS_URL, so other code can point them
	 * elsewhere at run time; each use reads whatever value is set at that moment.
	 */
	public static String GENERALURL="http://datafeed.example/Android/nyc/update_all_by_category.php?category_name=";
	public static String PRICERAGE_URL="http://datafeed.example/Android/nyc/price_search.php?category_name=";
	public static String SERVICEURL="http://www.datafeed.example/Android/nyc_localize_service/localize_service.php?category_name=";
	public static String GROCERY_URL="http://www.datafeed.example/nycoptimize/grocery/nyc_grocery.php?";
	public static String PHARACY_URL="http://www.datafeed.example/nycoptimize/pharmacy/nyc_pharmacy.php?";
	public static final String EMERGENCY_RESPONSE_URL="http://mainsite.example/Emergency_Response/service.php?";
	/**
	 * Ends with q=, so the free-text query appended must be URL-encoded; a raw space or ampersand
	 * would cut the parameter short.
	 */
	public static final String PARKING_PARKOPEDIA="http://mainsite.example/parking_parkopedia/parking_usa.php?q=";
	
	public static final String MYCITY_GOV_LINK="http://mainsite.example/HTML5/Android/CityGov/index.html";
 	public static final String SAFETY_TIPS_LINK="http://mainsite.example/HTML5/Android/Safety/index.html";
 	public static String RELIGOUS_URL="http://datafeed.example/nyc_religious/religious_service.php?";
 	/**
 	 * Same text as GEN_PHONE, so either constant reads the Phone key.
 	 */
 	public static final String PHONE="Phone";
 	
 	
 	//LIRR AND USABLE NETWORK 
 	public static final String TRANSIT_SUBWAY_TRIP_PLANNER_LINK="http://mobile.usablenet.com/mt/tripplanner.mta.info/mobile/";
 	/**
 	 * None of these transit links ends in a question mark or an equals sign, so each is a complete
 	 * address with nothing left to append.
 	 */
 	public static final String TRANSIT_LIRR_SERVICE_STATUS_LINK="http://mobile.usablenet.com/mt/advisory.mtanyct.info/service/mobile/LIRR.php";
 	public static final String TRANSIT_METRO_SERVICE_STATUS_LINK="http://mobile.usablenet.com/mt/advisory.mtanyct.info/service/mobile/MNR.php";
 	public static final String TRANSIT_LIRR_SCHEDULES_LINK="http://mobile.usablenet.com/mt/lirr42.mta.info";
 	public static final String TRANSIT_METRO_SCHEDULES_LINK="http://mobile.usablenet.com/mt/as0.mta.info/mnr/schedules/sched_form.cfm";
 	public static final String TRANSIT_SUBWAY_SERVICE_STATUS="http://mobile.usablenet.com/mt/advisory.mtanyct.info/service/mobile/subway.php";
 	

 	/**
 	 * All six of these addresses share one path and differ only in the page action value at the
 	 * end.
 	 */
 	public static final String TRANSIT_NJ_TRIP_PLANNER_LINK="http://m.njtransit.com/mo/mo_servlet.srv?hdnPageAction=TripPlannerTo";

 	public static final String TRANSIT_NJ_DEPATURE_VISION_LINK="http://m.njtransit.com/mo/mo_servlet.srv?hdnPageAction=DvTo";
 	public static final String TRANSIT_NJ_TRAIN_SCHEDULE_LINK="http://m.njtransit.com/mo/mo_servlet.srv?hdnPageAction=TrainSchedulesTo";
 	public static final String TRANSIT_NJ_LIGHT_RAIL_SCHEDULE_LINK="http://m.njtransit.com/mo/mo_servlet.srv?hdnPageAction=LightRailSchedulesTo";
 	public static final String TRANSIT_NJ_BUS_SCHEDULE_LINK="http://m.njtransit.com/mo/mo_servlet.srv?hdnPageAction=BusSchedulesTo";
 	public static final String TRANSIT_NJ_ALERTS_LINK="http://m.njtransit.com/mo/mo_servlet.srv?hdnPageAction=TrainAdvisoriesTo";

 	
 	public static final String FROM_SERVICE_SECTION="fromService";
 	public static final String FROM_SUBWAY_SECTION="fromSubway";
 	public static final String SECTION_WITHOUT_LANDING_PAGE="isFromIndexPage";
 	
 	/**
 	 * Nine listing keys in one statement; all but the zip and phone keys share their text with the
 	 * matching detail keys above.
 	 */
 	public static final String CS_LISTING_NAME="name",CS_LISTING_STREET="street",CS_LISTING_CITY="city",CS_LISTING_STATE="state",CS_LISTING_ZIP="zip",CS_LISTING_PHONE="phone",CS_LISTING_LAT="latitude",CS_LISTING_LON="longitude",CS_LISTING_IMPRESSION_ID="impression_id";
 	/**
 	 * Ends with a question mark, while the next constant starts with an ampersand, so at least one
 	 * parameter must be appended between the two to keep the query well formed.
 	 */
 	public static final String YELP_URL="http://api.yelp.com/phone_search?";
 	public static final String YELP_REVIEW_KEY_AND_CITY="&cc=NY&ywsid=YOUR_YELP_YWSID";

 	public static final String TABLENAME="tablename";
 	public static final String PKID_OF_SELECTED_RECORD="id_of_selected_record";
 	public static final String GEONAME_WESERVICE_USERNAME="YOUR_GEONAMES_USERNAME";
 	/**
 	 * Concatenated once, when the class loads, from the username constant above; it already has
 	 * two parameters, so more must start with an ampersand.
 	 */
 	public static final String TIMEZONE_WEBSERVICE="http://api.geonames.org/timezoneJSON?formatted=true&username="+GEONAME_WESERVICE_USERNAME;
 	public static final String MORE_INFO_TITLES = "array_of_titles_for_moreInfo_coulmn";
 	public static final String MORE_INFO_NAMES = "array_of_moreInfo_coulmn_names";
 	/**
 	 * MoreInfo and MoreInfo1 are spelled exactly like the generic columns in getColName, so those
 	 * columns can be looked up with these names.
 	 */
 	public static final String SUBWAY_MOREINFO="MoreInfo", SUBWAY_MOREINFO1 = "MoreInfo1";
	/**
	 * String flags, so they must be compared with equals; == would compare references rather than
	 * the text 0 or 3.
	 */
	public static final String SUBWAY_CAM_SERVICE_FLAG = "0",  TRAFFIC_CAM_SERVICE_FLAG = "3";
	/**
	 * Parallel to directions below: each index pairs a display title with its lowercase mode, so
	 * Walking at index 1 goes with walking at index 1. Only the array reference is final; elements
	 * can still be overwritten.
	 */
	public static final String[] direction_tile = new String[] {"Driving",  "Walking", "Bicycling"};
	public static final String[] directions = new String[] {"driving","walking","bicycling"};	
    public static final String ADDS_ONLY_AT_BOTTOM = "only_bottom_adds";
	public static final String AIRPORT_LINK = "http://mainsite.example/HTML5/Android/Airports/index.php?";
    
    
    
    /**
     * Carries its complete fixed query, so any extra parameter needs a leading ampersand; ADD_URL,
     * by contrast, ends with device_id= and takes the identifier right away.
     */
    public static final String SUBMIT_ADD = "http://promo.example/MCW_AdEngine/v1/frontend/submit_ad_engine_v1.php?city=Newyork&appid=NYCway&appname=NYCway&ppe=&client_ip=192.168.1.1&device_os=Android";
    public static final String ADD_URL = "http://promo.example/MCW_AdEngine/v1/frontend/get_ad_engine_v1.php?device_os=Android&device_id=";
    public static final String MCWAD = "MCWAD";
    /**
     * These trip and favourite endpoints end with device_id=, so the identifier is appended first
     * and later parameters need ampersands; GET_FAV instead ends with a different open parameter,
     * and ADD_NEW_VENUE places a fixed app_name before its open device_id.
     */
    public static final String ADD_NEW_TRIP = "http://mainsite.example/Android/trips/addtripsJSON.php?device_id=";
    public static final String REMOVE_TRIP = "http://mainsite.example/Android/trips/removetrip.php?device_id=";
    public static final String ADD_NEW_VENUE = "http://mainsite.example/Android/trips/addvenuesJSON.php?app_name=NYCway_android&device_id=";
    public static final String REMOVE_VENUE = "http://mainsite.example/Android/trips/removevenueJSON.php?device_id=";
    public static final String GET_ALL_TRIPS = "http://mainsite.example/Android/trips/gettripsJSON.php?device_id=";
    public static final String GET_ALL_VENUES = "http://mainsite.example/Android/trips/gettripsDetailsJSON.php?device_id=";
    public static final String CHECK_VENUE = "http://preview.example/trips/checkvenues.php?device_id=";
    public static final String USAGE_APP_NAME = "NycWay_Android";
    public static final String ADD_FAV="http://mainsite.example/Android/trips/favorites/addFavorite.php?device_id=";
    public static final String GET_FAV="http://mainsite.example/Android/trips/favorites/getFavorites.php?fb_id=";
    public static final String REMOVE_FAV="http://mainsite.example/Android/trips/favorites/removeFavorite.php?device_id=";
    public static final String CHECK_FAV="http://mainsite.example/Android/trips/favorites/checkFavorites.php?device_id=";
    
    /**
     * The TEMP_ endpoints use a second host; TEMP_BOOKMARK and TEMP_RECOMENTED carry no query
     * string at all, so nothing can be appended to them without first adding a question mark.
     */
    public static final String TEMP_ADD_NEW_TRIP = "http://preview.example/trips/addtripsJSON.php?device_id=";
    public static final String TEMP_ADD_NEW_VENUE = "http://preview.example/trips/addvenuesJSON.php?app_name=NYCway_android&device_id=";
    public static final String TEMP_BOOKMARK = "http://preview.example/trips/trip_bookmark/addBookmarkJSON.php";
    public static final String TEMP_CHECK_VENUE = "http://preview.example/trips/checkvenues.php?app_name=NYCway_android&device_id=";
    public static final String TEMP_GETFRIENDTRIP = "http://preview.example/trips/getFriendsTrips.php?fb_id=";
    public static final String TEMP_GET_ALL_TRIPS = "http://preview.example/trips/gettripsJSON.php?app_name=NYCway_android&device_id=";
    public static final String TEMP_GET_ALL_VENUES = "http://preview.example/trips/gettripsDetailsJSON.php?app_name=NYCway_android&device_id=";
    public static final String TEMP_GET_BOOKMARK = "http://preview.example/trips/trip_bookmark/getBookmarkTrips.php?fb_id=";
    public static final String TEMP_GET_PUBLISH_TRIP = "http://preview.example/trips/getAllPublishedTrips.php?fb_id=";
    /**
     * The pub_flag value is fixed at Y in the query, and the user identifier is appended after the
     * open parameter at the end.
     */
    public static final String TEMP_PUBLISH_TRIP = "http://preview.example/trips/publishTrip.php?pub_flag=Y&fb_id=";
    public static final String TEMP_RECOMENTED = "http://preview.example/trips/trip_votes/addVoteJSON.php";
    public static final String TEMP_REMOVE_TRIP = "http://preview.example/trips/removetrip.php?device_id=";
    public static final String TEMP_REMOVE_VENUE = "http://preview.example/trips/removevenueJSON.php?device_id=";
    
    
    /**
     * Adding, updating and removing a place end with device_id=, while GET_ALL_PLACES ends with a
     * different identifier parameter, so writes and reads need different identifiers.
     */
    public static final String ADD_MYPLACE="http://mainsite.example/Android/trips/myplaces/addMyPlace.php?device_id=";
    public static final String UPDATE_MYPLACE="http://mainsite.example/Android/trips/myplaces/updateMyPlace.php?device_id=";
    public static final String GET_ALL_PLACES="http://mainsite.example/Android/trips/myplaces/getMyPlaces.php?fb_id=";
    public static final String REMOVE_MYPLACE="http://mainsite.example/Android/trips/myplaces/removeMyPlace.php?device_id=";
    
    /**
     * Ends with deviceId= in camel case, unlike the device_id= of the trip endpoints, so the two
     * spellings cannot be swapped.
     */
    public static final String DEALS_LINK = "http://mainsite.example/HTML5/Android/Deals/index.php?Appname=NYCWay_android&deviceId=";
    
    public static final String AD_HOME = "HOME";
    public static final String AD_TOURISM = "TOURISM";
    /**
     * DINING is shared by AD_DINING, AD_DINIGNNEARBY and AD_DINIG_RESTAURANT, so code comparing
     * these codes by value cannot tell the three apart.
     */
    public static final String AD_DINING = "DINING";
    public static final String AD_DINIGSEARCH = "DINING_SEARCH";
    public static final String AD_NIGHTLIFE = "NIGHTLIFE";
    public static final String AD_DINIGNNEARBY = "DINING";
    public static final String AD_SERVICES = "SERVICES";
    public static final String AD_BEAUTY = "BEAUTY_AND_SPA";
    public static final String AD_THINGSTODO = "THINGS_TO_DO";
    public static final String AD_SAFETY = "SAFETY";
    public static final String AD_MAILING_SERVICE = "MAILING_SERVICES";
    public static final String AD_KIDS = "KIDS";
    public static final String AD_TIMESQUARE_FOOD = "TIMESQUARE_FOOD";
    public static final String AD_TIMESQUARE_HOTELS = "TIMESQUARE_HOTELS";
    public static final String AD_TIMESQUARE_SCREENS = "TIMESQUARE_SCREENS";
    public static final String AD_GROCERY = "GROCERIES";
    public static final String AD_PHARMACY = "PHARMACY";
    public static final String AD_RELIGOUS_PLACES = "RELIGIOUS_PLACES";
    public static final String AD_FREE_NYC = "FREE";
    public static final String AD_WASTE_DISPOSAL = "WASTE_DISPOSAL";
    public static final String AD_RESTAURANT_ISPECTION = "RESTAURANT_ISPECTION";
   
    public static final String AD_SPOTCRIME = "SPOTCRIME";
    public static final String AD_TRANSIT = "TRANSIT";
    public static final String AD_STREET_EATS = "STREET_EATS";
    public static final String AD_TRAFFIC_CAMERA = "TRAFFIC_CAMERAS";
    /**
     * Index 0 is Sunday, so a java.util.Calendar DAY_OF_WEEK value maps here after subtracting
     * one: Calendar.WEDNESDAY, which is 4, gives index 3, Wednesday.
     */
    public static final String[] strDays = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday","Thursday", "Friday", "Saturday" };
	/**
	 * Index 0 is Jan, matching java.util.Calendar.MONTH, which counts from 0; month value 11 gives
	 * Dec.
	 */
	public static final String[] strMonths = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
    
	/**
	 * Every shopping code starts with SHOPPING_, and AD_SHopping is plain SHOPPING, so a
	 * startsWith check on SHOPPING matches all of them, AD_LACOST_SHOPPING included.
	 */
	public static final String AD_SHOPPING_COMPUTERS = "SHOPPING_COMPUTERS_AND_TECH_SERVICES";
	public static final String AD_SHOPPING_PHOTOGRAPHY = "SHOPPING_PHOTOGRAPHY";
	public static final String AD_SHOPPING_EYEWEAR = "SHOPPING_EYEWEAR_N_OPTICIANS";
	public static final String AD_SHOPPING_JEWELRY = "SHOPPING_JEWELRY";
	public static final String AD_SHOPPING_MOBILEPHONES = "SHOPPING_MOBILE_PHONES";
	public static final String AD_SHopping = "SHOPPING";
	public static final String AD_SHOPPING_DEPARTMENTSTORES = "SHOPPING_DEPARTMENT_STORES";
	public static final String AD_SHOPPING_SHOPPINGCENTERS = "SHOPPING_SHOPPINGCENTERS";
	public static final String AD_SHOPPING_DRUGSTORE = "SHOPPING_DRUG_STORES";
	public static final String AD_SHOPPING_OUTLETS = "SHOPPING_OUTLET_STORES";
	public static final String AD_SHOPPING_CLOTHING = "SHOPPING_CLOTHING";
	public static final String AD_SHOPPING_SHOESTORES = "SHOPPING_SHOE_STORES";
	public static final String AD_SHOPPING_TOYSTORES = "SHOPPING_TOY_STORES";
	public static final String AD_SHOPPING_BOOK_STORES = "SHOPPING_BOOKSTORES";
	public static final String AD_SHOPPING_FORNITURES = "SHOPPING_FURNITURE_STORES";
	public static final String AD_SHOPPING_FLORISTS = "SHOPPING_FLORISTS";
	public static final String AD_SHOPPING_ANTIQUES = "SHOPPING_ANTIQUES";
	
	
	public static final String AD_TOURISM_ATTRACTIONS = "TOURISM_ATTRACTIONS";
	/**
	 * Same THINGS_TO_DO text as AD_THINGSTODO, so the two codes are equal under equals.
	 */
	public static final String AD_TOURISM_THINGSTODO = "THINGS_TO_DO";
	public static final String AD_DINIG_RESTAURANT = "DINING";
	

	
	 /**
	  * The nightlife codes all start with NIGHTLIFE_, while AD_NIGHTLIFE above is the bare
	  * NIGHTLIFE, so a prefix test on NIGHTLIFE_ skips that one.
	  */
	 public static final String AD_NIGHTLIFE_BARS_PUBS = "NIGHTLIFE_BARS_PUBS";
	 public static final String AD_NIGHTLIFE_NEARBY = "NIGHTLIFE_NEARBY";
	 public static final String AD_NIGHTLIFE_SEARCH = "NIGHTLIFE_SEARCH";
	 public static final String AD_NIGHTLIFE_MUSIC = "NIGHTLIFE_MUSIC";
	 public static final String AD_NIGHTLIFE_COMEDY = "NIGHTLIFE_COMEDY";
	 public static final String AD_NIGHTLIFE_DANCING = "NIGHTLIFE_DANCING";
	 public static final String AD_NIGHTLIFE_OTHERS = "NIGHTLIFE_OTHERS";
	 
	 public static final String AD_ZIP_CARS ="ZIP_CARS";
	 public static final String AD_PARKING ="PARKING";
	 public static final String AD_TAXI ="TAXI";
	 public static final String AD_WIFI ="WIFI";
	 public static final String AD_GAS_STATIONS="GAS_STATIONS";
	 public static final String AD_CAR_SERVICE = "CAR_SERVICES";
	 /**
	  * Lacks the AD_ prefix in its name, but its value extends the CAR_SERVICES text of
	  * AD_CAR_SERVICE with _TAXI.
	  */
	 public static final String CAR_SERVICES_TAXI = "CAR_SERVICES_TAXI";
	 public static final String AD_BANK = "BANKS_N_ATMS";
	 public static final String AD_ART_GALLERY = "ARTGALLERIES";
	 public static final String AD_EVENTS = "EVENTS";
     
	 public static final String AD_WHAT_IS_NEARBY = "WHAT_IS_NEARBY";
	 public static final String AD_DINIGOPENTABLE = "DINIGOPENTABLE";
	 public static final String AD_SECTION = "section";
	 
	 public static final String AD_KIDS_RESTORAUNT = "KIDS_RESTAURANT";
	 public static final String AD_KIDS_INDOOR = "KIDS_INDOOR";
	 public static final String AD_KIDS_OUTDOOR = "KIDS_OUTDOOR";
	 public static final String AD_KIDS_STORE = "KIDS_STORES";
	 public static final String AD_KIDS_TOUR = "KIDS_TOURISM";
	 public static final String AD_KIDS_ENTERTAINMENT = "KIDS_ENTERTAINMENT";
	 public static final String AD_RESTROOM = "RESTROOMS";
	 public static final String AD_COFFEE = "COFFEESHOP";
     /**
      * AD_GREEN_WASTE and AD_WASTE_DISPOSAL above hold different texts, GREEN_DISPOSAL_SITES and
      * WASTE_DISPOSAL, so they are two separate codes.
      */
     public static final String AD_GREEN = "GREEN";
     public static final String AD_GREEN_WASTE = "GREEN_DISPOSAL_SITES";
     public static final String AD_BLANK = "BLANK";
     public static final String AD_POLICE_STATIONS = "POLICE_STATIONS";
     public static final String AD_LACOST_SHOPPING = "SHOPPING_LACOST";
     public static final String BEAUTY_AND_SPA_BEAUTY_SALONS = "BEAUTY_AND_SPA_BEAUTY_SALONS";
	 public static final String BEAUTY_AND_SPA_HAIR_SALONS = "BEAUTY_AND_SPA_HAIR_SALONS";
	 public static final String BEAUTY_AND_SPA_MASSAGE = "BEAUTY_AND_SPA_MASSAGE";
	 public static final String BEAUTY_AND_SPA_NAIL_SALONS = "BEAUTY_AND_SPA_NAIL_SALONS";
	 public static final String BEAUTY_AND_SPA_SPA = "BEAUTY_AND_SPA_SPA";
	 
	 public static final String SERVICES_ACCOUNTING = "SERVICES_ACCOUNTING";
	 public static final String SERVICES_AUTOMOBILES = "SERVICES_AUTOMOBILES";
	 public static final String SERVICES_AUTOMOBILES_REPAIRS = "SERVICES_AUTOMOBILES_REPAIRS";
	 public static final String SERVICES_CHILD_CARE = "SERVICES_CHILD_CARE";
	 public static final String SERVICES_CHIROPRACTORS = "SERVICES_CHIROPRACTORS";
	 public static final String SERVICES_CLEANING = "SERVICES_CLEANING";
	 public static final String SERVICES_CONTRACTORS = "SERVICES_CONTRACTORS";
	 public static final String SERVICES_DRY_CLEANERS = "SERVICES_DRY CLEANERS";
	 public static final String SERVICES_HOME_IMPROVEMENT = "SERVICES_HOME_IMPROVEMENT";
	 public static final String SERVICES_INTERIOR_DESIGNERS = "SERVICES_INTERIOR_DESIGNERS";
	 public static final String SERVICES_LAUNDROMATS = "SERVICES_LAUNDROMATS";
	 public static final String SERVICES_LOCKSMITH = "SERVICES_LOCKSMITH";
	 public static final String SERVICES_MOVING = "SERVICES_MOVING";
	 public static final String SERVICES_REAL_ESTATE = "SERVICES_REAL_ESTATE";
	 public static final String SERVICES_SHOES = "SERVICES_SHOES";
	 
	 /**
	  * The AD_THTD_ names are shortened, but every value spells out THINGS_TO_DO_ in full;
	  * AD_THTD_PARKING is THINGS_TO_DO_PARKING, not the PARKING of AD_PARKING.
	  */
	 public static final String AD_THTD_BOWLING = "THINGS_TO_DO_BOWLING";
	 public static final String AD_THTD_CULTURAL = "THINGS_TO_DO_CULTURAL_CENTERS";
	 public static final String AD_THTD_LIBRARY = "THINGS_TO_DO_LIBRARIES";
	 public static final String AD_THTD_HIKING = "THINGS_TO_DO_HIKING";
	 public static final String AD_THTD_RECREATION = "THINGS_TO_DO_RECREATION";
	 public static final String AD_THTD_ICESKATING = "THINGS_TO_DO_ICE_SKATING";
	 public static final String AD_THTD_NATURE = "THINGS_TO_DO_NATURE_CARE_CENTERS";
	 public static final String AD_THTD_ZOOS = "THINGS_TO_DO_ZOOS_AND_AQUARIUMS";
	 public static final String AD_THTD_YOGA = "THINGS_TO_DO_YOGA_STUDIOS";
	 public static final String AD_THTD_POOLS = "THINGS_TO_DO_POOLS";
	 public static final String AD_THTD_MUSEUMS = "THINGS_TO_DO_MUSEUMS";
	 public static final String AD_THTD_PARKING = "THINGS_TO_DO_PARKING";
	 
	 public static final String AD_SAFETY_EMERGENCY_ROOM = "SAFETY_EMERGENCY_ROOM";
	 
	 /**
	  * The default city and state are display strings; default_lat and default_lag below are kept
	  * as strings too and must be parsed with Double.valueOf before any comparison.
	  */
	 public static final String default_city = "New York";
	 /**
	  * Parsed, -73.9816 and 40.7587 lie inside the bounds box further down, since -73.9816 is
	  * between -74.5 and -73.5 and 40.7587 between 40.2 and 41.2, so gPSArrayForNYCOnly keeps a
	  * stored default location. Both GPS readers repeat these numbers as literals, so a change
	  * here must be made there as well.
	  */
	 public static final String default_lag = "-73.9816";
	 public static final String default_lat = "40.7587";
	 public static final String default_state = "NY";
	 
	 // table names of the local server categories
	 public static String BOATING = "NYC_Boating_N_Marinas";
	 /**
	  * These table names, like BOATING, are not final; the column and title maps read them on
	  * every call, and the six KIDS_ tables all map to the same Cost, Hours and Ages columns.
	  */
	 public static String BOWLING = "bowling";
	 public static String HIKING = "hiking";
	 public static String CULTURAL = "cultural_center";
	 public static String LIBRARY = "library";
	 public static String RECREATION = "recreation_center";
	 public static String ICE_SKATING = "ice_skating";
	 public static String NATURE = "Nature_Care_Center";
	 public static String ZOOS = "zoos";
	 public static String RUNNING = "NYC_Running_Tracks";
	 public static String TENNIS = "NYC_Tennis_Courts";
	 public static String YOGA = "Yoga_Studios";
	 public static String BEACHES = "NYC_Beaches";
	 public static String SWIM = "swimming_pools";
	 public static String MUSUEM = "Museums_in_NYC";
	 public static String ART = "art_gallery";
	 public static String STREET = "street_vendor";
	 public static String POST_OFFICE = "post_office";
	 public static String FREE = "free_nyc";
	 public static String RELIGIOUS = "religious";
	 public static String GROCERY = "grocery";
	 public static String KIDS_ENT = "nyc_kids_entertainment";
	 public static String KIDS_INDOOR = "nyc_kids_indoors";
	 public static String KIDS_OUTDOOR = "nyc_kids_outdoors";
	 public static String KIDS_RES = "nyc_kids_restaurants";
	 public static String KIDS_STORE = "nyc_kids_stores";
	 public static String KIDS_TOUR = "nyc_kids_tourist_stops";
	 public static String TOURISM_TIMESSQUARE_SCREEN = "NYC_TSA_Screens";
	 
	 // bounds of the NYC area: latitude between l_lat and u_lat, longitude between u_lag and l_lag
	 public static double l_lat = 40.2;
	 /**
	  * Not final, so other code can move the box while the app runs; gPSArrayForNYCOnly reads all
	  * four values on every call, so a change takes effect on its next call.
	  */
	 public static double u_lat = 41.2;
	 public static double l_lag = -73.5;
	 public static double u_lag = -74.5;
	 /**
	  * Not final, unlike LOGTHIS, so they can be changed while running; log and logz ignore both.
	  */
	 public static boolean DEBUG_MODE = true;
	 public static boolean DEBUG_ERRORS = false;
	 
	 /**
	  * Tag names are case-sensitive, which is why id and Id, and distance and Distance, both
	  * appear among the 23 entries. The array is neither final nor copied, so any code can replace
	  * entries in place.
	  */
	 public static String[] GENERALTAG = {"id", "category", "Link", "table_name", "Id", "Name", "Address", "City",
			 "State", "ZipCode", "Phone", "Latitude", "Longitude", "Neighbourhood", "Nhood", "MoreInfo1", "distance",
			 "MoreInfo2", "Distance", "Cost", "Hours", "Ages", "Restaurant_ID"};
	 /**
	  * Five lowercase tags; address here does not equal the Address of GENERALTAG under a
	  * case-sensitive comparison.
	  */
	 public static String[] PARKINGTAG = {"id", "address", "col1", "col2", "coords"};
	 /**
	  * Its 17 tags include all five grocery columns that getColName lists, Hours, PriceRange,
	  * AcceptsCreditCard, Parking and Neighbourhood, spelled the same way.
	  */
	 public static String[] GROCERYTAG = {"category", "Id", "Name", "Address", "City", "State", "ZipCode", "Phone",
			 "Latitude", "Longitude", "Neighbourhood", "Hours", "PriceRange", "Website", "AcceptsCreditCard", "Parking",
			 "Distance"};
	 /**
	  * Its 14 tags include both columns getColName lists for RELIGIOUS, Neighbourhood and
	  * Nearest_transit.
	  */
	 public static String[] RELIGOUSTAG = {"category", "Id", "Name", "Address", "City", "State", "ZipCode", "Phone",
			 "Latitude", "Longitude", "Nearest_transit", "Website", "Distance", "Neighbourhood"};
	 /**
	  * Not final, so other code can change it; the keyword search address above fixes its own
	  * limit of 20 regardless.
	  */
	 public static int GENERAL_LIMIT = 15;
	 
	 // column names of the "more info" fields per table
	 public static HashMap<String, String[]> getColName()
	 {
		 // A new map is built on every call, so a caller can change the returned map without
		 // affecting later calls; get on nyc_kids_restaurants returns three column names, and on a
		 // table not listed here returns null.
		 HashMap<String, String[]> map = new HashMap<String, String[]>();
		 // For every key, the array here has the same length as its title array in getTitleName
		 // and the two line up by index: for NIGHTLIFE, index 9 is Coat_Check here and Coat Check
		 // there.
		 map.put(RESTAURANT, new String[]{"Hours", "PriceRange", "AcceptsCreditCard", "Parking", "Attire", "Alcohol", "Good_for", "Neighbourhood"});
		 map.put(NIGHTLIFE, new String[]{"Hours", "PriceRange", "AcceptsCreditCards", "Parking", "Attire", "Music", "Best_Nights", "Alcohol", "Smoking", "Coat_Check", "Neighbourhood", "Wheelchair_Accessible", "GoodForGroups"});
		 map.put(COFFEE, new String[]{"Hours", "PriceRange", "AcceptCreditCard", "Parking", "Attire", "Alcohol"});
		 map.put(GROCERY, new String[]{"Hours", "PriceRange", "AcceptsCreditCard", "Parking", "Neighbourhood"});
		 // Several tables hold only Nhood, a short column name that getTitleName shows as
		 // Neighbourhood.
		 map.put(WIFI, new String[]{"Nhood"});
		 map.put(RESTROOM, new String[]{"Nhood"});
		 map.put(BOWLING, new String[]{"Nhood"});
		 map.put(CULTURAL, new String[]{"Nhood"});
		 map.put(LIBRARY, new String[]{"Nhood"});
		 map.put(ART, new String[]{"Nhood"});
		 map.put(BOATING, new String[]{"Concessionaire", "Hours", "Location", "Operated_by_parks", "Slips"});
		 // The generic MoreInfo columns gain their meaning only from the title at the same index,
		 // and it varies per table: MoreInfo1 is titled Park Name for HIKING but Fax for
		 // RECREATION.
		 map.put(HIKING, new String[]{"Nhood", "MoreInfo", "MoreInfo1", "MoreInfo2", "MoreInfo3"});
		 map.put(RECREATION, new String[]{"Nhood", "MoreInfo", "MoreInfo1", "MoreInfo2", "MoreInfo3"});
		 map.put(ICE_SKATING, new String[]{"Nhood", "MoreInfo", "MoreInfo1", "MoreInfo2"});
		 map.put(POST_OFFICE, new String[]{"Nhood", "MoreInfo", "MoreInfo1", "MoreInfo2"});
		 map.put(FREE, new String[]{"Nhood", "MoreInfo", "MoreInfo1"});
		 map.put(NATURE, new String[]{"Nhood", "MoreInfo", "MoreInfo1"});
		 map.put(NATURE, new String[]{"Nhood", "MoreInfo", "MoreInfo1"});
		 map.put(STREET, new String[]{"Nhood", "MoreInfo"});
		 // RUNNING, TENNIS and BEACHES use descriptive column names instead of the Nhood and
		 // MoreInfo pattern.
		 map.put(RUNNING, new String[]{"Size", "Track_Type"});
		 map.put(RELIGIOUS, new String[]{"Neighbourhood", "Nearest_transit"});
		 map.put(TENNIS, new String[]{"Courts", "Indoor_Outdoor", "Type", "Accessible", "Info"});
		 map.put(YOGA, new String[]{"Nhood", "MoreInfo"});
		 map.put(BEACHES, new String[]{"Size", "Surf", "Accessible_Note", "Barbecue_allowed", "Bathroom", "Bicycle_N_skate_path", "Boardwalk", "Performance_pavilion", "Directions"});
		 map.put(SWIM, new String[]{"Nhood", "MoreInfo", "MoreInfo1", "MoreInfo2", "MoreInfo3"});
		 map.put(MUSUEM, new String[]{"Nhood", "Hours", "Prices", "Description"});
		 // The six kids tables share one column list, Cost, Hours and Ages, which GENERALTAG also
		 // contains.
		 map.put(KIDS_ENT, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_INDOOR, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_OUTDOOR, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_RES, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_STORE, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_TOUR, new String[]{"Cost", "Hours", "Ages"});
		 map.put(SAFETY_EMERGENCYROOM, new String[]{"Nhood"});
		 map.put(TOURISM_TIMESSQUARE_SCREEN, new String[]{"Location_Description"});
		 map.put(SAFETY_POLICESTATION, new String[]{"Nhood", "MoreInfo"});
		 return map;
	 }
	 
	 public static HashMap<Integer, Integer> getRecentIconsDrawables()
	 {
		 // Integer keys 1 to 34, each with its own drawable; get on 0, 35 or any other number
		 // returns null, and unboxing that null into an int throws NullPointerException.
		 HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		 map.put(1, R.drawable.home_tourism);
		 map.put(2, R.drawable.home_dining);
		 map.put(3, R.drawable.home_nightlife);
		 map.put(4, R.drawable.home_traffic);
		 map.put(5, R.drawable.home_transit);
		 map.put(6, R.drawable.home_events);
		 map.put(7, R.drawable.home_thingtodo);
		 map.put(8, R.drawable.home_movies);
		 map.put(9, R.drawable.home_hotels);
		 map.put(10, R.drawable.home_deals);
		 map.put(11, R.drawable.home_coffee);
		 map.put(12, R.drawable.home_streeteats);
		 map.put(13, R.drawable.home_restrooms);
		 map.put(14, R.drawable.home_services);
		 map.put(15, R.drawable.home_shopping);
		 map.put(16, R.drawable.home_wifi);
		 map.put(17, R.drawable.home_editors);
		 map.put(18, R.drawable.home_beauty);
		 map.put(19, R.drawable.home_craigslist);
		 map.put(20, R.drawable.home_lighting);
		 map.put(21, R.drawable.home_apartments);
		 map.put(22, R.drawable.home_weather);
		 map.put(23, R.drawable.home_carservices);
		 map.put(24, R.drawable.home_parking);
		 map.put(25, R.drawable.home_banks);
		 map.put(26, R.drawable.home_airports);
		 map.put(27, R.drawable.home_pharmacy);
		 map.put(28, R.drawable.home_news);
		 map.put(29, R.drawable.home_art);
		 map.put(30, R.drawable.home_grocery);
		 map.put(31, R.drawable.home_spotcrime);
		 map.put(32, R.drawable.home_broadwayshows);
		 map.put(33, R.drawable.home_safety);
		 map.put(34, R.drawable.home_inspection);
		 return map;
	 }
	 
	 // display titles of the "more info" fields per table
	 public static HashMap<String, String[]> getTitleName()
	 {
		 // Built fresh on every call like getColName and with the same keys; the arrays hold
		 // display labels, so they contain spaces and, in Indoor/Outdoor, a slash, which the
		 // column names never do.
		 HashMap<String, String[]> map = new HashMap<String, String[]>();
		 map.put(RESTAURANT, new String[]{"Hours", "Price Range", "Accepts Credit Card", "Parking", "Attire", "Alcohol", "Good for", "Neighbourhood"});
		 map.put(NIGHTLIFE, new String[]{"Hours", "Price Range", "Accepts Credit Card", "Parking", "Attire", "Music", "Best Nights", "Alcohol", "Smoking", "Coat Check", "Neighbourhood", "Wheelchair Accessible", "Good For Groups"});
		 map.put(COFFEE, new String[]{"Hours", "Price Range", "Accept CreditCard", "Parking", "Attire", "Alcohol"});
		 map.put(RESTROOM, new String[]{"Neighbourhood"});
		 map.put(WIFI, new String[]{"Neighbourhood"});
		 map.put(BOWLING, new String[]{"Neighbourhood"});
		 map.put(CULTURAL, new String[]{"Neighbourhood"});
		 map.put(GROCERY, new String[]{"Hours", "Price Range", "Accepts CreditCard", "Parking", "Neighbourhood"});
		 map.put(ART, new String[]{"Neighbourhood"});
		 map.put(LIBRARY, new String[]{"Neighbourhood"});
		 map.put(BOATING, new String[]{"Concessionaire", "Hours", "Location", "Operated by parks", "Slips"});
		 map.put(HIKING, new String[]{"Neighbourhood", "Others", "Park Name", "Lenght", "Difficulty"});
		 map.put(RECREATION, new String[]{"Neighbourhood", "Phone", "Fax", "Manager", "Depty Manager"});
		 map.put(ICE_SKATING, new String[]{"Neighbourhood", "Type", "Hours", "Rates"});
		 map.put(POST_OFFICE, new String[]{"Neighbourhood", "Hours", "Service", "Time"});
		 map.put(FREE, new String[]{"Neighbourhood", "MoreInfo", "Hours"});
		 map.put(RELIGIOUS, new String[]{"Neighbourhood", "Nearest transit"});
		 map.put(NATURE, new String[]{"Neighbourhood", "Accessible", "Hours"});
		 map.put(NATURE, new String[]{"Neighbourhood", "Hours", "Rates"});
		 map.put(STREET, new String[]{"Neighbourhood", "Type"});
		 map.put(RUNNING, new String[]{"Size", "Track Type"});
		 map.put(TENNIS, new String[]{"Courts", "Indoor/Outdoor", "Type", "Accessible", "Info"});
		 map.put(YOGA, new String[]{"Neighbourhood", "Yoga Categories"});
		 map.put(BEACHES, new String[]{"Size", "Surf", "Accessible Note", "Barbecue Allowed", "Bathroom", "Bicycle and Skate Path", "Board walk", "Performance Pavilion", "Directions"});
		 map.put(SWIM, new String[]{"Neighbourhood", "Accessible", "Type", "Setting", "Services"});
		 map.put(MUSUEM, new String[]{"Neighbourhood", "Hours", "Prices", "Description"});
		 map.put(KIDS_ENT, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_INDOOR, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_OUTDOOR, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_RES, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_STORE, new String[]{"Cost", "Hours", "Ages"});
		 map.put(KIDS_TOUR, new String[]{"Cost", "Hours", "Ages"});
		 map.put(TOURISM_TIMESSQUARE_SCREEN, new String[]{"Location Description"});
		 map.put(SAFETY_EMERGENCYROOM, new String[]{"Neighbourhood"});
		 map.put(SAFETY_POLICESTATION, new String[]{"Neighbourhood", "Inspector"});
		 return map;
	 }
	 
	 public static HashMap<String, Integer> getStopColorIconsName()
	 {
		 // Thirty keys, matched exactly and case-sensitively, so 6x or a padded value finds
		 // nothing and get returns null; callers need their own fallback.
		 HashMap<String, Integer> icons = new HashMap<String, Integer>();
		 icons.put("1", R.drawable.transit_stop_1);
		 icons.put("2", R.drawable.transit_stop_2);
		 icons.put("3", R.drawable.transit_stop_3);
		 icons.put("4", R.drawable.transit_stop_4);
		 icons.put("5", R.drawable.transit_stop_5);
		 icons.put("6", R.drawable.transit_stop_6);
		 icons.put("6X", R.drawable.transit_stop_6x);
		 icons.put("7", R.drawable.transit_stop_7);
		 icons.put("A", R.drawable.transit_stop_a);
		 icons.put("B", R.drawable.transit_stop_b);
		 icons.put("C", R.drawable.transit_stop_c);
		 icons.put("D", R.drawable.transit_stop_d);
		 icons.put("E", R.drawable.transit_stop_e);
		 icons.put("F", R.drawable.transit_stop_f);
		 icons.put("G", R.drawable.transit_stop_g);
		 icons.put("H", R.drawable.transit_stop_h);
		 icons.put("J", R.drawable.transit_stop_j);
		 icons.put("L", R.drawable.transit_stop_l);
		 icons.put("M", R.drawable.transit_stop_m);
		 icons.put("N", R.drawable.transit_stop_n);
		 icons.put("Q", R.drawable.transit_stop_q);
		 icons.put("R", R.drawable.transit_stop_r);
		 icons.put("W", R.drawable.transit_stop_w);
		 icons.put("V", R.drawable.transit_stop_v);
		 icons.put("Z", R.drawable.transit_stop_z);
		 icons.put("7X", R.drawable.transit_stop_7x);
		 icons.put("FS", R.drawable.transit_stop_fs);
		 icons.put("GS", R.drawable.transit_stop_gs);
		 icons.put("SI", R.drawable.transit_stop_si);
		 // SIR reuses the SI drawable, so both keys give the same icon.
		 icons.put("SIR", R.drawable.transit_stop_si);
		 return icons;
	 }
	 
	 public static HashMap<String, Integer> getCrime()
	 {
		 // Nine category names in title case; lookups must match exactly, so theft returns null,
		 // and the map supplies no fallback for unknown categories even though Other has its own
		 // icon.
		 HashMap<String, Integer> icons = new HashMap<String, Integer>();
		 icons.put("Theft", R.drawable.theft);
		 icons.put("Arrest", R.drawable.arrest);
		 icons.put("Arson", R.drawable.arson);
		 icons.put("Assault", R.drawable.assault);
		 icons.put("Burglary", R.drawable.burglary);
		 icons.put("Robbery", R.drawable.robbery);
		 icons.put("Shooting", R.drawable.shooting);
		 icons.put("Other", R.drawable.spot_other);
		 icons.put("Vandalism", R.drawable.vandalism);
		 return icons;
	 }
	 
	 /**
	  * Reads a boolean preference that is false when the key has never been written;
	  * SharedPreferences throws ClassCastException if a value of another type is stored under that
	  * key.
	  */
	 public static boolean isFacebookLogged(SharedPreferences shp)
	 {
		 return shp.getBoolean("facebook_id", false);
	 }
	 
	 /**
	  * A missing key yields the default 0, which is then turned into null, so a stored 0 and an
	  * absent value look the same: both return null, while a stored value such as 12345 is
	  * returned unchanged.
	  */
	 public static String facebookID(SharedPreferences shp)
	 {
		 String res = shp.getString("facebook_my_id", "0");
		 if (res.equals("0"))
			 res = null;
		 return res;
	 }
	 
	 /**
	  * Uses the same 0 sentinel as facebookID, so a stored name that is literally 0 also comes
	  * back as null.
	  */
	 public static String facebookName(SharedPreferences shp)
	 {
		 String res = shp.getString("facebook_my_name", "0");
		 if (res.equals("0"))
			 res = null;
		 return res;
	 }
	 
	 /**
	  * Returns latitude at index 0 and longitude at index 1 as stored strings, falling back to
	  * 40.7587 and -73.9816 only when a key is absent; unlike gPSArrayForNYCOnly it never replaces
	  * an out-of-range location.
	  */
	 public static String[] gPSArray(SharedPreferences shp)
	 {
		 String[] gpsResult = {shp.getString("lat", "40.7587"), shp.getString("long", "-73.9816")};
		 // the stored values are only parsed here, they are returned unchanged
		 if (gpsResult[0] != null && gpsResult[1] != null && !(Double.valueOf(gpsResult[0]) < l_lat)
				 && !(Double.valueOf(gpsResult[0]) > u_lat) && !(Double.valueOf(gpsResult[1]) > l_lag))
		 {
			 Double.valueOf(gpsResult[1]);
		 }
		 return gpsResult;
	 }
	 
	 /**
	  * ConnectivityManager needs the ACCESS_NETWORK_STATE permission for this query; the result is
	  * true only when an active network exists, is available and is connected.
	  */
	 public static boolean isDataConnected(Context context)
	 {
		 ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 // The null test runs first, and && stops at the first false, so the later calls are
		 // skipped when no network is active.
		 return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
				 && conMgr.getActiveNetworkInfo().isConnected();
	 }
	 
	 public static boolean isBlank(CharSequence str)
	 {
		 // null, an empty sequence and a sequence of only whitespace all count as blank.
		 if (str == null || str.length() == 0)
			 return true;
		 int strLen = str.length();
		 // Stops at the first non-whitespace character, so " a " returns false at index 1 while a
		 // tab followed by a newline runs to the end and returns true; Character.isWhitespace does
		 // not count the non-breaking space U+00A0, so a string of those is not blank.
		 for (int i = 0; i < strLen; i++)
		 {
			 if (!Character.isWhitespace(str.charAt(i)))
				 return false;
		 }
		 return true;
	 }
	 
	 /** The value as a URL query parameter, in UTF-8; a null is sent as "null". */
	 public static String encodeParam(Object value) {
		 try {
			 // Uses form encoding: a space becomes a plus sign and reserved characters become
			 // percent escapes, so Times Sq & 42 turns into Times+Sq+%26+42, ready to append after
			 // any of the open parameters above.
			 return URLEncoder.encode(String.valueOf(value), "UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 return String.valueOf(value);
		 }
	 }

	 public static String convertStreamToString(InputStream is)
	 {
		 // No charset is given, so bytes are decoded with the platform default charset; input in
		 // another encoding would come out garbled.
		 BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		 StringBuilder sb = new StringBuilder();
		 String line = null;
		 try
		 {
			 // readLine strips each line ending, whether a newline, a carriage return or both, and
			 // a newline is added back after every line including the last, so two lines a and b
			 // become a, newline, b, newline; an empty stream gives an empty string.
			 while ((line = reader.readLine()) != null)
			 {
				 sb.append(line + "\n");
			 }
		 }
		 catch (IOException e)
		 {
			 // On a read failure the error is printed and the lines read so far are returned, so a
			 // caller cannot tell a partial result from a complete one.
			 e.printStackTrace();
		 }
		 finally
		 {
			 try
			 {
				 // The stream is closed here whether or not reading succeeded, so the caller must
				 // not read from it again.
				 is.close();
			 }
			 catch (IOException e)
			 {
				 e.printStackTrace();
			 }
		 }
		 return sb.toString();
	 }
	 
	 // weather icon for the given condition code
	 public void setBackGrd(ImageView img, String value)
	 {
		 // value must not be null, because equals is called on it; codes 1 to 35 pick their
		 // drawable by exact string match, so 01 or a padded 1 falls through to the noweather
		 // image at the end.
		 if (value.equals("1"))
			 img.setBackgroundResource(R.drawable.one);
		 else if (value.equals("2"))
			 img.setBackgroundResource(R.drawable.two);
		 else if (value.equals("3"))
			 img.setBackgroundResource(R.drawable.three);
		 else if (value.equals("4"))
			 img.setBackgroundResource(R.drawable.four);
		 else if (value.equals("5"))
			 img.setBackgroundResource(R.drawable.five);
		 else if (value.equals("6"))
			 img.setBackgroundResource(R.drawable.six);
		 else if (value.equals("7"))
			 img.setBackgroundResource(R.drawable.seven);
		 else if (value.equals("8"))
			 img.setBackgroundResource(R.drawable.eight);
		 else if (value.equals("9"))
			 img.setBackgroundResource(R.drawable.nine);
		 else if (value.equals("10"))
			 img.setBackgroundResource(R.drawable.ten);
		 else if (value.equals("11"))
			 img.setBackgroundResource(R.drawable.ele);
		 else if (value.equals("12"))
			 img.setBackgroundResource(R.drawable.twel);
		 else if (value.equals("13"))
			 img.setBackgroundResource(R.drawable.thri);
		 else if (value.equals("14"))
			 img.setBackgroundResource(R.drawable.fou);
		 else if (value.equals("15"))
			 img.setBackgroundResource(R.drawable.fiv);
		 else if (value.equals("16"))
			 img.setBackgroundResource(R.drawable.sixi);
		 else if (value.equals("17"))
			 img.setBackgroundResource(R.drawable.sev);
		 else if (value.equals("18"))
			 img.setBackgroundResource(R.drawable.eig);
		 else if (value.equals("19"))
			 img.setBackgroundResource(R.drawable.ni);
		 else if (value.equals("20"))
			 img.setBackgroundResource(R.drawable.twen);
		 else if (value.equals("21"))
			 img.setBackgroundResource(R.drawable.t_o);
		 else if (value.equals("22"))
			 img.setBackgroundResource(R.drawable.t_t);
		 else if (value.equals("23"))
			 img.setBackgroundResource(R.drawable.t_th);
		 else if (value.equals("24"))
			 img.setBackgroundResource(R.drawable.t_fo);
		 else if (value.equals("25"))
			 img.setBackgroundResource(R.drawable.t_fi);
		 else if (value.equals("26"))
			 img.setBackgroundResource(R.drawable.t_si);
		 else if (value.equals("27"))
			 img.setBackgroundResource(R.drawable.t_se);
		 else if (value.equals("28"))
			 img.setBackgroundResource(R.drawable.t_ei);
		 else if (value.equals("29"))
			 img.setBackgroundResource(R.drawable.t_ni);
		 else if (value.equals("30"))
			 img.setBackgroundResource(R.drawable.thr);
		 else if (value.equals("31"))
			 img.setBackgroundResource(R.drawable.thr_o);
		 else if (value.equals("32"))
			 img.setBackgroundResource(R.drawable.thr_t);
		 else if (value.equals("33"))
			 img.setBackgroundResource(R.drawable.thr_th);
		 else if (value.equals("34"))
			 img.setBackgroundResource(R.drawable.thr_fo);
		 else if (value.equals("35"))
			 img.setBackgroundResource(R.drawable.thr_fiv);
		 else
			 img.setBackgroundResource(R.drawable.noweather);
	 }
	 
	 public static final HashMap<String, Integer> getBackGround()
	 {
		 // Maps the same 35 codes to the same drawables as setBackGrd and is built fresh per call;
		 // unlike setBackGrd it has no fallback, so get on an unknown code returns null.
		 HashMap<String, Integer> res = new HashMap<String, Integer>();
		 res.put("1", R.drawable.one);
		 res.put("2", R.drawable.two);
		 res.put("3", R.drawable.three);
		 res.put("4", R.drawable.four);
		 res.put("5", R.drawable.five);
		 res.put("6", R.drawable.six);
		 res.put("7", R.drawable.seven);
		 res.put("8", R.drawable.eight);
		 res.put("9", R.drawable.nine);
		 res.put("10", R.drawable.ten);
		 res.put("11", R.drawable.ele);
		 res.put("12", R.drawable.twel);
		 res.put("13", R.drawable.thri);
		 res.put("14", R.drawable.fou);
		 res.put("15", R.drawable.fiv);
		 res.put("16", R.drawable.sixi);
		 res.put("17", R.drawable.sev);
		 res.put("18", R.drawable.eig);
		 res.put("19", R.drawable.ni);
		 res.put("20", R.drawable.twen);
		 res.put("21", R.drawable.t_o);
		 res.put("22", R.drawable.t_t);
		 res.put("23", R.drawable.t_th);
		 res.put("24", R.drawable.t_fo);
		 res.put("25", R.drawable.t_fi);
		 res.put("26", R.drawable.t_si);
		 res.put("27", R.drawable.t_se);
		 res.put("28", R.drawable.t_ei);
		 res.put("29", R.drawable.t_ni);
		 res.put("30", R.drawable.thr);
		 res.put("31", R.drawable.thr_o);
		 res.put("32", R.drawable.thr_t);
		 res.put("33", R.drawable.thr_th);
		 res.put("34", R.drawable.thr_fo);
		 res.put("35", R.drawable.thr_fiv);
		 return res;
	 }
	 
	 // falls back to the default location when the stored one lies outside NYC
	 public static String[] gPSArrayForNYCOnly(SharedPreferences shp)
	 {
		 // Both elements start as null; a missing key leaves its element null, and the range check
		 // below runs only when both are present.
		 String[] gpsResult = new String[2];
		 try
		 {
			 gpsResult[0] = shp.getString("lat", null);
			 gpsResult[1] = shp.getString("long", null);
			 // The box is inclusive: a latitude of exactly 40.2 or 41.2, or a longitude of exactly
			 // -73.5 or -74.5, is kept. A stored latitude of 34.05 is below 40.2, so both values
			 // are reset; 40.75 and -73.98 lie inside and are returned as stored. A non-numeric
			 // value makes Double.valueOf throw, the empty catch swallows it, and the raw strings
			 // already read are returned.
			 if (gpsResult[0] != null && gpsResult[1] != null && (Double.valueOf(gpsResult[0]) < l_lat
					 || Double.valueOf(gpsResult[0]) > u_lat || Double.valueOf(gpsResult[1]) > l_lag
					 || Double.valueOf(gpsResult[1]) < u_lag))
			 {
				 // Both coordinates are reset together, so a point outside only in longitude also
				 // loses its latitude.
				 gpsResult[0] = "40.7587";
				 gpsResult[1] = "-73.9816";
			 }
		 }
		 catch (Exception e)
		 {
		 }
		 // May hold nulls, the stored strings or the defaults, so callers check for null before
		 // parsing.
		 return gpsResult;
	 }
}
