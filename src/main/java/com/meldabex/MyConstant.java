/*
 * Holds process-wide app state and configures the image loader when the application starts.
 * onCreate builds an ImageLoaderConfiguration, initializes the ImageLoader singleton and prepares
 * default display options, all before any activity is created. The other fields are session
 * values, such as a tracker id, a login flag, profile strings, trip data, a list position and
 * navigation flags. They are kept in memory behind getter and setter pairs, alongside a table of
 * event name strings. None of this state is saved here, so it returns to its defaults when the
 * process restarts.
 */
package com.meldabex;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class MyConstant extends Application {

	/**
	 * Stored and returned unchanged by setSessionId and getSessionId; it is 0 until set.
	 */
	private long tracker_session_id;
	private boolean isFaceBookLogged;
	/**
	 * Written by setShow and read by getShow with no checks on the value.
	 */
	private int show_later;
	private int mode;
	private String facebookId;
	private String profile_name;
	private String profile_image;
	private String tripname;
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Built in onCreate with memory and disc caching and a plain bitmap displayer; it is null
	 * until onCreate runs.
	 */
	DisplayImageOptions imageOptions;
	/**
	 * Public, so callers can set or clear it directly; setOneTimeFlag can only set it to true.
	 */
	public boolean oneTimeFlag = false;
	/**
	 * Private and written only by setFlag, so once true it stays true for the life of this
	 * instance.
	 */
	private boolean flag = false;
	/**
	 * Holds -1 until setPostion is first called.
	 */
	private int position = -1;
	/**
	 * from_trips and from_fav are written by inTrips and inFav and read back by outTrips and
	 * outFav.
	 */
	boolean from_trips = false;
	boolean from_fav = false;
	private boolean isBackToSearchOrAddPlaces = false;

	/**
	 * Static, so these three flags are shared through the class rather than held per instance;
	 * nothing in this class resets them.
	 */
	public static boolean ishometrack = false;
	public static boolean istrafficTrack = false;
	public static boolean isListTrack = false;

	/**
	 * Top-level event keys are upper-case words joined by underscores; most child keys add a dot
	 * and a child name, as DINING.PIZZA under DINING.
	 */
	String EVENT_SETLOCATION = "SET_LOCATION";

	String EVENT_MAPSTACK = "MAP_STACK";

	String EVENT_SEARCH = "SEARCH";

	String EVENT_NYCKIDS = "NYC_KIDS";
	String EVENT_NYCKIDS_ENTERTAINMENT = "NYC_KIDS.ENTERTAINMENT";
	String EVENT_NYCKIDS_INDOORS = "NYC_KIDS.INDOORS";
	String EVENT_NYCKIDS_OUTDOORS = "NYC_KIDS.OUTDOORS";
	String EVENT_NYCKIDS_RESTAURANT = "NYC_KIDS.RESTAURANT";
	String EVENT_NYCKIDS_STORES = "NYC_KIDS.STORES";
	String EVENT_NYCKIDS_TOURISM = "NYC_KIDS.TOURISM";

	String EVENT_DINING = "DINING";
	String EVENT_DINING_ASIAN = "DINING.ASIAN";
	String EVENT_DINING_BURGERSANDFRIES = "DINING.BURGERS_AND_FRIES";
	String EVENT_DINING_CARIBBEAN = "DINING.CARIBBEAN";
	String EVENT_DINING_CHINES = "DINING.CHINES";
	String EVENT_DINING_CUBAN = "DINING.CUBAN";
	String EVENT_DINING_FRENCH = "DINING.FRENCH";
	String EVENT_DINING_GERMAN = "DINING.GERMAN";
	String EVENT_DINING_INDIANANDPAKISTANI = "DINING.INDIAN_AND_PAKISTANI";
	String EVENT_DINING_ITALIAN = "DINING.ITALIAN";
	String EVENT_DINING_JAPANESE = "DINING.JAPANESE";
	String EVENT_DINING_KOREAN = "DINING.KOREAN";
	String EVENT_DINING_LATINAMERICAN = "DINING.LATIN_AMERICAN";
	String EVENT_DINING_MALAYSIAN = "DINING.MALAYSIAN";
	String EVENT_DINING_MEDITERRANEAN = "DINING.MEDITERRANEAN";
	String EVENT_DINING_MEXICAN = "DINING.MEXICAN";
	String EVENT_DINING_MIDDLEEASTERN = "DINING.MIDDLE_EASTERN";
	String EVENT_DINING_PIZZA = "DINING.PIZZA";
	String EVENT_DINING_SUSHIBARS = "DINING.SUSHI_BARS";
	String EVENT_DINING_THAI = "DINING.THAI";
	String EVENT_DINING_AROUNDME = "DINING.AROUND_ME";
	String KEVENT_DINING_BREAKFAST = "DINING.BREAKFAST";
	String EVENT_DINING_VEGETARIAN = "DINING.VEGETARIAN";
	String EVENT_DINING_VEGAN = "DINING.VEGAN";
	String EVENT_DINING_FASTFOOD = "DINING.FAST_FOOD";
	String EVENT_DINING_KOSHER = "DINING.KOSHER";
	String EVENT_DINING_RESERVEWITHOPENTABLE = "DINING.RESERVE_WITH_OPEN_TABLE";

	String EVENT_NIGHTLIFE = "NIGHTLIFE";
	String EVENT_NIGHTLIFE_NEARBY = "NIGHTLIFE.NEAR_BY";
	String EVENT_NIGHTLIFE_BARSANDPUBS = "NIGHTLIFE.BARS_AND_PUBS";
	String EVENT_NIGHTLIFE_COMEDY = "NIGHTLIFE.COMEDY";
	String EVENT_NIGHTLIFE_MUSIC = "NIGHTLIFE.MUSIC";
	String EVENT_NIGHTLIFE_DANCE = "NIGHTLIFE.DANCE";
	String EVENT_NIGHTLIFE_OTHERS = "NIGHTLIFE.OTHERS";

	String EVENT_EVENTS = "EVENTS";
	String EVENT_EVENTS_BROADWAYSHOWS = "EVENTS.BROADWAY_SHOWS";
	String EVENT_EVENTS_OFFBROADWAYSHOWS = "EVENTS.OFF_BROADWAY_SHOWS";
	String EVENT_EVENTS_MUSIC = "EVENTS.MUSIC";
	String EVENT_EVENTS_PERFORMINGARTS = "EVENTS.PERFORMING_ARTS";
	String EVENT_EVENTS_OTHERENTERTAINMENT = "EVENTS.OTHER_ENTERTAINMENT";
	String EVENT_EVENTS_BUSINESS = "EVENTS.BUSINESS";
	String EVENT_EVENTS_CONFERENCE = "EVENTS.CONFERENCE";
	String EVENT_EVENTS_CONVENTIONS = "EVENTS.CONVENTIONS";
	String EVENT_EVENTS_NETWORKING = "EVENTS.NETWORKING";
	String EVENT_EVENTS_SOCIALEVENTS = "EVENTS.SOCIAL_EVENTS";
	String EVENT_EVENTS_CLASSES = "EVENTS.CLASSES";
	String EVENT_EVENTS_FOOD = "EVENTS.FOOD";
	String EVENT_EVENTS_TICKETS = "EVENTS.TICKETS";
	String EVENT_EVENTS_UPCOMING = "EVENTS.UPCOMING";

	/**
	 * Keys that have children follow the same form, for example SUBWAY with SUBWAY.ALERTS.
	 */
	String EVENT_TRAFFICCAMERAS = "TRAFFIC_CAMERAS";
	String EVENT_STREETEATS = "STREET_EATS";
	String EVENT_RESTROOMS = "RESTROOMS";
	String EVENT_COFFEE = "COFFEE";
	String EVENT_WIFILOCATIONS = "WIFI_LOCATIONS";
	String EVENT_SUBWAY = "SUBWAY";
	String EVENT_SUBWAY_LOCATIONS = "SUBWAY.LOCATIONS";
	String EVENT_SUBWAY_ALERTS = "SUBWAY.ALERTS";
	String EVENT_SUBWAY_MAPS = "SUBWAY.MAPS";
	String EVENT_SUBWAY_WEEKDAYTRAFFIC = "SUBWAY.WEEKDAY_TRAFFIC";
	String EVENT_SUBWAY_WEEKENDTRAFFIC = "SUBWAY.WEEKEND_TRAFFIC";
	String EVENT_PARKING = "PARKING";
	String EVENT_HOTELS = "HOTELS";
	String EVENT_THEATERS = "THEATERS";
	String EVENT_RECREATION = "RECREATION";

	String EVENT_RECREATION_ICESKATING = "RECREATION.ICE_SKATING";
	String EVENT_RECREATION_RECREATIONCENTERS = "RECREATION.RECREATION_CENTERS";
	String EVENT_RECREATION_ZOOSANDAQUARIUM = "RECREATION.ZOOS_AND_AQUARIUM";
	String EVENT_RECREATION_PARKS = "RECREATION.PARKS";
	String EVENT_RECREATION_MUSEUMS = "RECREATION.MUSEUMS";
	String EVENT_RECREATION_NATURALCARECENTERS = "RECREATION.NATURAL_CARE_CENTERS";
	String EVENT_RECREATION_BOWLING = "RECREATION.BOWLING";
	String EVENT_RECREATION_YOGA = "RECREATION.YOGA";
	String EVENT_RECREATION_HIKING = "RECREATION.HIKING";
	String EVENT_RECREATION_POOLS = "RECREATION.POOLS";
	String EVENT_RECREATION_CULTURALCENTERS = "RECREATION.CULTURAL_CENTERS";
	String EVENT_RECREATION_LIBRARY = "RECREATION.LIBRARY";

	String EVENT_TOURS = "TOURS";
	String EVENT_SHOPPING = "SHOPPING";
	String EVENT_SHOPPING_DEPARTMENTALSTORES = "SHOPPING.DEPARTMENTAL_STORES";
	String EVENT_SHOPPING_FASHION = "SHOPPING.FASHION";
	String EVENT_SHOPPING_GADGETS = "SHOPPING.GADGETS";
	String EVENT_SHOPPING_MALLSANDOUTLETS = "SHOPPING.MALLS_AND_OUTLETS";
	String EVENT_FREENYC = "FREE_NYC";
	String EVENT_TOURISTATTRACTION = "TOURIST_ATTRACTION";
	/**
	 * These child keys use the parent name without its underscore, so
	 * TOURISTATTRACTION.MAJOR_ATTRACTIONS sits under TOURIST_ATTRACTION; the GREENNYC and
	 * BEAUTYANDSPA groups below follow the same form.
	 */
	String EVENT_TOURISTATTRACTION_MAJORATTRACTIONS = "TOURISTATTRACTION.MAJOR_ATTRACTIONS";
	String EVENT_TOURISTATTRACTION_FAMOUSEATERIES = "TOURISTATTRACTION.FAMOUS_EATERIES";
	String EVENT_SAFETY = "SAFETY";
	String EVENT_SAFETY_POLICESTATIONS = "SAFETY.POLICE_STATIONS";
	String EVENT_SAFETY_WANTEDCRIMINALS = "SAFETY.WANTED_CRIMINALS";
	String EVENT_SAFETY_EMERGENCYRESPONSE = "SAFETY.EMERGENCY_RESPONSE";
	String EVENT_SAFETY_EMERGENCYROOMS = "SAFETY.EMERGENCY_ROOMS";
	String EVENT_SAFETY_SAFETYTIPS = "SAFETY.SAFETY_TIPS";
	String EVENT_SAFETY_HELPLINES = "SAFETY.HELPLINES";

	String EVENT_GREENNYC = "GREEN_NYC";
	String EVENT_GREENNYC_WASTEDISPOSAL = "GREENNYC.WASTEDISPOSAL";
	String EVENT_GREENNYC_GREENTIPS = "GREENNYC.GREENTIPS";
	String EVENT_GREENNYC_COLLECTIONSCHEDULE = "GREENNYC.COLLECTION_SCHEDULE";

	String EVENT_UTILITIES = "UTILITIES";
	String EVENT_UTILITIES_POSTOFFICE = "UTILITIES.POST_OFFICE";
	String EVENT_UTILITIES_24HRSPHARMACY = "UTILITIES.24_HRS_PHARMACY";
	String EVENT_UTILITIES_ZIPCARS = "UTILITIES.ZIP_CARS";
	String EVENT_UTILITIES_GASSTATION = "UTILITIES.GAS_STATION";
	String EVENT_ARTGALLERIES = "ART_GALLERIES";
	String EVENT_BEAUTYANDSPA = "BEAUTY_AND_SPA";
	String EVENT_BEAUTYANDSPA_SPAS = "BEAUTYANDSPA.SPAS";
	String EVENT_BEAUTYANDSPA_MASSAGE = "BEAUTYANDSPA.MASSAGE";
	String EVENT_BEAUTYANDSPA_HAIRSALONS = "BEAUTYANDSPA.HAIR_SALONS";
	String EVENT_BEAUTYANDSPA_NAILSALONS = "BEAUTYANDSPA.NAIL_SALONS";
	String EVENT_RESTAURANTINSPECTION = "RESTAURANT_INSPECTION";
	String EVENT_APARTMENTS = "APARTMENTS";
	String EVENT_FORSALE = "FORSALE";
	String EVENT_JOBS = "JOBS";
	String EVENT_NEWS = "NEWS";
	String EVENT_FAVORITES = "FAVORITES";
	String EVENT_FEEDBACK = "FEEDBACK";

	String EVENT_JUICEJOINTS = "JUICE_JOINTS";
	String EVENT_ADDLOCATION = "ADD_LOCATION";
	String EVENT_SETTINGS = "SETTINGS";
	String EVENT_GOVBOOKMARKS = "GOV_BOOKMARKS";

	public void onCreate() {
		super.onCreate();
		Utils.log("app init onCreate");
		// Asks for a garbage collection before the loader sets up its caches; the VM may ignore
		// the request.
		Runtime.getRuntime().gc();

		// StorageUtils chooses the directory that the disc cache below writes to.
		File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());

		// Images are limited to 480 by 400 pixels in memory and on disc, with disc copies
		// re-encoded as JPEG at quality 75. Three worker threads run at priority NORM_PRIORITY - 1
		// = 4 and take tasks in FIFO order. The LRU memory cache holds 2 * 1024 * 1024 = 2,097,152
		// bytes and keeps one decoded size per image. Disc file names come from a hash code of
		// each image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(480, 400)
				.discCacheExtraOptions(480, 400, Bitmap.CompressFormat.JPEG, 75)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(getApplicationContext()))
				.imageDecoder(new BaseImageDecoder())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.enableLogging().build();

		// ImageLoader must be initialized before any display call; Application.onCreate runs
		// before any activity's onCreate, so every screen finds it ready.
		ImageLoader.getInstance().init(config); // Do it on Application start

		// Display defaults: cache each image both in memory and on disc, and set the bitmap
		// straight into the view with no animation.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new SimpleBitmapDisplayer()).build();

	}

	/**
	 * Like the pairs below, this stores the value as given, with no validation and no persistence.
	 */
	public void setSessionId(long res) {
		this.tracker_session_id = res;
	}

	public long getSessionId() {
		return tracker_session_id;
	}

	/**
	 * Defaults to false until set.
	 */
	public void setIsFaceBookLogged(boolean res) {
		this.isFaceBookLogged = res;
	}

	public boolean getIsFaceBookLogged() {
		return isFaceBookLogged;
	}

	public void setShow(int no) {
		this.show_later = no;
	}

	public int getShow() {
		return show_later;
	}

	public void setMode(int modeno) {
		this.mode = modeno;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * The Facebook id, name and image strings are stored as given and stay null until set.
	 */
	public void setFaceBookId(String res) {
		this.facebookId = res;
	}

	public String getFaceBookId() {
		return facebookId;
	}

	public void setFaceBookProfileName(String res) {
		this.profile_name = res;
	}

	public String getFaceBookProfileName() {
		return profile_name;
	}

	public void setFaceBookProfileImage(String res) {
		this.profile_image = res;
	}

	public String getFaceBookProfileImage() {
		return profile_image;
	}

	/**
	 * Stored as given; null until setTripname is called.
	 */
	public void setTripname(String res) {
		this.tripname = res;
	}

	public String getTripname() {
		return tripname;
	}

	/**
	 * Has no counterpart that sets the flag back to false.
	 */
	public void setOneTimeFlag() {
		this.oneTimeFlag = true;
	}

	public boolean getOneTimeFlag() {
		return oneTimeFlag;
	}

	public void setFlag() {
		this.flag = true;
	}

	public boolean getFlag() {
		return flag;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Accepts any int, including negatives, with no bounds check.
	 */
	public void setPostion(int sel_postion) {
		position = sel_postion;
	}

	/**
	 * Reports the value last passed to inTrips, false by default.
	 */
	public boolean outTrips() {
		return from_trips;
	}

	/**
	 * Reports the value last passed to inFav, false by default.
	 */
	public boolean outFav() {
		return from_fav;
	}

	public void inFav(boolean setvalue) {
		from_fav = setvalue;
	}

	/**
	 * Stored as given; false until set.
	 */
	public void setBackToSearchOrAddPlaces(boolean res) {
		this.isBackToSearchOrAddPlaces = res;
	}

	public boolean getBackToSearchOrAddPlaces() {
		return isBackToSearchOrAddPlaces;
	}

	public void inTrips(boolean setvalue) {
		from_trips = setvalue;
	}

	/**
	 * Backed by the package-private tripPkid field declared at the end of the class; null until
	 * setTripPkid runs.
	 */
	public String getTripPkid() {
		return tripPkid;
	}

	public void setTripPkid(String id) {
		tripPkid = id;
	}

	

	/**
	 * Returns the TRAFFIC_CAMERAS event key.
	 */
	public String getHomeTraffic() {
		return EVENT_TRAFFICCAMERAS;
	}

	
	/**
	 * Returns the UTILITIES key, the parent of the three keys returned below.
	 */
	public String getHomeUtilities() {
		return EVENT_UTILITIES;
	}

	
	/**
	 * Returns UTILITIES.24_HRS_PHARMACY, a child of the UTILITIES key.
	 */
	public String getUtilitiesPharmacy() {
		return EVENT_UTILITIES_24HRSPHARMACY;
	}

	/**
	 * Returns UTILITIES.ZIP_CARS.
	 */
	public String getUtilitiesCar() {
		return EVENT_UTILITIES_ZIPCARS;
	}

	/**
	 * Returns UTILITIES.GAS_STATION.
	 */
	public String getUtilitiesGas() {
		return EVENT_UTILITIES_GASSTATION;
	}

	String tripPkid;
}
