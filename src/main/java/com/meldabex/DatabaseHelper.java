/*
 * Wraps one SQLite file that ships zipped among the app's raw resources and is unpacked on first
 * use, then serves the app's reads and writes against it: bookmarks, trips and their places,
 * favourites, saved places and locations, browse history, subway data and the category tables of
 * places. Callers first run createDataBase or initializeDb so the file exists, then openDataBase,
 * which sets myDataBase; every query method uses that handle and fails if it is not open.
 * checkDataBase, copyDataBase and openDataBase each pick the same path: external storage when it
 * is mounted and writable, otherwise the app's database folder. Most readers turn cursor rows into
 * lists of string maps, and several compute a distance from a given point. A number of methods
 * share the mCursor, latitude and longitude fields, so calls on one instance must not overlap.
 */
package com.meldabex;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipInputStream;

/**
 * Extends SQLiteOpenHelper for getReadableDatabase, which creates the empty file that the copy
 * overwrites, and for close; the handle that queries use is opened separately by openDataBase.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	
	//The Android's default system path of your application database.
    private static String DB_PATH = "/data/data/com.meldabex/databases/";
    /**
     * Used both as the helper's own database name and as the file name copyDataBase writes; with
     * no extension, the full path is the folder plus exactly this text.
     */
    private static String DB_NAME = "nycway";
    /**
     * The handle every query uses; it stays null until openDataBase succeeds, and close releases
     * it.
     */
    SQLiteDatabase myDataBase; 
    private final Context myContext;
    /**
     * Cursor that many methods assign and some close or set to null; each assignment replaces the
     * previous value, so it refers only to the cursor from the most recent such call.
     */
    Cursor mCursor = null;
	
	//Fav database
	public static final String FAV_PKID = "Id";
	/**
	 * Column names of the table named by TABLE_FAVTABLE; FAV_TABLENAME and FAV_ROWID record which
	 * category table and row a favourite points back to, the pair checkFav and deleteFav match on.
	 */
	public static final String FAV_NAME = "Name";
	public static final String FAV_ADD = "Address";
	public static final String FAV_LAT = "Latitude";
	public static final String FAV_LOG = "Longitude";
	public static final String FAV_TABLENAME = "tableName";
	public static final String FAV_ROWID = "tablerowid";
	
	//Bookmarks
	public static final String BOOKMARK_TABLE = "tableBookmarks";
	/**
	 * BOOKMARK_TABLENAME and BOOKMARKED_TABLENAME below both hold table_name, so writers and
	 * readers use the same column; the three INT_ columns hold the flags the createNewBookmark
	 * overloads write.
	 */
	public static final String BOOKMARK_PKID = "ID";
	public static final String BOOKMARK_NAME = "bookmarkname";
	public static final String BOOKMARK_TABLENAME = "table_name";
	public static final String BOOKMARK_INT_FROM_OPEN = "fromOpen";
	public static final String BOOKMARK_INT_FROMPRICERANGE = "fromPriceRange";
	public static final String BOOKMARK_INT_FROMSPECIAL = "fromSpecial";
	public static final String BOOKMARK_LIKE = "like";
	public static final String BOOKMARK_SEARCH_BY_NEIG = "searchByNeighborhood";
	public static final String BOOKMARK_SUB = "subCategory";
	public static final String BOOKMARK_SUB_HEADING = "sub_heading";
	public static final String BOOKMARKED_DATE = "created_date";
	public static final String BOOKMARKED_TABLENAME = "table_name";
	
	//Table Locns
	public static final String LOC_TABLENAME = "tableLocations";
	/**
	 * Columns of tableLocations, written by addLocation and updateLocation and matched by
	 * checkLocation; their text equals the FAV_ and MYPLACE_ constants of the same meaning, which
	 * is why other methods can mix those constants.
	 */
	public static final String LOC_ID = "Id";
	public static final String LOC_CITY = "City";
	public static final String LOC_STATE = "State";
	public static final String LOC_LAT = "Latitude";
	public static final String LOC_LOG = "Longitude";
	
	//Table Trips
	public static final String T_TABLENAME = "tableTrips";
	/**
	 * tableTrips holds one row per trip; tableTripPlaces rows point to it through Trip_Id, and
	 * deleteTrip removes both.
	 */
	public static final String T_ID = "Id";
	public static final String T_NAME = "Name";
	public static final String T_DATE = "CreatedDate";
	
	
	//Table TripPlaces
	public static final String TP_TABLENAME = "tableTripPlaces";
	public static final String TP_ID = "Id";
	/**
	 * Trip_Id links a place to its trip's Id, while tableName plus TableRow_Id point back to the
	 * category row the place came from.
	 */
	public static final String TP_TRIP_ID = "Trip_Id";
	public static final String TP_SELECTED_TABLENAME = "tableName";
	/**
	 * This constant also names the flag column of tableFAV; addTrafficFav writes 3 there, the
	 * value getTrafficFavDetails filters on.
	 */
	public static final String TP_SERVICE_CALL_FLAG = "ServiceCallFlag";
	public static final String TP_SELECTED_ROW_ID = "TableRow_Id";
	public static final String TP_SELECTED_NAME = "Name";
	public static final String TP_ADDRESS = "Address";
	public static final String TP_LAT = "Latitude";
	public static final String TP_LON = "Longitude";
	public static final String TP_DATE = "CreatedDate";
	public static final String TP_City = "city";
	public static final String TP_State = "state";
	public static final String TP_Zip = "zip";
	public static final String TP_Phone = "phone";
	
	//Traffic favourites
	private static final String DATABASE_TABLE = "Trafficfav_tbl";
	/**
	 * Traffic favourites keep their camera URL in tableFAV's Address column, so
	 * checkTrafficFavDetails and deleteTrafficFav match on Address.
	 */
	public static final String TRAFFIC_CAM_URL = "Address";
	
	//Table TABLE_FAVTABLE
	public static final String TABLE_FAVTABLE = "tableFAV";
	
	//My place table
	public static final String MYPLACE_TABLENAME = "AddMyplaces";
	/**
	 * AddMyplaces rows are written by addMyPlace and updateMyPlace; ByMap is stored as whatever
	 * string the caller gives.
	 */
	public static final String MYPLACE_ID = "Id";
	public static final String MYPLACE_LAT = "Latitude";
	public static final String MYPLACE_LOG = "Longitude";
	public static final String MYPLACE_NAME = "Name";
	public static final String MYPLACE_BYMAP = "ByMap";
	

	/**
	 * Reference point of the last call to getSubwayLocationDetails, getGeneralDetails or
	 * getRestSearchByNameDetails; each of them overwrites both values before computing distances.
	 */
	private double latitude;
    private double longitude;
    
    /**
     * Scratch fields checkFavourites fills for each row before copying them into that row's map; a
     * column read that fails leaves the previous row's value in place, and that value is what the
     * map receives.
     */
    String favtablename;
    int i_favpkid;
    int i_favtablerowid;
    String s_favpkid;
    String s_favtablerowid;
    
    /**
     * Parallel arrays filled by getNamesOfAllTripsFromDb: index k of each describes the same trip.
     */
    public Integer[] tripIds;
	public String[] tripNames;
    
    /**
     * Passes version 2 to SQLiteOpenHelper; since onUpgrade is empty, a change of that number does
     * not alter the file.
     */
    public DatabaseHelper(Context context) {
    	 super(context, DB_NAME, null, 2);
        this.myContext = context;
        // The folder where getReadableDatabase() makes the file that the copy overwrites.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }	
    
    
    
    /**
     * Copies the bundled database only when checkDataBase cannot open the file; an existing file
     * is left as it is, so a newer bundled file does not replace one already on the device.
     */
    public void createDataBase() throws IOException{
 		boolean dbExist = checkDataBase();
    	
 		if(!dbExist){
    	
        	//By calling this method and empty database will be created into the default system path
		   //of your application so we are gonna be able to overwrite that database with our database.
        	this.getReadableDatabase();
        	// A failed copy is reported to the caller as an IOException.
        	try {
    			copyDataBase();
        		
    		} catch (Exception e) {
    			throw new IOException("Error copying database: " + e);
        	}
        }
    }
    
    /**
     * Same as createDataBase, but once this instance has copied, the dbExist field spares it the
     * probe of the file.
     */
    public void initializeDb()
    {
    	// The dbExist field is tested first, so after one run on this instance later calls do no
    	// file work at all.
    	if(!dbExist && !checkDataBase())
    	{
    		
    		this.getReadableDatabase();
     	
         	try {
     			copyDataBase();    		
     		} catch (Exception e) {
         	}
         	dbExist = true;
    	}
    }
 	
   	/**
   	 * False for each new instance; only initializeDb sets it.
   	 */
   	boolean dbExist;
 
    /**
     * Must resolve the same path as copyDataBase and openDataBase: external storage under
     * /com/meldabex/ when mounted and writable, otherwise DB_PATH. A mismatch makes the app recopy every
     * launch or open the wrong file.
     */
    private boolean checkDataBase() {
  
    	SQLiteDatabase checkDB = null;
    	String myPath = null;
 
    	try{
    		// Below SDK 8 the app's database folder is used even when a writable card is present;
    		// copyDataBase and openDataBase make the same choice.
    		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    	    
    		if(isSdPresent())
    		{
    			if (currentapiVersion >= 8){
    				File sdCard = Environment.getExternalStorageDirectory();
    				myPath =  sdCard.getAbsolutePath() +  "/com/meldabex/"+ DB_NAME;
	              
	            } else{
	            	    myPath = DB_PATH + DB_NAME;
	            }
    			
    			
    		}
    		else{
    			myPath = DB_PATH + DB_NAME;
    		}
    		
        	// An SQLiteException, such as for a missing file, turns into false; any other
        	// exception propagates to the caller.
        	checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);    
    	}
    	catch(SQLiteException e){
    		return false;
    	}

    	// Closed at once: this handle only probes that the file opens, and openDataBase opens the
    	// one that is kept.
    	if(checkDB != null){
    		checkDB.close();
    	}
    	return checkDB != null;
    }
    /**
     * Runs one lookup of row Id 1 in NYC_Restaurant and discards the result; it throws when
     * myDataBase is not open or the table is absent.
     */
    public void dummyHit()
    {
    	Cursor cursor = myDataBase.rawQuery("SELECT Name  FROM NYC_Restaurant where Id =1", null);
    	cursor.close();
    }
    /** Whether external storage is mounted and writable, the one case where the database lives on it. */
    public static boolean isSdPresent()
    {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
				&& Environment.getExternalStorageDirectory().canWrite();
		}
    /**
     * Unzips the database bundled as a raw resource into the database location
     * (external storage when it is mounted and writable, otherwise the app's database folder).
     * */
    @SuppressWarnings("resource")
	private void copyDataBase() throws IOException{
 
    	//Open the bundled zipped db as the input stream
    	InputStream fis = myContext.getResources().openRawResource(R.raw.nycway);
    	
    	
    	if (fis != null)
    	{
        	// The input is buffered in 8192-byte blocks, the same size as the chunks the copy loop
        	// below reads.
        	ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fis, 8192));

            // Each zip entry is written in full to the same target path, so with several entries
            // the last one is what remains; zin.read returns -1 at the end of the current entry,
            // not of the whole archive.
            while (zin.getNextEntry() != null){
            	//Open the empty db as the output stream
            	FileOutputStream myOutput = null;
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                	 	
          if(isSdPresent())
          {
        	  if (currentapiVersion >= 8){
      File sdCard = Environment.getExternalStorageDirectory();
    
      			// Unwritable external storage falls through to the app's database folder below,
      			// so the path matches checkDataBase and openDataBase.
      			if(sdCard.canWrite())
      			{
               	 File exportDir = new File(sdCard.getAbsolutePath() +  "/com/meldabex");
                    if (!exportDir.exists())
	               {
	                     // mkdirs creates the folder and any missing parent; its result is not
	                     // checked, so a failure appears as FileOutputStream throwing on the next
	                     // step.
	                     exportDir.mkdirs();
	               }
      		File file = new File(exportDir,DB_NAME);
           			
       myOutput = new FileOutputStream(file);

      			}	              
	            } else{
	            	    myOutput = new FileOutputStream(DB_PATH+DB_NAME); 
	            }
                 
          }

         else{
	
     myOutput = new FileOutputStream(DB_PATH+DB_NAME); 
          
          }  
                 
                 // Bytes move in chunks of up to 8192, and the output is flushed and closed before
                 // the next getNextEntry, so each file is complete on disk before the loop
                 // continues.
                 BufferedOutputStream dest = new BufferedOutputStream(myOutput, 8192);
                 int count;
                 byte data[] = new byte[8192];

                 while ((count = zin.read(data, 0, 8192)) != -1) {
                 dest.write(data, 0, count);
                 }

                 dest.flush();
                 dest.close();
            }

            // Closing the zip stream also closes the buffered stream and the resource stream it
            // wraps.
            zin.close(); 
            
    	}
       	
    	
    	
   }
 
    /**
     * Must run before any query method, since they all use myDataBase; when the file cannot be
     * opened it throws an SQLiteException, a subclass of SQLException.
     */
    public void openDataBase() throws SQLException{
  
    	//Open the database
    	String myPath = null;
    	
    		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    	    
    		if(isSdPresent())
    		{
    			if (currentapiVersion >= 8){
    				File sdCard = Environment.getExternalStorageDirectory();
    				myPath =  sdCard.getAbsolutePath() +  "/com/meldabex/"+ DB_NAME;
	              
	            } else{
	            	
	            	   myPath = DB_PATH + DB_NAME; 
	            }
    			
    			
    		}
    		else{
    			myPath = DB_PATH + DB_NAME;
    		}
  
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
 
    }
 
    /**
     * Closes the handle from openDataBase first, then lets SQLiteOpenHelper close the one
     * getReadableDatabase may have opened.
     */
    @Override
	public synchronized void close() {
	    	    if(myDataBase != null)
	    		    myDataBase.close();
	 
	    	    super.close();
 
	}
    
    

	/**
	 * Left empty: no table is created here, as every query works on tables already present in the
	 * file copyDataBase writes.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
			
	}
 
   /**
    * Left empty, so a higher version passed to the constructor does not change the schema.
    */
   @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
   
   /**
    * Looks up a bookmark by its table name and bookmark name and returns its ID, or -1 when there
    * is none; with duplicates the first row wins. Example: a bookmark saved by
    * createNewBookmark("Pizza", "NYC_Restaurant", ...) is found by
    * getCheckShortCuts("NYC_Restaurant", "Pizza"), since the first argument binds to table_name.
    */
   public int getCheckShortCuts(String server_name, String name)
   {
	   boolean res = true;
	   int i;
	     String[] arr = {server_name, name}; 
     Cursor mCur = myDataBase.rawQuery( "select ID from tableBookmarks where table_name =?" +
    		" and bookmarkname =?", arr);
            	   
     if(mCur.getCount()>0){
    	   res = true;
             } else{
	    	   res = false;
	         }
if(res){
	mCur.moveToFirst();
	i = mCur.getInt(mCur.getColumnIndex(BOOKMARK_PKID));
	if(mCur!= null)
	mCur.close();
	
     
}
else{
	  if(mCur!=null)
  	  mCur.close();
	  i = -1;
     }
return i;
   }
   
   public long createNewBookmark(String name, String table_name, String sub_heading, String subCategory, String searchByNeighborhood, boolean fromPriceRange, boolean fromSpecial, boolean fromOpen, String like) {
	    // Each flag becomes 1 for true and 0 for false; for example fromSpecial true and fromOpen
	    // false store fromSpecial=1 and fromOpen=0, the same integers the int overload takes
	    // directly.
	    int price = 0, special = 0, open = 0;
	    if(fromPriceRange)
	     price = 1;
	    if(fromSpecial)
	     special = 1;
	    if(fromOpen)
	     open = 1; 
	      ContentValues initialValues = new ContentValues();
	      initialValues.put(BOOKMARK_NAME, name);
	      initialValues.put(BOOKMARK_TABLENAME, table_name);
	      initialValues.put(BOOKMARK_INT_FROM_OPEN, open);
	      initialValues.put(BOOKMARK_INT_FROMPRICERANGE, price);
	      initialValues.put(BOOKMARK_INT_FROMSPECIAL, special);
	      initialValues.put(BOOKMARK_LIKE, like);
	      initialValues.put(BOOKMARK_SEARCH_BY_NEIG, searchByNeighborhood);
	      initialValues.put(BOOKMARK_SUB_HEADING, sub_heading);
	      initialValues.put(BOOKMARK_SUB, subCategory);
	      // The timestamp uses the device's default time zone and locale; getAllBHookmarksFromDB
	      // returns it unchanged as the date string.
	      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     	Date date = new Date();
	      initialValues.put(DatabaseHelper.BOOKMARKED_DATE,dateFormat.format(date));
	      // insert returns the new row id, or -1 when SQLite rejects the row; the other insert
	      // methods here pass that value on the same way.
	      return myDataBase.insert(BOOKMARK_TABLE, null, initialValues);
	 	}
   
   //    INSERT AN ENTRY INTO TABLE Trip PLACES
   
