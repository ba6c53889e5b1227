/*
 * Holds ad-rotation state as static fields and constants: keyword arrays per screen, URL query
 * prefixes, per-page counters and ad types, and the last listing recorded for each screen. Callers
 * get a page's rule from getHRules. They read and write its counter through
 * getTrackingCount/setTrackingCount and its ad type through getAdvType/setAdvType, each of which
 * picks a per-page accessor by comparing the page name string. For keyword rotation, a caller
 * stores a position with a setXPresentIndex method and advances it with the matching
 * getXNextIndex, which returns to zero at the end of its array. Nearly all state is static and
 * shared by every caller in the process; only the long-valued last-used fields belong to an
 * instance.
 */
package com.meldabex;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has only the default constructor. The static members need no instance, but the long-valued
 * last-used accessors are instance methods, so each Reporter object keeps its own copies of those
 * values.
 */
public class Reporter {
	
	
	/**
	 * These string keys are final, so unlike the page names further down they cannot be reassigned
	 * at run time; any code matching against them depends on their exact text.
	 */
	public static final String K_TABLENAME ="Reporter"; 
	public static final String K_SESSION_START ="SessionStartDateTime"; 
	public static final String K_SESSION_END ="SessionEndDateTime";
	public static final String K_LISTINGID =  "ListingId";
	public static final String K_CATEGORY = "Category";
	public static final String K_SESSIONCOUNTER = "SesssionCounter";
	public static final String K_ID = "Id";
	/**
	 * Each prefix ends in '=', so a caller completes the request by appending the value directly;
	 * the impression-tracker prefix and H_LOGIC_URL hold identical text.
	 */
	public static final String CS_IMPRESSION_TRACKER ="http://api.citygridmedia.com/ads/tracker/imp?action_target=" ;
	public static final String CS_URL ="http://api.citygridmedia.com/ads/custom/v2/where?what=" ;
	public static final String CS_DETAIL_URL ="http://api.citygridmedia.com/content/places/v2/detail?listing_id=" ;
	/**
	 * Parameter name that matches the one CS_DETAIL_URL already ends with.
	 */
	public static final String LISTING_ID = "listing_id";
	public static final String H_LOGIC_PLACEMENT_NAME = "nycway-android";
	public static final String H_LOGIC_URL = "http://api.citygridmedia.com/ads/tracker/imp?action_target=";
	/**
	 * Page names are public and not final. They serve both as keys in getHRules and as the values
	 * the dispatch methods compare with equals, so reassigning one changes which calls match it
	 * from then on.
	 */
	public static String DiningLandingPage="Dining";
	public static String NightLandingPage="Nightlife";
	public static String TourismLandingPage="Tourism";
	public static String ThingsToDoLandingPage="ThingsToDo";
	public static String CoffeePage="Coffee";
	public static String ServiceLandingPage="Service";
	public static String StreetEats="Streeteats";
	public static String TrafficlandingPage="Trafficcam";
	public static String TransitLandingpage="Transit";
	public static String BeautyLandingpage="Beauty";
	public static String HomeLandingpage="Home";
	public static final int REFERENCE_ID =1;
	/**
	 * Three action names at indexes 0 to 2; the array reference is public and not final, and its
	 * elements can be replaced in place.
	 */
	public  static String[] advsType = {"send_listing_email","listing_driving_direction","listing_map"};
	/**
	 * Rule thresholds are boxed Integers. ruleOne and ruleTwo copy their current values into each
	 * new map, and the tracker getters unbox the reset values with intValue on every read.
	 */
	private static Integer  profile_count_for_rule1=1;
	private static Integer  others_count_for_rule1=6;
	private static Integer  profile_count_for_rule2=2;
	private static Integer  others_count_for_rule2=-1;
	/**
	 * Reset values: a rule-one counter stored as 7 (6 + 1) and a rule-two counter stored as 3 (2 +
	 * 1) are read back as 1 by the tracker getters.
	 */
	private static Integer  reset_rule1_after=6;
	private static Integer  reset_rule2_after=2;
	
	/**
	 * Builds a new map on every call, so a caller that edits the returned map does not change the
	 * rule given to other pages; rule one yields check_profile 1 and check_others 6.
	 */
	private static HashMap<String,Integer> ruleOne(){
			HashMap<String,Integer> map= new HashMap<String,Integer>();
			map.put("check_profile", profile_count_for_rule1);
			map.put("check_others", others_count_for_rule1);
				return map;
	}
	
	/**
	 * Rule two yields check_profile 2 and check_others -1. The negative value is stored as is; how
	 * it is read is up to whoever consumes the map.
	 */
	private static HashMap<String,Integer> ruleTwo(){
		HashMap<String,Integer> map= new HashMap<String,Integer>();
		map.put("check_profile", profile_count_for_rule2);
		map.put("check_others", others_count_for_rule2);
			return map;
}
	
	/**
	 * Gives each page name its own new rule map: Dining, Nightlife, Tourism and Service get rule
	 * one, while ThingsToDo, Coffee, Streeteats, Trafficcam, Transit and Beauty get rule two. Home
	 * is never added, so looking it up returns null. Keys are read from the non-final page names
	 * at call time, so a reassigned name appears under its new text.
	 */
	public static HashMap<String,HashMap<String,Integer>> getHRules(){
		HashMap<String,HashMap<String,Integer>> rules = new HashMap<String,HashMap<String,Integer>>();
		
		rules.put(DiningLandingPage,ruleOne());
		rules.put(NightLandingPage,ruleOne());
		rules.put(TourismLandingPage,ruleOne());
		
		rules.put(ThingsToDoLandingPage,ruleTwo());
		rules.put(CoffeePage,ruleTwo());
		rules.put(StreetEats,ruleTwo());
		rules.put(TrafficlandingPage,ruleTwo());
		rules.put(TransitLandingpage,ruleTwo());
		
		rules.put(ServiceLandingPage,ruleOne());
		rules.put(BeautyLandingpage,ruleTwo());
		
		return rules;
		
	}
	
	/**
	 * A chain of equals tests on the page name picks the tracker getter. A name outside the chain,
	 * such as ThingsToDo or Home, falls through and returns 0, and a null name throws
	 * NullPointerException at the first equals. Values pass through the getters, so after
	 * setTrackingCount(Dining, 7) this returns 1.
	 */
	public static int getTrackingCount(String name){
		int stored_value =0;	
		if(name.equals(DiningLandingPage)){
			stored_value=getDiningTracker();
		  }
		else if(name.equals(NightLandingPage)){
			stored_value=getNightTracker();
		}
		else if(name.equals(CoffeePage)){
		stored_value=getCoffeeTracker();
		}
		else if(name.equals(ServiceLandingPage)){
			stored_value=getServiceTracker();
		}
		else if(name.equals(TourismLandingPage)){
			// The Tourism name reads tour_tracker, not tourism_tracker; the latter is only
			// reachable through getTourismTracker.
			stored_value=getTourTracker();
		}
		else if(name.equals(StreetEats)){
		stored_value=getStreetTracker();
		}
		else if(name.equals(TrafficlandingPage)){
			stored_value=getTrafficTracker();
		}
		else if(name.equals(TransitLandingpage)){
		stored_value=getTransitTracker();
		}
		else if(name.equals(BeautyLandingpage)){
		stored_value=getbeautyTracker();
		}	
	
	return stored_value;
	}


