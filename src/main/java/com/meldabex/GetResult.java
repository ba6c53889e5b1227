/*
 * Holds the app's screen results in fields shared across the process: nearly every list is static,
 * so a GetResult created anywhere reads and writes the same data as any other instance. Producers
 * call a setter after loading and screens call the matching getter later, so a getter returns
 * whatever the last setter stored, or the empty list the field starts with. Setters keep the
 * caller's list itself, so later changes to that list show through here. Only gotFromFav and
 * venuList belong to one instance, and getsubtile and getDesc share getlist so a row index in one
 * matches the other.
 */
package com.meldabex;

import com.joelapenna.foursquare.types.Venue;
import com.meldabex.facebook.Facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GetResult {
	public static ArrayList<Double> arrange_distance = new ArrayList<Double>();
	public static ArrayList<String> foodspot_url_list = new ArrayList<String>();
	public static ArrayList<HashMap<String, String>> searchResultList =new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> trafficCamMapForWeblist = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> trafficCamWeblist = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> namelist= new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> oldlist = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> getlist = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> getappartmainlist = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> neighborlist  =new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> salelist = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> hotelList = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> records_by_location_id = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> traffic_fav = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> list_map = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> cragCityList = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> citysearch_all = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> citysearch_only_true = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> editorial = new ArrayList<HashMap<String,String>>();
	public static ArrayList<HashMap<String, String>> reviews = new ArrayList<HashMap<String,String>>();

	/**
	 * Static, so the Facebook object set through any instance is returned by every instance until
	 * it is replaced.
	 */
	private static Facebook objFacebook = null;
	public static HashMap<String, String> checkin_detailsfor_city = new HashMap<String, String>();
	private static ArrayList<HashMap<String, String>> serviceList_  =new ArrayList<HashMap<String,String>>();
	private static ArrayList<HashMap<String, String>> cityDetailList_ = new ArrayList<HashMap<String, String>>();
	/**
	 * Static although it is reached through instance methods, so setFlag on one instance changes
	 * what getFlag returns on all of them.
	 */
	public static boolean flag;
	/**
	 * Unlike most fields here, this and venuList are per instance, so a new GetResult always
	 * starts with false and an empty venue list.
	 */
	boolean gotFromFav = false;
	public static String venueId;
	public List<Venue> venuList  = new ArrayList<Venue>();

	public void setFlag(boolean resultFlag){
		this.flag = resultFlag;
	}
	public boolean getFlag(){
		return flag;
	}


	/**
	 * Splits each row's "title" at its colons into a "main" part and a "sub" part in new maps. It
	 * also stores mylist as getlist, so getDesc(i) later reads the row that produced output row i.
	 * The local newlist hides the static field of the same name, which this method leaves
	 * unchanged.
	 */
	public ArrayList<HashMap<String, String>> getsubtile(ArrayList<HashMap<String, String>> mylist) {
		getlist = mylist;
		ArrayList<HashMap<String, String>> newlist=new ArrayList<HashMap<String, String>>();
		for(int count = 0;count<mylist.size();count++) {
			HashMap<String, String> map=new HashMap<String, String>();     
			// "Pizza:Open=9am" gives ["Pizza", "Open=9am"]. A title with no colon gives one
			// element, so temp[1] throws ArrayIndexOutOfBoundsException. A row without "title"
			// throws NullPointerException. Text after a second colon is dropped: "A:B:C" keeps
			// only "B" as the sub part.
			String[] temp=((HashMap<String, String>)mylist.get(count)).get("title").split("\\:");
			// Equals signs in the second part turn back into colons, so "Open=9am" is stored as
			// "Open:9am".
			String res = temp[1].replace("=",":");
			map.put("main", temp[0]);
			map.put("sub", res);
			newlist.add(map);
		}
		return newlist;		
	}

	public void setFoodSpotList(ArrayList<String> lists){
		foodspot_url_list = lists;
	}
	public ArrayList<String> getFoodList(){
		return foodspot_url_list;
	}

	public void setDistanceList(ArrayList<Double> lists){
		arrange_distance = lists;
	}
	/**
	 * Sorts the stored list in place, ascending, on every call. The list the caller gave to
	 * setDistanceList is reordered as well: [3.2, 0.5, 1.1] becomes [0.5, 1.1, 3.2].
	 */
	public ArrayList<Double> getDistanceList(){
		Collections.sort(arrange_distance);
		return arrange_distance;
	}

	public void setFaceBookObject(Facebook object){
		objFacebook = object;
	}
	public Facebook getFaceBookObject(){
		return objFacebook;
	}


	public void setSearchResultList(ArrayList<HashMap<String, String>> lists){
		searchResultList = lists;
	}
	public ArrayList<HashMap<String, String>> getSearchResultList(){
		return searchResultList;
	}

	public void setTrafficWebCamList(ArrayList<HashMap<String, String>> lists){
		trafficCamWeblist = lists;
	}
	public ArrayList<HashMap<String, String>> getTrafficWebCamList(){
		return trafficCamWeblist;
	}

	public void setTrafficMapForWebCamList(ArrayList<HashMap<String, String>> lists) {
		trafficCamMapForWeblist = lists;
	}

	public ArrayList<HashMap<String, String>> getTrafficMapForWebCamList(){
		return trafficCamMapForWeblist;
	}

	public void setHotelList(ArrayList<HashMap<String, String>> lists){
		hotelList = lists;		
	}
	public ArrayList<HashMap<String, String>> getHotelList(){
		return hotelList ;		
	}

	public void setNameList(ArrayList<HashMap<String, String>> lists){
		namelist = lists;
	}
	public ArrayList<HashMap<String, String>> getNameList(){
		return namelist;
	}

	public void setList(ArrayList<HashMap<String, String>> lists){
		getlist = lists;
	}
	public ArrayList<HashMap<String, String>> getList(){
		return getlist;
	}

	public void setNeighborList(ArrayList<HashMap<String, String>> lists){
		neighborlist = lists;
	}
	public ArrayList<HashMap<String, String>> getNeighborList(){
		return neighborlist;
	}

	public void setSaleList(ArrayList<HashMap<String, String>> lists){
		salelist = lists;
	}
	public ArrayList<HashMap<String, String>> getSaleList(){
		return salelist;
	}

	public void setOldList(ArrayList<HashMap<String, String>> lists){
		oldlist = lists;	
	}

	public ArrayList<HashMap<String, String>> getOldList(){
		return oldlist;
	}

	public void setAppartMainList(ArrayList<HashMap<String, String>> lists){
		getappartmainlist = lists;	
	}
	public ArrayList<HashMap<String, String>> getAppartMainList(){
		return getappartmainlist;
	}

	/**
	 * Treats id as a decimal row index into getlist, so "2" reads the third row's "desc".
	 * Non-numeric text throws NumberFormatException, an index past the end throws
	 * IndexOutOfBoundsException, and a row without "desc" gives null.
	 */
	public String getDesc(String id){
		int idn= Integer.parseInt(id);
		return getlist.get(idn).get("desc");
	}

	public void setviewFromFav(boolean status){
		gotFromFav = status;
	}
	public boolean getviewFromFav(){
		return gotFromFav;
	}

	public void setCheckInDetailsForCity(HashMap<String, String>details){
		checkin_detailsfor_city = details;
	}
	public HashMap<String, String>getCheckInDetailsForCity(){
		return checkin_detailsfor_city;
	}

	public ArrayList<HashMap<String, String>> getListMap() {
		return list_map;
	}

	public void setListMap(ArrayList<HashMap<String, String>> fav_list) {
		list_map = fav_list;
	}

	public ArrayList<HashMap<String, String>> getTrafficFav() {
		return traffic_fav;
	}

	public void setTrafficFav(ArrayList<HashMap<String, String>> fav_list) {
		traffic_fav = fav_list;
	}

	public String getVenueId() {
		return venueId;
	}

	public void setVenueId(String id) {
		venueId = id;
	}

	public void setVenue(List<Venue> venues) {
		this.venuList = venues;
	}

	public List<Venue> getVenue() {
		return venuList;
	}

	public void setCragCityList(ArrayList<HashMap<String, String>> lists) {
		cragCityList = lists;
	}
	public ArrayList<HashMap<String, String>> getCragCityList() {
		return cragCityList;
	}

	public void setRecordsByLocationId(ArrayList<HashMap<String, String>> lists) {
		records_by_location_id = lists;
	}
	public ArrayList<HashMap<String, String>> getRecordsByLocationId() {
		return records_by_location_id;
	}

	public void setCitySearchAllList(ArrayList<HashMap<String, String>> lists) {
		citysearch_all = lists;
	}
	public ArrayList<HashMap<String, String>> getCitySearchAllList() {
		return citysearch_all;
	}
	public void setCitySearchOnlyTrueList(ArrayList<HashMap<String, String>> lists){
		citysearch_only_true = lists;
	}
	public ArrayList<HashMap<String, String>> getCitySearchOnlyTrueList(){
		return citysearch_only_true;
	}
	public void setForyoumaylikeList(ArrayList<HashMap<String, String>> lists) {
		listforyoumaylike = lists;
	}
	public ArrayList<HashMap<String, String>> getForyoumaylikeList() {
		return listforyoumaylike;
	}
	public void setEditorial(ArrayList<HashMap<String, String>> lists) {
		editorial = lists;
	}
	public ArrayList<HashMap<String, String>> getEditorial() {
		return editorial;
	}
	public void setReview(ArrayList<HashMap<String, String>> lists) {
		reviews = lists;
	}
	public ArrayList<HashMap<String, String>> getReview() {
		return reviews;
	}

	/**
	 * serviceList_ and cityDetailList_ are static, so assigning through this still replaces the
	 * list every instance sees.
	 */
	public void setServiceList(ArrayList<HashMap<String, String>> serviceList) {
		this.serviceList_ = serviceList;
	}
	public ArrayList<HashMap<String, String>> getServiceList() {
		return serviceList_;
	}
	public void setCityDetailList(ArrayList<HashMap<String, String>> serviceList) {
		this.cityDetailList_ = serviceList;
	}
	public ArrayList<HashMap<String, String>> getCityDetailList() {
		return cityDetailList_;
	}


}