public long insertIntoTripPlacesTableFromShowsResult( String name,String add, String pkid, String tripPkid,String selected_tablename,String serviceCallFlag,String lat,String lon)
{
	// tripPkid, lat and lon are parsed before the insert, so a non-numeric value throws
	// NumberFormatException and no row is written; pkid is stored as the string given.
	ContentValues initialValues = new ContentValues();
	initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
	initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
	initialValues.put(TP_SELECTED_NAME, name);
	initialValues.put(TP_SELECTED_ROW_ID,pkid);
	initialValues.put(TP_ADDRESS, add);
	// A float keeps about seven significant digits, so a coordinate such as 12.3456789 is stored
	// as roughly 12.345679.
	initialValues.put(TP_LAT, Float.parseFloat(lat));
	initialValues.put(TP_LON, Float.parseFloat(lon));
	// Writes the flag to standard output before storing it.
	System.out.println(serviceCallFlag+" : serviceCallFlag");
	initialValues.put(TP_SERVICE_CALL_FLAG, serviceCallFlag);
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Date date = new Date();
	initialValues.put(TP_DATE,dateFormat.format(date));
	 
	
	return myDataBase.insert(TP_TABLENAME, null, initialValues);
}
 
/**
 * True when tableTripPlaces already has a row with this category table, row id and trip, letting
 * callers avoid adding a place twice; the shared mCursor is closed and reset to null whenever the
 * query returns a cursor.
 */
public boolean checkTrip(String id, String tripId, String tablename) {
	boolean result = false;
	String[] args = {String.valueOf(tablename), String.valueOf(id), String.valueOf(tripId)};
	mCursor =  myDataBase.rawQuery("SELECT * FROM tableTripPlaces WHERE tableName = ?"
            + " AND TableRow_Id = ? AND Trip_Id = ?", args);
	
	if(mCursor != null)
	{
	if(mCursor.getCount() != 0)
	{
		if(mCursor.getCount() >= 1)
		{
			mCursor.close();
			mCursor = null;
			result = true;
		}
		else
		{
			mCursor.close();
			mCursor = null;
			result = false;
		}
	}
	
	else
	{
		mCursor.close();
		mCursor = null;
	}
	}
	
	else
	{
		result = false;
	}
	return result;
}

/**
 * Returns at most 20 saved places as maps with id, name, lat and lag; coordinates pass through
 * getFloat, so they come back as the text of a float value, such as "40.5".
 */
public ArrayList<HashMap<String, String>> getAllSavedMyPlaces() throws Exception {
	Cursor mCursor=null;
    ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map = new HashMap<String, String>();
    
    
    try {
          mCursor = myDataBase.rawQuery("select "+DatabaseHelper.MYPLACE_ID+","+DatabaseHelper.MYPLACE_NAME
                  +","+DatabaseHelper.MYPLACE_LAT +","
                  +DatabaseHelper.MYPLACE_LOG+" from "+DatabaseHelper.MYPLACE_TABLENAME+" limit 20", null);

          // moveToFirst before the count test is harmless on an empty result; the count test is
          // what keeps the loop from reading a row that does not exist.
          mCursor.moveToFirst();
            if(mCursor.getCount() != 0){
            do
            {
                  String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_NAME));
                  String id = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_ID));
                  
                  double gotlagi = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LOG));
                  double gotlati = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LAT));
                  
                  map.put("lat", String.valueOf(gotlati));
                  map.put("lag", String.valueOf(gotlagi));
                  
                  map.put("name", name);
                 map.put("id", id);
                
                  mylist.add(map);
                  // A fresh map per row is needed because the list keeps references; reusing one
                  // map would make every entry show the last row. The other list builders in this
                  // class follow the same pattern.
                  map = new HashMap<String, String> ();
                  
            }
            while(mCursor.moveToNext());
            mCursor.close();
            }
          
         return mylist;
    }
    catch(Exception e){
          // Any failure, including a missing table, reaches the caller unchanged.
          throw e;
    }
}

/**
 * Lists every saved location with its distance from the given point, computed by distFrom, so the
 * unit is the scaled value that method returns.
 */
public ArrayList<HashMap<String, String>> getAllSavedLocationFromDB(String latitude, String longitude) {
	 Cursor mCursor=null;
     ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
     HashMap<String, String> map = new HashMap<String, String>();
     ArrayList<Double> distancelist = new ArrayList<Double>();
     try {
           mCursor = myDataBase.rawQuery("select * from "+DatabaseHelper.LOC_TABLENAME,
            		null);
           if(mCursor!=null)
           {
           mCursor.moveToFirst();
            if(mCursor.getCount() != 0){
                 do
                 {
                       String city = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.LOC_CITY));
                       String id = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.LOC_ID));
                       String state = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.LOC_STATE));
                       
                       String gotlagi = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.LOC_LOG));
                       String gotlati = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.LOC_LAT));
                       
                       // Both the given point and the stored text go through Float.valueOf; a
                       // value that does not parse throws, and the catch below keeps the rows
                       // already built.
                       double dis = distFrom(Float.valueOf(latitude),Float.valueOf(longitude),Float.valueOf(gotlati),Float.valueOf(gotlagi));
                 		 // US symbols force '.' as the separator, so parseDouble on the next lines
                 		 // can read the formatted text back; for example 3.14159 becomes "3.14"
                 		 // and then 3.14.
                 		 DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
                 		 String dist1=df.format(dis);
                 		map.put("distance", dist1);
                 		distancelist.add(Double.parseDouble(dist1));
                       
                       map.put("lat", gotlati);
                       map.put("lag", gotlagi);
                       
                       map.put("city", city);
                      map.put("state", state);
                      map.put("pkid", id);
                     
                       mylist.add(map);
                       map = new HashMap<String, String> ();
                       
                 }
                 while(mCursor.moveToNext());
                 mCursor.close();
                 }
           }
     }
     catch(Exception e){
   	e.printStackTrace();
     }
    				// The rounded distances, in row order, are handed to a new GetResult through
    				// setDistanceList; the list returned here does not depend on that call.
    				GetResult gr = new GetResult();
    				gr.setDistanceList(distancelist);
    return mylist;
}