	/**
	 * Uses the same branch order as getTrackingCount. An unmatched or renamed page stores nothing
	 * and reports no error, so a later read of that name still gives 0. Values are stored raw; the
	 * reset-to-1 mapping only happens on read.
	 */
	public static void setTrackingCount(String name,int value){
		if(name.equals(DiningLandingPage)){
			setDiningTracker(value);
		  }
		else if(name.equals(NightLandingPage)){
			setNightTracker(value);
		}
		else if(name.equals(CoffeePage)){
		setCoffeeTracker(value);
		}
		else if(name.equals(ServiceLandingPage)){
			setServiceTracker(value);
		}
		else if(name.equals(TourismLandingPage)){
			setTourTracker(value);
		}
		else if(name.equals(StreetEats)){
		setStreetTracker(value);
		}
		else if(name.equals(TrafficlandingPage)){
			setTrafficTracker(value);
		}
		else if(name.equals(TransitLandingpage)){
		setTransitTracker(value);
		}
		else if(name.equals(BeautyLandingpage)){
		setbeautyTracker(value);
		}	
	
	
	}
	
	/**
	 * Uses the same dispatch as getTrackingCount but over the ad-type fields, which have no reset
	 * mapping. Unmatched names return 0 and a null name throws at the first equals.
	 */
	public static int getAdvType(String name){
		int stored_value =0;	
		if(name.equals(DiningLandingPage)){
			stored_value=getDiningType();
		  }
		else if(name.equals(NightLandingPage)){
			stored_value=getNightType();
		}
		else if(name.equals(CoffeePage)){
		stored_value=getCoffeeType();
		}
		else if(name.equals(ServiceLandingPage)){
			stored_value=getServiceType();
		}
		else if(name.equals(TourismLandingPage)){
			stored_value=getTourType();
		}
		else if(name.equals(StreetEats)){
		stored_value=getStreetType();
		}
		else if(name.equals(TrafficlandingPage)){
			stored_value=getTrafficType();
		}
		else if(name.equals(TransitLandingpage)){
		stored_value=getTransitType();
		}
		else if(name.equals(BeautyLandingpage)){
		stored_value=getbeautyType();
		}	
	
	return stored_value;
	}
	
	
	/**
	 * Unmatched names are silently ignored. This overload is distinct from setAdvType(int), which
	 * writes the single shared id field instead of a per-page value.
	 */
	public static void setAdvType(String name,int value){
		if(name.equals(DiningLandingPage)){
			setDiningType(value);
		  }
		else if(name.equals(NightLandingPage)){
			setNightType(value);
		}
		else if(name.equals(CoffeePage)){
		setCoffeeType(value);
		}
		else if(name.equals(ServiceLandingPage)){
			setServiceType(value);
		}
		else if(name.equals(TourismLandingPage)){
			setTourType(value);
		}
		else if(name.equals(StreetEats)){
		setStreetType(value);
		}
		else if(name.equals(TrafficlandingPage)){
			setTrafficType(value);
		}
		else if(name.equals(TransitLandingpage)){
		setTransitType(value);
		}
		else if(name.equals(BeautyLandingpage)){
		setbeautyType(value);
		}
		
		
	}
	
	/**
	 * Each per-page ad-type accessor reads or writes one static int with no range check; every
	 * field starts at 0 until set.
	 */
	public static int getDiningType() {
		return dining_adv;
	}
	public static void setDiningType(int adv) {
		dining_adv = adv;
	}
	
	public static int getNightType() {
		return night_adv;
	}
	public static void setNightType(int adv) {
		night_adv = adv;
	}
	
	public static int getCoffeeType() {
		return coffee_adv;
	}
	public static void setCoffeeType(int adv) {
		coffee_adv = adv;
	}
	
	public static int getbeautyType() {
		return beauty_adv;
	}
	public static void setbeautyType(int adv) {
		beauty_adv = adv;
	}
	
	public static int getServiceType() {
		return service_adv;
	}
	public static void setServiceType(int adv) {
		service_adv = adv;
	}
	
	public static int getTourType() {
		return tour_adv;
	}
	public static void setTourType(int adv) {
		tour_adv = adv;
	}
	
	public static int getStreetType() {
		return street_adv;
	}
	public static void setStreetType(int adv) {
		street_adv = adv;
	}
	
	public static int getTransitType() {
		return transit_adv;
	}
	public static void setTransitType(int adv) {
		transit_adv = adv;
	}
	
	public static int getTrafficType() {
		return traffic_adv;
	}
	public static void setTrafficType(int adv) {
		traffic_adv = adv;
	}
	
	// tracker getters report 1 once the count has passed the rule's reset value
	public static int getNightTracker() {
		// Only exact equality with reset + 1 is mapped. For rule one, a stored 7 reads as 1, a 6
		// reads as 6 and an 8 reads as 8. The read never changes the stored field.
		if(night_tracker ==reset_rule1_after.intValue()+1){
			return 1;
		}
		else{
		return night_tracker;
		}
	}
	public static void setNightTracker(int adv) {
		night_tracker = adv;
	}
	
	public static int getCoffeeTracker() {
		// Coffee uses the rule-two reset, matching its placement under rule two in getHRules: a
		// stored 3 (2 + 1) reads as 1 and any other value reads unchanged.
		if(coffee_tracker ==reset_rule2_after.intValue()+1){
			return 1;
		}
		else{
		return coffee_tracker;
		}
	}
	public static void setCoffeeTracker(int adv) {
		coffee_tracker = adv;
	}
	
	/**
	 * The Beauty, Transit, Traffic and Street trackers use the same rule-two reset as Coffee, so
	 * for each of them only a stored 3 maps to 1.
	 */
	public static int getbeautyTracker() {
		if(beauty_tracker ==reset_rule2_after.intValue()+1){
			return 1;
		}
		else{
		return beauty_tracker;
		}
	}
	public static void setbeautyTracker(int adv) {
		beauty_tracker = adv;
	}
	
	public static int getTransitTracker() {
		if(transit_tracker ==reset_rule2_after.intValue()+1){
			return 1;
		}
		else{
		return transit_tracker;
		}
	}
	public static void setTransitTracker(int adv) {
		transit_tracker = adv;
	}
	
	public static int getTrafficTracker() {
		if(traffic_tracker ==reset_rule2_after.intValue()+1){
			return 1;
		}
		else{
		return traffic_tracker;
		}
	}
	public static void setTrafficTracker(int adv) {
		traffic_tracker = adv;
	}
	
	public static int getStreetTracker() {
		if(street_tracker ==reset_rule2_after.intValue()+1){
			return 1;
		}
		else{
		return street_tracker;
		}
	}
	public static void setStreetTracker(int adv) {
		street_tracker = adv;
	}
	
