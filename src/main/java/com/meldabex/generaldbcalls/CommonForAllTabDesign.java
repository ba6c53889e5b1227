/*
 * Shows a paged, distance-ordered list of nearby places for one service category, with two or
 * three tabs that switch the category within a group chosen by the tabs_for extra. onCreate reads
 * the intent, builds a first-page URL from the stored GPS pair and starts ListViewAsyncTask. The
 * more and previous buttons start ListLoadMoreAsyncTask. Both tasks parse rows on a background
 * thread and pass them to upDateList, which rebinds MyAdapter and stores the rows in listforTab.
 * The server field holds the current category and is read by the URL builders, the shortcut
 * toggle, search, trip insertion and row taps, while a separate city-search path fills a bottom
 * banner with a randomly picked featured listing.
 */
package com.meldabex.generaldbcalls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.meldabex.generalParser.ParserForServiceCall;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;
import com.meldabex.list.AddListPlaces;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Extends ListActivity so getListView() supplies the list that upDateList fills and pads.
 */
public class CommonForAllTabDesign extends ListActivity {

	private ImageButton moreButton,previousmoreButton;
	private ProgressDialog pd;
	/**
	 * page is the next page number to request: ListViewAsyncTask sets it to 2 after fetching page
	 * 1, and ListLoadMoreAsyncTask raises it by one when a fetch ends with more rows than start.
	 * end is the row count after the latest parse.
	 */
	private int start,end,page;
	/**
	 * Kept so onDestroy can cancel whichever of them is still running; listTask is replaced on
	 * every tab click and nextLoadTask on every more or previous click.
	 */
	private AsyncTask<String , Void , ArrayList<HashMap<String , String>> > mTask,listTask,nextLoadTask;
	private CommonDBCalls myDbHelper;
	/**
	 * Static, so each new instance of this activity overwrites the typefaces that MyAdapter
	 * applies to every row.
	 */
	private static Typeface myTypeface,myTypeface_bold;
	private String citysearchurl;
	private LayoutInflater mInflater;
	/**
	 * When true, loadCitySearch does nothing.
	 */
	boolean cs;
	/**
	 * Current category code; tab clicks rewrite it, and the URLs, shortcut heading, search intent,
	 * trip insert and row taps read it at the moment they run.
	 */
	private String server;
	private boolean isbookmarked;
	/**
	 * Row id from the shortcut lookup or insert; a value above 0 means a shortcut exists, and the
	 * delete branch passes it back to deleteBookmark.
	 */
	private long bookmarkedPKID;
	private boolean topAdd;
	public long pkid;
	//for city search..
	private String[] arrayOfCs = new String[20];
	private int totalKeyWords;