public boolean checkFav(String id,String tablename)
{
	boolean result = false;
	String[] args = {String.valueOf(tablename), String.valueOf(id)};
	Cursor mCursor= myDataBase.rawQuery( "SELECT * FROM "+ DatabaseHelper.TABLE_FAVTABLE + " WHERE "
	            + DatabaseHelper.FAV_TABLENAME + " = ? AND "
	            + DatabaseHelper.FAV_ROWID + " = CAST(? AS INTEGER)",args); 
	if(mCursor!=null)
	{
		if(mCursor.getCount() != 0)
		{
			if(mCursor.getCount() >= 1)
			{
				mCursor.close();
				result = true;
			}
			else
			{
				mCursor.close();
				result = false;
			}
		}
		
		else
		{
			mCursor.close();
		}
	}
	else
	{
		result = false;
	}
	return result;

}

/**
 * order is spliced into ORDER BY as a column position: 1 sorts by Neighbourhood ascending, 2 by
 * the count column descending. Rows with an empty Neighbourhood are left out, and each remaining
 * name appears once with its number of restaurants.
 */
public ArrayList<HashMap<String, String> > getNeighbourhoodList(int order) throws Exception {
	Cursor mCursor =  null;
    ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map = new HashMap<String, String>();
    
    
    try {
    		if(order==1)
    		{
    			mCursor = myDataBase.rawQuery("SELECT Neighbourhood," +
    					" count(*) as count FROM NYC_Restaurant"
    					+" where Neighbourhood <> '' group by Neighbourhood order by "+order+" asc", null);
    		}
    		else if(order==2)
    		{
    			mCursor = myDataBase.rawQuery("SELECT Neighbourhood, " +
    					"count(*) as count FROM NYC_Restaurant"
    					+" where Neighbourhood <> '' group by Neighbourhood order by "+order+" desc", null);
    		}
           

          mCursor.moveToFirst();
            if(mCursor.getCount() != 0){
            do
            {
                  String neigh = mCursor.getString(mCursor.getColumnIndex("Neighbourhood")); 
                  String count = mCursor.getString(mCursor.getColumnIndex("count"));	
                  
                  map.put("Neighbourhood", neigh);
                  map.put("count", count);
                  
                  mylist.add(map);
                  map = new HashMap<String, String> ();
                  
            }
            while(mCursor.moveToNext());
            mCursor.close();
            }
          
         return mylist;
    }
    catch(Exception e){
    	mCursor.close();
          throw e;
    }
}

//    DATABASE ADAPTERS FOR MY PLACES
    public boolean deleteMyPlace(long rowId) {
    	
    // rowId is concatenated into the WHERE clause, so 7 gives Id=7; the result is true when at
    // least one row was removed.
    return myDataBase.delete(MYPLACE_TABLENAME, MYPLACE_ID + "=" + rowId, null) > 0;
    }
    /**
     * Name, coordinates and ByMap are stored as the strings given, without parsing.
     */
    public long addMyPlace(String name, String lat, String lag, String which)
	{
		ContentValues initialValues = new ContentValues();
		 
		initialValues.put(MYPLACE_NAME, name);
		initialValues.put(MYPLACE_LAT, lat);
		initialValues.put(MYPLACE_LOG, lag);
		initialValues.put(MYPLACE_BYMAP, which);
		
			
		return myDataBase.insert(MYPLACE_TABLENAME, null, initialValues);
	}
    
    /**
     * True when AddMyplaces has a row whose Name, Latitude and Longitude equal the three bound
     * strings.
     */
    public boolean checkMyPlace(String name, String lat, String lon)
    {
    	 boolean res = true;
    	 Cursor mCur;
    	 String[] arr = {name, lat, lon}; 
       mCur = myDataBase.rawQuery( "select Id from "+MYPLACE_TABLENAME+ " where Name =? and Latitude =? and Longitude =?", arr); 
         	   
         if(mCur.getCount()>0){
	    	   res = true;
        } else{
    	   res = false;
      }        
    return res;
    }
    
    /**
     * Overwrites all four fields of the row with this Id; returns false when no row has it.
     */
    public boolean updateMyPlace(long rowId, String name, String lat, String lag, String which) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(MYPLACE_NAME, name);
    	initialValues.put(MYPLACE_LAT, lat);
    	initialValues.put(MYPLACE_LOG, lag);
    	initialValues.put(MYPLACE_BYMAP, which);
       
       return myDataBase.update(MYPLACE_TABLENAME, initialValues, MYPLACE_ID + "=" + rowId, null) > 0;
    	}

// DATABASE ADAPTER FOR TRAFFIC FAV


public boolean checkTrafficFavDetails(String description)
{
	
	 // True when any tableFAV row has this Address, whatever its flag; a failed query is printed
	 // and reported as false.
	 Cursor mCur = null;
	 String[] arr = {description};
	 boolean res = false;
	 try{
		 mCur = myDataBase.rawQuery("select Id,Name, Address from " + DatabaseHelper.TABLE_FAVTABLE+ " where Address=?", arr);
	  
	 if(mCur.getCount()>0){
    	   res = true;
         } else{
    	   res = false;
         }
	 }catch(Exception e){
		 e.printStackTrace();
	 }
	 if(mCur!=null) mCur.close();
	return res;
}

/**
 * Removes every tableFAV row whose Address equals desc, including non-traffic favourites with that
 * address; true when any row was removed.
 */
public boolean deleteTrafficFav(String desc)
{
	String[] arr = {desc};
	return myDataBase.delete(TABLE_FAVTABLE, TRAFFIC_CAM_URL +" "+ " = ?", arr) > 0;
}

/**
 * Lists traffic favourites, the tableFAV rows whose flag is "3" as written by addTrafficFav, as
 * maps of title, description (the URL) and sid (the row Id).
 */
public ArrayList<HashMap<String, String>> getTrafficFavDetails() {
       Cursor mCursor=null;
       ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
       try{
            HashMap<String, String> map = new HashMap<String, String>();
           
            try{
            	String[] arr = {"3"};
               mCursor = myDataBase.rawQuery("select Id,Name , Address from " + DatabaseHelper.TABLE_FAVTABLE+" where serviceCallFlag = ?", arr);
            }
            catch(Exception e){
            e.printStackTrace();
            }
            if(mCursor != null){
	           // The column count is 3 for this query even with no rows, so on an empty result the
	           // first read throws and the outer catch closes the cursor, leaving the list empty.
	           if(mCursor.getColumnCount() != 0){     
	                 mCursor.moveToFirst();
	                 do{
		                 String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_NAME));
		                 String url = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TRAFFIC_CAM_URL));
		                 int id = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_PKID));
		                 String s_id = Integer.toString(id);
		                 map.put("title", name);
		                 map.put("description", url);
		                 map.put("sid", s_id);
		                 mylist.add(map);
		                 map = new HashMap<String, String> ();
	                 }
	                 while(mCursor.moveToNext());
	                 mCursor.close();
	           }
            }
            
           

       }catch(Exception e){
              mCursor.close();
       }
      
       return mylist;
 }

/**
 * Like getTrafficFavDetails but over every tableFAV row, whatever its flag, and with the URL under
 * the key desc instead of description.
 */
public ArrayList<HashMap<String, String>> getAllTrafficFavDetails() {
    Cursor mCursor=null;
    ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
    try{
         HashMap<String, String> map = new HashMap<String, String>();
        
         try{
            mCursor = myDataBase.rawQuery("select Id,Name , Address from " + DatabaseHelper.TABLE_FAVTABLE,null);
         }
         catch(Exception e){
        
         }
         if(mCursor != null){
	           if(mCursor.getColumnCount() != 0){     
	                 mCursor.moveToFirst();
	                 do{
		                 String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_NAME));
		                 String url = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TRAFFIC_CAM_URL));
		                 int id = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_PKID));
		                 String s_id = Integer.toString(id);
		                 map.put("title", name);
		                 map.put("desc", url);
		                 map.put("sid", s_id);
		                 mylist.add(map);
		                 map = new HashMap<String, String> ();
	                 }
	                 while(mCursor.moveToNext());
	                 mCursor.close();
	                 
	           }
         }
        
        

    }catch(Exception e){
           mCursor.close();
    }
    return mylist;
}


/**
 * Returns pkid, rowid and tablename for every favourite; the values pass through the instance
 * fields above, so they stay set after the call.
 */
public ArrayList<HashMap<String, String> > checkFavourites() {
	Cursor mCursor=null;
	ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
     HashMap<String, String> map = new HashMap<String, String>();
    
    try{
         mCursor =  myDataBase.rawQuery("select "+DatabaseHelper.FAV_ROWID+", "+DatabaseHelper.FAV_PKID+
                 ","+DatabaseHelper.FAV_TABLENAME+" from "+DatabaseHelper.TABLE_FAVTABLE,null);
    }
    catch(Exception e){
    mCursor.close();
    }
    if(mCursor != null)
    { 
    	if(mCursor.getCount() != 0)
    	{
	         mCursor.moveToFirst();
	         
	        
			     do{
			    	
			         try{
			             i_favpkid = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_PKID));
                          s_favpkid =Integer.toString(i_favpkid);
			         }
			         catch(Exception e){
			         mCursor.close();
			         }
			         
			         try{
			        	 favtablename = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_TABLENAME));  
			         }
			         catch(Exception e){
			         
			         }
			         
			         try{
                      i_favtablerowid = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_ROWID));
                      s_favtablerowid = Integer.toString(i_favtablerowid);
			         }
			         catch(Exception e){
			        	
			         }
			         
			         map.put("pkid",s_favpkid);
			         map.put("rowid", s_favtablerowid);
			         map.put("tablename", favtablename);
			         
			         mylist.add(map);
			         map = new HashMap<String,String>();
			         
			     		
			    }while(mCursor.moveToNext());
			    mCursor.close();
		     }
else{
mCursor.close();
}
    }
     return mylist;
}

//TRAFFIC
public long addTrafficFav(String title, String url, String lat, String log){
	ContentValues initialValues = new ContentValues();
	initialValues.put(DatabaseHelper.FAV_NAME, title);
	initialValues.put(DatabaseHelper.TRAFFIC_CAM_URL, url);
	initialValues.put(DatabaseHelper.TP_SERVICE_CALL_FLAG, "3");
	initialValues.put(DatabaseHelper.FAV_LAT, lat);
	initialValues.put(DatabaseHelper.FAV_LOG, log);	

	return myDataBase.insert(DatabaseHelper.TABLE_FAVTABLE, null, initialValues);
}