	/**
	 * The Dining, Service and Tour trackers use the same rule-one reset as Night, so for each of
	 * them only a stored 7 maps to 1; this matches the rule-one pages in getHRules.
	 */
	public static int getDiningTracker() {
		if(dining_tracker ==reset_rule1_after.intValue()+1){
			return 1;
		}
		else{
		return dining_tracker;
		}
	}
	public static void setDiningTracker(int adv) {
		dining_tracker = adv;
	}
	
	public static int getServiceTracker() {
		if(service_tracker ==reset_rule1_after.intValue()+1){
			return 1;
		}
		else{
		return service_tracker;
		}
	}
	public static void setServiceTracker(int adv) {
		service_tracker = adv;
	}
	
	public static int getTourTracker() {
		if(tour_tracker ==reset_rule1_after.intValue()+1){
			return 1;
		}
		else{
		return tour_tracker;
		}
	}
	public static void setTourTracker(int adv) {
		tour_tracker = adv;
	}
	
	
	/**
	 * Keyword arrays drive the rotations. Each getXNextIndex wraps against one particular array's
	 * length, so adding or removing entries shifts where that rotation returns to 0. The
	 * references are final, but elements can still be overwritten. K_TOURISM has eight entries, so
	 * both tourism next-index methods and the TimeSquare one return 0 for 7.
	 */
	public static final String[] K_TOURISM ={"taxi","automobiles","car","shuttle","transport","airport","relax","home"};
	/**
	 * Five entries, so gettrafficNextIndex cycles 0 through 4 and returns 0 for 4.
	 */
	public static final String[] K_TRAFFIC ={"automobiles","car","shuttle","transport","shop"};
	/**
	 * Eleven entries, with two words repeated, so a full service rotation takes 11 steps and
	 * visits each of those words twice.
	 */
	public static final String[] K_EVENTS = {"visual","social","community","social","community","office","property","communication","business","education","general"};
	/**
	 * Twelve entries; the thingstodo, trips and tripsPlace rotations all wrap here, each returning
	 * 0 for 11.
	 */
	public static final String[] K_THINGS_TO_DO = {"relax","skin","health","stores","cooling","fittings","gym","household","interior","beauty","spa","massage"};
	public static final String[] K_MOVIES_SHOWTIMES = {"interior","child","beauty","general","automobiles","car","shuttle"};
	public static final String[] K_PARKING = {"garage","car","taxi"};
	/**
	 * Three entries, so the shipping rotation is simply 0, 1, 2 and back to 0.
	 */
	public static final String[] K_SHIPPING = {"car","taxi","shuttle"};
	public static final String[] K_JUICE_JOINTS ={"interior","child","medicines"};
	/**
	 * Multiword entries use '+' in place of a space, the form a space takes in form-encoded query
	 * text.
	 */
	public static final String[] K_HOTELS = {"home","relax","super+store","health","massage","visual","wholesale","equipment"};
	
	public static final String[] K_DEALS = {"beauty","spa","massage","utilities","relax"};
	public static final String[] K_COFFEE_SHOPS = {"spa", "automobiles","kennels" };
	public static final String[] K_STREET_EATS = {"property","optical","utilities"};
	public static final String[] K_RESTROOMS = {"home","massage","fix"};
	public static final String[] K_BestParking = {"automobiles", "mechanical","garage","car","taxi","shuttle","transport"};
	public static final String[] K_CraigsList = {"computers","data","garage","general","personal+services","software","trades","contractors","household", "property"};
	
	public static final String[] K_Wifi = {"computers","data","construction", "realestate"};
	public static final String[] K_FREE = {"roofing","siding","ophthalmologists"};
	public static final String[] K_Mycitygov = {"communication","business", "repair", "health"};
	
	
	//---------filterkeys start---------------//
	public static final String[] K_BEAUTYSPA = {"beauty","spa","massage","relax","fitness","health"};
	/**
	 * Fifteen entries, one of them repeated, so a full shopping rotation takes 15 steps:
	 * getshoppingNextIndex returns 0 for 14 and 14 for 13.
	 */
	public static final String[] K_SHOPPING = {"materials","super+store","glass","stores","wholesale","equipment","computers","data","general","appliances","manufacturers","heating","appliances","household","locksmiths"};
	public static final String[] K_LIGHTINGSCHEDULE = {"Massage","beauty","spa"};
	public static final String[] K_WEATHER = {"gym"};
	/**
	 * Seven entries; getCarNextIndex returns 0 for 6.
	 */
	public static final String[] K_CARSERVICES = {"car","taxi","shuttle","transport","garage","air","cooling"};
	/**
	 * Five entries, so getBankNextIndex cycles 0, 1, 2, 3, 4 and then back to 0.
	 */
	public static final String[] K_BANKS = {"manufacturers","heating","medicines","plumbing","school"};
	public static final String[] K_AIRPORTS = {"shuttle","airport","relax","general","home","car"};
	public static final String[] K_PHARMACY = {"hospital","clinic","doctor","wholesale","dental","medicines"};
	public static final String[] K_GASSTATIONS = {"appliances","manufacturers"};
	/**
	 * Five entries; getfavNextIndex returns 0 for 4.
	 */
	public static final String[] K_FAV = {"cooling","condition","construction","beauty","spa"};
	public static final String[] K_NEWS = {"emergency","social","community","office","property","optical"};
	public static final String[] K_ART = {"Galleries","super+store","beauty","spa"};
	public static final String[] K_GROCERY = {"appliances","household"};
	public static final String[] K_CROSSSTREETFINDER = {"cooling","condition","construction","realestate"};
	/**
	 * Six entries; getsafetyNextIndex returns 0 for 5.
	 */
	public static final String[] K_SAFTEY = {"emergency","hospital","clinic","doctor","wholesale","dental"};
	/**
	 * Six entries; getInspectionNextIndex returns 0 for 5.
	 */
	public static final String[] K_INSPECTION = {"chiropractors","emergency","kennels","masonry","residential","utility"};
	/**
	 * Four entries, the shortest array driving a rotation apart from shipping; getgreenNextIndex
	 * returns 0 for 3.
	 */
	public static final String[] K_GREEN = {"roofing","siding","ophthalmologists","locksmiths"};
	public static final String[] K_JOBS = {"social","community","business","it","education","stores","data","general","personal+services","software","realestate","fittings","gym"};
	/**
	 * Seven entries; getkidsNextIndex returns 0 for 6.
	 */
	public static final String[] K_KIDS = {"child","medicines","interior","education","window","stores","school"};
	/**
	 * Five entries; getfeedbackNextIndex returns 0 for 4.
	 */
	public static final String[] K_FEEDBACK = {"masonry","utility","residential","office","property"};
	//---------filterkeys end---------------//
	
	public static final String[] K_DINING = {"gym","fitness","super+store","social","community","interior","child","construction","realestate"};
	/**
	 * Eleven entries; both getNightLifeNextIndex and getsubwayNextIndex wrap here, turning 10 into
	 * 0.
	 */
	public static final String[] K_NIGHTLIFE ={"massage","beauty","spa","yoga","health","visual","stores","wholesale","airport","relax","home"};
	
