package com.meldabex.generaldbcalls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.Category;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LandingPageLoader;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.MyFonts;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.dbcallsfromnativelibs.CommonDBCalls;
import com.meldabex.generalParser.CommonParserforParking;
import com.meldabex.generalParser.ParserForServiceCall;
import com.meldabex.list.List_details;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONObject;

public class PortAndLandListView extends ListActivity 

{
	
	private int totalKeyWords;
	private String whatValue;
	private String[] arrayOfCs = new String[20];

	private ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
	private ImageButton moreButton;
	private ImageButton previousmoreButton;

	private LayoutInflater mInflater;
	private CommonParserforParking jsonparserparking;
	private String tablename;
	private String server;
	private ProgressDialog pd;
	private ArrayList<HashMap<String, String>> listforTab = new ArrayList<HashMap<String, String>>();
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> nextLoadTask;
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	public long pkid;
	private int adv_id;
	private ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	private String citysearchurl;
	String temp;
	String temp2;
	String parklongitude,parkLatitude;

	private boolean isFromTrips = false;
	private String listingId_for_trips;
	private String name_for_trips;
	private String address_for_trips;
	private String latitude_for_trips;
	private String longitude_for_trips;

	/******  instance of paser ***/
	private ParserForServiceCall serviceParser;
	private MyAdapter adapter;

	private boolean hastFeatured = false;
	private Bitmap _bm_featured;
	private String _ad_id;
	private String _ad_Name;
	private String _ad_Address;
	private String _ad_distance;
	private String _ad_lat;
	private String _ad_log;
	private String _ad_City;
	private String _ad_sel_pkid;
	private String _ad_phone;
	private String _ad_details_image;
	private String _ad_details_strip;
	private String _ad_cs_id = null;
	private String _partners_webview;
	private String _item_partners_webview;
	private String _image_url;

	private AsyncTask<String, Void, String> checkForDuplicateVenueTask;
	private AsyncTask<String, Void, String> addVenueToTripsTask;


	private MyConstant appConstant;
	private boolean isDBError;
    private boolean topAdd ;
    private int top_rAdd;

    boolean cs;
    private CommonDBCalls myDbHelper; 
    
    private boolean isbookmarked ;
	private long bookmarkedPKID ;
    private Intent featuredtIntent;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The presence of the "sub" extra selects the layout with a sub-header.
		String sub = getIntent().getStringExtra("sub"); 
		if (sub == null) {
			setContentView(R.layout.night_list);
			Utils.log("view: night_list");
		} else {
			setContentView(R.layout.night_list_sub);
			Utils.log("view: night_list_sub");			
		}
		
		// A missing ad name or ad view is only logged; the list still loads.
		try {
			String ad_name = getIntent().getStringExtra("ad_name");
			AdView adView = (AdView) findViewById(R.id.ad);
			adView.requestAd(ad_name);
			
			Utils.log(">> requested ad:" + ad_name);
		} catch (Exception e1) {
			Utils.log(">> no ad name parameter");
		}
		
		findViewById(R.id.bookmark).setVisibility(View.VISIBLE);	
		
		myTypeface = MyFonts.Helvetica(getApplicationContext());
		myTypeface_bold = MyFonts.HelveticaBold(getApplicationContext());
		