public long saveToFav(String name, String address, float lat, float log, String tablename, String tablerowid,String ServiceCallFlag)
{
	// tablerowid is parsed to an int before insert, so a non-numeric value throws
	// NumberFormatException; the integer stored is what checkFav compares against.
	int tablepkid = Integer.parseInt(tablerowid);
	ContentValues initialValues = new ContentValues();
	initialValues.put(FAV_NAME, name);
	initialValues.put(FAV_ADD, address);
	initialValues.put(FAV_LAT, lat);
	initialValues.put(FAV_LOG, log);
	initialValues.put(FAV_TABLENAME, tablename);
	initialValues.put(FAV_ROWID, tablepkid);
	initialValues.put(TP_SERVICE_CALL_FLAG, ServiceCallFlag);

	return myDataBase.insert(TABLE_FAVTABLE, null, initialValues);
}

/**
 * Deletes by tableFAV's own Id, not by the category row id; deleteFavoriteRecord does the same.
 */
public boolean deleteFromFav(long rowId) 
{
    return myDataBase.delete(TABLE_FAVTABLE, FAV_PKID + "=" + rowId, null) > 0;
}


// DATABASE ADAPTER FOR TRIP PLACES

public ArrayList<HashMap<String, String> > getAllTripPlacesFromDB(String s_pkid,String presentlat,String presentlon) throws Exception {
		 // Lists the places of one trip with their distance from the present point; the trip id is
		 // bound as a string, so "3" selects rows with Trip_Id 3.
		 Cursor mCursor =  null;
		 ArrayList<HashMap<String, String> > newlist = new ArrayList<HashMap<String, String>>(); 
         HashMap<String, String> map = new HashMap<String, String>();
         
           try {
        	   String[] arg = {s_pkid};
        	   mCursor =  myDataBase.rawQuery("select * from "+DatabaseHelper.TP_TABLENAME
        		+" where "+DatabaseHelper.TP_TRIP_ID + "  =?",arg);
           }
           catch(Exception e){
           mCursor.close();
           throw e;
           }
           if(mCursor != null){
	           if(mCursor.getCount() != 0){
		           mCursor.moveToFirst();
			           do{
				          String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TP_SELECTED_NAME));
				          int tripid = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.TP_TRIP_ID));
				          int sel_row_id = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.TP_SELECTED_ROW_ID));
				          String dateTime = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TP_DATE));
				          int pkid = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.TP_ID));
				          float lat = mCursor.getFloat(mCursor.getColumnIndex(TP_LAT));
				          float lan = mCursor.getFloat(mCursor.getColumnIndex(TP_LON));
				          //FOR DISTANCE
				          double diss = distFrom(lat, lan, Float.valueOf(presentlat),Float.valueOf(presentlon));
						  // No locale is given here, so the decimal separator follows the device.
						  DecimalFormat df = new DecimalFormat("##.##");
						  String dist1=df.format(diss)+" mi";
						  map.put("showdis",dist1);
						  
				          String sel_tablename = mCursor.getString(mCursor.getColumnIndex(TP_SELECTED_TABLENAME));
				          String serviceCallFlag = mCursor.getString(mCursor.getColumnIndex(TP_SERVICE_CALL_FLAG));
				          String sel_add = mCursor.getString(mCursor.getColumnIndex(TP_ADDRESS));
				          String city = mCursor.getString(mCursor.getColumnIndex(TP_City));
				          String state = mCursor.getString(mCursor.getColumnIndex(TP_State));
				          String zip = mCursor.getString(mCursor.getColumnIndex(TP_Zip));
				          String phone = mCursor.getString(mCursor.getColumnIndex(TP_Phone));
				          
				          map.put("Name",name);
				          map.put("tripid",String.valueOf(tripid));
				          map.put("date",dateTime);
				          map.put("pkid",String.valueOf(pkid));
				          map.put("server", sel_tablename);
				          map.put("serviceCallFlag", serviceCallFlag);
				          map.put(TP_ADDRESS, sel_add);
				          map.put(TP_LAT, String.valueOf(lat));
				          map.put(TP_LON, String.valueOf(lan));
				          map.put("Id", String.valueOf(sel_row_id));
				          
				          // String.valueOf on a null column yields the text "null", not a null map
				          // value.
				          map.put("city", String.valueOf(city));
				          map.put("state", String.valueOf(state));
				          map.put("zip", String.valueOf(zip));
				          map.put("phone", String.valueOf(phone));
				          newlist.add(map);
				          map = new HashMap<String, String> ();
				          
			           }
			           while(mCursor.moveToNext());
			           mCursor.moveToFirst();
	           }
          }
	    // Closes the cursor after the empty case and the filled case alike.
	    mCursor.close();
	   return newlist;
}

// Distance between two points, meters scaled by 0.0006 to roughly miles
public static float distFrom(float lat1, float lng1, float lat2, float lng2) 
{
    float[] distance_in_meters = new float[1];
    // distanceBetween writes the distance in meters into element 0 of the array; the scaling then
    // turns 1000 m into 0.6.
    Location.distanceBetween(lat1, lng1, lat2, lng2, distance_in_meters);
    return distance_in_meters[0]*0.0006f;
}

//Subway details

public ArrayList<HashMap<String, String> > getSubwayLocationDetails(String lat1, String lng1, SharedPreferences settings) {
   // The location screens write "activate" as a boolean: true while a chosen address is the
   // user's location. With no stored preference the caller's coordinates are used.
   if (settings.getBoolean("activate", false))
   {
    	// A true flag without lat or long strings makes Double.valueOf throw, since this part is
    	// outside any try.
    	latitude = Double.valueOf(settings.getString("lat", null));
        longitude = Double.valueOf(settings.getString("long", null));
        // stored coordinates are degrees; convert to radians
        latitude=latitude/57.29577951;
        longitude=longitude/57.29577951;
   }
   else{
 	  try
 	  {
 		  // The caller's strings are used as given, without the division applied to the stored
 		  // values above.
 		  latitude= Double.parseDouble(lat1);
 		  longitude=Double.parseDouble(lng1);
 	  }
 	  
 	  catch(Exception e)
 	  {
 		  // Fixed coordinate pair used when either string fails to parse.
 		  latitude =  0.7113789418448563;
 	  longitude =  -1.291366949411803;
 	  }
 	 
   }
    ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map = new HashMap<String, String>();
    try {
         // limit 100 with no ORDER BY takes the first 100 rows the table yields, so distances are
         // computed for those rows, not for the 100 nearest.
         mCursor = myDataBase.rawQuery("select Id,Name,Address,Latitude,Longitude from Subway_Stations limit 100", null);
         // An empty table makes the first read below throw; the catch then returns an empty list.
         mCursor.moveToFirst();
           do
           {

		        // MYPLACE_LAT, MYPLACE_LOG, MYPLACE_NAME and FAV_ADD hold the column names
		        // Latitude, Longitude, Name and Address, which Subway_Stations also uses.
		        double lat = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LAT));
		        lat=lat/57.29577951;
		       double lon = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LOG));
		       lon=lon/57.29577951;
                   String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_NAME));
                   String add = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_ADD));
                   
                   
                   
                   // The name must contain a parenthesised part: "Main St (A C)" splits into "Main
                   // St " and "A C)", giving sub "Main St " and head "Line :A C". A name without
                   // '(' throws, and the catch discards every row built so far.
                   String[] res1 = name.split("\\(");
 			       String[] head = res1[1].split("\\)");
 			       StringBuffer ss = new StringBuffer();
 			       ss.append("Line :");
 			       ss.append(head[0]);
 			    
 			    // Spherical law of cosines: the acos term is the central angle in radians, and
 			    // 3963 scales it to the distance written with the m suffix; equal points give
 			    // acos(1) = 0, shown as "0m".
 			    double d1 = (3963 * Math.acos((Math.sin(latitude) * Math.sin(lat)) + Math.cos(latitude) * 
 		        		Math.cos(lat)*Math.cos(lon - longitude)));
				// US symbols fix '.' as the separator, and #.## keeps at most two decimals, so
				// 0.456 becomes "0.46".
				DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
				String dist1=df.format(d1);
				dist1+="m";
 			       
 			      map.put("head", ss.toString());
                    map.put("sub", res1[0]);
                   map.put("dist",dist1);
                   map.put("name", name);
                   map.put("add", add);
                   map.put("id", mCursor.getString(mCursor.getColumnIndex("Id")));
                   
                   mylist.add(map);
                   map = new HashMap<String, String> (); 
           }
           while(mCursor.moveToNext());
        	
    }
    catch(Exception e){
          
    	mylist = new ArrayList<HashMap<String, String> >();
    }
   return mylist;
}

/**
 * Searches the Name column of each table from getTableList for the key as a substring and groups
 * the hits per table; each map carries pkid, name, subtitle from getTableTitle and table.
 */
public ArrayList<ArrayList<HashMap<String, String> > > getSearchDetail2(String searchkey) {
	
    ArrayList<ArrayList<HashMap<String, String> > >  newlist =new ArrayList<ArrayList<HashMap<String,String>>>();
    ArrayList<HashMap<String, String> > newlist2 = new ArrayList<HashMap<String, String> >();
    HashMap<String, String> map = new HashMap<String, String>();
    Cursor mCursor = null;
    HashMap<String,String>table = getTableList();
    HashMap<String,String>title = getTableTitle();
    // The key is wrapped in % for LIKE, so "pizza" matches "Joe's Pizza", as SQLite LIKE ignores
    // case for ASCII letters; % or _ inside the key still act as wildcards.
    String[] selectionArgs = { "%" + searchkey + "%" };
   // Keys must run from "0" to size-1 in both maps, since each key is built from the loop index.
   for(int i=0;i<table.size();i++)
   {
          String tablenumber = String.valueOf(i);
          
          try{
              mCursor = myDataBase.rawQuery("select Id,Name from " +
              		table.get(tablenumber) + " where Name like ? ",selectionArgs); 
              // A table with no match throws on the first read and the empty catch skips it, so
              // the outer list has one entry per table with hits and its positions do not line up
              // with table numbers.
              mCursor.moveToFirst();
              do
                 {
                    String name = mCursor.getString(mCursor.getColumnIndex("Name"));
                    map.put("pkid", String.valueOf(mCursor.getInt(mCursor.getColumnIndex("Id"))));
                    map.put("name", name);
                    map.put("subtitle", title.get(tablenumber));
                    map.put("table", table.get(tablenumber));
                    newlist2.add(map);
                    map = new HashMap<String, String> ();
                 } while(mCursor.moveToNext());
              newlist.add(newlist2); 
              newlist2 = new ArrayList<HashMap<String, String> >();
    }
    catch(Exception e){
    }
    finally{
    	mCursor.close();
    }
    
  }
return newlist;
}



/**
 * Maps each table number, as a decimal string, to the table getSearchDetail2 searches;
 * getTableTitle uses the same keys for display titles, so both must change together.
 */
public HashMap<String,String> getTableList()
{
  HashMap<String,String> table = new HashMap<String,String>();
  table.put("0","NYC_Restaurant");
  table.put("1","Nightlife");
  table.put("2","NYC_Boating_N_Marinas");
  table.put("3","Bowling");
  table.put("4","Hiking");
  table.put("5","Cultural_Center");
  table.put("6","Library");
  table.put("7","Recreation_Center");
  table.put("8","Ice_Skating");
  table.put("9","Nature_Care_Center");
  table.put("10","Zoos");
  table.put("11","NYC_Running_Tracks"); 
  table.put("12","NYC_Tennis_Courts");
  table.put("13","Yoga_Studios");
  table.put("14","NYC_Beaches");
  table.put("15","Swimming_Pools");
  table.put("16","Museums_in_NYC");
  table.put("17","NYC_Parking");
  table.put("18","Coffee_Shops");
  table.put("19","Restrooms");
  table.put("20","Wifi_Locations");
  
  return table;
}