	/**
	 * Query prefix ending in 'id=' so an identifier can be appended; it is not final, so it can be
	 * replaced at run time.
	 */
	public static String KEYWORD_URL ="http://keywords.example/keyword_search/keyword_service.php?city=NYCway&id=";
	public static int	H_DINING_PROFILE =1;
	public static int H_DETAIL=6;
	public static int	H_PROFILE_OTHERS =2;
	/**
	 * Shared lists that start empty when the class loads. ArrayList is not synchronized, so
	 * writers on different threads must coordinate among themselves.
	 */
	public static  ArrayList<String> KEYARRAYLIST = new ArrayList<String>();
	public static  String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
	/**
	 * One list of listing id strings per page. No method here touches these lists, so they are
	 * filled and read only through the public fields.
	 */
	public static ArrayList<String> arrayOfBadDiningListingIds = new ArrayList<String>();
	public static ArrayList<String> arrayOfBadNightListingIds = new ArrayList<String>();
	public static ArrayList<String> arrayOfBadTorismListingIds = new ArrayList<String>();
	
	/**
	 * id backs the no-argument getAdvType/setAdvType pair and index backs
	 * getPresentIndex/setPresentIndex; both start at 0.
	 */
	private static int id;	
	private static int index;	
	/**
	 * Each page's chosen ad type, reached by page name through getAdvType(String) and
	 * setAdvType(String, int).
	 */
	private static int dining_adv;
	private static int night_adv;
	private static int tour_adv;
	private static int coffee_adv;
	private static int service_adv;
	private static int beauty_adv;
	private static int street_adv;
	private static int transit_adv;
	private static int traffic_adv;
	//profile review
	private static int dining_index;
	private static int beauty_index;
	private static int night_index;
	
	//non profile count
	private static int dining_tracker;
	private static int night_tracker;
	
	private static int tour_tracker;
	private static int tourism_tracker;
	private static int service_tracker;
	
	private static int coffee_tracker;
	private static int beauty_tracker;
	private static int street_tracker;
	private static int transit_tracker;
	private static int traffic_tracker;
	private static int home_tracker;
	
	/**
	 * Current positions for the keyword rotations, all 0 at load. Keep each one below its array
	 * length, because the matching next-index method only wraps an index that is exactly one short
	 * of that length.
	 */
	private static int safety_index;
    private static int green_index;
    private static int res_inspection_index;
    private static int subway_index;
    private static int shipping_index;
    private static int car_index; 
    private static int bank_index; 
    private static int fav_index; 
    private static int settings_index; 
    private static int shopping_index; 
    private static int thingstodo_index; 
    private static int kids_index; 
    private static int trips_index; 
    private static int feedback_index; 
    private static int service_index; 
    private static int allmenu_index; 
    private static int addmyplace_index; 
    private static int beautyListView_index; 
    private static int timeSquare_index; 
    private static int home_index; 
    private static int tourism_index; 
    private static int tripsPlace_index; 
    private static int traffic_index;

	  
	//-----------profile landing page-------//
	
	//profile review
	private static int dining_city_tracker;
	private static int shopping_city_tracker;
	private static int thingsToDo_city_tracker;
	private static int beauty_city_tracker;
	private static int car_city_tracker; 
	private static int settings_city_tracker;
	private static int bank_city_tracker; 
	private static int safety_city_tracker; 
	private static int inspection_city_tracker;
	private static int night_city_tracker; 
	
	private static int kids_city_tracker; 
	private static int feedback_city_tracker;
	private static int favorite_city_tracker;
	private static int trips_city_tracker;
	private static int green_city_tracker;
	private static int tour_city_tracker;
	private static int service_city_tracker;
    private static int mailService_city_tracker;	
    private static int subway_city_tracker;
    private static int timeSquare_city_tracker;
    private static int allmenu_city_tracker;
    private static int beautyListView_city_tracker;
    private static int tourism_city_tracker;    
    private static int traffic_city_tracker;   
    private static int addmyplace_city_tracker;   
    private static int tripsPlace_city_tracker;  
	
	
	
	
	/**
	 * Each holds the last listing string recorded for a screen and stays null until first set.
	 * Some accessor names differ from their field; for example, gettripsPlaceLastUsedListing reads
	 * PlaceUsedListing and the TimeSquare accessors use TimeSquarelastUsedListing.
	 */
	private static String dining_lastUsedListing;
	private static String dining_lastTopUsedListing;
	private static String tourism_lastUsedListing;
	private static String trafficlastUsedListing;

	private static String addmyplacelastUsedListing;
	private static String safetylastUsedListing;
	private static String serviceLastUsedListing;
	private static String shippinglastUsedListing;
    private static String feedbackLastUsedListing;
    private static String greenLastUsedListing;
    private static String banklastUsedListing;
    private static String favlastUsedListing;
    private static String settingslastUsedListing;
    private static String shoppinglastUsedListing;
    private static String thingstodoLastUsedListing;
    private static String kidsLastUsedListing;
    private static String tripsLastUsedListing;
    private static String kfclastUsedListing;
    private static String allmenulastUsedListing;
    private static String beautyListViewlastUsedListing;
    private static String beautytopListViewlastUsedListing;
    private static String TimeSquarelastUsedListing;
    private static String homelastUsedListing;
    private static String inspectionLastUsedListing;
    private static String subwaylastUsedListing;
    private static String wastelastUsedListing;
    private static String carlastUsedListing;
    private static String autolastUsedListing;
    
    
    
	
	/**
	 * Instance fields, unlike everything else here, so each Reporter object keeps its own values,
	 * starting at 0. Their accessors below are instance methods.
	 */
	private long moviesLastUsedListing;
	private long juiceLastUsedListing;
	private long hotelsLastUsedListing;
	private long dealsLastUsedListing;
	private long coffeeLastUsedListing;
	private long streetLastUsedListing;
	private long restroomLastUsedListing;
	private long parkingLastUsedListing;
	private long wifiLastUsedListing;
	private long thingsLastUsedListing;
	private long eventsLastUsedListing;
	private long freeLastUsedListing;
	private long craigsListLastUsedListing;
	private long mycitygovUsedListing;
	
	private static String nightlifeUsedListing;
	private static String PlaceUsedListing;
    private static String generalListUsedListing;
    private static String generalListTopUsedListing;
    private static String justReviewListUsedListing;
    private static String constantListUsedListing;
    private static String beautyUsedListing;
    
    
 
	
	
	
	

	/**
	 * The no-argument overload reads the single shared id field, which is separate from every
	 * per-page ad type.
	 */
	public static int getAdvType() {
		return id;
	}
	public static void setAdvType(int adv) {
		id = adv;
	}
	/**
	 * Generic position held in index, independent of every named rotation's present index.
	 */
	public static int getPresentIndex() {
		return index;
	}
	public static void setPresentIndex(int adv) {
		index = adv;
	}
	
	public static String getBankLastUsedListing() {
		return banklastUsedListing;
	}
	public static void setBankLastUsedListing(String nbanklastUsedListing) {
		banklastUsedListing = nbanklastUsedListing;
	}
	
	
	/**
	 * Depends only on its argument: it neither reads nor writes bank_index, so the caller stores
	 * the result with setBankPresentIndex. With five bank keywords, 4 gives 0 and 2 gives 3.
	 */
	public static int getBankNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_BANKS.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getBankPresentIndex() {
		return bank_index;
	}
	public static void setBankPresentIndex(int adv) {
		bank_index = adv;
	}

