/*
 * Gives access to a prebuilt SQLite database that ships zipped as a raw resource, not one built
 * from a schema, which is why onCreate and onUpgrade are empty. createDataBase first tries to open
 * an existing file; if that fails, it makes an empty one through the helper and unzips the bundled
 * copy over it. checkDataBase, copyDataBase and openDataBase pick the same path: a folder on
 * external storage when isSdPresent holds, otherwise the app's database folder. openDataBase sets
 * myDataBase, which every bookmark, location and trip-place method reads, so it has to run first.
 * getInspectionDate is the only method that runs the setup itself when myDataBase is null.
 */
package com.meldabex.dbcallsfromnativelibs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;

import com.meldabex.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CommonDBCalls extends SQLiteOpenHelper {

	/**
	 * Used only when external storage is not mounted and writable. When it is, the file is stored
	 * under /com/meldabex on external storage instead.
	 */
	private static String DB_PATH = "/data/data/com.meldabex/databases/";
	private static String DB_NAME = "nycway";
	/**
	 * Handle opened by openDataBase and shared by all query methods; null until then.
	 */
	SQLiteDatabase myDataBase;
	File demoDB, resultSet;
	String[] columnNames = null;
	private final Context myContext;
	private String latitude, longitude;
	private int nextValue = 15;
	static final int dist = 10000;
	static final int distforloc = 10000;
	static final int limit = 100;
	static final int limitforloc = 20;

	Cursor mCursor = null;

	public static final String BOOKMARK_SUB_HEADING = "sub_heading";
	public static final String BOOKMARK_SUB = "subCategory";
	public static final String BOOKMARK_SEARCH_BY_NEIG = "searchByNeighborhood";
	public static final String BOOKMARK_TABLE = "tableBookmarks";

	public static final String BOOKMARK_PKID = "ID";

	public static final String BOOKMARKED_TABLENAME = "table_name";
	public static final String BOOKMARK_NAME = "bookmarkname";
	public static final String BOOKMARK_INT_FROM_OPEN = "fromOpen";
	public static final String BOOKMARK_INT_FROMPRICERANGE = "fromPriceRange";
	public static final String BOOKMARK_INT_FROMSPECIAL = "fromSpecial";
	public static final String BOOKMARK_LIKE = "like";
	public static final String BOOKMARKED_DATE = "created_date";

	public static final String RESTAURANT_ID = "Restaurant_ID";
	public static final String FAV_TABLENAME = "tableFAV";
	public static final String FAV_ID = "Id";

	public static final String LOC_TABLENAME = "tableLocations";
	public static final String LOC_ID = "Id";
	public static final String LOC_CITY = "City";
	public static final String LOC_STATE = "State";
	public static final String LOC_LAT = "Latitude";
	public static final String LOC_LOG = "Longitude";

	public static final String TP_TABLENAME = "tableTripPlaces";
	public static final String TP_DATE = "CreatedDate";
	public static final String TP_ID = "Id";
	public static final String TP_TRIP_ID = "Trip_Id";
	public static final String TP_SELECTED_TABLENAME = "TableName";
	public static final String TP_SELECTED_NAME = "Name";
	public static final String TP_SELECTED_ROW_ID = "TableRow_Id";
	public static final String TP_SERVICE_CALL_FLAG = "ServiceCallFlag";
	public static final String TP_ADDRESS = "Address";
	public static final String TP_LON = "Longitude";
	public static final String TP_LAT = "Latitude";
	public static final String TP_City = "city";
	public static final String TP_State = "state";
	public static final String TP_Zip = "zip";
	public static final String TP_Phone = "phone";

	public static ArrayList<String> firstNamelist = new ArrayList<String>();

	public static HashMap<String, String> firstCharlist = new HashMap<String, String>();
	public static HashSet<String> firstChar = new HashSet<String>();

	public CommonDBCalls(Context context) {

		// Version 2 is passed to the helper, but with an empty onUpgrade a version change alters
		// nothing in the copied file.
		super(context, DB_NAME, null, 2);

		this.myContext = context;
		// The folder where getReadableDatabase() makes the file that the copy overwrites.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Call before openDataBase. An existing file is reused as is, so a newer bundled database
	 * never replaces one already on the device.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist

		} else {

			// By calling this method an empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			// Any copy failure, including an IOException, is rethrown as an Error, which callers
			// that catch IOException do not catch.
			try {
				copyDataBase();
			} catch (Exception e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase()

	{
		// Presence is tested by opening the file read-write; an SQLiteException means no usable
		// file. The handle is closed at once because only the test is needed.
		SQLiteDatabase checkDB = null;
		String myPath = "";
		if (Build.VERSION.SDK_INT >= 8) {
			// code for higher version...
			if (isSdPresent()) {
				File sdcard = Environment.getExternalStorageDirectory();
				myPath = sdcard.getAbsolutePath() + "/com/meldabex/"
						+ DB_NAME;
			} else {
				myPath = DB_PATH + DB_NAME;

			}

		} else {
			myPath = DB_PATH + DB_NAME;
		}
		try {
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Unzips the database bundled as a raw resource into the database
	 * location (external storage when mounted and writable, otherwise the app's database
	 * folder), from where it can be accessed and handled.
	 * */
	private void copyDataBase() throws IOException

	{

		// Open the zipped db resource as the input stream
		InputStream inputStream = myContext.getResources().openRawResource(
				R.raw.nycway);
		if (inputStream != null) {
			String outFileName;
			File file = null;
			File sdcard;
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
					inputStream, 8192));

			ZipEntry ze;
			// Each entry reopens and truncates the same output file, so if the archive held
			// several entries the last one would win.
			while ((ze = zis.getNextEntry()) != null) {
				FileOutputStream fileOutputStream = null;

				if (Build.VERSION.SDK_INT >= 8) {
					// code for higher version...
					if (isSdPresent()) {
						sdcard = Environment.getExternalStorageDirectory();
						// Unwritable external storage falls through to the app's database folder
						// below, so the path matches checkDataBase and openDataBase.
						if (sdcard.canWrite()) {

							File directory = new File(
									sdcard.getAbsolutePath()
											+ "/com/meldabex");

							directory.mkdirs();

							file = new File(directory, DB_NAME);

							fileOutputStream = new FileOutputStream(file);

						}

					} else {
						outFileName = DB_PATH + DB_NAME;
						// Open the empty db as the output stream
						fileOutputStream = new FileOutputStream(outFileName);
					}
				} else {
					outFileName = DB_PATH + DB_NAME;
					// Open the empty db as the output stream
					fileOutputStream = new FileOutputStream(outFileName);
				}

				BufferedOutputStream dest = new BufferedOutputStream(
						fileOutputStream, 8192);
				byte data[] = new byte[8192];
				int count;
				// Copies in 8192-byte chunks, writing only the count actually read, since the last
				// chunk is usually shorter.
				while ((count = zis.read(data, 0, 8192)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();

			}
			zis.close();
		}
	}

	/** Whether external storage is mounted and writable, the one case where the database lives on it. */
	public static boolean isSdPresent()

	{

		return android.os.Environment.getExternalStorageState().equals(

		android.os.Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite();

	}

	/**
	 * Throws if no database file exists at the chosen path, so createDataBase should have run
	 * first.
	 */
	public void openDataBase() throws SQLException

	{

		String myPath = "";
		if (Build.VERSION.SDK_INT >= 8) {
			// code for higher version...
			if (isSdPresent()) {
				File sdcard = Environment.getExternalStorageDirectory();
				myPath = sdcard.getAbsolutePath() + "/com/meldabex/"
						+ DB_NAME;
			} else {
				myPath = DB_PATH + DB_NAME;

			}

		} else {
			myPath = DB_PATH + DB_NAME;
		}

		// Open the database

		myDataBase = SQLiteDatabase.openDatabase(myPath, null,

		SQLiteDatabase.OPEN_READWRITE);

	}

	/**
	 * Closes the directly opened handle as well as the one the helper may hold from
	 * getReadableDatabase.
	 */
	@Override
	public synchronized void close()

	{

		if (myDataBase != null)

			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the ID of the bookmark that has this table name and bookmark name, taken from the
	 * first row if there are several, or -1 when none matches. Both values are bound as
	 * parameters.
	 */
	public int getCheckShortCuts(String server_name, String name) {

		boolean res = false;
		Cursor mCur = null;
		String[] arr = { server_name, name };
		mCur = myDataBase.rawQuery("select " + BOOKMARK_PKID + " from "
				+ BOOKMARK_TABLE + " where " + BOOKMARKED_TABLENAME + " =? and "
				+ BOOKMARK_NAME + " =?", arr);
		if (mCur.getCount() > 0)
			res = true;
		int i;
		if (res) {
			mCur.moveToFirst();
			i = mCur.getInt(mCur.getColumnIndex(BOOKMARK_PKID));

			if (mCur != null) {
				mCur.close();
			}

		} else {
			if (mCur != null) {
				mCur.close();
			}
			i = -1;
		}

		return i;
	}

	public boolean deleteBookmark(long rowId) {
		boolean result;
		// rowId is a long written straight into the clause; the result is true when at least one
		// row was removed.
		if (myDataBase.delete(BOOKMARK_TABLE, BOOKMARK_PKID + "=" + rowId, null) > 0)
			result = true;
		else
			result = false;

		return result;
	}

	/**
	 * Stores the three flags as 1 or 0 and stamps the row with local time as "yyyy-MM-dd
	 * HH:mm:ss". Returns the new row id, or -1 if the insert fails.
	 */
	public long createNewBookmark(String name, String table_name, String sub_heading,
			String subCategory, String searchByNeighborhood,
			boolean fromPriceRange, boolean fromSpecial, boolean fromOpen,
			String like) {

		int price = 0;
		int special = 0;
		int open = 0;
		if (fromPriceRange) {
			price = 1;
		}
		if (fromSpecial) {
			special = 1;
		}
		if (fromOpen) {
			open = 1;
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(BOOKMARK_NAME, name);
		initialValues.put(BOOKMARKED_TABLENAME, table_name);
		initialValues.put(BOOKMARK_INT_FROM_OPEN, open);
		initialValues.put(BOOKMARK_INT_FROMPRICERANGE, price);
		initialValues.put(BOOKMARK_INT_FROMSPECIAL, special);
		initialValues.put(BOOKMARK_LIKE, like);
		initialValues.put(BOOKMARK_SEARCH_BY_NEIG, searchByNeighborhood);
		initialValues.put(BOOKMARK_SUB_HEADING, sub_heading);
		initialValues.put(BOOKMARK_SUB, subCategory);
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();

		initialValues.put(BOOKMARKED_DATE, dateFormat.format(date));
		return myDataBase.insert(BOOKMARK_TABLE, null, initialValues);
	}

	/**
	 * Opens the database on first use when needed, ignoring an IOException. Returns MoreInfo2 from
	 * the first Restaurant row whose MoreInfo equals camisId, or "" when no row matches.
	 */
	public String getInspectionDate(String camisId) {
		if (myDataBase == null) {
			try {
				createDataBase();
				openDataBase();
			} catch (IOException e) {
			}
		}
		String result = "";
		Cursor c = myDataBase.query("Restaurant",
				new String[] { "MoreInfo2" }, "MoreInfo=?",
				new String[] { String.valueOf(camisId) }, null, null, null);
		if (c.moveToFirst()) {
			result = c.getString(0);
		}
		c.close();
		return result;

	}

	/**
	 * True when the given place row already belongs to the given trip.
	 */
	public boolean checkTripPlaces(String ID, String tripId) {
		boolean val;
		Cursor mCur = null;
		String[] arr = { ID, tripId };
		mCur = myDataBase
				.rawQuery("select " + TP_ID + " from " + TP_TABLENAME
						+ " where " + TP_SELECTED_ROW_ID + " =? and "
						+ TP_TRIP_ID + " =?", arr);
		val = mCur.getCount() > 0;
		return val;
	}

	/**
	 * tripPkid and pkid must parse as integers and lat and lag as floats, or a
	 * NumberFormatException escapes before any insert; for example "40.71" is stored as the float
	 * 40.71. lag is written to the Longitude column.
	 */
	public long insertIntoTripPlacesTable(String name, String add,
			String lat, String lag, String pkid, String tripPkid,
			String selected_tablename) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
		initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
		initialValues.put(TP_SELECTED_NAME, name);
		initialValues.put(TP_SELECTED_ROW_ID, Integer.parseInt(pkid));
		initialValues.put(TP_ADDRESS, add);
		initialValues.put(TP_LON, Float.parseFloat(lag));
		initialValues.put(TP_LAT, Float.parseFloat(lat));
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();

		initialValues.put(TP_DATE, dateFormat.format(date));
		return myDataBase.insert(TP_TABLENAME, null, initialValues);
	}

	/**
	 * Unlike trip places, coordinates are stored here as the strings given, with no parsing.
	 */
	public long addLocation(String city, String state, String lat, String lag) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(LOC_CITY, city);
		initialValues.put(LOC_STATE, state);
		initialValues.put(LOC_LAT, lat);
		initialValues.put(LOC_LOG, lag);

		return myDataBase.insert(LOC_TABLENAME, null, initialValues);
	}

	public boolean deleteFavoriteRecord(long rowId) {

		return myDataBase.delete(FAV_TABLENAME, FAV_ID + "=" + rowId, null) > 0;
	}

	public boolean updateLocation(long rowId, String city, String state,
			String lat1, String lag1) {

		ContentValues args = new ContentValues();
		args.put(LOC_CITY, city);
		args.put(LOC_STATE, state);
		args.put(LOC_LAT, lat1);
		args.put(LOC_LOG, lag1);

		// rowId is concatenated into the clause; true when at least one row changed.
		return myDataBase.update(LOC_TABLENAME, args, LOC_ID + "=" + rowId,
				null) > 0;
	}

	/**
	 * Same as the shorter overload, with the service-call flag, city, state, zip and phone also
	 * stored as given; the same parsing rules apply to the ids and coordinates.
	 */
	public long insertIntoTripPlacesTable(String name, String add,
			String lat, String lag, String pkid, String tripPkid,
			String selected_tablename, String serviceCallFlag, String city,
			String state, String zip, String phone) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
		initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
		initialValues.put(TP_SELECTED_NAME, name);
		initialValues.put(TP_SELECTED_ROW_ID, Integer.parseInt(pkid));
		initialValues.put(TP_ADDRESS, add);
		initialValues.put(TP_SERVICE_CALL_FLAG, serviceCallFlag);
		initialValues.put(TP_LON, Float.parseFloat(lag));
		initialValues.put(TP_LAT, Float.parseFloat(lat));
		initialValues.put(TP_City, city);
		initialValues.put(TP_State, state);
		initialValues.put(TP_Zip, zip);
		initialValues.put(TP_Phone, phone);

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();

		initialValues.put(TP_DATE, dateFormat.format(date));
		return myDataBase.insert(TP_TABLENAME, null, initialValues);
	}

	public boolean deleteTripPlaces(long rowId) {

		// True when at least one trip-place row with this Id was removed.
		return myDataBase.delete(TP_TABLENAME, TP_ID + "=" + rowId, null) > 0;
	}

}