/**
 * Display titles keyed like getTableList; getSearchDetail2 puts the title under subtitle.
 */
public HashMap<String, String> getTableTitle()
{
  HashMap<String,String> table = new HashMap<String,String>();
  table.put("0", "Restaurants");
  table.put("1", "Nightlife");
  table.put("2", "Boating and Marinas");
  table.put("3", "Bowling");
  table.put("4", "Hiking");
  table.put("5", "Cultural Center");
  table.put("6", "Library");
  table.put("7", "Recreation Center");
  table.put("8", "Ice Skating");
  table.put("9", "Nature Care Center");
  table.put("10", "Zoo");
  table.put("11", "Running");
  table.put("12", "Tennis Courts");
  table.put("13", "Yoga");
  table.put("14", "Beaches");
  table.put("15", "Swimming Pools");
  table.put("16", "Museums");
  table.put("17", "Parking");
  table.put("18", "Coffee Shops");
  table.put("19", "Restrooms");
  table.put("20", "WiFi");
  return table;
}


/**
 * Returns the open cursor, not yet positioned on a row, for the caller to move and close; null if
 * the query throws.
 */
public Cursor getArtGalleryDetail(String id1)
{
	String[] selectionArgs = {id1};
	Cursor mCursor = null ;
	try{
         mCursor =   myDataBase.rawQuery("select * from "+ "Art_Gallery" + " where Id=?" , selectionArgs);

    }
    catch(Exception e){
    }
   return mCursor;
}

/**
 * Returns every bookmark with its three flags as decimal strings and the other columns as text;
 * uses the shared mCursor and sets it to null when done.
 */
public ArrayList<HashMap<String, String>> getAllBHookmarksFromDB() throws Exception {
	 ArrayList<HashMap<String, String> > newlist = new ArrayList<HashMap<String, String>>(); 
    HashMap<String, String> map = new HashMap<String, String>();
    
      try {
            mCursor =  myDataBase.rawQuery("select * from "+DatabaseHelper.BOOKMARK_TABLE,null);
      }
      catch(Exception e){
    	  Log.v("In getAllTripsFromDB ", e.toString());
      mCursor.close();
      throw e;
      }
      if(mCursor != null){
	      if(mCursor.getCount() != 0){
		      mCursor.moveToFirst();
			      do
			      {
				     String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_NAME));
				     int tripid = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_PKID));
				     int fromOpen = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_INT_FROM_OPEN));
				     int fromPrice = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_INT_FROMPRICERANGE));
				     int fromSpecial = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_INT_FROMSPECIAL));
				     String like = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_LIKE));
				     String search_by_neigh = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_SEARCH_BY_NEIG));
				     String subCategory = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_SUB));
				     String sub = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.BOOKMARK_SUB_HEADING));
				     String dateTime = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.BOOKMARKED_DATE));
				     String table_name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.BOOKMARKED_TABLENAME));
				     
				     map.put("name",name);
				     map.put("id",String.valueOf(tripid));
				     map.put("date",dateTime);
				     map.put("table_name",table_name);
				     map.put("fromOpen", String.valueOf(fromOpen));
				     map.put("fromPrice", String.valueOf(fromPrice));
				     map.put("fromSpecial", String.valueOf(fromSpecial));
				     map.put("search_by_neigh", search_by_neigh);
				     map.put("subCategory", subCategory);
				     map.put("sub", sub);
				     map.put("like", like);
				     newlist.add(map);
				     map = new HashMap<String, String> ();
				 }
				 while(mCursor.moveToNext());
			   mCursor.moveToFirst();
		 }
      }
mCursor.close();
mCursor = null;
return newlist;	
}

//DELETE A BOOKMARK

public  boolean deleteBookmark(long rowId)
{
	if (myDataBase.delete(DatabaseHelper.BOOKMARK_TABLE, DatabaseHelper.BOOKMARK_PKID + "=" + rowId, null) > 0) 
	{
	    return true;
	} else {
	    // delete failed
	    return false;
	}

}

/**
 * Stores the three flags exactly as given, so callers that already hold 0 or 1 skip the boolean
 * overload's conversion; any other integer is stored too.
 */
public long createNewBookmark(String name, String table_name, String sub_heading, String subCategory, String searchByNeighborhood, int fromPriceRange, int fromSpecial, int fromOpen, String like) {
 
	      ContentValues initialValues = new ContentValues();

	      	initialValues.put(BOOKMARK_NAME, name);
	      	initialValues.put(BOOKMARK_TABLENAME, table_name);
	      	initialValues.put(BOOKMARK_INT_FROM_OPEN, fromOpen);
	      	initialValues.put(BOOKMARK_INT_FROMPRICERANGE, fromPriceRange);
	      	initialValues.put(BOOKMARK_INT_FROMSPECIAL, fromSpecial);
	      	initialValues.put(BOOKMARK_LIKE, like);
	      	initialValues.put(BOOKMARK_SEARCH_BY_NEIG, searchByNeighborhood);
	      	initialValues.put(BOOKMARK_SUB_HEADING, sub_heading);
	      	initialValues.put(BOOKMARK_SUB, subCategory);
	      	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     	Date date = new Date();
	      	initialValues.put(DatabaseHelper.BOOKMARKED_DATE,dateFormat.format(date));
	      
	return  myDataBase.insert(BOOKMARK_TABLE, null, initialValues);

}

//METHOD TO CREATE A NEW TRIP
public long createNewTrip(String name) {
	
      // CreatedDate is the current time as yyyy-MM-dd HH:mm:ss; the Id returned is what
      // tableTripPlaces rows use as Trip_Id.
      ContentValues initialValues = new ContentValues();
      initialValues.put(DatabaseHelper.T_NAME, name);
      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date date = new Date();
      initialValues.put(DatabaseHelper.T_DATE,dateFormat.format(date));
      return myDataBase.insert(DatabaseHelper.T_TABLENAME, null, initialValues);
}

/**
 * Lists all trips as name, tripid and date, using the shared mCursor and clearing it afterwards.
 */
public ArrayList<HashMap<String, String> > getAllTripsFromDB() throws Exception {
	 ArrayList<HashMap<String, String> > newlist = new ArrayList<HashMap<String, String>>(); 
      HashMap<String, String> map = new HashMap<String, String>();
      
        try {
              mCursor = myDataBase.rawQuery("select * from "+DatabaseHelper.T_TABLENAME,null);
        }
        catch(Exception e){
      	  Log.v("In getAllTripsFromDB ", e.toString());
        mCursor.close();
        throw e;
        }
       if(mCursor != null){
	       if(mCursor.getCount() != 0){
		       mCursor.moveToFirst();
			       do
			       {
				      String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.T_NAME));
				      int tripid = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.T_ID));
				      String dateTime = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.T_DATE));
				      map.put("name",name);
				      map.put("tripid",String.valueOf(tripid));
				      map.put("date",dateTime);
				      
				      newlist.add(map);
				      map = new HashMap<String, String> ();
				 }
				 while(mCursor.moveToNext());
			      mCursor.moveToFirst();
		 }
       }
mCursor.close();
mCursor = null;
return newlist;
}


///DELETE A TRIP AND ITS PLACES
public boolean deleteTrip(long rowId) {
	
	// The places go only after the trip row itself was deleted, so an unknown id removes nothing;
	// the result reflects the trip row alone.
	boolean result;
	
	if (myDataBase.delete(DatabaseHelper.T_TABLENAME, DatabaseHelper.T_ID + "=" + rowId, null) > 0) 
	{
	    result = true;
	    myDataBase.delete(DatabaseHelper.TP_TABLENAME, DatabaseHelper.TP_TRIP_ID + "=" + rowId, null);
	} 
	else 
	 {
	   result = false;
	 } 
	
	return result;
	
}
public boolean deleteTripPlaces(long rowId) {
	// FAV_PKID is "Id", the same text as TP_ID, so this removes one place by its own row Id, not
	// the places of a trip.
	return myDataBase.delete(DatabaseHelper.TP_TABLENAME, DatabaseHelper.FAV_PKID + "=" + rowId, null) > 0;
}

//    INSERT AN ENTRY INTO TABLE Trip PLACES
public long insertIntoTripPlacesTableFromShows( String name, String pkid, String tripPkid,String selected_tablename)
{
	
	// Stores only the link fields and the time, leaving address and coordinates empty; both ids
	// are parsed to int and throw on non-numeric text.
	ContentValues initialValues = new ContentValues();
	
          initialValues.put(DatabaseHelper.TP_TRIP_ID, Integer.parseInt(tripPkid));
          initialValues.put(DatabaseHelper.TP_SELECTED_TABLENAME, selected_tablename);
          initialValues.put(DatabaseHelper.TP_SELECTED_NAME, name);
          initialValues.put(DatabaseHelper.TP_SELECTED_ROW_ID, Integer.parseInt(pkid));
          
          DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          Date date = new Date();
          initialValues.put(DatabaseHelper.TP_DATE,dateFormat.format(date));
          
          
         	
    return myDataBase.insert(DatabaseHelper.TP_TABLENAME, null, initialValues);
 }

/**
 * Six-argument form: like the eight-argument one but without coordinates, so only tripPkid is
 * parsed and pkid is kept as text.
 */
public long insertIntoTripPlacesTableFromShowsResult( String name,String add, String pkid, String tripPkid,String selected_tablename,String serviceCallFlag)
{
	ContentValues initialValues = new ContentValues();
	initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
	initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
	initialValues.put(TP_SELECTED_NAME, name);
	initialValues.put(TP_SELECTED_ROW_ID,pkid);
	initialValues.put(TP_ADDRESS, add);
	initialValues.put(TP_SERVICE_CALL_FLAG, serviceCallFlag);
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Date date = new Date();
	initialValues.put(TP_DATE,dateFormat.format(date));
	

	return myDataBase.insert(TP_TABLENAME, null, initialValues);
}

// THE FOLLOWING CODE IS TO RETURN NAMES OF ALL SAVED TRIPS TO COLLECT THE PLACES IN IT

public boolean getNamesOfAllTripsFromDb() {
	 // Fills tripNames and tripIds for all trips and returns true; with no trips or a failed query
	 // it returns false and leaves both arrays as they were.
	 try{
         mCursor = myDataBase.rawQuery("select " + DatabaseHelper.T_ID +","+DatabaseHelper.T_NAME+
                 " from " + DatabaseHelper.T_TABLENAME, null);
         
         
   }
   catch(Exception e){
	     mCursor = null;
	     return false;
   }
	 if(mCursor != null)
	 {
   
	   if(mCursor.getCount() == 0)
	   {
		   mCursor.close();
	        return false;
	   } else {
	             
			   	tripNames = new String[mCursor.getCount()];
			   	tripIds = new Integer[mCursor.getCount()];
			   	mCursor.moveToFirst();
			   	int counter = 0;
			   	do {
			   			tripNames[counter] = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.T_NAME));
			   			tripIds[counter] = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.T_ID));
		              counter ++;
		           }
			           while(mCursor.moveToNext());
			   mCursor.close();
			   mCursor = null;
		return true;
	 }
 }
	 else{
		 return false;
	 }
}


///// return all details of general values except location