	public static String getfavLastUsedListing() {
		return favlastUsedListing;
	}
	public static void setfavLastUsedListing(String nfavlastUsedListing) {
		favlastUsedListing = nfavlastUsedListing;
	}
	
	
	/**
	 * Wraps at K_FAV's five entries, turning 4 into 0; the result must be stored with
	 * setfavPresentIndex to take effect.
	 */
	public static int getfavNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_FAV.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getfavPresentIndex() {
		return fav_index;
	}
	public static void setfavPresentIndex(int adv) {
		fav_index = adv;
	}
	
	

	
	public static String getsettingsLastUsedListing() {
		return settingslastUsedListing;
	}
	public static void setsettingsLastUsedListing(String nsettingslastUsedListing) {
		settingslastUsedListing = nsettingslastUsedListing;
	}
	
	
	/**
	 * Wraps against K_DINING's nine entries rather than a settings array, so 8 returns 0 and 3
	 * returns 4.
	 */
	public static int getsettingsNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_DINING.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getsettingsPresentIndex() {
		return settings_index;
	}
	public static void setsettingsPresentIndex(int adv) {
		settings_index = adv;
	}
	/**
	 * Plain counter with no reset mapping; it starts at 0.
	 */
	public static int getsettingsCityTracker() {
		return settings_city_tracker;
	}
	
	public static void setsettingsCityTracker(int adv) {
		settings_city_tracker = adv;
	}
	
	
	
	public static int getDiningCityTracker() {
		return dining_city_tracker;
	}
	
	public static void setDiningCityTracker(int adv) {
		dining_city_tracker = adv;
	}
	
	
	
	
	
	public static String getshoppingLastUsedListing() {
		return shoppinglastUsedListing;
	}
	public static void setshoppingLastUsedListing(String nshoppinglastUsedListing) {
		shoppinglastUsedListing = nshoppinglastUsedListing;
	}
	
	
	/**
	 * Wraps at K_SHOPPING's fifteen entries: 14 returns 0.
	 */
	public static int getshoppingNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_SHOPPING.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getshoppingPresentIndex() {
		return shopping_index;
	}
	public static void setshoppingPresentIndex(int adv) {
		shopping_index = adv;
	}
	
	
	public static String getsubwayLastUsedListing() {
		return subwaylastUsedListing;
	}
	public static void setsubwayLastUsedListing(String nsubwaylastUsedListing) {
		subwaylastUsedListing = nsubwaylastUsedListing;
	}
	
	
	/**
	 * Wraps against K_NIGHTLIFE's eleven entries, so 10 returns 0.
	 */
	public static int getsubwayNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_NIGHTLIFE.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getsubwayPresentIndex() {
		return subway_index;
	}
	public static void setsubwayPresentIndex(int adv) {
		subway_index = adv;
	}
	public static int getsubwayCityTracker() {
		return subway_city_tracker;
	}
	
	public static void setsubwayCityTracker(int adv) {
		subway_city_tracker = adv;
	}
	
	
	
	
	
	public static String getthingstodoLastUsedListing() {
		return thingstodoLastUsedListing;
	}
	public static void setthingstodoLastUsedListing(String nthingstodoLastUsedListing) {
		thingstodoLastUsedListing = nthingstodoLastUsedListing;
	}
	
	
	/**
	 * Wraps at K_THINGS_TO_DO's twelve entries: 11 returns 0 and 5 returns 6.
	 */
	public static int getthingstodoNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_THINGS_TO_DO.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getthingstodoPresentIndex() {
		return thingstodo_index;
	}
	public static void setthingstodoPresentIndex(int adv) {
		thingstodo_index = adv;
	}
	
	
	
	public static String getTimeSquareLastUsedListing() {
		return TimeSquarelastUsedListing;
	}
	public static void setTimeSquareLastUsedListing(String ntourismLastUsedListing) {
		TimeSquarelastUsedListing = ntourismLastUsedListing;
	}
	
	
	/**
	 * Uses K_TOURISM's length of eight, so 7 returns 0; the position itself lives in
	 * timeSquare_index, apart from the tourism one.
	 */
	public static int getTimeSquareNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_TOURISM.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getTimeSquarePresentIndex() {
		return timeSquare_index;
	}
	public static void setTimeSquarePresentIndex(int adv) {
		timeSquare_index = adv;
	}
	
	
	
	public static String gettourismLastUsedListing() {
		return tourism_lastUsedListing;
	}
	public static void settourismLastUsedListing(String ntourismLastUsedListing) {
		tourism_lastUsedListing = ntourismLastUsedListing;
	}
	
	
	/**
	 * Same arithmetic as getTourismNextIndex further down, but it is paired with tourism_index
	 * through gettourismPresentIndex.
	 */
	public static int gettourismNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_TOURISM.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int gettourismPresentIndex() {
		return tourism_index;
	}
	public static void settourismPresentIndex(int adv) {
		tourism_index = adv;
	}
	public static int gettourismCityTracker() {
		return tourism_city_tracker;
	}
	
	public static void settourismCityTracker(int adv) {
		tourism_city_tracker = adv;
	}
	
	
	
	public static String getwasteLastUsedListing() {
		return wastelastUsedListing;
	}
	public static void setwasteLastUsedListing(String nwastelastUsedListing) {
		wastelastUsedListing = nwastelastUsedListing;
	}
	/**
	 * Its string is separate from the traffic tracker counter used by the name dispatch.
	 */
	public static String gettrafficLastUsedListing() {
		return trafficlastUsedListing;
	}
	public static void settrafficLastUsedListing(String ntrafficlastUsedListing) {
		trafficlastUsedListing = ntrafficlastUsedListing;
	}
	
	
	/**
	 * Wraps at K_TRAFFIC's five entries: 4 returns 0.
	 */
	public static int gettrafficNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_TRAFFIC.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int gettrafficPresentIndex() {
		return traffic_index;
	}
	public static void settrafficPresentIndex(int adv) {
		traffic_index = adv;
	}
	
	public static int gettrafficCityTracker() {
		return traffic_city_tracker;
	}
	
	public static void settrafficCityTracker(int adv) {
		traffic_city_tracker = adv;
	}
	
	
	public static String getcontractLastUsedListing() {
		return kfclastUsedListing;
	}
	public static void setcontractLastUsedListing(String nkfclastUsedListing) {
		kfclastUsedListing = nkfclastUsedListing;
	}
	
	public static String getautoLastUsedListing() {
		return autolastUsedListing;
	}
	public static void setautoLastUsedListing(String nautolastUsedListing) {
		autolastUsedListing = nautolastUsedListing;
	}

	
	
	public static String getkidsLastUsedListing() {
		return kidsLastUsedListing;
	}
	public static void setkidsLastUsedListing(String nkidsLastUsedListing) {
		kidsLastUsedListing = nkidsLastUsedListing;
	}
	
	
	/**
	 * Wraps at K_KIDS's seven entries: 6 returns 0.
	 */
	public static int getkidsNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_KIDS.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getkidsPresentIndex() {
		return kids_index;
	}
	public static void setkidsPresentIndex(int adv) {
		kids_index = adv;
	}
	
	
	
