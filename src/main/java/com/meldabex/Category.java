package com.meldabex;

/**
 * Each constant is a literal key. String.equals is case sensitive and keeps spaces, so "Real
 * Estate" and "real_estate" count as different keys.
 */
public class Category 
{
	public static String						ART_GALERY		   				= "art_gallery";
	public static String						SHOP_ANTIQUES		   			= "NYC_Shopping_Antiques";
	public static String						SHOP_BOOK		   				= "NYC_Shopping_Bookstores";
	public static String						SHOP_CLOTH		   				= "NYC_Shopping_Clothing";
	public static String						SHOP_COMPUTER		   			= "NYC_Shopping_Computers_N_Office";
	public static String						SHOP_DEPT		   				= "NYC_Shopping_Department_Stores";
	public static String						SHOP_DRUG		   				= "NYC_Shopping_Drugstores";
	public static String						SHOP_EYE		   				= "NYC_Shopping_Eyewear_N_Opticians";
	public static String						SHOP_FLORISTS	   				= "NYC_Shopping_Florists";
	public static String						SHOP_FURNITURES					= "NYC_Shopping_Furniture_Stores";
	public static String						SHOP_JEWELRY		   			= "NYC_Shopping_Jewelry";
	public static String						SHOP_MOBILE		   				= "NYC_Shopping_Mobile_Phones";
	public static String						SHOP_OUTLETS		   			= "NYC_Shopping_Outlet_Stores";
	public static String						SHOP_PHOTOGRAPHY   				= "NYC_Shopping_Photography_Stores";
	public static String						SHOP_SHOES		   				= "NYC_Shopping_Shoe_Stores";
	public static String						SHOP_SHOP		   				= "NYC_Shopping_Shopping_Centers";
	public static String						SHOP_TOYS		   				= "NYC_Shopping_Toy_Stores";
	
	public static String						STREET_EATS		   				= "street_vendor";
	
	public static String						MAIL_UPS		   				= "nyc_ups_store";
	public static String						MAIL_FEDEX			   			= "nyc_fedex";
	public static String						MAIL_POST			   			= "post_office";
	
	public static String						GAS_STATION 					= "gas_stations";
    public static String                        FREE_NYC                        = "free_nyc";
	public static String						PARKINGNEW						= "nyc_parking_parkopedia";
	public static String						CAR_TAXI						= "taxi_locations";
	public static String						CAR_ZIPCAR						= "zipcar";
	public static String						PHARMACY		   				= "pharmacy";
	public static String						GROCERY   		   				= "grocery";
	public static String						KIDS_ENTER		   				= "nyc_kids_entertainment";
	public static String						KIDS_INDOOR		   				= "nyc_kids_indoors";
	public static String						KIDS_OUTDOOR	   				= "nyc_kids_outdoors";
	public static String						KIDS_RES		   				= "nyc_kids_restaurants";
	public static String						KIDS_STORE		   				= "nyc_kids_stores";
	public static String						KIDS_TOUR		   				= "nyc_kids_tourist_stops";
	public static String						RELIGIOUS		   				= "religious";
	
    public static String                        BANK                            = "nyc_bank";
    public static String                        ATM                             = "nyc_atm";
    
    //Sub categories of Services
	public static String						SER_ACC							= "Accounting";
	/**
	 * Service sub categories use readable words with spaces instead of the prefixed, underscored
	 * style of the shopping keys.
	 */
	public static String						SER_MOVING						= "Moving";
	public static String						SER_REAL_ESTATE					= "Real Estate";
	public static String						SER_REPAIR						= "Repair";
	public static String						SER_SHOES						= "Shoes";	
	public static String						SER_TAX							= "Tax";	
	public static String						SER_CHILD						= "Child Care";
	public static String						SER_CHIROPRACTORE				= "Chiropractors";
	public static String						SER_CLEANING					= "Cleaning";
	public static String						SER_LAUNDROMATS					= "Laundromats";
	public static String						SER_HOME						= "Home Improvement";
	public static String						SER_LOCKSMITH					= "Locksmith";
	public static String						SER_INTERIOR					= "Interior Designers";
	public static String						SER_DRY							= "Dry Cleaners";

	/**
	 * Holds the same string as SER_REPAIR, so comparing values alone cannot tell the auto and
	 * service repair keys apart.
	 */
	public static String						SER_AUTO_REPAIR					= "Repair";
	/**
	 * Auto sub categories reuse short generic words, so they only make sense together with their
	 * group.
	 */
	public static String						SER_AUTO_Dealers				= "Dealers";
	public static String						SER_AUTO_RENTALS				= "Rentals";
	public static String						SER_AUTO_CAR					= "Car Washing";	

	public static String						SER_CONT_PLUMBING				= "Plumbing";
	public static String						SER_CONT_PAINTING				= "Painting";
	public static String						SER_CONT_CARPENTRY				= "Carpentry";
	public static String						SER_CONT_ELECTRIC				= "Electric";
	
	public static String						TOURISM_ATTRACTION				= "nyc_attractions";
	
	public static String						SAFETY_POLICE_STATIONS			= "police_stations";
	
	public static String						RECYCLE_CENTER					= "recycle_center";
	
	/**
	 * Capitalised and plural, unlike most single keys above, so the case has to be kept when
	 * comparing.
	 */
	public static String						RESTROOM						= "Restrooms";
}