public ArrayList<HashMap<String, String> > getGeneralDetails(String lat1, String lng1, SharedPreferences settings,String tablename) {
     // Same point choice as getSubwayLocationDetails; tablename is spliced into the SQL, so it
     // must name a table with Name, Address, Latitude and Longitude columns.
     boolean isactivated= settings.getBoolean("activate", false);
    
    if (isactivated)
    {
   	 
        latitude = Double.valueOf(settings.getString("lat", null));
        longitude = Double.valueOf(settings.getString("long", null));  
        latitude=latitude/57.29577951;
        longitude=longitude/57.29577951;
    }
    else{
  	  try
  	  {
  		  	latitude= Double.parseDouble(lat1); 
  		  	longitude=Double.parseDouble(lng1);
  	  }
  	  
  	  catch(Exception e)
  	  {
  		latitude =  0.7113789418448563;
  	  longitude =  -1.291366949411803;
  	  }
  	 
    }
     ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
     HashMap<String, String> map = new HashMap<String, String>();
    
     try {
           mCursor = myDataBase.rawQuery("select Name,Address,Latitude,Longitude from "+tablename+" limit 100", null);
           mCursor.moveToFirst();
            do
            {

 		        double lat = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LAT));
 		        lat=lat/57.29577951;
 		       double lon = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LOG));
 		       lon=lon/57.29577951;
                    String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_NAME));
                    String add = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_ADD));
                    double d1 = (3963 * Math.acos((Math.sin(latitude) * Math.sin(lat)) + Math.cos(latitude) * 
  		        		Math.cos(lat)*Math.cos(lon - longitude)));
				// No locale is given, so the separator follows the device: 2.346 gives "2.35m" or
				// "2,35m".
				DecimalFormat df = new DecimalFormat("#.##");
				String dist1=df.format(d1);
				dist1+="m";
 			       
 			      
                    map.put("dist",dist1);
                    map.put("name", name);
                    map.put("add", add);
                    
                    
                    mylist.add(map);
                    map = new HashMap<String, String> (); 
            }
            while(mCursor.moveToNext());
           mCursor.moveToFirst();
     }
     catch(Exception e){
           
     	mylist = new ArrayList<HashMap<String, String> >();
     }
    return mylist;
 }

/**
 * Returns the shared cursor for one row, unpositioned, for the caller to close; a failed query
 * closes the database handle itself, so later calls need openDataBase again.
 */
public Cursor getGeneralDetail(String id1,String tablename)
{
	String[] selectionArgs = {id1};
	try
	{
		mCursor =	 myDataBase.rawQuery("select * from "+ tablename + " where Id=?" , selectionArgs);
	}
	catch(Exception e)
	{
		myDataBase.close();
		mCursor = null;
	}
	return mCursor;
}




////////////return details to show, with extra columns for specific tables///////


public ArrayList<HashMap<String, String> > getDetailToShow(String id, String tablename,String[] moreInfo)

{
	// Builds one map for the row with this Id: the moreInfo columns first, each only when not
	// null, then the fixed keys, which overwrite any moreInfo key of the same name.
	ArrayList<HashMap<String,String>> genlist = new ArrayList<HashMap<String,String>>();
	HashMap<String, String> map = new HashMap<String, String>();
	int i = 0 ;
	
	Cursor mCursor = null ;
	try{
		 String[] selectionArgs = {String.valueOf(id)};
         mCursor =   myDataBase.rawQuery("select * from "+ tablename + " where Id=?" , selectionArgs);
    }
    catch(Exception e){
         // A failed query closes myDataBase, and the method then returns an empty list.
         myDataBase.close();
         if(i != 0){
         mCursor.close();
         mCursor = null;
         }
    }
    
    if(mCursor != null)
   {
    if(mCursor.getCount() != 0){
	    mCursor.moveToFirst();
	     if(moreInfo != null){ 
	      for (int i1 = 0; i1 < moreInfo.length ; i1++)
		      	{
		      if (mCursor.getString(mCursor.getColumnIndex(moreInfo[i1]))!=null)
		      {
		      		map.put(moreInfo[i1], mCursor.getString(mCursor.getColumnIndex(moreInfo[i1])));
		      
		      	}
		      }
	      }
 
    		map.put("Id", String.valueOf(mCursor.getInt(mCursor.getColumnIndex("Id")))); 
    		map.put("Longitude", mCursor.getString(mCursor.getColumnIndex("Longitude")));
			map.put("Latitude", mCursor.getString(mCursor.getColumnIndex("Latitude")));
			map.put("Name", mCursor.getString(mCursor.getColumnIndex("Name")));
			
			// equals is case-sensitive: these two blocks run only for the exact text
			// nyc_restaurant, while the Website and Hours block below needs NYC_Restaurant.
			if(tablename.equals("nyc_restaurant")){
			    map.put("Restaurant_ID", mCursor.getString(mCursor.getColumnIndex("Restaurant_ID")));
			}
			if(tablename.equals("nyc_restaurant"))
			{
				if(mCursor.getString(mCursor.getColumnIndex("Feature")) != null)
				{
					map.put("Feature", mCursor.getString(mCursor.getColumnIndex("Feature")));
				}
				else
				{
					map.put("Feature", "");
				}
			}
			map.put("City", mCursor.getString(mCursor.getColumnIndex("City")));
			if(tablename.equals("NYC_Restaurant") || tablename.equals("Nightlife"))
			{
			    map.put("Website", mCursor.getString(mCursor.getColumnIndex("Website")));
				map.put("Hours", mCursor.getString(mCursor.getColumnIndex("Hours")));
			}
			// These three tables are read without Phone; any other table needs that column, since
			// getColumnIndex gives -1 for a missing column and the read then throws.
			if(!tablename.equals("NYC_Running_Tracks") && !tablename.equals("NYC_Beaches") && !tablename.equals("NYC_TSA_Screens")){
				map.put("Phone", mCursor.getString(mCursor.getColumnIndex("Phone")));
			}
			map.put("Address", mCursor.getString(mCursor.getColumnIndex("Address")));
			map.put("ZipCode", mCursor.getString(mCursor.getColumnIndex("ZipCode")));
			map.put("State", mCursor.getString(mCursor.getColumnIndex("State")));	
	    
        genlist.add(map);
        
    	mCursor.close();
   
  
  }	
} 
    
   return genlist;
							

           
}

/// RETURN DETAIL OF A ROW WITH OPTIONAL EXTRA COLUMNS

public ArrayList<HashMap<String, String> > getGeneralDetailForGG(String id1, String tablename,String []moreinfos)
{
	// Like getDetailToShow, but Website, Phone and ZipCode are found by scanning the column names,
	// so a table lacking one gets "" instead of an error.
	ArrayList<HashMap<String,String>> genlist = new ArrayList<HashMap<String,String>>();
	HashMap<String, String> map = new HashMap<String, String>();
	String[] selectionArgs = {id1};
	Cursor mCursor = null ;
    try{
	    mCursor =   myDataBase.rawQuery("select * from "+ tablename + " where Id=?" , selectionArgs);
    }
    catch(Exception e){
         myDataBase.close();
         mCursor = null;
    }
    
    if(mCursor != null)
   {
    if(mCursor.getCount() != 0)
    {
	   for(int k=0;k<mCursor.getColumnCount();k++)
		{
		   
			// Logs every column name of the table on each call.
			Log.v("col names",mCursor.getColumnName(k));
		}
    mCursor.moveToFirst();
    map.put("Id", String.valueOf(mCursor.getInt(mCursor.getColumnIndex("Id")))); 
  
	// tableLocations coordinates come back as the stored text; for other tables they go through
	// getFloat, so the text is that of a float value.
	if(!tablename.equals("tableLocations"))
	{
	    map.put("Longitude", String.valueOf(mCursor.getFloat(mCursor.getColumnIndex("Longitude"))));
		map.put("Latitude", String.valueOf(mCursor.getFloat(mCursor.getColumnIndex("Latitude"))));
	}
	else
	{
		map.put("Longitude", mCursor.getString(mCursor.getColumnIndex("Longitude")));
		map.put("Latitude", mCursor.getString(mCursor.getColumnIndex("Latitude")));
	}
		map.put("Name", mCursor.getString(mCursor.getColumnIndex("Name")));
		
		if(tablename.equals("nyc_restaurant")){
		    map.put("Restaurant_ID", mCursor.getString(mCursor.getColumnIndex("Restaurant_ID")));
		}
		if(tablename.equals("Subway_Stations")){
		    map.put("MoreInfo", mCursor.getString(mCursor.getColumnIndex("MoreInfo")));
		    map.put("MoreInfo1", mCursor.getString(mCursor.getColumnIndex("MoreInfo1")));
		}
		
		map.put("City", mCursor.getString(mCursor.getColumnIndex("City")));
		
		boolean iswebsite = false;
		
		for(int j=0;j<mCursor.getColumnCount();j++)
		{
			if(mCursor.getColumnName(j).equals("Website"))
			{	
				map.put("Website", mCursor.getString(mCursor.getColumnIndex("Website")));
				iswebsite = true;
			}	
		}
		if(!iswebsite)
		{
			map.put("Website", "");
		}
		boolean isPhone = false;
		
		for(int j=0;j<mCursor.getColumnCount();j++)
		{
			if(mCursor.getColumnName(j).equals("Phone"))
			{	
				map.put("Phone", mCursor.getString(mCursor.getColumnIndex("Phone")));
				isPhone = true;
			}	
		}
		if(!isPhone)
		{
			map.put("Phone", "");
		}
		map.put("Address", mCursor.getString(mCursor.getColumnIndex("Address")));
		
		boolean isZipcode = false;
		
		for(int j=0;j<mCursor.getColumnCount();j++)
		{
			if(mCursor.getColumnName(j).equals("ZipCode"))
			{	
				map.put("ZipCode", mCursor.getString(mCursor.getColumnIndex("ZipCode")));
				isZipcode = true;
			}	
		}
		if(!isZipcode)
		{
			map.put("ZipCode", "");
		}
		
		// Extra columns are added last and unconditionally, so they overwrite fixed keys and may
		// store null; a name the table lacks makes the read throw outside any try.
		if(moreinfos != null){ 
		      for (int i1 = 0; i1 < moreinfos.length ; i1++)
			      	{
			      map.put(moreinfos[i1], mCursor.getString(mCursor.getColumnIndex(moreinfos[i1])));
			      }
		      }		
		
        genlist.add(map);
        
    	}	
    }
mCursor.close();
return genlist;
}

/**
 * Returns a cursor already moved to its first row, or null if the query failed, in which case the
 * database handle is closed as well.
 */
public Cursor getFavTableDetail(String id1, String tablename)
{
	String[] selectionArgs = {id1};
	Cursor mCursor = null;
    try{
      mCursor =   myDataBase.rawQuery("select * from "+ tablename + " where Id=?" , selectionArgs);
      mCursor.moveToFirst();
   }
   catch(Exception e){
         myDataBase.close();
         mCursor=null;
   }
  return mCursor;
}

/**
 * Reads one row by Id through the favourite column names, so tablename must name a table shaped
 * like tableFAV; tablerowid is read as an int and returned as text.
 */