	public static String getsafetyLastUsedListing() {
		return safetylastUsedListing;
	}
	public static void setsafetyLastUsedListing(String nsafetylastUsedListing) {
		safetylastUsedListing = nsafetylastUsedListing;
	}
	
	
	/**
	 * Wraps at K_SAFTEY's six entries: 5 returns 0.
	 */
	public static int getsafetyNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_SAFTEY.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getsafetyPresentIndex() {
		return safety_index;
	}
	public static void setsafetyPresentIndex(int adv) {
		safety_index = adv;
	}
	
	
	
	public static String getserviceLastUsedListing() {
		return serviceLastUsedListing;
	}
	public static void setserviceLastUsedListing(String nserviceLastUsedListing) {
		serviceLastUsedListing = nserviceLastUsedListing;
	}
	
	
	/**
	 * Wraps against K_EVENTS's eleven entries, so 10 returns 0; service_index is distinct from the
	 * service tracker and the service ad type.
	 */
	public static int getserviceNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_EVENTS.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getservicePresentIndex() {
		return service_index;
	}
	public static void setservicePresentIndex(int adv) {
		service_index = adv;
	}
	public static int getserviceCityTracker() {
		return service_city_tracker;
	}
	
	public static void setserviceCityTracker(int adv) {
		service_city_tracker = adv;
	}
	
	
	
	
	
	
	public static String getshippingLastUsedListing() {
		return shippinglastUsedListing;
	}
	public static void setshippingLastUsedListing(String nshippinglastUsedListing) {
		shippinglastUsedListing = nshippinglastUsedListing;
	}
	
	
	/**
	 * With three shipping keywords, 2 returns 0, giving the cycle 0, 1, 2, 0.
	 */
	public static int getshippingNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_SHIPPING.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getshippingPresentIndex() {
		return shipping_index;
	}
	public static void setshippingPresentIndex(int adv) {
		shipping_index = adv;
	}
	
	
	
	public static String getfeedbackLastUsedListing() {
		return feedbackLastUsedListing;
	}
	public static void setfeedbackLastUsedListing(String nfeedbackLastUsedListing) {
		feedbackLastUsedListing = nfeedbackLastUsedListing;
	}
	
	
	/**
	 * Wraps at K_FEEDBACK's five entries: 4 returns 0.
	 */
	public static int getfeedbackNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_FEEDBACK.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getfeedbackPresentIndex() {
		return feedback_index;
	}
	public static void setfeedbackPresentIndex(int adv) {
		feedback_index = adv;
	}
	
	
	
	public static String getgreenLastUsedListing() {
		return greenLastUsedListing;
	}
	public static void setgreenLastUsedListing(String ngreenLastUsedListing) {
		greenLastUsedListing = ngreenLastUsedListing;
	}
	
	
	/**
	 * Wraps at K_GREEN's four entries: 3 returns 0.
	 */
	public static int getgreenNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_GREEN.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int getgreenPresentIndex() {
		return green_index;
	}
	public static void setgreenPresentIndex(int adv) {
		green_index = adv;
	}
	
	public static String gettripsLastUsedListing() {
		return tripsLastUsedListing;
	}
	public static void settripsLastUsedListing(String ntripsLastUsedListing) {
		tripsLastUsedListing = ntripsLastUsedListing;
	}
	
	
	/**
	 * Wraps against K_THINGS_TO_DO's twelve entries, the same arithmetic as the thingstodo and
	 * tripsPlace rotations, but it is paired with its own trips_index.
	 */
	public static int gettripsNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_THINGS_TO_DO.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	public static int gettripsPresentIndex() {
		return trips_index;
	}
	public static void settripsPresentIndex(int adv) {
		trips_index = adv;
	}
	
	
	
	
	/**
	 * Wraps at K_DINING's nine entries: 8 returns 0. Store the result with setDiningPresentIndex.
	 */
	public static int getDiningNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_DINING.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	
	
	public static String getDiningLastUsedListing() {
		return dining_lastUsedListing;
	}
	public static void setDiningLastUsedListing(String ndining_lastUsedListing) {
		dining_lastUsedListing = ndining_lastUsedListing;
	}
	
	
	public static int getDiningPresentIndex() {
		return dining_index;
	}
	public static void setDiningPresentIndex(int adv) {
		dining_index = adv;
	}
	
	
	/**
	 * Kept apart from dining_lastUsedListing, so the top and regular dining slots can hold
	 * different listings at the same time.
	 */
	public static String getDiningLastTopUsedListing() {
		return dining_lastTopUsedListing;
	}
	public static void setDiningLastTopUsedListing(String ndining_lastTopUsedListing) {
		dining_lastTopUsedListing = ndining_lastTopUsedListing;
	}
	
	/**
	 * Plain accessor with no reset mapping, and a different field from the tour_tracker that the
	 * Tourism name reaches in getTrackingCount.
	 */
	public  static int getTourismTracker() {
		return tourism_tracker;
	}
	
	public  static void setTourismTracker(int adv) {
		tourism_tracker = adv;
	}
	
	
	/**
	 * Wraps at K_NIGHTLIFE's eleven entries: 10 returns 0. Pair it with getNightPresentIndex and
	 * setNightPresentIndex.
	 */
	public static int getNightLifeNextIndex(int presentIndex) {
		if(presentIndex+1 ==K_NIGHTLIFE.length){
			return 0;
		}
		else{
		return presentIndex+1;
		}
	}
	
	
	public static int getnightCityTracker() {
		return night_city_tracker;
	}
	
	public static void setnightCityTracker(int adv) {
		night_city_tracker = adv;
	}
	
	
	
	
		
	/**
	 * Returns the same result as gettourismNextIndex, since both wrap at K_TOURISM's eight entries
	 * and turn 7 into 0.
	 */
	public static int getTourismNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_TOURISM.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
	
	/**
	 * Instance accessors need a Reporter object, and a value written through one object is not
	 * visible through another.
	 */
	public long getMoviesLastUsedListing() {
		return this.moviesLastUsedListing;
	}
	
	public void setMoviesLastUsedListing(long moviesLastUsedListing) {
		this.moviesLastUsedListing = moviesLastUsedListing;
	}
	public long getJuiceLastUsedListing() {
		return this.juiceLastUsedListing;
	}
	
	public void setJuiceLastUsedListing(long juiceLastUsedListing) {
		this.juiceLastUsedListing = juiceLastUsedListing;
	}
	
	
	public long getHotelsLastUsedListing() {
		return this.hotelsLastUsedListing;
	}
	
	public void setHotelsLastUsedListing(long hotelsLastUsedListing) {
		this.hotelsLastUsedListing = hotelsLastUsedListing;
	}
	
	
	public long getDealsLastUsedListing() {
		return this.dealsLastUsedListing;
	}
	
	public void setDealsLastUsedListing(long dealsLastUsedListing) {
		this.dealsLastUsedListing = dealsLastUsedListing;
	}
	
	
	public long getCoffeeLastUsedListing() {
		return this.coffeeLastUsedListing;
	}
	