		// Only lists opened from an ad carry a featured venue. Its detail intent is built once
		// here and reused by the header row.
		if (getIntent().getStringExtra("from_ads")!=null && getIntent().getStringExtra("from_ads").equals("Y")) {
			 _ad_id = getIntent().getStringExtra("id");
		       _ad_Name = getIntent().getStringExtra("Name");
		       _ad_Address = getIntent().getStringExtra("Address");
		       _ad_distance = getIntent().getStringExtra("distance");
		       _ad_lat = getIntent().getStringExtra("Latitude");
		       _ad_log = getIntent().getStringExtra("Longitude");
		       _ad_City = getIntent().getStringExtra("City");
		       _ad_sel_pkid = getIntent().getStringExtra("id_of_selected_record");
		       _ad_phone = getIntent().getStringExtra("phone");
		       _partners_webview = getIntent().getStringExtra("partners_webview");
		       _item_partners_webview = getIntent().getStringExtra("item_partners_webview");
		       _ad_details_strip = getIntent().getStringExtra("details_strip");
		       _ad_details_image = getIntent().getStringExtra("details_image");
		       _ad_cs_id = getIntent().getStringExtra("cs_id");
		       _image_url = getIntent().getStringExtra("image_url");
		       
		       hastFeatured = true;


				featuredtIntent = new Intent(this, MainTab.class);
				featuredtIntent.putExtra("from_ads", "Y");
				featuredtIntent.putExtra("tablename", "Clothing");
				featuredtIntent.putExtra("id", this._ad_id);
				featuredtIntent.putExtra("position", "0");
				featuredtIntent.putExtra("icon", "shop");
				featuredtIntent.putExtra("server", Category.SHOP_CLOTH);
				featuredtIntent.putExtra("Name", this._ad_Name);
				featuredtIntent.putExtra("Address", this._ad_Address);
				featuredtIntent.putExtra("distance", this._ad_distance);
				featuredtIntent.putExtra("Latitude", this._ad_lat);
				featuredtIntent.putExtra("Longitude", this._ad_log);
				featuredtIntent.putExtra("City", this._ad_City);
				featuredtIntent.putExtra("id_of_selected_record", this._ad_sel_pkid);
				featuredtIntent.putExtra("phone", this._ad_phone);
				featuredtIntent.putExtra("item_partners_webview", this._item_partners_webview);
				featuredtIntent.putExtra("details_strip", this._ad_details_strip);
				featuredtIntent.putExtra("details_image", this._ad_details_image);
				featuredtIntent.putExtra("cs_id", this._ad_cs_id);
				featuredtIntent.putExtra("_image_url", this._image_url);
				
		       
		// load bitmap to use in first row
		new Thread() {
			public void run() {
				try {
					URL urlImg = new URL(_ad_details_image);
					URLConnection conn = urlImg.openConnection();
					conn.connect();
					BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
					try {
						_bm_featured = BitmapFactory.decodeStream(bis);
					} finally {
						bis.close();
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On older platform versions ListView rejects addHeaderView once an
							// adapter is set. So the current adapter is detached, the header
							// added, and the same adapter set back. This runs on the UI thread
							// because only that thread may change views.
							ListAdapter shown = getListView().getAdapter();
							getListView().setAdapter(null);
							getListView().addHeaderView(getFirstView());
							getListView().setAdapter(shown);
						}
					});

				} catch (Exception e) {
					Utils.log("load ad e");
					e.printStackTrace();
				}
			}
		}.start();
		       
		}
		
		
		
		this.tablename = getIntent().getStringExtra("tablename");
		this.server = getIntent().getStringExtra("server");
		this.topAdd = false;
	
		appConstant = (MyConstant) getApplicationContext();
		isFromTrips = appConstant.outTrips();
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		citysearchurl = getIntent().getStringExtra("citysearchurl");
		
		if (sub != null) {
			TextView subheader = (TextView) findViewById(R.id.subheader);
			subheader.setTextSize(13);
			subheader.setText(sub);
		}
		
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(PortAndLandListView.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
			
		});
		
		moreButton = (ImageButton) findViewById(R.id.loadmore);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				previousmoreButton.setVisibility(View.VISIBLE);
				getMoreDetailsFromDB();
			}
		});

		previousmoreButton = (ImageButton) findViewById(R.id.previousloadmore);		
		previousmoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {				
				// page always holds the next page to fetch, one ahead of the page on screen,
				// because a successful load increments it. Going back one page therefore subtracts
				// two: with page 3 shown, page is 4, and 4 - 2 fetches page 2.
				page-=2;
				moreButton.setVisibility(View.VISIBLE);
				Utils.log("The page value is"+ page);
				getMoreDetailsFromDB();

				// Page 1 is the first page, so there is nothing before it.
				if(page==1){
					previousmoreButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		/*************************/
		myDbHelper = new CommonDBCalls(this);
		try {
			myDbHelper.createDataBase();
			myDbHelper.openDataBase();
	
			String shortcut_heading;
			if (sub == null) {
				shortcut_heading = getIntent().getStringExtra("listtitle");
			} else {
				shortcut_heading = getIntent().getStringExtra("listtitle") + "-" + sub;
			}
			// A shortcut is keyed by server and heading, where the heading is listtitle, or
			// listtitle-sub when a sub-title is given. A PKID above 0 means one already exists.
			bookmarkedPKID = myDbHelper.getCheckShortCuts(getIntent().getStringExtra("server"), shortcut_heading);
			if(myDbHelper!= null)
				myDbHelper.close();
			if(bookmarkedPKID > 0){
				isbookmarked  = true;
				findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
			} else{
				isbookmarked  = false;
			}
		} catch (Exception e) {
			if(myDbHelper!= null)
				myDbHelper.close();
			e.printStackTrace();
		}
		
    	findViewById(R.id.bookmark).setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				System.out.println("isbookmarked   "+isbookmarked);
				
				String shortcut_heading;
				String sub = getIntent().getStringExtra("sub"); 
				if (sub == null) {
					shortcut_heading = getIntent().getStringExtra("listtitle");
				} else {
					shortcut_heading = getIntent().getStringExtra("listtitle") + "-" + sub;
				}
				// Toggles the shortcut. deleteBookmark uses the PKID found in onCreate or the one
				// returned by createNewBookmark.
				if(!isbookmarked){
				    try {
						myDbHelper.createDataBase();
						myDbHelper.openDataBase();
					    bookmarkedPKID = myDbHelper.createNewBookmark(shortcut_heading, 
					    		getIntent().getStringExtra("server"), 
					    		getIntent().getStringExtra("sub"),
					    		getIntent().getStringExtra("subCategory"),
								getIntent().getStringExtra("searchByNeighborhood"),
					    		getIntent().getBooleanExtra("fromPriceRange",false),
					    		getIntent().getBooleanExtra("fromSpecial",false), 
					    		getIntent().getBooleanExtra("fromOpen",false),
								getIntent().getStringExtra("like") 
					    	);
						myDbHelper.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				    
				    isbookmarked = true;
				    Toast.makeText(getApplicationContext(), "Added to your Shortcuts",
				    		Toast.LENGTH_SHORT).show();
				    findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
				} else{
					try {
						myDbHelper.createDataBase();
						myDbHelper.openDataBase();
						myDbHelper.deleteBookmark(bookmarkedPKID);
						myDbHelper.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					isbookmarked = false;
					findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_normal);					
					Toast.makeText(getApplicationContext(), "Removed from your Shortcuts",
							Toast.LENGTH_SHORT).show();
				}	 
			}
		});
    	/*****************************************/
    	String flurry_event = getIntent().getStringExtra("flurry_event");
    	if (!Utils.isBlank(flurry_event)) {
    		FlurryAgent.onEvent(flurry_event);
		}
    	
		TextView listtitle = (TextView) findViewById(R.id.listheader); 
		liketype = getIntent().getStringExtra("like");
		listtitle.setText(getIntent().getStringExtra("listtitle"));						
       	mHandler = new Handler();
    	loadListView();
    	loadTrack();
	}

	@Override
	public void onStart() {
		super.onStart();
		int orientation = getResources().getConfiguration().orientation;
	}

	void loadListView() 
	{    
		// Non-null only when onRetainNonConfigurationInstance kept rows across a configuration
		// change. On first launch, or when the list was empty, a fresh load starts.
		Object data = getLastNonConfigurationInstance();
		if(data == null) {			
			if(server!= null){
				if(Utils.isDataConnected(PortAndLandListView.this))
				{
					if(pd != null) {
						pd.show();
					} 
					// checkUpdateForServer is a single Thread object, and a Thread can be started
					// only once, so this path must run at most once per activity instance.
					checkUpdateForServer.start();
				} else {
					if(pd!= null) {
						pd.cancel();
					}
					showDialog(1);
				}
			}
			else{
				// Without a server no load is started here; the dialog is only shown.
				if(pd != null){
					pd.show();
				}
			}
			cs = false;				
		} else {				
			if(pd != null) { 
				pd.dismiss();
			}
			// restore the list kept over the configuration change
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			if (list != null) {
				orderByDistaceList = list.newlist;
				citysearchlist = list.citylist;
				page = list.storepage;
				if (orderByDistaceList != null) {
					 start = orderByDistaceList.size();
				} else {
					start = 0;
				}		
				
				// 15 or more rows means a full page, so another page may exist.
				if(orderByDistaceList.size() >=15 && orderByDistaceList.size()!=0){
					moreButton.setVisibility(View.VISIBLE);
				}
				else{
					RelativeLayout r= (RelativeLayout ) findViewById(R.id.b_load);
					r.setVisibility(View.GONE);
					moreButton.setVisibility(View.GONE);
				}
				upDateList(orderByDistaceList, start);
				
				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// Matches CitySearchAsyncTask, which only keeps lists with more than one
					// entry.
					if(citysearchlist !=null && citysearchlist.size()>1)
					{
						RelativeLayout rlBottom=(RelativeLayout)findViewById(R.id.bottomlist);
						rlBottom.setVisibility(View.VISIBLE);
						TextView namebottom=(TextView)findViewById(R.id.namebottom);
						// adv_id is not part of LoadedList. In the new instance it is 0, so the
						// first entry is shown.
						namebottom.setText(citysearchlist.get(adv_id).get("name"));
						rlBottom.setOnClickListener(new BottomListClickListener(citysearchlist,adv_id));
						showAdd();
						Intent  intent=new Intent("com.citySearch.Loaded");
						sendBroadcast(intent);
						cs = true;
					}
				} 
			}
		}
	}
	
	/**
	 * Carries the rows, the city search entries and the paging position across a configuration
	 * change, so a rotation does not reload from the network.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		private ArrayList<HashMap<String, String>> citylist = new ArrayList<HashMap<String, String>>();
		private int storepage;
		
		LoadedList(ArrayList<HashMap<String, String>> mylist,ArrayList<HashMap<String, String>> citylist,int page) {
			this.newlist = mylist;
			this.citylist = citylist;
			storepage = page;
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list=null;
		// Nothing is kept when the list is empty, which makes loadListView reload after a
		// rotation.
		if(orderByDistaceList!=null && orderByDistaceList.size()>0){
			list = new LoadedList(orderByDistaceList,citysearchlist,page);
		}
		return list;
	}
	
	
	private void loadTrack() { 
		    Object data = getLastNonConfigurationInstance();
	        if (data == null) {
				// MyConstant.isListTrack is static and shared by all instances. The landing page
				// loader runs only while it is false, and showUpdate sets it back to false after
				// each first load.
				if (MyConstant.isListTrack==false) {
					startHClass();
				}
	        	MyConstant.isListTrack = true;
	        }	 
	}
	
	void startHClass() {
		if (tablename!= null && tablename.equals(Utils.COFFEE)) {
			WebView city_adv = (WebView)findViewById(R.id.h_cs);
			new LandingPageLoader(Reporter.CoffeePage,city_adv);
		}
		if (server!= null && server.equals(Category.STREET_EATS)) {
			WebView city_adv = (WebView)findViewById(R.id.h_cs);
			new LandingPageLoader(Reporter.StreetEats,city_adv);
		}
	}

	private String liketype;
	private static Typeface myTypeface;
	private static Typeface myTypeface_bold;
	private int page;
	private int end;
	private int start;

	
	/**
	 * Builds the URL for the page held in page, with the same filters as the first load, and
	 * starts ListLoadMoreAsyncTask to fetch it from the network.
	 */
	public void getMoreDetailsFromDB() {
		
		
		try {
			 if(pd != null) {
				 pd.dismiss();
			 }
			 pd = new ProgressDialog(this);
			 pd.setMessage("Loading..");
			 pd.setIndeterminate(true);
			 pd.setCancelable(true);
			 pd.show();

			if(server!=null){
				String[] gPSArray = getGPSForDB();
				String subCat = getIntent().getStringExtra("subCategory");
				if (this.orderByDistaceList != null) {
					start = orderByDistaceList.size();
				} else {
					start = 0;
				}
				if(subCat == null) {
					subCat = "";
				}
				String url = "";
				if (getIntent().getBooleanExtra("fromPriceRange", false)) {
					// gPSArray[0] is the latitude and [1] the longitude, read from the "twitprefs"
					// preferences. Near-by lists use the coordinates passed in the intent instead.
					url = Utils.PRICERAGE_URL + getIntent().getStringExtra("server")+ 
							"&page=" + page + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&lon="+ gPSArray[1]+"&price_range=" +  getIntent().getStringExtra("like");
				} else if (getIntent().getBooleanExtra("fromNearBy", false)) {
					System.out.println("from near by list------------");
					url = Utils.GENERALURL + getIntent().getStringExtra("server")+ 
							"&page=" + page + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + getIntent().getStringExtra("latitude") + "&lon="+ getIntent().getStringExtra("longitude");
				} else if (getIntent().getBooleanExtra("fromSpecial", false)) {
					url = "http://listings.example/Android/nyc/category_filter_special.php?category_name=" + 
							getIntent().getStringExtra("server")+ 
							"&page=" + page + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&lon="+ gPSArray[1] 
									+ "&" + getIntent().getStringExtra("like") +"=1";
				} else if (getIntent().getBooleanExtra("fromOpen", false)) {
					url = Utils.GENERALURL + getIntent().getStringExtra("server")+ 
							"&page=" + page + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&lon="+ gPSArray[1] + "&open=1"; 
				} else if (server.equals(Category.GROCERY)) {
					// The grocery and pharmacy endpoints take the longitude as "long" rather than
					// "lon".
					url = Utils.GROCERY_URL + "page=" + page + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&long="+ gPSArray[1];
				} else if (server.equals(Category.RELIGIOUS)) {
					url = Utils.RELIGOUS_URL + "page=" + page + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&lon="+ gPSArray[1];
				} else if (server.equals(Category.PHARMACY)) {
					url = Utils.PHARACY_URL + "page=" + page + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&long="+ gPSArray[1];
				} else {
					if (getIntent().getBooleanExtra("fromSearch", false)) {
						try {
							url = "http://listings.example/Android/nyc/category_search.php?page="+1+"&limit="+ 20+"&category_name="+getIntent().getStringExtra("server")+
									"&page=" + page + "&limit="
									+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&lon="+ gPSArray[1] 
											+ "&name=" + URLEncoder.encode(getIntent().getStringExtra("searchBy"),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else if(getIntent().getStringExtra("like")!=null && getIntent().getStringExtra("like").equals("neighbour")) {
						try {
							url = "http://listings.example/Android/nyc/category_filter_nh.php?category_name="+getIntent().getStringExtra("server")+
									"&page=" + page + "&limit="
									+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&lon="+ gPSArray[1] 
											+ "&nhood=" + URLEncoder.encode(getIntent().getStringExtra("searchByNeighborhood"),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						url = Utils.GENERALURL + getIntent().getStringExtra("server")+ 
								"&page=" + page + "&limit="
								+ Utils.GENERAL_LIMIT + "&lat=" + gPSArray[0] + "&lon="+ gPSArray[1] 
										+ "&sub_category=" + URLEncoder.encode(subCat,"UTF-8");
					}
				}
				nextLoadTask = new ListLoadMoreAsyncTask().execute(url);
			}
		} catch (Exception e) {
			if (myDbHelper != null) {
				myDbHelper.close();
			}
		}
	}  
	
	private String[] getGPSForDB() {				
		return Utils.gPSArray(this.getSharedPreferences("twitprefs",Activity.MODE_PRIVATE));
	} 
	
	/**
	 * Fetches one page for the "more" and "previous" buttons and shows it in place of the current
	 * rows.
	 */
	class ListLoadMoreAsyncTask extends AsyncTask<String,Void, ArrayList<HashMap<String, String>>> {
	  
		private int index ;
		
    	/**
    	 * Shadows the activity's list of the same name. It starts empty in each task, so the
    	 * parser result holds only the requested page, and the rows on screen are replaced by it,
    	 * not extended.
    	 */
    	ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
    	
		@Override
		protected void onPreExecute() {			 
			 if(pd!= null) {
				 pd.dismiss();
			 }
			 pd = null;
			 pd = new ProgressDialog(PortAndLandListView.this);
			 pd.setMessage("Loading..");
			 pd.setIndeterminate(true);
			 pd.show();
		}

	    @Override
	    protected ArrayList<HashMap<String, String>> doInBackground(String... params) {				 

	    	{    	    	    	  
	    	// Read before parsing, from this task's empty list, so index is -1 and start is 0
	    	// here.
	    	index = orderByDistaceList.size() - 1;
			if (orderByDistaceList != null) {
				start = orderByDistaceList.size();
			} else {
				start = 0;
			}
				
		    	if(server.equals(Category.RELIGIOUS)) {
					serviceParser = new ParserForServiceCall(Utils.RELIGOUSTAG, 
							"item", "content",orderByDistaceList);
				}
		    	else if(server.equals(Category.GROCERY)) {
					serviceParser = new ParserForServiceCall(Utils.GROCERYTAG, 
							"item", "content",orderByDistaceList);
				}
				else {
					serviceParser = new ParserForServiceCall(Utils.GENERALTAG, 
								"item", "content",orderByDistaceList);
				}
			        		    			
				
				try {
					serviceParser.startParsingString(getApplicationContext(),
							new URL(params[0]));
	
					orderByDistaceList = serviceParser.getParseResult();
					
					end = orderByDistaceList.size();
					// page moves on only when the request returned rows. An empty page leaves it
					// at the number just requested.
					if (end > start) {
						page++;
					}		
				} catch (MalformedURLException e) { 
				} 
		       
	    }
	    
	    return  orderByDistaceList ;
			
	}
	    	
	    @Override
	    protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
	    	if(pd!= null) {
		    			pd.dismiss();
	    		}
	    	// An empty result keeps the rows already shown.
	    	if (orderByDistaceList.size() > 0) {
	    		PortAndLandListView.this.orderByDistaceList = orderByDistaceList;
	    	}
	    	
	    	 Utils.log("start:" + start);
	    	 Utils.log("index:" + index);
	    	 Utils.log("end:" + end);
	    	 Utils.log("page:" + page);
	    	 Utils.log("orderByDistaceList.size() :" + orderByDistaceList.size());
	    	 // Nothing came back, and page is still the number just requested. A value of 2 means
	    	 // the page after the first has no rows, so the paging bar and the previous button are
	    	 // removed.
	    	 if (start == end && orderByDistaceList.size() ==0) {
				 moreButton.setVisibility(View.INVISIBLE);
	    		 Utils.log("if 1");
				 if(page==2)
			    	{
					 RelativeLayout r= (RelativeLayout ) findViewById(R.id.b_load);
						r.setVisibility(View.GONE);
					 previousmoreButton.setVisibility(View.GONE);
					 
			    	}
				Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
			 } else if (orderByDistaceList.size() < 15 && orderByDistaceList.size()>0) {	 
				 moreButton.setVisibility(View.GONE);
				 upDateList(orderByDistaceList, index);
				 Utils.log("if 2");
			 } else if(orderByDistaceList.size() == 0) {	 
				 Utils.log("if 3");
				 moreButton.setVisibility(View.GONE);
				 if(page==2)
			    	{
					 RelativeLayout r= (RelativeLayout ) findViewById(R.id.b_load);
						r.setVisibility(View.GONE);
					 previousmoreButton.setVisibility(View.GONE);
					 
			    	}
			 }  else {
				 Utils.log("if 4");
				 upDateList(orderByDistaceList, index);
			 }							 	 							
		}							
	}

	public void upDateList(ArrayList<HashMap<String,String>> newlist,int index) {
		// A new adapter replaces the old one. listforTab points to the same list, so row clicks
		// read the entries on screen.
		adapter = new MyAdapter(this,newlist);
				 
		this.getListView().setAdapter(adapter);
		this.getListView().setSelection(index);
		this.getListView().setPadding(0, 10, 0, 10);
		
		listforTab  = newlist;
	}
	
	/**
	 * Loads featured listings, either from citysearchurl or by a keyword, and shows them only when
	 * more than one came back.
	 */
	class CitySearchAsyncTask extends AsyncTask<String,Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
        	 ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
        	 String city_url;
        	 // "fromCS" is a marker, not a keyword: it selects citysearchurl.
        	 if(params[0].equals("fromCS")){
        		 city_url = citysearchurl;
        	 }else{
        		 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher=" + Reporter.PUBLISHER_ID;
        	 }

			lcs = new LoadFeaturedList(city_url);
			
			newlist = lcs.okClickedForFeaturedTrue();
			// Only a list of two or more entries gets a pick. A load error or a shorter list is
			// returned as is and ignored in onPostExecute.
			if (!lcs.errorWhileLodingCS && newlist!=null && newlist.size() > 1) {
				
				adv_id = new Random().nextInt(newlist.size());
				String listingId = Reporter.getGeneralListLastUsedListing();
				// avoid showing the listing that was opened last time
				if (listingId ==null || listingId.length()==0 || !listingId.equals(newlist.get(adv_id).get("listingId")));
				else {
					newlist.remove(adv_id) ;
					adv_id = new Random().nextInt(newlist.size());
				}
			}			
			
			
			return newlist;
		}
		
		@Override
    	protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
        	GetResult gr = new GetResult();
			if (result!=null && result.size() > 1) {
				citysearchlist = result;
				
				showAdd();
				Intent  intent=new Intent("com.citySearch.Loaded");
				sendBroadcast(intent);
			}
			
		}
		
	}
	
	LoadFeaturedList lcs;
	
	private void loadCitySearch() {
		if (cs == false) {
			// Only a URL longer than ten characters is used. Anything shorter falls back to a
			// keyword search chosen by tablename or server.
			if (citysearchurl != null && citysearchurl.length()>10) {
				mTask = new CitySearchAsyncTask().execute("fromCS");
				
			} else {
				if (tablename!= null) {				
					if (tablename.equals(Utils.RESTAURANT)) {
						arrayOfCs = Reporter.K_DINING;
						totalKeyWords = Reporter.K_DINING.length;
					} else if (tablename.equals(Utils.NIGHTLIFE)) {
						arrayOfCs = Reporter.K_NIGHTLIFE;
						totalKeyWords = Reporter.K_NIGHTLIFE.length;
					} else if (tablename.equals("Emergency_Room")) {
						arrayOfCs = Reporter.K_SAFTEY;
						totalKeyWords = Reporter.K_SAFTEY.length;
					} else if (tablename.equals(Utils.TABLE_TOUR_THINGS_TO_DO)) {
						arrayOfCs = Reporter.K_TOURISM;
						totalKeyWords = Reporter.K_TOURISM.length;
					} else if (tablename.equals(Category.RESTROOM)) {
						arrayOfCs = Reporter.K_RESTROOMS;
						totalKeyWords = Reporter.K_RESTROOMS.length;
					}
				} else {
					if (server!= null) {
						if ( server.equals(Category.TOURISM_ATTRACTION)) {
							arrayOfCs = Reporter.K_TOURISM;
							totalKeyWords = Reporter.K_TOURISM.length;
						} else if ( server.equals(Category.KIDS_ENTER) ||
								server.equals(Category.KIDS_INDOOR)  ||
								server.equals(Category.KIDS_OUTDOOR) ||
								server.equals(Category.KIDS_RES) ||
								server.equals(Category.KIDS_STORE) ||
								server.equals(Category.KIDS_TOUR)){
							arrayOfCs = Reporter.K_KIDS;
							totalKeyWords = Reporter.K_KIDS.length;
						} else if ( server.equals(Category.RECYCLE_CENTER) ) {
							arrayOfCs = Reporter.K_GREEN;
							totalKeyWords = Reporter.K_GREEN.length;
						} else if ( server.equals(Category.STREET_EATS) ) {
							arrayOfCs = Reporter.K_STREET_EATS;
							totalKeyWords = Reporter.K_STREET_EATS.length;
						}else if ( server.equals(Category.RECYCLE_CENTER) ) {
							arrayOfCs = Reporter.K_GREEN;
							totalKeyWords = Reporter.K_GREEN.length;
						} else if ( server.equals(Category.ATM) || server.equals(Category.BANK)  ) {
							arrayOfCs = Reporter.K_BANKS;
							totalKeyWords = Reporter.K_BANKS.length;
						} else if ( server.equals(Category.MAIL_FEDEX) || server.equals(Category.MAIL_UPS)   || server.equals(Category.MAIL_POST)  ) {
							arrayOfCs = Reporter.K_SHIPPING;
							totalKeyWords = Reporter.K_SHIPPING.length;
						} else if ( server.equals(Category.KIDS_TOUR) || server.equals(Category.KIDS_STORE)   ||
								server.equals(Category.KIDS_RES) || server.equals(Category.KIDS_OUTDOOR)   || server.equals(Category.KIDS_INDOOR)
								|| server.equals(Category.KIDS_ENTER)  ) {
							arrayOfCs = Reporter.K_KIDS;
							totalKeyWords = Reporter.K_KIDS.length;
						} else if ( server.equals(Category.SAFETY_POLICE_STATIONS) ) {
							arrayOfCs = Reporter.K_SAFTEY;
							totalKeyWords = Reporter.K_SAFTEY.length;
						} else if ( server.startsWith("NYC_Shopping") ) {
							arrayOfCs = Reporter.K_SHOPPING;
							totalKeyWords = Reporter.K_SHOPPING.length;
						}
					}
					
				}
				  
				try {
					// With more than one keyword, a random index in [0, totalKeyWords) is used;
					// otherwise the index is totalKeyWords itself. If no category above matched,
					// arrayOfCs is still the initial array of 20 nulls and totalKeyWords is 0, so
					// whatValue is null and no request is made.
					whatValue = arrayOfCs[totalKeyWords>1?new Random().nextInt(totalKeyWords):totalKeyWords];
				} catch(Exception e) {
					whatValue = arrayOfCs[1];
				}
				
				if (whatValue!= null) {		        		            
					mTask = new CitySearchAsyncTask().execute(whatValue);
				}
			}
		} else {
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			if (list!=null) {
				citysearchlist = list.citylist;
				if(citysearchlist!=null && citysearchlist.size()>1)
				{
					RelativeLayout rlBottom=(RelativeLayout)findViewById(R.id.bottomlist);
			    	rlBottom.setVisibility(View.VISIBLE);
			    	TextView namebottom=(TextView)findViewById(R.id.namebottom);
			    	namebottom.setText(citysearchlist.get(adv_id).get("name"));
			    	rlBottom.setOnClickListener(new BottomListClickListener(citysearchlist,adv_id));
					showAdd();
					Intent  intent=new Intent("com.citySearch.Loaded");
					sendBroadcast(intent);
				}
			}
		}
	}

	public void showAdd() {}

	public void insertFirtelement() {
	}
	
	private class BottomListClickListener implements OnClickListener {

		private ArrayList<HashMap<String, String>> citysearchlist;
		private int adv_position;

		/**
		 * Copies the entries so the click opens the listing that was shown, even if citysearchlist
		 * is replaced later.
		 */
		BottomListClickListener(ArrayList<HashMap<String, String>> newlist,int adv_position) {
			this.adv_position = adv_position;
			this.citysearchlist = new ArrayList<HashMap<String, String>>(newlist.size()); 
			for (int i=0; i<newlist.size();i++) {
				this.citysearchlist.add(newlist.get(i));
			}
		}

		@Override
		public void onClick(View arg0) 
		{
				GetResult gr = new GetResult();
				gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
				
				Intent i = new Intent(PortAndLandListView.this,CitySearchDetail.class);
				
				Reporter.setGeneralListLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
					i.putExtra("id", citysearchlist.get(adv_position).get("listingId") );
					i.putExtra("name",  citysearchlist.get(adv_position).get("name"));
					i.putExtra("phone",  citysearchlist.get(adv_position).get("phone")	);
					i.putExtra("latitude",	citysearchlist.get(adv_position).get("latitude")			);
					i.putExtra("longitude",	citysearchlist.get(adv_position).get("longitude"));
					i.putExtra("state",	citysearchlist.get(adv_position).get("state"));
					i.putExtra("street",	citysearchlist.get(adv_position).get("street"));
					i.putExtra("city",		citysearchlist.get(adv_position).get("city"));
					i.putExtra("zip",		citysearchlist.get(adv_position).get("zip"));
					
					i.putExtra("only_top_bottom_from_CS", true);
					i.putExtra("fromListView", false);
					startActivity(i);
			
		}

	}

	private class TopListClickListener implements OnClickListener {

		private ArrayList<HashMap<String, String>> citysearchlist;
		private int adv_position;

		TopListClickListener(ArrayList<HashMap<String, String>> newlist,int adv_position) {
			this.adv_position = adv_position;
			this.citysearchlist = new ArrayList<HashMap<String, String>>(newlist.size()); 
			for (int i=0; i<newlist.size();i++) {
				this.citysearchlist.add(newlist.get(i));
			}
		}

		@Override
		public void onClick(View arg0) 
		{
			// A position equal to the size points past the last entry, so the click does nothing.
			if (citysearchlist.size() != adv_position) {
				GetResult gr = new GetResult();
				gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
				
				Intent i = new Intent(PortAndLandListView.this,CitySearchDetail.class);
					Reporter.setGeneralListLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
					i.putExtra("id", citysearchlist.get(adv_position).get("listingId") );
					i.putExtra("name",  citysearchlist.get(adv_position).get("name"));
					i.putExtra("phone",  citysearchlist.get(adv_position).get("phone")	);
					i.putExtra("latitude",	citysearchlist.get(adv_position).get("latitude")			);
					i.putExtra("longitude",	citysearchlist.get(adv_position).get("longitude"));
					i.putExtra("state",	citysearchlist.get(adv_position).get("state"));
					i.putExtra("street",	citysearchlist.get(adv_position).get("street"));
					i.putExtra("city",		citysearchlist.get(adv_position).get("city"));
					i.putExtra("zip",		citysearchlist.get(adv_position).get("zip"));
					i.putExtra("sel_id", String.valueOf(adv_position));
					i.putExtra("only_top_bottom_from_CS", true);
					i.putExtra("fromListView", false);
					startActivity(i);
				}
			
		}

	}
	
	/**
	 * Loads page 1 on a background thread for the list's server and filters, then posts
	 * showUpdate.
	 */
	private Thread checkUpdateForServer = new Thread() {
		public void run() {
			
				String[] loc_array = getGPSForDB();
				String[] gpsResult = getGPSForNYCOnly();
				String subCat = getIntent().getStringExtra("subCategory");
				if (PortAndLandListView.this.orderByDistaceList != null) {
					PortAndLandListView.this.start = PortAndLandListView.this.orderByDistaceList.size();
				} else {
					PortAndLandListView.this.start = 0;
				}
			
				if(subCat == null) {
					subCat = "";
				}
				// This load fetches page 1, so the next "more" request must ask for page 2.
				page = 2;
				 String url = "";
				if (getIntent().getBooleanExtra("fromPriceRange", false)) {
					 
					 url = Utils.PRICERAGE_URL + getIntent().getStringExtra("server")+ 
						"&page=" + 1 + "&limit="
						+ Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&lon="+ loc_array[1]+"&price_range=" +  getIntent().getStringExtra("like");
				 }
				 else if(getIntent().getBooleanExtra("fromNearBy", false) ) {
					 System.out.println("from near by list");
					 
					 url=	Utils.GENERALURL+getIntent().getStringExtra("server")+
						 "&page=" + 1 + "&limit=" +
						 Utils.GENERAL_LIMIT + "&lat=" + getIntent().getStringExtra("latitude")+"&lon="+ getIntent().getStringExtra("longitude");
					}

				else if (getIntent().getBooleanExtra("fromSpecial", false)) {
					  url = "http://listings.example/Android/nyc/category_filter_special.php?category_name=" + 
								getIntent().getStringExtra("server")+ 
								"&page=" + 1 + "&limit="
								+ Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&lon="+ loc_array[1]+"&" + getIntent().getStringExtra("like") +"=1";
				} else if (getIntent().getBooleanExtra("fromOpen", false)) {
					 url = Utils.GENERALURL + getIntent().getStringExtra("server")+ 
								"&page=" + 1 + "&limit="
								+ Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&lon="+ loc_array[1] + "&open=1"; 
				} else if (server.equals(Category.PARKINGNEW)) {
					System.out.println("Enter one");
					url=	"http://parking.example/parking_parkopedia/parking_usa.php?q=&lat="+gpsResult[0]+"&lng="+gpsResult[1]+
				 		"&osver=2.01&dev=Android&sig=&v=1.0&u="+getDeviceId_2()+"&lang=en";
				} else {
					System.out.println("Enter 2");
					  if (server.equals(Category.GROCERY)) {
						 url = Utils.GROCERY_URL + "page=" + 1 + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&long="+ loc_array[1];
				 } else  if (server.equals(Category.PHARMACY)) {
						 url = Utils.PHARACY_URL + "page=" + 1 + "&limit="
							+ Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&long="+ loc_array[1];
				 }else if (server.equals(Category.RELIGIOUS)) {
					 url = Utils.RELIGOUS_URL + "page=" + 1 + "&limit="
					 + Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&lon="+ loc_array[1];
				 } else {
					 	System.out.println("Enter 3");
					 if (getIntent().getBooleanExtra("fromSearch", false)) {
						 try {
							 url = 	"http://listings.example/Android/nyc/category_search.php?page="+1+"&limit="+ 20+"&category_name="+getIntent().getStringExtra("server")+
						 			"&page=" + 1 + "&limit=" + Utils.GENERAL_LIMIT+ "&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&name="+ 
						 					URLEncoder.encode(getIntent().getStringExtra("searchBy"),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} 
				 }  
					 else if(getIntent().getStringExtra("like")!=null && getIntent().getStringExtra("like").equals("neighbour")) {
							try {
								url = "http://listings.example/Android/nyc/category_filter_nh.php?category_name="+getIntent().getStringExtra("server")+
											"&page=" + 1 + "&limit="
											+ Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&lon="+ loc_array[1] 
													+ "&nhood=" + URLEncoder.encode(getIntent().getStringExtra("searchByNeighborhood"),"UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
					} else {
				 		try {
				 			url = Utils.GENERALURL +getIntent().getStringExtra("server")+ "&page=" + 1 + "&limit="
				 			+ Utils.GENERAL_LIMIT + "&lat=" + loc_array[0] + "&lon=" + loc_array[1]+ "&sub_category=" +
				 			URLEncoder.encode(subCat,"UTF-8");
				 		} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
				}
			 	
			 
				
				/****** For Parking *****/
				if(server.equals(Category.PARKINGNEW))
				{	
					jsonparserparking = new CommonParserforParking(
						Utils.PARKINGTAG, "space", "spaces", orderByDistaceList);
					try {
						jsonparserparking.json_Parserlistview(PortAndLandListView.this, new URL(url));
						orderByDistaceList = jsonparserparking.getParseResult();
						
						end = orderByDistaceList.size();		
					
					} catch (MalformedURLException e) { 
							// Exception ErrorCode handled here.
						 mHandler.post(showUpdate);
						} 
			       
				}
		
				else if(server.equals(Category.GROCERY))
				{
					
					serviceParser =   new ParserForServiceCall(Utils.GROCERYTAG, 
							"item", "content",orderByDistaceList);
					
					try {
						serviceParser.startParsingString(PortAndLandListView.this, new URL(url));
						orderByDistaceList = serviceParser.getParseResult();
												
						end = orderByDistaceList.size();
						 
					
					} catch (MalformedURLException e) { 
							// Exception ErrorCode handled here.
						 mHandler.post(showUpdate);
						} 
			       
				}

				else if(server.equals(Category.RELIGIOUS))
				{
					
					serviceParser =   new ParserForServiceCall(Utils.RELIGOUSTAG, 
							"item", "content",orderByDistaceList);
					
					try {
						serviceParser.startParsingString(PortAndLandListView.this, new URL(url));
						orderByDistaceList = serviceParser.getParseResult();
												
						end = orderByDistaceList.size();
						 
					
					} catch (MalformedURLException e) { 
							// Exception ErrorCode handled here.
						 mHandler.post(showUpdate);
						} 
			       
				}
				
				else
				{
					
					serviceParser =   new ParserForServiceCall(Utils.GENERALTAG, 
							"item", "content",orderByDistaceList);
					
					try {
						serviceParser.startParsingString(PortAndLandListView.this, new URL(url));
						orderByDistaceList = serviceParser.getParseResult();
												
						end = orderByDistaceList.size();
						 
					
					} catch (MalformedURLException e) { 
							// Exception ErrorCode handled here.
						 mHandler.post(showUpdate);
						} 
			         
				}
			
			// Posted to the handler created in onCreate, so showUpdate runs on the UI thread, the
			// only thread that may change the views.
			mHandler.post(showUpdate);
		}	
	};

	/**
	 * Runs after the first load. It sets the paging controls, and closes the activity when nothing
	 * was found.
	 */
	private Runnable showUpdate = new Runnable() {
		public void run() {	
			if (pd != null) {
				pd.dismiss();
			}
			MyConstant.isListTrack = false;
			
			// start is the list size before this load and end the size after it. Equal values with
			// rows present mean the load added nothing. On a fresh instance start is 0.
			if ( orderByDistaceList.size() != 0 && start == end) {
				moreButton.setVisibility(View.GONE);
				
				Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
			}
			else if(getIntent().getStringExtra("server")!=null && getIntent().getStringExtra("server").equals(Category.PARKINGNEW)) {
				moreButton.setVisibility(View.GONE);
				findViewById(R.id.parkopedia_strip).setVisibility(View.VISIBLE);
			}
			else if(orderByDistaceList.size() >=15 && orderByDistaceList.size()!=0) {
				moreButton.setVisibility(View.VISIBLE);
			}
			else 
			{
				RelativeLayout r= (RelativeLayout ) findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.GONE);
			}
			if(isDBError){
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				PortAndLandListView.this.finish();
			}else if (orderByDistaceList.size() == 0) {
				System.out.println("ldfkhg");
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				PortAndLandListView.this.finish();
			}
			else {
			upDateList(orderByDistaceList, 0);
			}
		}
	};
	
	private Handler mHandler;



	
	private String[] getGPSForNYCOnly() {				
		return Utils.gPSArrayForNYCOnly(this.getSharedPreferences("twitprefs",Activity.MODE_PRIVATE));
	}
	
	private String[] getGPS() {				
		return Utils.gPSArray(this.getSharedPreferences("twitprefs",Activity.MODE_PRIVATE));
	}

	/**
	 * Binds the rows of one result list. Rows use either Name/Address/PriceRange/distance keys or
	 * address/coords/col1/col2 keys, and each view falls back from one set to the other.
	 */
	private class MyAdapter extends BaseAdapter {
		Context ctx;
		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			this.elements = mylist;
			this.ctx = context;			
			mInflater = LayoutInflater.from(this.ctx);
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}
		
		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(int position) {
			return elements.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Only inflate a new row when ListView supplies no view to reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_listwithmore,
						null);

				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.add = (TextView) convertView.findViewById(R.id.address);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.dist = (TextView) convertView.findViewById(R.id.dis);
				holder.addtrip = (ImageButton) convertView.findViewById(R.id.addtrip);
				holder.deletetrip = (ImageButton) convertView.findViewById(R.id.deletetrip);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (isFromTrips) {
				holder.addtrip.setVisibility(View.VISIBLE);
				// Rebound on every bind for the same reason: a recycled row must add the venue at
				// its current position.
				holder.addtrip.setOnClickListener(new OnAddTripClickListener(position, elements, holder.deletetrip));
			} else {
				holder.addtrip.setVisibility(View.GONE); 
			}
			
			
			if(elements.get(position).get("address")!=null)

			{	
				System.out.println("ADDRESS"+elements.get(position).get("address"));
				// The address arrives wrapped as ["..."]. The wrapper is stripped and only the
				// text before the first comma is used as the name. Example: ["12 Main St, New
				// York"] shows 12 Main St.
				temp = elements.get(position).get("address").replace("[\"", "");
				temp = temp.replace("\"]", "");
				
				int tem=temp.indexOf(',');
				if (tem >= 0) temp =temp.substring(0,tem);
				
				holder.name.setText(temp.replace("\"",""));			
				
			}else{
			holder.name.setText(elements.get(position).get("Name"));
			}
			
			if(elements.get(position).get("coords")!=null)
			{
				String longitude=elements.get(position).get("coords").replace("\"", "");
				longitude=longitude.replace("{lng:", "");
				
				String lattitude=elements.get(position).get("coords").replace("\"", "");
				lattitude=lattitude.replace("{lng:", "");
				System.out.println("THe Lat Lon"+longitude);
				int tem=longitude.indexOf(',');
				parklongitude=longitude.substring(0,tem);
				
				
				// The coordinate text, once quotes are stripped, reads like
				// {lng:-73.98,lat:40.75}. The longitude is the part before the first comma
				// ("-73.98"). The latitude is the rest from that comma on (",lat:40.75}"), reduced
				// to "40.75" by the three replacements below. "lng" must come first and a comma
				// must be present, or substring gets -1.
				parkLatitude=lattitude.substring(tem,longitude.length());
				parkLatitude=parkLatitude.replace("lat:","");
				parkLatitude=parkLatitude.replace(",","");
				parkLatitude=parkLatitude.replace("}", "");
			}
			holder.name.setTypeface(myTypeface_bold);
			if(elements.get(position).get("col1")!=null)	{
				holder.add.setText(elements.get(position).get("col1"));
			}else{
				holder.add.setText(elements.get(position).get("Address"));
			}
			
			holder.add.setTypeface(myTypeface);
			if(elements.get(position).get("PriceRange")!= null){
				// The text "NULL" in the data counts as no price.
				if(!elements.get(position).get("PriceRange").equals("NULL")){
					holder.price.setVisibility(View.VISIBLE);
					holder.price.setText(elements.get(position).get("PriceRange"));
				}else{
					 holder.price.setVisibility(View.GONE);
					}
			}
			else{
				 holder.price.setVisibility(View.GONE);
				}
			
			
			if(elements.get(position).get("col2")!=null)	{
				holder.dist.setText(elements.get(position).get("col2"));
				
			}else if ( elements.get(position).get("distance")!=null) {		 
					if (elements.get(position).get("distance").equals("Features")) {
						
						holder.dist.setText("Features");
					} else {
						holder.dist.setText( elements.get(position).get("distance"));
					}
				
			} 
			
			holder.dist.setTypeface(myTypeface);
			
			// A new listener is created on every bind. Otherwise a recycled row would keep the
			// position and parking point of the row it showed before.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}
		
		private class OnAddTripClickListener implements OnClickListener {
			private ArrayList<HashMap<String, String>> mylist;
			private int mPosition;
			ImageButton deleteTrip;
			
			OnAddTripClickListener(int position, ArrayList<HashMap<String, String>> newlist, ImageButton deletetrip) {
				this.mPosition = position;
				this.mylist = newlist;
				this.deleteTrip = deletetrip;
			}
			@Override
			public void onClick(View arg0) {
				String check_venue_url   = "http://trips.example/trips/checkvenues.php" + 
											"?app_name=NYCway_android" +
											"&device_id=" + Utils.encodeParam(getDeviceId_2()) +
											"&mcw_unique_trip_id=" + Utils.encodeParam(appConstant.getTripPkid()) +
											"&fb_id=" + Utils.encodeParam(((MyConstant)getApplicationContext()).getFaceBookId()) +
											"&venue_id=" + Utils.encodeParam(mylist.get(mPosition).get("Id")) +
											"&venue_source=mcw_db" +
											"&venue_name=" + Utils.encodeParam(MyAdapter.this.elements.get(mPosition).get("Name")) +
											"&venue_category=" + Utils.encodeParam(server);
				System.out.println("check_venue_url"+check_venue_url);
			
				// Stored in activity fields because CheckDulicateVenueTask builds the create URL
				// from them after the check returns.
				latitude_for_trips = this.mylist.get(mPosition).get("Latitude");
				longitude_for_trips = this.mylist.get(mPosition).get("Longitude");
				listingId_for_trips = this.mylist.get(mPosition).get("Id");
				address_for_trips = this.mylist.get(mPosition).get("Address");
				name_for_trips = this.mylist.get(mPosition).get("Name");

				checkForDuplicateVenueTask = new CheckDulicateVenueTask().execute(check_venue_url);
			}
		}

		private class OnItemClickListener implements OnClickListener {
			private int mPosition;
			// the parking point of this row, as getView has just read it
			private String parkLatitude = PortAndLandListView.this.parkLatitude, parklongitude = PortAndLandListView.this.parklongitude;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {
				// With topAdd set, row 0 ignores clicks. onCreate sets topAdd to false.
				if((topAdd) && (mPosition==0)) {}
				else
				{
					if (server!=null) {
					
					// Rows with a lower-case "id" key take this path (parking, per the comment
					// below); other rows carry "Id".
					if(listforTab.get(mPosition).get("id")!= null ) 
					{
						//// for parking ////////
					temp = MyAdapter.this.elements.get(mPosition).get("address").replace("[\"", "");
				    temp=temp.replace("\"]", "");
				    temp2=MyAdapter.this.elements.get(mPosition).get("address").replace("[\"", "");
					temp2=temp2.replace("\"]", "");
					
					int tem=temp.indexOf(',');
					if (tem < 0) tem = temp.length();
					temp =temp.substring(0,tem);
					
					// Splits the same address at its first comma. ["12 Main St, New York"] gives
					// Name "12 Main St" and Address "  New York", since the comma becomes a space.
					// Without a comma the whole text is the name and the address is empty.
					temp2=temp2.substring(tem,temp2.length());
					temp2=temp2.replace("\"","").replace(",", " ");
					////////////////////////
								Intent i = new Intent(PortAndLandListView.this, MainTab.class);
								   i.putExtra("Name",temp.replace("\"",""));
						           if (_ad_cs_id!=null) {
						        	   i.putExtra("_ad_cs_id", _ad_cs_id);
						        	   i.putExtra("partners_webview", _partners_webview);
						        	   i.putExtra("image_url", _image_url);
						           }
								   
								   i.putExtra("Address", temp2);
								   i.putExtra("id", listforTab.get(mPosition).get("id"));
								   i.putExtra("Id", listforTab.get(mPosition).get("Id"));
								   i.putExtra("id_of_selected_record", listforTab.get(mPosition).get("id"));
								
								   i.putExtra("Latitude", parkLatitude);
								   i.putExtra("Longitude", parklongitude);
								   GetResult gr = new GetResult() ;
								   gr.setServiceList(listforTab);
								   
								   i.putExtra("server", server);
								   i.putExtra("position", "" + mPosition);
								   i.putExtra("icon", getIntent().getStringExtra("icon"));
								       
					startActivity(i);   
					

					} else {
						Intent i = new Intent(PortAndLandListView.this, MainTab.class);
				           if (_ad_cs_id!=null) {
				        	   i.putExtra("_ad_cs_id", _ad_cs_id);
				        	   i.putExtra("partners_webview", _partners_webview);
				        	   i.putExtra("image_url", _image_url);
				           }
				           i.putExtra("server", server);
				           String state;
						if(listforTab.get(mPosition).get("State")==null){
							state ="";
						} else{
							state = ", "+listforTab.get(mPosition).get("State"); 
						}
						String zipCode;
						if(listforTab.get(mPosition).get("ZipCode")==null){
							zipCode ="";
						} else if(listforTab.get(mPosition).get("ZipCode").toLowerCase().equalsIgnoreCase("null")){
							zipCode = "";
						} else {
							if(listforTab.get(mPosition).get("ZipCode").length()>2) {
								zipCode = ", "+listforTab.get(mPosition).get("ZipCode"); 
							}else{
								zipCode = "";
							}
						}
						String address  = listforTab.get(mPosition).get("City")+
								(state) + 
								(zipCode);
				           i.putExtra("Name", listforTab.get(mPosition).get("Name"));
						   i.putExtra("Address", listforTab.get(mPosition).get("Address"));
						   i.putExtra("address", address);
						   i.putExtra("City",  listforTab.get(mPosition).get("City"));
						   i.putExtra("State",   listforTab.get(mPosition).get("State"));
						   i.putExtra("ZipCode",  listforTab.get(mPosition).get("ZipCode"));
						   i.putExtra("Phone",  listforTab.get(mPosition).get("Phone"));
						   i.putExtra("Latitude",  listforTab.get(mPosition).get("Latitude"));
						   i.putExtra("Longitude",  listforTab.get(mPosition).get("Longitude"));
						   
						   if (server.equals(Utils.RESTAURANT)) {
							   i.putExtra("Id", listforTab.get(mPosition).get("Restaurant_ID"));
						   }
						   
						   i.putExtra("id", listforTab.get(mPosition).get("Id"));
						   
						   GetResult gr = new GetResult() ;
						   gr.setServiceList(listforTab);
						   
						   i.putExtra("id", listforTab.get(mPosition).get("Id"));
						   
						   i.putExtra("position", "" + mPosition);
						   i.putExtra("icon", getIntent().getStringExtra("icon"));
						   
						   startActivity(i);
					}		
				
				} 
					
					else {
					Intent i = new Intent(PortAndLandListView.this, MainTab.class);
			           if (_ad_cs_id!=null) {
			        	   i.putExtra("_ad_cs_id", _ad_cs_id);
			        	   i.putExtra("partners_webview", _partners_webview);
			        	   i.putExtra("image_url", _image_url);
			           }
					   // Table names with the "d-" prefix are mapped to the plain table names
					   // passed to MainTab. Any other name is passed through unchanged.
					   if (tablename.equals("d-Nightlife")) {
						   i.putExtra("tablename", "Nightlife");
					   } else if (tablename.equals("d-NYC_Restaurant")) {
						   i.putExtra("tablename", "NYC_Restaurant");
					   }  else if (tablename.equals("d-Wifi_Locations")) {
						   i.putExtra("tablename", "Wifi_Locations");
					   } else if (tablename.equals("d-Coffee_Shops")) {
						   i.putExtra("tablename", "Coffee_Shops");
					   } else if (tablename.equals("d-Things")) {
						   i.putExtra("tablename", "NYC_Things_to_do");
					   } else {
						 
						   i.putExtra("tablename", tablename);
					   }
					   
					   i.putExtra("id", listforTab.get(mPosition).get("Id"));
					   
					   i.putExtra("position", "" + mPosition);
					   i.putExtra("icon", getIntent().getStringExtra("icon"));
					   startActivity(i);
				}
				}
			}
				
		}
		
		public class ViewHolder {
			TextView name;
			TextView add;
			TextView price;
			TextView dist;
		
			ImageButton addtrip; 
			ImageButton deletetrip;
		}
	}
	
	/**
	 * Header row for the featured venue from the ad extras. It needs _ad_distance to be non-null.
	 */
	public View getFirstView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View convertView  = mInflater.inflate(R.layout.row_for_listwithmore_img,null);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView add = (TextView) convertView.findViewById(R.id.address);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		TextView dist = (TextView) convertView.findViewById(R.id.dis);
		ImageButton addtrip = (ImageButton) convertView.findViewById(R.id.addtrip);
		ImageButton deletetrip = (ImageButton) convertView.findViewById(R.id.deletetrip);
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		
		name.setText(_ad_Name);
		// Keeps one digit after the last dot: "0.4567" gives "0.4mi". Without a dot, lastIndexOf
		// returns -1 and only the first character is kept.
		dist.setText(_ad_distance.substring(0,_ad_distance.lastIndexOf(".")+2) + "mi");
		add.setText(_ad_Address);
		
		
		if(_bm_featured != null){
			icon.setImageBitmap(_bm_featured);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(featuredtIntent);

			}
		});

		
		name.setTypeface(myTypeface_bold);
		add.setTypeface(myTypeface);
		dist.setTypeface(myTypeface);
		
		addtrip.setVisibility(View.GONE);
		price.setVisibility(View.GONE);
		deletetrip.setVisibility(View.GONE);
		
		return convertView;
	}

	private String getDeviceId_2()
	{
		String sTRMDevice;
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the READ_PHONE_STATE permission, and can return null, for example on devices
		// without telephony.
		sTRMDevice = tm.getDeviceId();
		return sTRMDevice;
	}

	
	
	
	
	private class CheckDulicateVenueTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			if(pd!=null)
				pd.dismiss();
				pd = null;
				pd = new ProgressDialog(PortAndLandListView.this);
				pd.setMessage("Loading ...");				
				pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String successFlag = null;
	      	try {
				HttpClient client = new HttpClient();
				// Connection timeout in milliseconds: 20*1000 is 20 seconds.
				client.getParams().setParameter("http.connection.timeout", new Integer(20*1000));
				GetMethod method = new GetMethod();		
				// The true flag tells the URI the string is already escaped. Every parameter value
				// passes through Utils.encodeParam when the URL is built.
				method.setURI(new URI(params[0], true));	
				int statuscode = client.executeMethod(method);		
				// A non-200 status leaves successFlag null. So do network and JSON errors, which
				// are caught here.
				if(statuscode != 200) {
					method.releaseConnection();
				} else {
					JSONObject object = new JSONObject(method.getResponseBodyAsString());								
					method.releaseConnection();
					
					successFlag = object.getString("success_flag");	
				}
			} catch (Exception e) {
			}
			return successFlag;
		}
		
		@Override
    	protected void onPostExecute(String result) {			
			if (pd!=null) {
				 pd.dismiss();
			}
			
			// Any result other than Y goes on to create the venue, including null from a failed or
			// non-200 check.
			if (result != null && result.equalsIgnoreCase("Y")) {
				Toast.makeText(PortAndLandListView.this, "This Place Already Exist", Toast.LENGTH_SHORT).show();
			} else {
				// The venue details are the fields set by the most recent add-trip click, read
				// when this check finishes.
				String create_venue_url   = "http://trips.example/trips/addvenuesJSON.php" + 
				 					  "?app_name=NYCway_android" +
									  "&device_id=" + Utils.encodeParam(getDeviceId_2()) +
									  "&mcw_unique_trip_id=" + Utils.encodeParam(appConstant.getTripPkid())+
									  "&fb_id=" + Utils.encodeParam(((MyConstant)getApplicationContext()).getFaceBookId()) + 
									  "&lat=" + Utils.encodeParam(latitude_for_trips) +
									  "&lon=" + Utils.encodeParam(longitude_for_trips) +
									  "&address=" + Utils.encodeParam(address_for_trips) +
									  "&venue_id=" + Utils.encodeParam(listingId_for_trips) +
									  "&venue_source=mcw_db" +
									  "&venue_category=" + Utils.encodeParam(server) +
									  "&venue_name=" + Utils.encodeParam(name_for_trips);					
				System.out.println("create_venue_url"+create_venue_url);
				addVenueToTripsTask =  new CreateNewVenueTask().execute(create_venue_url);
			}
			
			
	    }

	}
	private class CreateNewVenueTask extends AsyncTask <String, Void, String> {

		@Override
		protected void onPreExecute() {
			if(pd!=null)
				pd.dismiss();
				pd = null;
				pd = new ProgressDialog(PortAndLandListView.this);
				pd.setMessage("Loading ...");				
				pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String successFlag = null;
	      	try {
				HttpClient client = new HttpClient();
				client.getParams().setParameter("http.connection.timeout", new Integer(20*1000));
				GetMethod method = new GetMethod();		
				method.setURI(new URI(params[0], true));	
				int statuscode = client.executeMethod(method);		
				if(statuscode != 200) {
					method.releaseConnection();
				} else {
					JSONObject object = new JSONObject(method.getResponseBodyAsString());						
				
					method.releaseConnection();

					successFlag = object.getString("success_flag");	
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return successFlag;
		}
		
		@Override
    	protected void onPostExecute(String result) {			
			if (pd!=null) {
				 pd.dismiss();
			}
			
			if (result != null && result.equalsIgnoreCase("Y")) {
				Toast.makeText(getApplicationContext(), "Successfully added to the List", Toast.LENGTH_SHORT).show();
			}
			
			
	    }
		
	}
	
	
	@Override
	protected void onPause() {		
		super.onPause();		
	}
	
	
	//CUSTOM DIALOGS
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    // Shown when no data connection is available; OK closes the activity.
	    case 1:
	    	dialog= new AlertDialog.Builder(this)
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .setTitle("No Connection")
			    .setMessage(R.string.toast_msg_for_no_net_connection)
			    .setNeutralButton("OK",  new DialogInterface.OnClickListener() {
			                  public void onClick(DialogInterface dialog, int whichButton) {
			                	  dialog.dismiss();
			                	  finish();
			                  }
			              })
               .create();
	    	break;
	    // Saves this list as a shortcut under a typed name. Blank or whitespace-only names are
	    // refused.
	    case 100:	    	
	    	final EditText input = new EditText(this);								
	    	dialog = new AlertDialog.Builder(PortAndLandListView.this)
	   				 .setTitle("Shortcuts")
	   				 .setMessage("Give a Name to this Shortcut")
	   				 .setView(input)
	   				 .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	   					 public void onClick(DialogInterface dialog, int whichButton) {
	   						 Editable value = input.getText();
	   						 if(value.toString().trim().length() == 0) {
	   							 Toast.makeText(getApplicationContext(), "Please enter a valid Text", Toast.LENGTH_SHORT).show();
	   						 } else{
	   						  try {
	  							myDbHelper.createDataBase();
	   							myDbHelper.openDataBase();
	   						    myDbHelper.createNewBookmark(value.toString().trim(), 
	   						    		getIntent().getStringExtra("server"), 
	   						    		getIntent().getStringExtra("sub"),
	   						    		getIntent().getStringExtra("subCategory"),
										getIntent().getStringExtra("searchByNeighborhood"),
	   						    		getIntent().getBooleanExtra("fromPriceRange",false),
	   						    		getIntent().getBooleanExtra("fromSpecial",false), 
	   						    		getIntent().getBooleanExtra("fromOpen",false),
										getIntent().getStringExtra("like")
	   						    	);
	  							myDbHelper.close();
	   						   						

	   						   } catch (Exception e) {
	  							e.printStackTrace();
	   							}
	   						 }		
	   					 }
	   				 })
	  				 .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
	  					 public void onClick(DialogInterface dialog, int whichButton) {
	   						dialog.dismiss();
	   					}
	   				 }).create();
	   				break;
	        

	    default:
	        dialog = null;
	    }

	   	return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back from the trips flow opens the trip's list. The default handling below still
			// runs and finishes this activity.
			if (isFromTrips) {
				Intent i = new Intent(this, List_details.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("tripId", appConstant.getTripPkid());
				startActivity(i);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
	    	super.onDestroy();
	    	
	    	// Cancelling the running tasks keeps their onPostExecute from touching this destroyed
	    	// activity's views; a cancelled AsyncTask calls onCancelled instead.
	    	if(mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
        		mTask.cancel(true);	        		
	    	}      
	    	
	    	if(nextLoadTask != null && nextLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
	    		nextLoadTask.cancel(true);
	    	}
	    	
	    	if(addVenueToTripsTask != null && addVenueToTripsTask.getStatus() == AsyncTask.Status.RUNNING) {
	    		addVenueToTripsTask.cancel(true);
	    	}
	    	
	    	if(checkForDuplicateVenueTask != null && checkForDuplicateVenueTask.getStatus() == AsyncTask.Status.RUNNING) {
	    		checkForDuplicateVenueTask.cancel(true);
	    	}
	    	// Dismissing the dialog here avoids a leaked window once the activity is gone.
	    	if(pd!=null) {
	    			pd.dismiss();
  		        	pd = null;
    		    }
	    	System.gc();
	    	
	 }

}