public ArrayList<HashMap<String, String> > getFavTableDetailForGG(String id1, String tablename)
{
	ArrayList<HashMap<String,String>> favlist = new ArrayList<HashMap<String,String>>();
	HashMap<String, String> map = new HashMap<String, String>();
	String[] selectionArgs = {id1};
	Cursor mCursor = null;
    try{
      mCursor =   myDataBase.rawQuery("select * from "+ tablename + " where Id=?" , selectionArgs);
      
      if(mCursor != null)
      {
   
	      if(mCursor.getCount() != 0)
	      {
		      mCursor.moveToFirst();
		      map.put("tablerowid", String.valueOf(mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_ROWID))));
		      map.put("Name", mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_NAME)));
		      map.put("Address", mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_ADD)));
		      map.put("Latitude",mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_LAT)));
		      map.put("Longitude",mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_LOG)));
		      map.put("tableName",mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_TABLENAME)));
		      favlist.add(map);
	      }
      }
   }
   catch(Exception e){
        // what was read so far is returned, and the cursor closed below
        myDataBase.close();
   }
  if(mCursor != null)
  	mCursor.close();
  return favlist;
}

/**
 * Same as getGeneralDetail, except a failed query leaves the database open and just returns null.
 */
public Cursor getRestaurantDetail(String id1, String tablename)
{
	String[] selectionArgs = {id1};
	try
	{
		mCursor = myDataBase.rawQuery("select * from "+ tablename + " where Id=?" , selectionArgs);
	}
	catch(Exception e)
	{
		mCursor = null;
	}
	return mCursor;
}