	public void setCoffeeLastUsedListing(long coffeeLastUsedListing) {
		this.coffeeLastUsedListing = coffeeLastUsedListing;
	}
	
	public long getStreetLastUsedListing() {
		return this.streetLastUsedListing;
	}
	
	public void setStreetLastUsedListing(long streetLastUsedListing) {
		this.streetLastUsedListing = streetLastUsedListing;
	}
	
	
	public long getRestRoomLastUsedListing() {
		return this.restroomLastUsedListing;
	}
	
	public void setRestRoomLastUsedListing(long restroomLastUsedListing) {
		this.restroomLastUsedListing = restroomLastUsedListing;
	}
	
	
	public long getCraigsListLastUsedListing() {
		return this.craigsListLastUsedListing;
	}
	
	public void setCraigsListLastUsedListing(long craigsListLastUsedListing) {
		this.craigsListLastUsedListing = craigsListLastUsedListing;
	}
	
	
		/**
		 * Same per-instance rule as the other long-valued accessors; the field starts at 0 in each
		 * new object.
		 */
		public long getWifiLastUsedListing() {
			return this.wifiLastUsedListing;
		}
		
		public void setWifiLastUsedListing(long wifiLastUsedListing) {
			this.wifiLastUsedListing = wifiLastUsedListing;
		}
		
		
		public long getFreeLastUsedListing() {
			return this.freeLastUsedListing;
		}
		
		public void setFreeLastUsedListing(long freeLastUsedListing) {
			this.freeLastUsedListing = freeLastUsedListing;
		}
		
		public long getMycitygovLastUsedListing() {
			return this.mycitygovUsedListing;
		}
		
		public void setMycitygovLastUsedListing(long mycitygovUsedListing) {
			this.mycitygovUsedListing = mycitygovUsedListing;
		}
		
	
		
		
		/**
		 * Backed by beautyUsedListing, separate from both beauty list-view fields.
		 */
		public static String getBeautyLastUsedListing() {
			return beautyUsedListing;
		}
		public static void setBeautyLastUsedListing(String vbeautyUsedListing) {
			beautyUsedListing = vbeautyUsedListing;
		}
		
		
		
		public static int  getBeautyPresentIndex() {
			return beauty_index;
		}
		public static void setBeautyPresentIndex(int adv) {
			beauty_index = adv;
		}
		
		/**
		 * night_index is the nightlife rotation position, to be advanced with
		 * getNightLifeNextIndex.
		 */
		public static int  getNightPresentIndex() {
			return night_index;
		}
		public static void setNightPresentIndex(int adv) {
			night_index = adv;
		}
		
		/**
		 * Wraps at K_BEAUTYSPA's six entries: 5 returns 0.
		 */
		public static int getBeautyNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_BEAUTYSPA.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		public static int getbeautyCityTracker() {
			return beauty_city_tracker;
		}
		
		public static void setbeautyCityTracker(int adv) {
			beauty_city_tracker = adv;
		}
		
		public static String getaddmyplaceLastUsedListing() {
			return addmyplacelastUsedListing;
		}
		public static void setaddmyplaceLastUsedListing(String naddmyplacelastUsedListing) {
			addmyplacelastUsedListing = naddmyplacelastUsedListing;
		}
		
		/**
		 * Shares K_BEAUTYSPA's length of six with the beauty rotations but advances its own
		 * addmyplace_index.
		 */
		public static int getaddmyplaceNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_BEAUTYSPA.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		public static int getaddmyplacePresentIndex() {
			return addmyplace_index;
		}
		public static void setaddmyplacePresentIndex(int adv) {
			addmyplace_index = adv;
		}
		public static int getaddmyplaceCityTracker() {
			return addmyplace_city_tracker;
		}
		
		public static void setaddmyplaceCityTracker(int adv) {
			addmyplace_city_tracker = adv;
		}
		
		public static String getallmenuLastUsedListing() {
			return allmenulastUsedListing;
		}
		public static void setallmenuLastUsedListing(String nallmenulastUsedListing) {
			allmenulastUsedListing = nallmenulastUsedListing;
		}
		
		/**
		 * Wraps against K_DINING's nine entries, so 8 returns 0.
		 */
		public static int getallmenuNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_DINING.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		public static int getallmenuPresentIndex() {
			return allmenu_index;
		}
		public static void setallmenuPresentIndex(int adv) {
			allmenu_index = adv;
		}
		public static int getallmenuCityTracker() {
			return allmenu_city_tracker;
		}
		
		public static void setallmenuCityTracker(int adv) {
			allmenu_city_tracker = adv;
		}
		
		
		public static String getNightlifeLastUsedListing() {
			return nightlifeUsedListing;
		}
		public static void setNightlifeLastUsedListing(String nnightlifeUsedListing) {
			nightlifeUsedListing = nnightlifeUsedListing;
		}
		
		public static String getGeneralListLastUsedListing() {
			return generalListUsedListing;
		}
		public static void setGeneralListLastUsedListing(String ngeneralListUsedListing) {
			generalListUsedListing = ngeneralListUsedListing;
		}
		
		
		/**
		 * The getter and setter names order their words differently, but both use
		 * generalListTopUsedListing, which is independent of generalListUsedListing.
		 */
		public static String getGeneralTopListLastUsedListing() {
			return generalListTopUsedListing;
		}
		public static void setGeneralListTopLastUsedListing(String ngeneralListUsedListing) {
			generalListTopUsedListing = ngeneralListUsedListing;
		}
		
		public static String getConstantListLastUsedListing() {
			return constantListUsedListing;
		}
		public static void setConstantListLastUsedListing(String nconstantListUsedListing) {
			constantListUsedListing = nconstantListUsedListing;
		}
		
		public static String getJustReviewListLastUsedListing() {
			return justReviewListUsedListing;
		}
		/**
		 * Its name starts with a lowercase j, unlike its getter; both use
		 * justReviewListUsedListing.
		 */
		public static void setjustReviewListLastUsedListing(String njustReviewListUsedListing) {
			justReviewListUsedListing = njustReviewListUsedListing;
		}
		
		
		public long getParkingLastUsedListing() {
			return this.parkingLastUsedListing;
		}
		
		/**
		 * Instance setter whose name starts with a lowercase p, unlike its getter; both use this
		 * object's parkingLastUsedListing.
		 */
		public void setparkingLastUsedListing(long parkingLastUsedListing) {
			this.parkingLastUsedListing = parkingLastUsedListing;
		}
		
		
		public long getEventsLastUsedListing() {
			return this.eventsLastUsedListing;
		}
		
		public void setEventsLastUsedListing(long eventsLastUsedListing) {
			this.eventsLastUsedListing = eventsLastUsedListing;
		}
		
		public long getThingsLastUsedListing() {
			return this.thingsLastUsedListing;
		}
		
		public void setThingsLastUsedListing(long thingsLastUsedListing) {
			this.thingsLastUsedListing = thingsLastUsedListing;
		}
		
		/**
		 * Plain accessor with no reset mapping. Home is absent from the name dispatch and from
		 * getHRules, so this pair is the only way to reach home_tracker.
		 */
		public static int gethomeTracker() {
			return home_tracker;
		}
		