	private String whatValue;
	private LoadFeaturedList lcs;
	/**
	 * Index of the featured listing chosen for the bottom banner; CitySearchAsyncTask and showAdd
	 * both write it.
	 */
	private int adv_id;
	/**
	 * Names the tab group: "banks", "mails" or "cars"; any other value sets no tab icons and
	 * leaves the tab handlers without a URL.
	 */
	private String tabs_for;
	private MyAdapter adapter;
	private MyConstant appConstant;
	/**
	 * Set from the application object; turns on the add-to-trip button in each row and the
	 * back-key redirect.
	 */
	private boolean isFromTrips=false;
	/**
	 * Activity-level list that the more and previous handlers measure for start; the task classes
	 * declare their own field of the same name, so their parses do not change this one.
	 */
	private ArrayList<HashMap<String, String>> orderByDistaceList=new ArrayList<HashMap<String,String>>();
	/**
	 * Rows currently bound to the list; row taps read details from here by position.
	 */
	private ArrayList<HashMap<String, String>> listforTab=new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> citysearchlist=new ArrayList<HashMap<String,String>>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_list);
		findViewById(R.id.bookmark).setVisibility(View.VISIBLE);
		String flurry_event = getIntent().getStringExtra("flurry_event");

		// Any failure while finding the ad view or requesting the ad is caught, so the rest of
		// setup still runs.
		try	
		{    	
			String ad_name = getIntent().getStringExtra("ad_name");
					
			
			AdView adView = (AdView) findViewById(R.id.ad); 

			adView.requestAd(ad_name);
		}
		catch (Exception e)
		{
			Utils.log(">> no ads here");
		}


		if(!Utils.isBlank(flurry_event))
			FlurryAgent.onEvent(flurry_event);
		// Without a connection only dialog 1 is shown and none of the setup below runs; the
		// dialog's OK button finishes the activity.
		if(!Utils.isDataConnected(this))
			showDialog(1);
		else
		{
			TextView namebottom = (TextView) findViewById(R.id.listheader);
			namebottom.setText(getIntent().getStringExtra("listtitle"));
			// Loaded before any task starts, because MyAdapter reads these fields whenever rows
			// bind.
			myTypeface = MyFonts.Helvetica(getApplicationContext());
			myTypeface_bold = MyFonts.HelveticaBold(getApplicationContext());		

			// The application object is cast to MyConstant, which supplies trip mode here and the
			// trip id used by the back key and trip inserts.
			appConstant=(MyConstant)getApplicationContext();
			isFromTrips=appConstant.outTrips();
			pd = new ProgressDialog(this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading ...");
			pd.setIndeterminate(true);
			pd.setCancelable(true);

			citysearchurl=getIntent().getStringExtra("citysearchurl"); 
			
			findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent i=new Intent(CommonForAllTabDesign.this,Index.class);
					i.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			});

			
			moreButton=(ImageButton)findViewById(R.id.loadmore);
			// Stays hidden until a fetch returns 15 or more rows.
			moreButton.setVisibility(View.GONE);
			moreButton.setOnClickListener(new  View.OnClickListener() {
				public void onClick(View v) {
					previousmoreButton.setVisibility(View.VISIBLE);
					// Element 0 of the GPS pair is sent as lat and element 1 as lon, the same in
					// every URL this class builds.
					String[] loc_array=getGPSForDB();

					if(orderByDistaceList!=null)
						start=orderByDistaceList.size();
					else
						start=0;
					// The page number comes from the page field, which each fetch that adds rows
					// advances. Example: after the first load page is 2, so this requests page 2
					// and, if rows arrive, page becomes 3.
					String next_url=Utils.GENERALURL+server+"&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					nextLoadTask=new ListLoadMoreAsyncTask().execute(next_url);
				}
			});

			previousmoreButton=(ImageButton)findViewById(R.id.previousloadmore);
			previousmoreButton.setOnClickListener(new  View.OnClickListener() {
				public void onClick(View v) {
					// page points one past the page on screen, so subtracting two reaches the page
					// before it. Example: with page 3 (page 2 shown) it becomes 1, page 1 is
					// requested, and the fetch raises page back to 2.
					page=page-2;

					System.out.println("The page value is"+page);
					String[] loc_array=getGPSForDB();
					if(orderByDistaceList!=null)
						start=orderByDistaceList.size();
					else
						start=0;
					String next_url=Utils.GENERALURL+server+"&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					nextLoadTask=new ListLoadMoreAsyncTask().execute(next_url);


					// Tests the decremented value; at page 1 there is no earlier page to step back
					// to.
					if(page==1)
						previousmoreButton.setVisibility(View.INVISIBLE);
				}
			});

			// One helper reused for every database call; each use opens it and closes it again
			// afterwards.
			myDbHelper=new CommonDBCalls(this);

						
			// Screens opened from a shortcut do not offer the shortcut toggle.
			if(getIntent().getBooleanExtra("isFromShortcuts",false)) {
				findViewById(R.id.bookmark).setVisibility(View.GONE);
			}
			
			
			findViewById(R.id.bookmark).setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					String shortcut_heading=null;
					// The heading is the list title plus a suffix chosen by category; a category
					// outside these seven leaves it null.
					if(server.equals(Category.CAR_TAXI)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Taxi";
					}
					else if(server.equals(Category.MAIL_UPS)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"UPS";
					}
					else if(server.equals(Category.BANK)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Banks";	
					}
					else if(server.equals(Category.CAR_ZIPCAR)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"ZipCars";
					}
					else if(server.equals(Category.MAIL_FEDEX)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Fedex";
					}
					else if(server.equals(Category.ATM)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"ATMs";
					}
					else if(server.equals(Category.MAIL_POST)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"PostOffice";
					}

					// The lookups on create and on tab switches set isbookmarked and bookmarkedPKID.
					if(!isbookmarked) {
						try {
							myDbHelper.createDataBase();
							myDbHelper.openDataBase();
							// The returned id is kept so a later click can delete exactly this
							// shortcut.
							bookmarkedPKID=myDbHelper.createNewBookmark(shortcut_heading, 
									server, 
									getIntent().getStringExtra("sub"), 
									getIntent().getStringExtra("subCategory"),
									getIntent().getStringExtra("searchByNeighborhood"), 
									getIntent().getBooleanExtra("fromPriceRange",false), 
									getIntent().getBooleanExtra("fromSpecial",false), 
									getIntent().getBooleanExtra("fromOpen",false),
									getIntent().getStringExtra("like"));
							myDbHelper.close();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// The flag and icon change after the try block, so they change whether or
						// not the insert or delete throws.
						isbookmarked=true;
						Toast.makeText(getApplicationContext(), "Added to your Shortcuts", 
								Toast.LENGTH_SHORT).show();
						findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
					}
					else
					{
						try {
							myDbHelper.createDataBase();
							myDbHelper.openDataBase();
							myDbHelper.deleteBookmark(bookmarkedPKID);
							myDbHelper.close();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						isbookmarked=false;
						findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_normal);
						Toast.makeText(getApplicationContext(), "Removed from your Shortcuts", 
								Toast.LENGTH_SHORT).show();
					}

				}
			});
			// Read here, after the shortcut listener is attached; that listener reads server only
			// when clicked, so it sees this value.
			server = getIntent().getStringExtra("server");
			tabs_for=getIntent().getStringExtra("tabs_for");
			//BookMark	
			try {
				myDbHelper.createDataBase();
				myDbHelper.openDataBase();
				String shortcut_heading=null;
				// Only the three first-tab categories get a heading in this lookup; for any other
				// category getCheckShortCuts receives null.
				if(server.equals(Category.CAR_TAXI)) {
					shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Taxi";
				}
				else if(server.equals(Category.MAIL_UPS)) {
					shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"UPS";
				}
				else if(server.equals(Category.BANK)) {
					shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Banks";
				}
				bookmarkedPKID=myDbHelper.getCheckShortCuts(server, shortcut_heading);
				if(myDbHelper!=null)
					myDbHelper.close();
				// A positive id marks the category as already saved, and only then is the icon
				// switched to active.
				if(bookmarkedPKID>0) {
					isbookmarked=true;
					findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
				}
				else
					isbookmarked=false;

				

			} catch (Exception e) {
				// Closes the helper on failure too, so it is not left open.
				if(myDbHelper!=null)
					myDbHelper.close();
				e.printStackTrace();
			}

			String[] loc_array=getGPSForDB();
			String url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];

			// The first request is always page 1; ListViewAsyncTask then sets page to 2 for the
			// more button.
			listTask = new ListViewAsyncTask().execute(url);
			// Marks the first tab of the group active and the others normal.
			if(tabs_for.equals("banks"))
			{
				findViewById(R.id.tab1).setVisibility(View.VISIBLE);
				findViewById(R.id.tab1).setBackgroundResource(R.drawable.banks_ative);
				findViewById(R.id.tab2).setVisibility(View.VISIBLE);
				findViewById(R.id.tab2).setBackgroundResource(R.drawable.atms_normal);
			}
			else if(tabs_for.equals("mails"))
			{
				findViewById(R.id.tab1).setVisibility(View.VISIBLE);
				findViewById(R.id.tab1).setBackgroundResource(R.drawable.up_stores_active);
				findViewById(R.id.tab2).setVisibility(View.VISIBLE);
				findViewById(R.id.tab2).setBackgroundResource(R.drawable.fedex_normal);
				findViewById(R.id.tab3).setVisibility(View.VISIBLE);
				findViewById(R.id.tab3).setBackgroundResource(R.drawable.post_office_normal);
			}
			else if(tabs_for.equals("cars"))
			{
				findViewById(R.id.tab1).setVisibility(View.VISIBLE);
				findViewById(R.id.tab1).setBackgroundResource(R.drawable.taxis_active);
				findViewById(R.id.tab2).setVisibility(View.VISIBLE);
				findViewById(R.id.tab2).setBackgroundResource(R.drawable.zip_cars_normal);

			}

			// Each tab handler follows the same steps: restyle the tabs, switch server and build
			// its page-1 URL, recheck the shortcut state for the new category, then start a fresh
			// ListViewAsyncTask.
			findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					String url="";
					String []loc_array=getGPSForDB();
					if(tabs_for.equals("banks"))
					{
						findViewById(R.id.tab1).setVisibility(View.VISIBLE);
						findViewById(R.id.tab1).setBackgroundResource(R.drawable.banks_ative);
						findViewById(R.id.tab2).setVisibility(View.VISIBLE);
						findViewById(R.id.tab2).setBackgroundResource(R.drawable.atms_normal);
						server=Category.BANK;
						url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					}
					else if(tabs_for.equals("mails"))
					{
						findViewById(R.id.tab1).setVisibility(View.VISIBLE);
						findViewById(R.id.tab1).setBackgroundResource(R.drawable.up_stores_active);
						findViewById(R.id.tab2).setVisibility(View.VISIBLE);
						findViewById(R.id.tab2).setBackgroundResource(R.drawable.fedex_normal);
						findViewById(R.id.tab3).setVisibility(View.VISIBLE);
						findViewById(R.id.tab3).setBackgroundResource(R.drawable.post_office_normal);
						server=Category.MAIL_UPS;
						url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					}
					else if(tabs_for.equals("cars"))
					{
						findViewById(R.id.tab1).setVisibility(View.VISIBLE);
						findViewById(R.id.tab1).setBackgroundResource(R.drawable.taxis_active);
						findViewById(R.id.tab2).setVisibility(View.VISIBLE);
						findViewById(R.id.tab2).setBackgroundResource(R.drawable.zip_cars_normal);
						server=Category.CAR_TAXI;
						url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					}

					String shortcut_heading=null;
					if(server.equals(Category.CAR_TAXI)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Taxi";
					}
					else if(server.equals(Category.MAIL_UPS)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"UPS";
					}
					else if(server.equals(Category.BANK)) {
						shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Banks";
					}
					try {
						myDbHelper.createDataBase();
						myDbHelper.openDataBase();
						bookmarkedPKID=myDbHelper.getCheckShortCuts(server, shortcut_heading);
						if(myDbHelper!=null)
							myDbHelper.close();
						// Both branches set the icon, because the tab shown before may have left
						// it active.
						if(bookmarkedPKID>0) {
							isbookmarked=true;
							findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
						}
						else
						{
							isbookmarked=false;
							findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_normal);
						}

					} catch (Exception e) {
						if(myDbHelper!=null)
							myDbHelper.close();
						e.printStackTrace();
					}
					listTask = new CommonForAllTabDesign.ListViewAsyncTask().execute(url);

				}
			});

			findViewById(R.id.tab2).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					String[] loc_array=getGPSForDB();
					String url="";
					if(tabs_for.equals("banks"))
					{
						findViewById(R.id.tab1).setVisibility(View.VISIBLE);
						findViewById(R.id.tab1).setBackgroundResource(R.drawable.banks_normal);
						findViewById(R.id.tab2).setVisibility(View.VISIBLE);
						findViewById(R.id.tab2).setBackgroundResource(R.drawable.atms_ative);
						server=Category.ATM;
						url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];

					}
					else if(tabs_for.equals("mails"))
					{
						findViewById(R.id.tab1).setVisibility(View.VISIBLE);
						findViewById(R.id.tab1).setBackgroundResource(R.drawable.up_stores_normal);
						findViewById(R.id.tab2).setVisibility(View.VISIBLE);
						findViewById(R.id.tab2).setBackgroundResource(R.drawable.fedex_active);
						findViewById(R.id.tab3).setVisibility(View.VISIBLE);
						findViewById(R.id.tab3).setBackgroundResource(R.drawable.post_office_normal);
						server=Category.MAIL_FEDEX;
						url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					}
					else if(tabs_for.equals("cars"))
					{
						findViewById(R.id.tab1).setVisibility(View.VISIBLE);
						findViewById(R.id.tab1).setBackgroundResource(R.drawable.taxis_normal);
						findViewById(R.id.tab2).setVisibility(View.VISIBLE);
						findViewById(R.id.tab2).setBackgroundResource(R.drawable.zip_cars_active);
						server=Category.CAR_ZIPCAR;
						url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					}
					//Bookmark
					try {
						myDbHelper.createDataBase();
						myDbHelper.openDataBase();

						String shortcut_heading=null;
						// Headings here cover only the second-tab categories of each group.
						if(server.equals(Category.CAR_ZIPCAR)) {
							shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"ZipCars";
						}
						else if(server.equals(Category.MAIL_FEDEX)) {
							shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"Fedex";
						}
						else if(server.equals(Category.ATM)) {
							shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"ATMs";	
						}
						bookmarkedPKID=myDbHelper.getCheckShortCuts(server, shortcut_heading);
						if(myDbHelper!=null)
							myDbHelper.close();
						if(bookmarkedPKID>0) {
							isbookmarked=true;
							findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
						}
						else
						{
							isbookmarked=false;
							findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_normal);
						}

					} catch (Exception e) {
						if(myDbHelper!=null)
							myDbHelper.close();
						e.printStackTrace();
					}
					listTask = new CommonForAllTabDesign.ListViewAsyncTask().execute(url);

				}
			});

			findViewById(R.id.tab3).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					String[] loc_array=getGPSForDB();
					String url="";
					// Only the mails group makes tab3 visible in onCreate, and only that group
					// gets a URL here.
					if(tabs_for.equals("mails"))
					{
						findViewById(R.id.tab1).setVisibility(View.VISIBLE);
						findViewById(R.id.tab1).setBackgroundResource(R.drawable.up_stores_normal);
						findViewById(R.id.tab2).setVisibility(View.VISIBLE);
						findViewById(R.id.tab2).setBackgroundResource(R.drawable.fedex_normal);
						findViewById(R.id.tab3).setVisibility(View.VISIBLE);
						findViewById(R.id.tab3).setBackgroundResource(R.drawable.post_office_active);
						server=Category.MAIL_POST;
						url=Utils.GENERALURL+server+"&page=1&limit="+Utils.GENERAL_LIMIT+"&lat="+loc_array[0]+"&lon="+loc_array[1];
					}
					try {
						myDbHelper.createDataBase();
						myDbHelper.openDataBase();
						String shortcut_heading=null;
						if(server.equals(Category.MAIL_POST)) {
							shortcut_heading = getIntent().getStringExtra("listtitle")+"-"+"PostOffice";
						}
						bookmarkedPKID=myDbHelper.getCheckShortCuts(server, shortcut_heading);
						if(myDbHelper!=null)
							myDbHelper.close();
						if(bookmarkedPKID>0) {
							isbookmarked=true;
							findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
						}
						else
						{
							isbookmarked=false;
							findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_normal);
						}

					} catch (Exception e) {
						if(myDbHelper!=null)
							myDbHelper.close();
						e.printStackTrace();
					}
					listTask = new CommonForAllTabDesign.ListViewAsyncTask().execute(url);

				}
			});
			// Runs after the tab listeners are attached; see loadTrack for when it does anything.
			loadTrack();
			findViewById(R.id.addnewtrip_bt).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					EditText keyword = (EditText) findViewById(R.id.keyword);
					// Whitespace-only input counts as empty and starts no search.
					if(TextUtils.getTrimmedLength(keyword.getText())==0)
					{
						Toast.makeText(getApplicationContext(), "Please enter a  name" ,
								Toast.LENGTH_SHORT).show();
					}
					else{
						// The search screen gets the trimmed keyword and the current category.
						Intent i=new Intent(CommonForAllTabDesign.this,SearchList.class);
						i.putExtra("keyword", keyword.getText().toString().trim());
						i.putExtra("server", server);
						startActivity(i);
					}
				}
			});

			EditText et= (EditText)findViewById(R.id.keyword);

			et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				public boolean onEditorAction(TextView arg0,
						int arg1, KeyEvent arg2) {
					EditText keyword = (EditText) findViewById(R.id.keyword);

					// Only the keyboard's search action is handled, and any input whose trimmed
					// length is 0 gets the first toast. Returning false leaves the event to the
					// editor's default handling.
					if(arg1==EditorInfo.IME_ACTION_SEARCH){
						if(TextUtils.getTrimmedLength(keyword.getText())==0){
							Toast.makeText(getApplicationContext(), R.string.newAllMenuSearch,
									Toast.LENGTH_SHORT).show();

						}else if(keyword.getText().length()==0){
							Toast.makeText(getApplicationContext(), "Please enter any valid data for search",Toast.LENGTH_LONG).show();
						}
						else{
							Intent i=new Intent(CommonForAllTabDesign.this,SearchList.class);
							i.putExtra("keyword", keyword.getText().toString().trim());
							i.putExtra("server", server);
							startActivity(i);
						}
					}
					return false;
				}
			}
					);


		}
	}
	private void loadTrack(){
		// Null when the activity was created fresh and not rebuilt after a configuration change.
		Object data = getLastNonConfigurationInstance();

		if(data==null) {
			// startHClass runs only while the static flag is false, and the flag is set right
			// after, so later list screens skip it as long as it stays true.
			if(!MyConstant.isListTrack)
				startHClass();
			MyConstant.isListTrack=true;

		}
	}
	
	void startHClass(){

		
		// Only the street-food category loads a landing page into the h_cs web view.
		if(server!=null && server.equals(Category.STREET_EATS)){

			WebView city_adv=(WebView)findViewById(R.id.h_cs);
			new LandingPageLoader(Reporter.StreetEats,city_adv);
		}
	
	}

	/**
	 * Reads the stored coordinate pair from the "twitprefs" preferences via Utils.gPSArray.
	 */
	private String[] getGPSForDB() {
		SharedPreferences settings = getSharedPreferences("twitprefs",
				Context.MODE_PRIVATE);

		String[] get;

		get=Utils.gPSArray(settings);
		return get;
	}
	
	
	/**
	 * Builds a new adapter on each call instead of changing the old one, scrolls to index, and
	 * keeps the same list in listforTab because row taps read listforTab, not the adapter.
	 */
	public void upDateList(ArrayList<HashMap<String, String>> newlist, int index) {
		adapter = new MyAdapter(this, newlist);
		getListView().setAdapter(adapter);
		getListView().setSelection(index);
		getListView().setPadding(0, 10, 0, 10);
		listforTab=newlist;
	}


	
	/**
	 * Starts a city-search fetch either from the intent's URL or from a keyword picked for the
	 * current category; the result ends up in the bottom banner through showAdd.
	 */
	private void loadCitySearch() {
		if (!cs) {
			// A URL longer than 10 characters is fetched as given; "fromCS" tells
			// CitySearchAsyncTask to use citysearchurl instead of building a query.
			if (citysearchurl != null && citysearchurl.length() > 10) {
				mTask = new CitySearchAsyncTask().execute("fromCS");
			} else {
				if (server != null) {
					// Chooses the keyword pool and its length from the category; categories not
					// listed keep the current pool and count.
					if (server.equals(Category.TOURISM_ATTRACTION)) {
						arrayOfCs = Reporter.K_TOURISM;
						totalKeyWords = Reporter.K_TOURISM.length;
					} else if (server.equals(Category.KIDS_ENTER)
							|| server.equals(Category.KIDS_INDOOR)
							|| server.equals(Category.KIDS_OUTDOOR)
							|| server.equals(Category.KIDS_RES)
							|| server.equals(Category.KIDS_STORE)
							|| server.equals(Category.KIDS_TOUR)) {
						arrayOfCs = Reporter.K_KIDS;
						totalKeyWords = Reporter.K_KIDS.length;
					} else if (server.equals(Category.RECYCLE_CENTER)) {
						arrayOfCs = Reporter.K_GREEN;
						totalKeyWords = Reporter.K_GREEN.length;
					} else if (server.equals(Category.STREET_EATS)) {
						arrayOfCs = Reporter.K_STREET_EATS;
						totalKeyWords = Reporter.K_STREET_EATS.length;
					} else if (server.equals(Category.RECYCLE_CENTER)) {
						arrayOfCs = Reporter.K_GREEN;
						totalKeyWords = Reporter.K_GREEN.length;
					} else if (server.equals(Category.ATM)
							|| server.equals(Category.BANK)) {
						arrayOfCs = Reporter.K_BANKS;
						totalKeyWords = Reporter.K_BANKS.length;
					} else if (server.equals(Category.MAIL_FEDEX)
							|| server.equals(Category.MAIL_UPS)
							|| server.equals(Category.MAIL_POST)) {
						arrayOfCs = Reporter.K_SHIPPING;
						totalKeyWords = Reporter.K_SHIPPING.length;
					} else if (server.equals(Category.KIDS_TOUR)
							|| server.equals(Category.KIDS_STORE)
							|| server.equals(Category.KIDS_RES)
							|| server.equals(Category.KIDS_OUTDOOR)
							|| server.equals(Category.KIDS_INDOOR)
							|| server.equals(Category.KIDS_ENTER)) {
						arrayOfCs = Reporter.K_KIDS;
						totalKeyWords = Reporter.K_KIDS.length;
					} else if (server.equals(Category.SAFETY_POLICE_STATIONS)) {
						arrayOfCs = Reporter.K_SAFTEY;
						totalKeyWords = Reporter.K_SAFTEY.length;
					} else if (server.startsWith("NYC_Shopping")) {
						arrayOfCs = Reporter.K_SHOPPING;
						totalKeyWords = Reporter.K_SHOPPING.length;
					}
				}
				Random myrandom;
				try {

					// With more than one keyword, a random index in 0..totalKeyWords-1 is used. On
					// a first call with no matching category totalKeyWords is 0, index 0 of the
					// default array is null, and the check below starts no task.
					if (totalKeyWords > 1) {
						myrandom = new Random();
						whatValue = (arrayOfCs)[myrandom.nextInt(totalKeyWords)];
					} else {
						whatValue = (arrayOfCs)[totalKeyWords];
					}
				} catch (Exception e) {
					whatValue = (arrayOfCs)[1];
				}
				if (whatValue != null) {
					mTask = new CitySearchAsyncTask().execute(whatValue);
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Configuration config = getResources().getConfiguration();
		int ot = config.orientation;
	}

	
	/**
	 * Fills the bottom banner with one randomly chosen featured listing and stores the rest as the
	 * "you may like" list in GetResult.
	 */
	public void showAdd() {
		try {
			// If lcs is still null the exception is caught below and the banner is hidden.
			if (!lcs.errorWhileLodingCS) {
				GetResult gr = new GetResult();
				if (citysearchlist.size() > 1 && citysearchlist != null
						&& citysearchlist.size() > 1) {
					RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
					rlBottom.setVisibility(View.VISIBLE);
					Random myrandom = new Random();
					adv_id = myrandom.nextInt(citysearchlist.size());
					String listingId = Reporter
							.getGeneralListLastUsedListing();
					// A pick equal to the listing shown last time is removed and a new index drawn
					// from the shorter list. Example: 3 listings, index 1 matches, it is removed
					// and the new index comes from 0..1.
					if (listingId != null
							&& listingId.length() != 0
							&& listingId.equals(citysearchlist.get(adv_id).get(
									"listingId"))) {
						citysearchlist.remove(adv_id);
						adv_id = myrandom.nextInt(citysearchlist.size());
					}

					// Every listing except the banner one goes into the "you may like" list.
					ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < citysearchlist.size(); i++) {
						if (i != adv_id)
							listforyoumaylike.add(citysearchlist.get(i));
					}

					gr.setCitySearchOnlyTrueList(citysearchlist);
					gr.setForyoumaylikeList(listforyoumaylike);
					// Recorded so the next banner, here or in the task, avoids repeating this
					// listing.
					Reporter.setGeneralListLastUsedListing(citysearchlist.get(
							adv_id).get("listingId"));
					TextView namebottom = (TextView) findViewById(R.id.namebottom);
					namebottom.setText(citysearchlist.get(adv_id).get("name"));
					// The listener gets its own copy of the list and the chosen index.
					rlBottom.setOnClickListener(new BottomListClickListener(
							citysearchlist, adv_id));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the banner hides it instead of showing partial data.
			RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
			rlBottom.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Same preferences as getGPSForDB, but read through Utils.gPSArrayForNYCOnly.
	 */
	private String[] getGPSForNYCOnly() {
		SharedPreferences settings = getSharedPreferences("twitprefs",
				Context.MODE_PRIVATE);

		String[] get =Utils.gPSArrayForNYCOnly(settings);
		return get;
	}

	private String[] getGPS() {
		return Utils.gPSArray(getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
	}


	/**
	 * Only id 1, the no-connection alert, is built; other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("No Connection")
			.setMessage(R.string.toast_msg_for_no_net_connection)
			.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					dialog.dismiss();
					// Closing the alert also closes this screen, since onCreate skipped its setup
					// when there was no connection.
					CommonForAllTabDesign.this.finish();
				}
			}).create();
			break;

		default:
			break;
		}
		return dialog;
	}

	//BackButton
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In trip mode the back key opens the trip's place list for the stored trip id,
			// clearing activities above it.
			if(isFromTrips) {
				Intent i=new Intent(this,AddListPlaces.class);
				i.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("tripIdFromList", appConstant.getTripPkid());
				this.startActivity(i);
			}  
		}

		// The key still goes to the default handling after the trip screen is started.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fetches featured listings for the bottom banner off the main thread and shows them through
	 * showAdd.
	 */
	class CitySearchAsyncTask extends
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			String city_url;
			ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
			// The "fromCS" sentinel selects the intent's URL; any other parameter is used as the
			// search keyword.
			if (params[0].equals("fromCS")) {
				city_url = citysearchurl;
			} else {
				city_url = "http://api.citygridmedia.com/ads/custom/v2/where?"
						+ "what=" + params[0] + "&where=new+york,ny&"
						+ "publisher=" + Reporter.PUBLISHER_ID;
			}
			// Assigned on the background thread; showAdd later reads its error flag.
			lcs = new LoadFeaturedList(city_url);
			newlist = lcs.okClickedForFeaturedTrue();
			if (!lcs.errorWhileLodingCS && newlist != null
					&& newlist.size() > 1) {
				Random myrandom = new Random();
				adv_id = myrandom.nextInt(newlist.size());
				String listingId = Reporter.getGeneralListLastUsedListing();
				if (listingId != null
						&& listingId.length() != 0
						&& listingId.equals(newlist.get(adv_id).get("listingId"))) {
					// Same repeat-avoidance as in showAdd: a pick equal to the last shown listing
					// is removed and a new index drawn.
					newlist.remove(adv_id);
					adv_id = myrandom.nextInt(newlist.size());
				}
			}
			return newlist;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			GetResult gr = new GetResult();
			// Only more than one result replaces citysearchlist and shows the banner.
			if (result != null && result.size() > 1) {
				citysearchlist = result;
				showAdd();
			}
		}

	}

	/**
	 * Fetches one more page for the more and previous buttons and replaces the rows on screen with
	 * the result.
	 */
	class ListLoadMoreAsyncTask extends
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		/**
		 * A new task starts with an empty list of its own, separate from the activity's field of
		 * the same name.
		 */
		ArrayList<HashMap<String, String>> orderByDistaceList=new ArrayList<HashMap<String,String>>();
		private int index;
		@Override
		protected void onPreExecute() {
			// Any earlier progress dialog is dismissed first so only one stays on screen.
			if (pd != null)
				pd.dismiss();
			pd = null;

			pd = new ProgressDialog(CommonForAllTabDesign.this);
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();

		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			URL url;

			try {
				// Records the last position of the task's list before the parse; it becomes the
				// selection passed to upDateList.
				index=orderByDistaceList.size()-1;
				// The parser is handed the task's list, and the result is read back through
				// getParseResult.
				ParserForServiceCall serviceParser = new ParserForServiceCall(Utils.GENERALTAG, "item", "content", orderByDistaceList);
				url = new URL(params[0]);
				serviceParser.startParsingString(getApplicationContext(), url);
				orderByDistaceList=serviceParser.getParseResult();
				// page advances only when the parse ended with more rows than start, so an empty
				// page leaves it unchanged.
				end=orderByDistaceList.size();
				if(end>start)
					page++;

			} catch (MalformedURLException e) {
			}
			return orderByDistaceList;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			if (pd != null)
				pd.dismiss();
			// If the parse added no rows, the server returned nothing new. The load bar and
			// "more" button are hidden, the user is told there are no more records, and the
			// rows on screen are kept.
			if (start == end) {
				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, 
						Toast.LENGTH_SHORT).show();
			} else if (orderByDistaceList.size() >= 15 && orderByDistaceList.size()!=0) {
				moreButton.setVisibility(View.VISIBLE);
			} else {
				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
			}

			if (orderByDistaceList.size() != 0)
				upDateList(orderByDistaceList, index);
		}

	}

	/**
	 * Loads page 1 for the current category, run from onCreate and from every tab click.
	 */
	class ListViewAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>{
		ArrayList<HashMap<String, String>> orderByDistaceList=new ArrayList<HashMap<String,String>>();
		@Override
		protected void onPreExecute() {
			// Clears the previous category's rows before each run.
			orderByDistaceList=new ArrayList<HashMap<String,String>>();
			if (pd != null)
				pd.dismiss();
			pd = null;

			pd = new ProgressDialog(CommonForAllTabDesign.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();

		}
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			Log.v("url", params[0]);
		

			// Because onPreExecute just replaced the list, start is 0 here.
			if(orderByDistaceList!=null)
				start=orderByDistaceList.size();
			else
				start=0;
			// Resets paging for the new category, so the more button next requests page 2.
			page=2;
			ParserForServiceCall serviceParser = new ParserForServiceCall(Utils.GENERALTAG, "item", "content", orderByDistaceList);
			URL url;
			try { 
				url = new URL(params[0]);  
				serviceParser.startParsingString(getApplicationContext(), url);
				orderByDistaceList=serviceParser.getParseResult();
				end=orderByDistaceList.size();

			} catch (MalformedURLException e1) { }

			return orderByDistaceList;
		}
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// A fresh first page has no previous page, so that button is hidden on every run.
			previousmoreButton.setVisibility(View.INVISIBLE);

			if (pd != null)
				pd.dismiss();
			if (start == end && orderByDistaceList.size()!=0) {
				RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, 
						Toast.LENGTH_SHORT).show();
			} else if (orderByDistaceList.size() >= 15 && orderByDistaceList.size()!=0) {
				moreButton.setVisibility(View.VISIBLE);
			} else {
				moreButton.setVisibility(View.INVISIBLE);
			}
			Log.v("size", ""+orderByDistaceList.size());
			// An empty first page shows a toast and closes the screen.
			if(orderByDistaceList.size()==0){
				Toast.makeText(CommonForAllTabDesign.this,R.string.newNoResults , Toast.LENGTH_LONG).show();
				CommonForAllTabDesign.this.finish();
			}
			else{
				upDateList(orderByDistaceList, 0);
			}

		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only tasks in the RUNNING state are cancelled, with interruption allowed.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
			mTask.cancel(true);
		if (listTask != null && listTask.getStatus() == AsyncTask.Status.RUNNING)
			listTask.cancel(true);
		if (nextLoadTask != null && nextLoadTask.getStatus() == AsyncTask.Status.RUNNING)
			nextLoadTask.cancel(true);
		// Dismissed so the dialog does not outlive the activity.
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}

		System.gc();
	}



	/**
	 * Binds place rows to the list, using the activity's flags, typefaces, server and database
	 * helper.
	 */
	private class MyAdapter extends BaseAdapter {

		class ViewHolder {
			TextView name, add, price, dist;
			ImageButton addtrip,deletetrip;		
		}

		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {

			elements = mylist;
			ctx = context;
			// Sets the activity-level inflater that getView uses.
			mInflater = LayoutInflater.from(ctx);
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated once and then recycled with their ViewHolder in the tag, so
			// lookups by id happen only on first inflation.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_listwithmore,
						null);

				holder = new ViewHolder();

				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.add = (TextView) convertView.findViewById(R.id.address);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.dist = (TextView) convertView.findViewById(R.id.dis);
				holder.addtrip=(ImageButton) convertView.findViewById(R.id.addtrip);
				holder.deletetrip=(ImageButton) convertView.findViewById(R.id.deletetrip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is rebuilt on every bind because a recycled view may now show a
			// different position.
			if(isFromTrips){
				holder.addtrip.setVisibility(View.VISIBLE);
				holder.addtrip.setOnClickListener(new OnAddTripClickListener(position, elements,holder.deletetrip));
			}else{
				holder.addtrip.setVisibility(View.GONE);
			}
			holder.name.setText(elements.get(position).get("Name"));
			holder.name.setTypeface(myTypeface_bold);
			holder.add.setText(elements.get(position).get("Address"));
			holder.add.setTypeface(myTypeface);
			
			// Hide the price when it is missing or "NULL"
			if (elements.get(position).get("PriceRange")!=null) {
				if(!elements.get(position).get("PriceRange").equals("NULL")) {
					holder.price.setText(elements.get(position).get(
							"PriceRange"));
				}
				else {
					holder.price.setVisibility(View.GONE);
				}
			}
			else {
				holder.price.setVisibility(View.GONE);
			}
			
			// The distance text is only set when the row has a distance value.
			if (elements.get(position).get("distance") != null) {
				if (elements.get(position).get("distance").equals("Features")) {
					holder.dist.setText("Features");
				} else {
					holder.dist.setText(elements.get(position).get("distance"));
				}
			}
			holder.dist.setTypeface(myTypeface);

			// A new listener per bind ties the tap to this row's current position.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}

		/**
		 * Opens the detail tab screen for the tapped row, passing its fields as intent extras.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			public void onClick(View arg0) {
				// When topAdd is set, a tap on position 0 does nothing.
				if (topAdd && mPosition == 0) {
				} else {
					Intent i = new Intent(CommonForAllTabDesign.this,
							MainTab.class);
					if (server != null) {
						i.putExtra("server", server);
						// Builds "City, State, Zip", skipping missing parts. Example: City
						// "Brooklyn", State "NY", ZipCode "11201" gives "Brooklyn, NY, 11201";
						// ZipCode "null" in any case, or 2 characters or fewer, gives "Brooklyn,
						// NY".
						String address1 = "";
						String state1="",zip="";
						if(listforTab.get(mPosition).get("State")==null) {
							state1="";
						}
						else
							state1=", "+listforTab.get(mPosition).get("State");
						if(listforTab.get(mPosition).get("ZipCode")==null) {
							zip="";
						}
						else if(!listforTab.get(mPosition).get("ZipCode").toLowerCase().equalsIgnoreCase("null")) {
							if(listforTab.get(mPosition).get("ZipCode").length()>2)
								zip=", "+listforTab.get(mPosition).get("ZipCode");
						}
						else {
							zip="";
						}
						address1 = listforTab.get(mPosition).get("City")
								+state1
								+zip;
						i.putExtra("Name", listforTab.get(mPosition).get("Name"));
						i.putExtra("Address", listforTab.get(mPosition).get("Address"));
						i.putExtra("address", address1);
						i.putExtra("City", listforTab.get(mPosition).get("City"));
						i.putExtra("State", listforTab.get(mPosition).get("State"));
						i.putExtra("ZipCode", listforTab.get(mPosition).get("ZipCode"));

						i.putExtra("Phone", listforTab.get(mPosition).get("Phone"));
						i.putExtra("Latitude",
								listforTab.get(mPosition).get("Latitude"));
						i.putExtra("Longitude",
								listforTab.get(mPosition).get("Longitude"));
						// Restaurant rows also pass their Restaurant_ID under "Id".
						if (server.equals(Utils.RESTAURANT)) {
							i.putExtra("Id",
									listforTab.get(mPosition).get("Restaurant_ID"));
						}
						i.putExtra("id", listforTab.get(mPosition).get("Id"));
						// The whole list is stored in GetResult together with the position extra
						// below.
						GetResult gr = new GetResult();
						gr.setServiceList(listforTab);
					}

					// "id" and "position" are set whether or not server is set.
					i.putExtra("id", listforTab.get(mPosition).get("Id"));
					i.putExtra("position", "" + mPosition);
					startActivity(i);
				}
			}
		}

		/**
		 * Inserts the row's place into the current trip's places table and reports the outcome
		 * with a toast.
		 */
		private class OnAddTripClickListener implements View.OnClickListener {
			private int mPosition;
			ImageButton deleteTrip;
			private ArrayList<HashMap<String, String>> mylist;

			OnAddTripClickListener(int position,ArrayList<HashMap<String, String>> newlist,ImageButton deletetrip) {
				mPosition = position;
				mylist=newlist;
				deleteTrip=deletetrip;
			}

			public void onClick(View arg0) {
				myDbHelper.openDataBase();
				// Stays -1 when server is null, which leads to the error toast.
				long triprowid=-1;
				if(server!=null){

					// Passed with every insert from this screen, marking the place as coming from
					// a service-call list.
					String serviceCallFlag="1";

					// The zip code is read under "ZipCode", the key the list rows use elsewhere in
					// this class.
					triprowid= myDbHelper.insertIntoTripPlacesTable(mylist.get(mPosition).get("Name"), mylist.get(mPosition).get("Address"), 
							mylist.get(mPosition).get("Latitude"),mylist.get(mPosition).get("Longitude"),mylist.get(mPosition).get("Id"),
							appConstant.getTripPkid(),server,serviceCallFlag,
							mylist.get(mPosition).get("City"),mylist.get(mPosition).get("State"),mylist.get(mPosition).get("ZipCode"),mylist.get(mPosition).get("Phone"));


				}
				myDbHelper.close();
				// -1 is treated as a failed insert.
				if(triprowid==-1)
				{
					Toast.makeText(CommonForAllTabDesign.this, R.string.toast_msg_for_exception,
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(CommonForAllTabDesign.this, "The place has been successfully added to the trip",Toast.LENGTH_SHORT).show();
					// The new row id is kept in the public pkid field.
					pkid=triprowid;
				}
			}
		}

		
	}


	/**
	 * Opens the city-search detail screen for the listing shown in the bottom banner.
	 */
	private class BottomListClickListener implements View.OnClickListener {
		private ArrayList<HashMap<String, String>> citysearchlist;
		private int adv_position;

		BottomListClickListener(ArrayList<HashMap<String, String>> newlist,
				int adv_position) {
			this.adv_position = adv_position;
			// Copies the list into a new one, so later changes to the activity's citysearchlist,
			// such as removals in showAdd, do not shift the saved position.
			citysearchlist = new ArrayList<HashMap<String, String>>(
					newlist.size());
			for (int i = 0; i < newlist.size(); i++) {
				citysearchlist.add(newlist.get(i));
			}
		}

		public void onClick(View arg0) {

			GetResult gr = new GetResult();
			// The detail screen's list is filled from the city-search list that showAdd stored in
			// GetResult.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(CommonForAllTabDesign.this,
					CitySearchDetail.class);
			// Recorded so the next banner avoids showing this listing again.
			Reporter.setGeneralListLastUsedListing(citysearchlist.get(
					adv_position).get("listingId"));
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("name", citysearchlist.get(adv_position).get("name"));
			i.putExtra("phone", citysearchlist.get(adv_position).get("phone"));
			i.putExtra("latitude",
					citysearchlist.get(adv_position).get("latitude"));
			i.putExtra("longitude",
					citysearchlist.get(adv_position).get("longitude"));
			i.putExtra("state", citysearchlist.get(adv_position).get("state"));
			i.putExtra("street", citysearchlist.get(adv_position).get("street"));
			i.putExtra("city", citysearchlist.get(adv_position).get("city"));
			i.putExtra("zip", citysearchlist.get(adv_position).get("zip"));
			// These flags tell the detail screen it was opened from the banner, not from a list
			// row.
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}
}