//  FUNCTION TO RETURN DATA AND DISTANCE TO LOCATION ACCORDING TO SEARCH BY NAME PARAMETERS I.E. THE SEARCH KEYWORD
	public ArrayList<HashMap<String, String> > getRestSearchByNameDetails(String lat1, String lng1, SharedPreferences settings,String tablename,String liketype) {
		// Filters tablename by a substring of Name and returns dist, pkid, name and add for at
		// most 100 matches, using the same point choice and formula as getSubwayLocationDetails.
		boolean isactivated= settings.getBoolean("activate", false);

		if (isactivated)
		{
			latitude = Double.valueOf(settings.getString("lat", null));
			longitude = Double.valueOf(settings.getString("long", null));
			// stored coordinates are degrees; convert to radians
			latitude=latitude/57.29577951;
			longitude=longitude/57.29577951;
		}
		else{
			try
			{
				latitude= Double.parseDouble(lat1);
				longitude=Double.parseDouble(lng1);
			}

			catch(Exception e)
			{
				latitude = 0.7113789418448563;
				longitude =  -1.291366949411803;
			}

		}

		ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			String[] selectionArgs = {"%"+liketype+"%"};
			mCursor = myDataBase.rawQuery("select Id,Name,Address,Latitude,Longitude from "+tablename+" where Name like ? limit 100", selectionArgs);
			// No match makes the first read throw, and the catch turns that into an empty list.
			mCursor.moveToFirst();
			do{
				double lat = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LAT));
				lat=lat/57.29577951;int  i_pkid = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_PKID));String s_pkid = String.valueOf(i_pkid);
				double lon = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LOG));
				lon=lon/57.29577951; String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_NAME)); String add = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_ADD));

				double d1 = (3963 * Math.acos((Math.sin(latitude) * Math.sin(lat)) + Math.cos(latitude) *
						Math.cos(lat)*Math.cos(lon - longitude)));

				DecimalFormat df = new DecimalFormat("#.##");
				String dist1=df.format(d1);
				dist1+="m";
				map.put("dist",dist1);map.put("pkid",s_pkid);map.put("name", name);map.put("add", add);mylist.add(map);map = new HashMap<String, String> ();
			}
			while(mCursor.moveToNext());
			mCursor.moveToFirst();
		}
		catch(Exception e){
			mylist = new ArrayList<HashMap<String, String> >();
		}
		return mylist;
	}

	// mapView
	public ArrayList<HashMap<String, String> > getDetailForMpaView(String id,String table)
	{
		// Returns one map for the row with this Id, coordinates read as float and turned into
		// text; with no such row the read throws, is logged, and the list comes back empty.
		ArrayList<HashMap<String,String>> mylist =  new ArrayList<HashMap<String,String>>();
		Cursor mCursor = null ;

		String[] selectionArgs = {id};
		try
		{
			mCursor = myDataBase.rawQuery("select Name,Address,Latitude,Longitude from "+table+" where Id = ? ", selectionArgs);
			if(mCursor!=null)
			{
				mCursor.moveToFirst();
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("name", mCursor.getString(mCursor.getColumnIndex("Name")));
				map.put("address", mCursor.getString(mCursor.getColumnIndex("Address")));
				double lat = mCursor.getFloat(mCursor.getColumnIndex("Latitude"));
				double lon  = mCursor.getFloat(mCursor.getColumnIndex("Longitude"));
				map.put("latitude", String.valueOf(lat));
				map.put("longitude", String.valueOf(lon));
				mylist.add(map);
			}
		}
		catch(Exception e)
		{
			Log.v("the cursor exception", e.toString());
		}
		mCursor.close();
		return mylist;
	}

	//Return subway station details
	public ArrayList<HashMap<String, String> > getSubwayStationDetail(String stop_id){
		// One map per line serving the stop, with direction_id, route_id and route_short_name; the
		// outer joins still give one row for a stop with no line, with those three values null.
		ArrayList<HashMap<String,String>> favlist = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		String[] selectionArgs = {stop_id};
		Cursor mCursor = null ;
		try{
			mCursor =   myDataBase.rawQuery("SELECT s.stop_name, s.stop_lat, s.stop_lon, sl.direction_id, r.route_id, r.route_short_name, s.stop_id As direction_name FROM stop AS s LEFT OUTER JOIN stop_line AS sl ON(s.stop_id = sl.stop_id) " +
					"LEFT OUTER JOIN route AS r ON(r.route_id = sl.line_id) WHERE s.stop_id =? ORDER BY s.stop_id " , selectionArgs);
			/*
				0-> stop_name
				1-> stop_lat
				2-> stop_lon
				3-> direction_id
				4-> route_id
				5-> route_short_name
				6-> direction_name
			 */
			if(mCursor != null)
			{

				if(mCursor.getCount() != 0)
				{
					mCursor.moveToFirst();
					do{
						// Columns are read by position, so they must keep the order of the SELECT
						// list.
						map.put("direction_id", mCursor.getString(3));
						map.put("route_id", mCursor.getString(4));
						map.put("route_short_name",mCursor.getString(5));
						favlist.add(map);
						map = new HashMap<String, String> ();
					}while(mCursor.moveToNext());

				}
			}
		}
		catch(Exception e){
			// what was read so far is returned, and the cursor closed below
		}
		if(mCursor != null)
			mCursor.close();
		return favlist;
	}
	/**
	 * Writes to the log only while Utils.DEBUG_MODE is true.
	 */
	public void log(String msh){
		if(Utils.DEBUG_MODE){
			Log.v("DBhelper", msh);
		}
	}

	//Return subway station names by route-ID
	public ArrayList<HashMap<String, String> > getSubwayStationStopNames(String route_id, String direction_id){
		// Lists the stops of one route in one direction, ordered by stop_sequence, each with its
		// name and the routes that serve it.
		ArrayList<HashMap<String,String>> favlist = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		String[] selectionArgs = {route_id, direction_id};
		Cursor mCursor = null ;
		try{
			mCursor =   myDataBase.rawQuery("SELECT sl.stop_id, sl.stop_sequence FROM route r, stop_line sl WHERE sl.line_id=r.route_id AND r.route_id=? AND direction_id=? ORDER BY sl.stop_sequence" , selectionArgs);

			if(mCursor != null){
				StringBuffer sb = null;

				if(mCursor.getCount() != 0){
					mCursor.moveToFirst();
					ArrayList<HashMap<String, String> > newlist = null;
					do{
						map.put("stop_id", mCursor.getString(0));

						// getStopName runs its own query per stop while this cursor stays open; a
						// stop for which it returns nothing makes get(0) throw, and the catch
						// keeps the stops already listed.
						newlist = getStopName(mCursor.getString(0));
						sb = new StringBuffer();
						// Joins the route texts with commas and no trailing comma, so "A" and "C"
						// become "A,C".
						for(int i = 0; i < newlist.size(); i++){
							sb.append(newlist.get(i).get("route_id_txt"));
							if(i != (newlist.size() - 1)){
								sb.append(",");
							}
						}
						map.put("route_id_txt", sb.toString());
						map.put("stop_name", newlist.get(0).get("stop_name"));
						map.put("stop_sequence",mCursor.getString(1));
						favlist.add(map);
						map = new HashMap<String, String> ();
					}while(mCursor.moveToNext());
				}
			}
		}
		catch(Exception e){
			// what was read so far is returned, and the cursor closed below
		}
		if(mCursor != null)
			mCursor.close();
		return favlist;
	}

	//Return stop info based on specified stop-id
	public ArrayList<HashMap<String, String> > getStopName(String stop_id){
		// Returns route_id_txt and stop_name for each route serving the stop; DISTINCT applies to
		// the whole selected row, whatever the parentheses around r.route_id suggest.
		ArrayList<HashMap<String,String>> favlist = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		String[] selectionArgs = {stop_id};
		Cursor mCursor = null;
		try{
			mCursor =   myDataBase.rawQuery("SELECT distinct(r.route_id),r.route_long_name,r. route_id_txt, r. route_short_name, st.stop_name, st.stop_lat, st.stop_lon FROM stop_line as s  LEFT OUTER JOIN route as r on (r.route_id = s.line_id) LEFT OUTER JOIN stop as st ON(st.stop_id = s.stop_id) WHERE s.stop_id =?" , selectionArgs);
			/*
				0-> route_id
				1-> route_long_name
				2-> route_id_txt
				3-> route_short_name
				4-> stop_name
				5-> stop_lat
				6-> stop_lon
			 */
			if(mCursor != null){
				if(mCursor.getCount() != 0){
					mCursor.moveToFirst();
					do{
						map.put("route_id_txt", mCursor.getString(2));
						map.put("stop_name", mCursor.getString(4));
						favlist.add(map);
						map = new HashMap<String, String> ();

					}while(mCursor.moveToNext());
				}
			}
		}
		catch(Exception e){
			// what was read so far is returned, and the cursor closed below
		}
		if(mCursor != null)
			mCursor.close();
		return favlist;
	}
	
	
	
	/**
	 * Coordinates are stored as given; checkLocation later matches on the same Latitude and
	 * Longitude columns.
	 */
	public long addLocation(String city, String state, String lat, String lag)
	{
		ContentValues initialValues = new ContentValues();
		 
		initialValues.put(DatabaseHelper.LOC_CITY, city);
		initialValues.put(DatabaseHelper.LOC_STATE, state);
		initialValues.put(DatabaseHelper.LOC_LAT, lat);
		initialValues.put(DatabaseHelper.LOC_LOG, lag);
			
		return myDataBase.insert(DatabaseHelper.LOC_TABLENAME, null, initialValues); 

	}
	
	/**
	 * Overwrites city, state and both coordinates of the location with this Id; false when no row
	 * has it.
	 */
	public boolean updateLocation(long rowId, String city,String state,String lat,String lag) {
		ContentValues initialValues = new ContentValues();
		
		initialValues.put(DatabaseHelper.LOC_CITY, city);
		initialValues.put(DatabaseHelper.LOC_STATE, state);
		initialValues.put(DatabaseHelper.LOC_LAT, lat);
		initialValues.put(DatabaseHelper.LOC_LOG, lag);
	    
	    return myDataBase.update(DatabaseHelper.LOC_TABLENAME, initialValues, DatabaseHelper.LOC_ID + "=" + rowId, null) > 0;
	 	}
	
	
	 //DATABASE ADAPTERS FOR BROWSE HISTORY
	public long insertIntoHistroy(String name, String add, String city, String lat, String lag, String pkid, String selected_tablename,String serCallFlag)
	{
		// Writes one row to BrowseHistroy; the category row id goes into a column named rowid and
		// the category table into Category.
		ContentValues initialValues = new ContentValues();
		 
		initialValues.put("Name", name);
		initialValues.put("rowid", pkid);
		initialValues.put("Address", add);
		initialValues.put("Category",selected_tablename);
		initialValues.put("City", city);
		initialValues.put("Latitude", lat);
		initialValues.put("Longitude", lag);
		initialValues.put(DatabaseHelper.TP_SERVICE_CALL_FLAG, serCallFlag);
		
			
		return myDataBase.insert("BrowseHistroy", null, initialValues);
	}
	
	
	
	
	/**
	 * Unlike checkTrip, the category table is not part of the match, so equal row ids from two
	 * tables count as the same place.
	 */
	public boolean checkTripPlaces(String ID, String tripId) {
        String[] arr = {ID, tripId};
	
   Cursor mCur = myDataBase.rawQuery( "select Id from tableTripPlaces where TableRow_Id =? and Trip_Id =?", arr);
  	   
   if(mCur.getCount()>0){
  		 return true;
          } else{
  		 return false;
  	    }
}
	//DATABASE ADAPTERS FOR MY TRIP PLACES    
	public long insertIntoTripPlacesTable( String name, String add, String lat, String lag, String pkid, int tripPkid,String selected_tablename,String serCallFlag,String city,String state,String zip,String phone)
	{
		// FAV_LOG and FAV_LAT have the same text as TP_LON and TP_LAT, so the coordinates land in
		// the columns getAllTripPlacesFromDB reads; pkid, lat and lag are parsed and throw on bad
		// text.
		ContentValues initialValues = new ContentValues();
       initialValues.put(DatabaseHelper.TP_TRIP_ID, tripPkid);
	   initialValues.put(DatabaseHelper.TP_SELECTED_TABLENAME, selected_tablename);
	   initialValues.put(DatabaseHelper.TP_SELECTED_NAME, name);
	   initialValues.put(DatabaseHelper.TP_SELECTED_ROW_ID, Integer.parseInt(pkid));
	   initialValues.put(DatabaseHelper.TP_ADDRESS, add);
	   initialValues.put(DatabaseHelper.TP_SERVICE_CALL_FLAG, serCallFlag);
	   initialValues.put(FAV_LOG, Float.parseFloat(lag));
	   initialValues.put(FAV_LAT, Float.parseFloat(lat));
	   // city, state, zip and phone are the fields getAllTripPlacesFromDB returns under lowercase
	   // keys.
	   initialValues.put(TP_City, city);
		    initialValues.put(TP_State, state);
		    initialValues.put(TP_Zip, zip);
		    initialValues.put(TP_Phone, phone);
	   
	   DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	   Date date = new Date();
	   initialValues.put(DatabaseHelper.TP_DATE,dateFormat.format(date));
	            
	return myDataBase.insert(DatabaseHelper.TP_TABLENAME, null, initialValues);

	}
	
	//DATABASE ADAPTER FOR MY PLACES
	
	public ArrayList<HashMap<String, String> > getAllSavedMyPlaces(String lat , String lag) throws Exception {
		// Like the no-argument form, plus byMap and a distance from the given point, rounded with
		// US symbols so that parseDouble can read it back.
		Cursor mCursor=null;
		
        ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        ArrayList<Double> distancelist = new ArrayList<Double> ();
        try {
        	mCursor = myDataBase.rawQuery("select "+DatabaseHelper.MYPLACE_ID+","+DatabaseHelper.MYPLACE_NAME
                  +","+DatabaseHelper.MYPLACE_LAT +","
                  +DatabaseHelper.MYPLACE_LOG+","+DatabaseHelper.MYPLACE_BYMAP+" from "+DatabaseHelper.MYPLACE_TABLENAME+" limit 20", null);

        	if(mCursor!=null)
            {
              mCursor.moveToFirst();
              if(mCursor.getCount() != 0)
              {
                  do
                  {
                      String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_NAME));
                      String id = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_ID));
                      String by_map = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_BYMAP));

                      String gotlagi = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LOG));
                      String gotlati = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.MYPLACE_LAT));
                      double dis = distFrom((Float.valueOf(lat)),Float.valueOf(lag),Float.valueOf(gotlati),Float.valueOf(gotlagi));
                      DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
              		 String dist1=df.format(dis);
              		 map.put("distance", dist1);
              		 distancelist.add(Double.parseDouble(dist1));
                      map.put("byMap", by_map);
                      map.put("lat", gotlati);
                      map.put("lag", gotlagi);

                      map.put("name", name);
                     map.put("id", id);
                     mylist.add(map);
                     map = new HashMap<String, String> ();

                  }
                  while(mCursor.moveToNext());
                  mCursor.close();
              }
            }
        	if(mCursor!=null)
	        	mCursor.close();
        				GetResult gr = new GetResult();
        				gr.setDistanceList(distancelist);
              return mylist;
        }
        catch(Exception e){
              throw e;
        }
	}
	
	//***********************DATABASE FOR LOCATIONS***************************************
	
	public int checkLocation(String lat, String lag) throws Exception
	{
		 // Returns the Id of the first location whose Latitude and Longitude equal the two
		 // strings, or -1; a query failure is rethrown.
		 String[] arr = {lat, lag};
		 int i;
		 try{
		      mCursor = myDataBase.rawQuery( "select Id,City from "+DatabaseHelper.LOC_TABLENAME+" where Latitude =? AND Longitude = ?", arr);
		 }
		 catch(Exception e)
		 {
			 mCursor.close();
			 throw e;
		 }
   
      if(mCursor.getCount()== 0)
      {
    	  mCursor.close();
    	  return -1;
      } 
        else
         {  
        	mCursor.moveToFirst();
        	i = mCursor.getInt(mCursor.getColumnIndex("Id"));
          }
      mCursor.close();
      return i;
		
	}
	
	/**
	 * Reads every row of tablename through the favourite column names, so it needs a table shaped
	 * like tableFAV with city, state, zip and phone; any failure ends the loop quietly and returns
	 * the rows built so far.
	 */
	public ArrayList<HashMap<String, String> > getAllFavDetails(String latitude, String longitude,String tablename) {
	    Cursor mCursor=null;
	    ArrayList<HashMap<String, String> > mylist = new ArrayList<HashMap<String, String>>();
	    HashMap<String, String> map = new HashMap<String, String>();
	    try{
	            mCursor =  myDataBase.rawQuery("select * from "+tablename,null);
	           
	           if(mCursor!=null)
	           {
		           mCursor.moveToFirst();
				        if(mCursor.getCount() != 0)
				       {
					           do
					           {
						              String name = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_NAME));
						              int id = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_PKID));
						              
						              String add = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_ADD));
						              String server = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.FAV_TABLENAME));
						              int row_id = mCursor.getInt(mCursor.getColumnIndex(DatabaseHelper.FAV_ROWID));
						              String serviceCallFlag = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TP_SERVICE_CALL_FLAG));
						              
						              String city = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TP_City));
						              String state = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TP_State));
						              String zip = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TP_Zip));
						              String phone = mCursor.getString(mCursor.getColumnIndex(DatabaseHelper.TP_Phone));
						              
						              double gotlati = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.FAV_LAT));
						              double gotlagi = mCursor.getFloat(mCursor.getColumnIndex(DatabaseHelper.FAV_LOG));
						              
						              
						                    double dis = distFrom(Float.valueOf(latitude),Float.valueOf(longitude),(Double.valueOf(gotlati)).floatValue(),(Double.valueOf(gotlagi)).floatValue());
						              		DecimalFormat df = new DecimalFormat("##.##");
						              		String dist1=df.format(dis);
						              	// Distances that round to 0 under ##.## are shown as
						              	// Nearby: 0.004 gives "0" and so Nearby, while 1.5 gives
						              	// "1.5mi".
						              	if(dist1.equals("0"))
						              		map.put("distance", "Nearby");
						              	else
						              		map.put("distance", dist1+"mi");
						              		
						              	map.put("Address", add);
						              	map.put("Latitude", String.valueOf(gotlati));
						              	map.put("Longitude", String.valueOf(gotlagi));
						                map.put("Name", name);
						                map.put("favPkid", String.valueOf(id));
						                map.put("server", server);
			                            map.put("Id", String.valueOf(row_id));
			                            map.put("serviceCallFlag", serviceCallFlag);
			                            
			                            map.put("city", city);
			                            map.put("state", state);
			                            map.put("zip", zip);
			                            map.put("phone", phone);
			                            
			                            if(!map.isEmpty())
			                            mylist.add(map);
					                    map = new HashMap<String, String> ();
					           }
					           while(mCursor.moveToNext());
					           mCursor.close();
				       }
             
	           }
	           if(mCursor!=null)
	           mCursor.close();
	    
	         }catch(Exception e){
		     }
	    
	    return mylist;
	
	}
	
	public boolean deleteFavoriteRecord(long rowId) 
	{
	    return myDataBase.delete(DatabaseHelper.TABLE_FAVTABLE, DatabaseHelper.FAV_PKID + "=" + rowId, null) > 0;
	}
	
	public boolean deleteFav(String id, String category) {
       String[] args = {String.valueOf(category), String.valueOf(id)};
       // LIKE without wildcards acts as an equality that ignores ASCII case, so "nightlife" also
       // removes favourites stored under Nightlife; the row id is compared as text.
       return myDataBase.delete(DatabaseHelper.TABLE_FAVTABLE, DatabaseHelper.FAV_TABLENAME +" "+ " like ? and "
			+DatabaseHelper.FAV_ROWID + " like ?", args) > 0;
	}
	
	/**
	 * Same as the seven-argument form, plus city, state, zip and phone, which getAllFavDetails
	 * returns.
	 */
	public long saveToFav(String name, String address, float lat, float log, String tablename, String tablerowid,String serviceCallFlag,String city,String state,String zip,String phone)
	{
		int tablepkid = Integer.parseInt(tablerowid);
		ContentValues initialValues = new ContentValues();
		initialValues.put(DatabaseHelper.FAV_NAME, name);
		initialValues.put(DatabaseHelper.FAV_ADD, address);
		initialValues.put(DatabaseHelper.FAV_LAT, lat);
		initialValues.put(DatabaseHelper.FAV_LOG, log);
		initialValues.put(DatabaseHelper.FAV_TABLENAME, tablename);
		initialValues.put(DatabaseHelper.FAV_ROWID, tablepkid);
		initialValues.put(DatabaseHelper.TP_SERVICE_CALL_FLAG, serviceCallFlag);
		
		initialValues.put(TP_City, city);
	    initialValues.put(TP_State, state);
	    initialValues.put(TP_Zip, zip);
	    initialValues.put(TP_Phone, phone);
	    
		return myDataBase.insert(DatabaseHelper.TABLE_FAVTABLE, null, initialValues);
	}
	
	
}