		public static void sethomeTracker(int adv) {
			home_tracker = adv;
		}
		
		
		
		
		public static int getHomePresentIndex() {
			return home_index;
		}
		public static void setHomePresentIndex(int adv) {
			home_index = adv;
		}
		
		/**
		 * Wraps against K_DINING's nine entries, so 8 returns 0; it is paired with home_index.
		 */
		public static int getHomeNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_DINING.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		public static String gethomeLastUsedListing() {
			return homelastUsedListing;
		}
		public static void sethomeLastUsedListing(String nhomelastUsedListing) {
			homelastUsedListing = nhomelastUsedListing;
		}	
		
		public static int getThingsToDoCityTracker() {
			return thingsToDo_city_tracker;
		}
		
		public static void setThingsToDoCityTracker(int adv) {
			thingsToDo_city_tracker = adv;
		}
		
		public static int getShoppingCityTracker() {
			return shopping_city_tracker;
		}
		
		public static void setShoppingCityTracker(int adv) {
			shopping_city_tracker = adv;
		}
		
		public static int getBankCityTracker() {
			return bank_city_tracker;
		}
		
		public static void setBankCityTracker(int adv) {
			bank_city_tracker = adv;
		}
		
		public static int getSafetyCityTracker() {
			return safety_city_tracker;
		}
		
		public static void setSafetyCityTracker(int adv) {
			safety_city_tracker = adv;
		}
		
		public static int getGreenCityTracker() {
			return green_city_tracker;
		}
		
		public static void setGreenCityTracker(int adv) {
			green_city_tracker = adv;
		}
		public static int getInspectionCityTracker() {
			return inspection_city_tracker;
		}
		
		public static void setInspectionCityTracker(int adv) {
			inspection_city_tracker = adv;
		}
		
		
		/**
		 * Named for inspection but backed by res_inspection_index.
		 */
		public static int getInspectionPresentIndex() {
			return res_inspection_index;
		}
		public static void setInspectionPresentIndex(int adv) {
			res_inspection_index = adv;
		}
		
		
		/**
		 * Wraps at K_INSPECTION's six entries: 5 returns 0.
		 */
		public static int getInspectionNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_INSPECTION.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		
		
		public static String getInspectionLastUsedListing() {
			return inspectionLastUsedListing;
		}
		public static void setInspectionLastUsedListing(String ninspectionLastUsedListing) {
			inspectionLastUsedListing = ninspectionLastUsedListing;
		}
		
		public static int getKidsCityTracker() {
			return kids_city_tracker;
		}
		
		public static void setKidsCityTracker(int adv) {
			kids_city_tracker = adv;
		}
		
		/**
		 * Plain counter with no matching index or last-used field here.
		 */
		public static int getMailServiceCityTracker() {
			return mailService_city_tracker;
		}
		
		public static void setMailServiceCityTracker(int adv) {
			mailService_city_tracker = adv;
		}
		
		
		
		public static int getFavoriteCityTracker() {
			return favorite_city_tracker;
		}
		
		public static void setFavoriteCityTracker(int adv) {
			favorite_city_tracker = adv;
		}
		
		public static int getTripsCityTracker() {
			return trips_city_tracker;
		}
		
		public static void setTripsCityTracker(int adv) {
			trips_city_tracker = adv;
		}
		
		public static int getFeedbackCityTracker() {
			return feedback_city_tracker;
		}
		
		public static void setFeedbackCityTracker(int adv) {
			feedback_city_tracker = adv;
		}
		public static int getTourCityTracker() {
			return tour_city_tracker;
		}
		
		public static void setTourCityTracker(int adv) {
			tour_city_tracker = adv;
		}
		public static int getTimeSquareCityTracker() {
			return timeSquare_city_tracker;
		}
		
		public static void setTimeSquareCityTracker(int adv) {
			timeSquare_city_tracker = adv;
		}
		
		
		
		public static String getbeautyListViewLastUsedListing() {
			return beautyListViewlastUsedListing;
		}
		public static void setbeautyListViewLastUsedListing(String nbeautyListViewlastUsedListing) {
			beautyListViewlastUsedListing = nbeautyListViewlastUsedListing;
		}
		
		
		/**
		 * Separate from beautyListViewlastUsedListing, so the top and regular list-view slots are
		 * tracked independently.
		 */
		public static String getbeautytopListViewLastUsedListing() {
			return beautytopListViewlastUsedListing;
		}
		public static void setbeautytopListViewLastUsedListing(String nbeautytopListViewlastUsedListing) {
			beautytopListViewlastUsedListing = nbeautytopListViewlastUsedListing;
		}
		
		/**
		 * Wraps at K_BEAUTYSPA's six entries: 5 returns 0. It is paired with beautyListView_index.
		 */
		public static int getbeautyListViewNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_BEAUTYSPA.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		
		public static int getbeautyListViewCityTracker() {
			return beautyListView_city_tracker;
		}
		
		public static void setbeautyListViewCityTracker(int adv) {
			beautyListView_city_tracker = adv;
		}
		
		public static int getbeautyListViewPresentIndex() {
			return beautyListView_index;
		}
		
		public static void setbeautyListViewPresentIndex(int adv) {
			beautyListView_index = adv;
		}
		

		
		public static String getCarLastUsedListing() {
			return carlastUsedListing;
		}
		public static void setCarLastUsedListing(String nbeautyListViewlastUsedListing) {
			carlastUsedListing = nbeautyListViewlastUsedListing;
		}
		
		
		/**
		 * Wraps at K_CARSERVICES's seven entries: 6 returns 0.
		 */
		public static int getCarNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_CARSERVICES.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		
		public static int getCarCityTracker() {
			return car_city_tracker;
		}
		
		public static void setCarCityTracker(int adv) {
			car_city_tracker = adv;
		}
		
		public static int getCarPresentIndex() {
			return car_index;
		}
		
		public static void setCarPresentIndex(int adv) {
			car_index = adv;
		}
		
		
		
		/**
		 * Reads PlaceUsedListing, whose name does not mention trips.
		 */
		public static String gettripsPlaceLastUsedListing() {
			return PlaceUsedListing;
		}
		public static void settripsPlaceLastUsedListing(String nPlace) {
			PlaceUsedListing = nPlace;
		}
		
		
		/**
		 * Wraps against K_THINGS_TO_DO's twelve entries, so 11 returns 0; it advances
		 * tripsPlace_index, separate from trips_index.
		 */
		public static int gettripsPlaceNextIndex(int presentIndex) {
			if(presentIndex+1 ==K_THINGS_TO_DO.length){
				return 0;
			}
			else{
			return presentIndex+1;
			}
		}
		public static int gettripsPlacePresentIndex() {
			return tripsPlace_index;
		}
		public static void settripsPlacePresentIndex(int adv) {
			tripsPlace_index = adv;
		}
		/**
		 * Plain counter with no reset mapping; it starts at 0 like every other city tracker.
		 */
		public static int gettripsPlaceCityTracker() {
			return tripsPlace_city_tracker;
		}
		
		public static void settripsPlaceCityTracker(int adv) {
			tripsPlace_city_tracker = adv;
		}

	
}
