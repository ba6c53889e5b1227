package com.meldabex.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyFonts;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.dbcallsfromnativelibs.CommonDBCalls;
import com.meldabex.generalParser.ParserForServiceCall;
import com.meldabex.newdetail.MainTab;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Reads its query from intent extras: search builds the feed URL, listtitle and server give the
 * heading and shortcut key, and sub, searchByNeighborhood and three boolean flags are saved with a
 * new shortcut.
 */
public class ServiceList extends ListActivity {
	/**
	 * The Constant DIALOG_INTERNET_NOT_AVAILABLE.
	 */
	private static final int DIALOG_INTERNET_NOT_AVAILABLE = 1;

    /**
     * The list the adapter currently shows, set in upDateList and read by the row click listener
     * so a click maps to the row that was drawn.
     */
    private ArrayList<HashMap<String, String>> listforTab=new ArrayList<HashMap<String, String>>();
	/**
	 * Index in citysearchlist of the listing in the bottom bar; insertFirtelement shifts it down
	 * when it removes an earlier entry.
	 */
	private int adv_id;
	/**
	 * Zero until the first portrait onStart, which uses the first event keyword; later starts take
	 * the next keyword from Reporter.
	 */
	private int cs=0;
	/**
	 * The start.
	 */
	private int start;
	
	/**
	 * The previousmore button.
	 */
	private ImageButton previousmoreButton;
	
	/**
	 * The more button.
	 */
	private ImageButton moreButton;
	
	/**
	 * The topadd.
	 */
	private boolean topAdd;
	
	/**
	 * The adapter.
	 */
	private MyAdapter adapter;
	
	/**
	 * The page.
	 */
	private int page;
	
	/**
	 * The pd.
	 */
	private ProgressDialog pd;
	
	/**
	 * The service parser.
	 */
	private ParserForServiceCall serviceParser;
	
	/**
	 * The end.
	 */
	private int end;

	/**
	 * The myDbHelper.
	 */
	private CommonDBCalls myDbHelper;
	 
	/**
	 * The bookmark state and key of this screen. onCreate sets both from the database.
	 */
	private boolean isbookmarked;
	
	/**
	 * Key the database returns for this screen's shortcut; a value above zero means a shortcut
	 * exists, and it is the key deleteBookmark removes.
	 */
	private long bookmarkedPKID;
	
	/**
	 * The mHandler.
	 */
	private Handler mHandler;
	
	/**
	 * The next load task.
	 */
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> nextLoadTask;
	
	/**
	 * The list update_.
	 */
	private boolean listUpdate_;
	
	/**
	 * The regular and bold fonts used in the list.
	 */
	private static Typeface myTypeface,myTypeface_bold;

	/**
	 * Set once showAdd has run, or in onCreate when a retained city list comes back after a
	 * configuration change.
	 */
	private boolean citysearch_loaded=false;
	/**
	 * The orderby distace list.
	 */
	private ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Featured entries from the city search feed; showAdd and insertFirtelement pick from it by
	 * random index and may each remove one entry to skip a repeat.
	 */
	private ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	
	/** Called when the activity is first created. */
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.night_list);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Medium-density screens are held in portrait; others may rotate, which is when the
		// retained list below is reused.
		if(displaymetrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		myTypeface = MyFonts.Helvetica(this.getApplicationContext());
		myTypeface_bold = MyFonts.HelveticaBold(this.getApplicationContext());
		// Shown during the first load; showUpdate or the restore path dismisses it.
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		listUpdate_ = false;
		topAdd = false;
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent i = new Intent( ServiceList.this, Index.class );
			        // CLEAR_TOP returns to an existing Index and drops the screens above it, and
			        // finish removes this one as well.
			        i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			        startActivity( i );
			        finish();
				
			}
		});

		// Any exception while reading the ad name or requesting the ad is only logged, so the
		// screen still opens without an ad.
		try{
    		String ad_name = getIntent().getStringExtra("ad_name");
    		((AdView) this.findViewById(R.id.ad)).requestAd(ad_name);
    		Utils.log(">> requested ad:"+ad_name);
    	}catch(Exception e){
    		Utils.log(">> no ad name parameter");
    	}
		findViewById(R.id.bookmark).setVisibility(View.VISIBLE);
		
		myDbHelper = new CommonDBCalls(this);
		
		// The lookup keys on the server extra and the raw listtitle extra, the same pair
		// createNewBookmark stores, so the icon reflects a shortcut saved on an earlier visit.
		try {

			myDbHelper.createDataBase();
			myDbHelper.openDataBase();
			String shortcut_heading=getIntent().getStringExtra("listtitle");
			bookmarkedPKID=myDbHelper.getCheckShortCuts(getIntent().getStringExtra("server"),shortcut_heading);

			if(myDbHelper!=null)
				myDbHelper.close();
			
			if(bookmarkedPKID>0){
				isbookmarked=true;
				findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
			}else{
				isbookmarked=false;	
			}
			
		} catch (Exception ioe) {
			if(myDbHelper!=null)
				myDbHelper.close();
			ioe.printStackTrace();
		}
		
		findViewById(R.id.bookmark).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					
				System.out.println("isbookmarked   "+isbookmarked);
				// Adding stores every extra needed to reopen this same query, tagged fromService,
				// and keeps the new key so a second tap can delete it.
				if(isbookmarked==false){
				String shortcut_heading=getIntent().getStringExtra("listtitle");
					
				      try {
				    	  myDbHelper.createDataBase();
							myDbHelper.openDataBase();
							bookmarkedPKID=myDbHelper.createNewBookmark(shortcut_heading, getIntent().getStringExtra("server"),getIntent().getStringExtra("sub"),
									getIntent().getStringExtra("search"),
									getIntent().getStringExtra("searchByNeighborhood"),
									getIntent().getBooleanExtra("fromPriceRange",false),getIntent().getBooleanExtra("fromSpecial",false),getIntent().getBooleanExtra("fromOpen",false),"fromService");
					         myDbHelper.close();
						} catch (Exception e) {
					          e.printStackTrace();
						}	
						
				      isbookmarked=true;
				      Toast.makeText(getApplicationContext(), "Added to your Shortcuts",Toast.LENGTH_SHORT).show();
				      findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_active);
				
				}else if(isbookmarked==true){
					// Removal uses the key found in onCreate or returned by the last add on this
					// screen.
					try {
						myDbHelper.createDataBase();
						myDbHelper.openDataBase();
						myDbHelper.deleteBookmark(bookmarkedPKID);
						myDbHelper.close();
						
					} catch (Exception e) {
						e.printStackTrace();
					}	
					isbookmarked=false;
					findViewById(R.id.bookmark).setBackgroundResource(R.drawable.shortcuts_normal);	
					Toast.makeText(getApplicationContext(), "Removed from your Shortcuts",Toast.LENGTH_SHORT).show();
					
				}
			}
		});
		/**
		 * Loads the next page of results.
		 */
		moreButton = (ImageButton) findViewById(R.id.loadmore);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// Any forward load leaves a page behind it, so the previous button is shown first.
				previousmoreButton.setVisibility(View.VISIBLE);
				getMoreDetailsFromDB();
			}

		});
		
	
		/**
		 * Loads the previous page of results.
		 */
		previousmoreButton = (ImageButton) findViewById(R.id.previousloadmore);
		previousmoreButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// page is one past the page on screen after a successful load, so stepping back
				// two targets the page before it. Example: page 2 on screen, page holds 3, so this
				// requests page 1.
				page = page - 2;
				System.out.println("The page value is" +page);
				getMoreDetailsFromDB();
				// Page 1 has nothing before it, so the button is hidden.
				if (page == 1)
					previousmoreButton.setVisibility(View.INVISIBLE);
			}

		});
		final String flurry_event = getIntent().getStringExtra("flurry_event");
		// The analytics event is logged only when the caller passed a non-blank name.
		if (Utils.isBlank(flurry_event) == false) {
			FlurryAgent.onEvent(flurry_event);
		}

		final TextView listtitle = (TextView) findViewById(R.id.listheader);
		// The one-argument URLDecoder.decode uses the platform default charset; only the displayed
		// heading is decoded, while the raw extra stays the shortcut key.
		listtitle.setText(URLDecoder
				.decode(getIntent().getStringExtra("listtitle")));
	
		// The handler must exist before checkUpdate starts, because the thread posts showUpdate
		// through it to reach the UI thread.
		mHandler = new Handler();

		if (Utils.isDataConnected(ServiceList.this)) {
			pd.show();
			// A non-null value is the LoadedList returned by onRetainNonConfigurationInstance
			// before a rotation; reusing it skips fetching page 1 again.
			final Object data = getLastNonConfigurationInstance();

			if (data == null) {
				checkUpdate.start();
			} else {
				final LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			
				if (list != null) {
					if(pd!=null)
					{
						pd.dismiss();
						pd=null;
					}
					orderByDistaceList = list.newlist;
					// The retained list is the first page, so the next page to request is 2.
					page = 2;
					// A retained city list marks the featured feed as already loaded.
					citysearchlist=list.citylist;
					if(citysearchlist!=null)
					{
						citysearch_loaded=true;
					}else{
						citysearch_loaded=false;
					}
					if (orderByDistaceList == null) {
						Toast.makeText(ServiceList.this,
								R.string.newNoFeed, Toast.LENGTH_LONG).show();
						finish();
					}
					// At least 15 rows is taken to mean more pages remain, so the more button
					// shows; a shorter list hides the whole load bar.
					if(orderByDistaceList.size() >= 15 && orderByDistaceList.size() != 0)
						moreButton.setVisibility(View.VISIBLE);
					else
					{
						((RelativeLayout) findViewById(R.id.b_load)).setVisibility(View.GONE);
						moreButton.setVisibility(View.INVISIBLE);
					}
					// An empty list ends the screen with a no-results toast.
					if (orderByDistaceList.size() == 0) {
						Toast.makeText(ServiceList.this, R.string.newNoFeed,Toast.LENGTH_LONG).show();
						finish();
						
					}
					else{
						upDateList(orderByDistaceList,0);
					}
					
				}else{
				checkUpdate.start();
				}
			}
		} else {
			// Nothing is fetched without a connection; the dialog's OK button closes the screen.
			showDialog(DIALOG_INTERNET_NOT_AVAILABLE);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list=null;
		// Only a non-empty first list is kept; returning null makes the new instance fetch again.
		// Both lists are handed over as references.
		if (orderByDistaceList != null && orderByDistaceList.size() > 0) {
			 list=new LoadedList(orderByDistaceList,citysearchlist);
		}
		
		return list;
	}

	/**
	 * Starts loading the page held in page; the result arrives in
	 * ListLoadMoreAsyncTask.onPostExecute.
	 */
	public void getMoreDetailsFromDB() {
		if(pd!=null)
			pd.dismiss();
		pd=new ProgressDialog(this);
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		pd.show();
		final String[] loc_array=getGPSForDB();
		if (orderByDistaceList != null) {
			start = orderByDistaceList.size();
		} else {
			start = 0;
		}
		
		// The request carries the search query from the intent, the page number, the page size
		// from Utils.GENERAL_LIMIT and the stored coordinates.
		String url = Utils.SERVICEURL
				+ getIntent().getStringExtra("search") + "&page=" + page
				+ "&pg_num="
				+ Utils.GENERAL_LIMIT+"&lat=" +loc_array[0]+"&lon=" +loc_array[1];

		// Kept so onDestroy can cancel it while it runs.
		nextLoadTask = new ListLoadMoreAsyncTask().execute(url);

	}

	/**
	 * The Class ListLoadMoreAsyncTask.
	 */
	class ListLoadMoreAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		
		/**
		 * The orderby distace list.
		 */
		ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
		
		
		/**
		 * The index.
		 */
		private int index;
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		protected void onPreExecute() {
			// Replaces whichever progress dialog is open, so only one shows during the load.
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(ServiceList.this);
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.os.AsyncTask#doInBackground(java.lang.Object[])
		 */
		protected ArrayList<HashMap<String, String>> doInBackground(
				final String... params) {
			index = orderByDistaceList.size()-1;

			if (orderByDistaceList != null) {
				// start counts rows before parsing, so end > start tells whether this page brought
				// anything, and only then does page advance.
				start = orderByDistaceList.size();
			} else {
				start = 0;
			}
			
			final String[] tag = { "Id", "Name", "Address", "City", "State",
					"ZipCode", "Latitude", "Longitude", "Hours", "Phone",
					"Description", "Groupname", "Email", "Website",
					"Paymenttype", "Distance" };
			// The parser fills the task's own list, not the activity's field of the same name; the
			// tags name the fields kept for each row.
			serviceParser = new ParserForServiceCall(tag,
					"item", "content", orderByDistaceList);

			try {
				serviceParser.startParsingString(ServiceList.this, new URL(params[0]));
				orderByDistaceList = serviceParser.getParseResult();
				end = orderByDistaceList.size();
				if (end > start) {
					page++;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			return orderByDistaceList;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			if (pd != null) {
				pd.dismiss();
			}
			
			// start == end means the request added no rows: the load bar and more button are
			// hidden and the list on screen stays as it was.
			if (start == end) {
				((RelativeLayout) findViewById(R.id.b_load)).setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(),
						R.string.newNoMoreRecords,
						Toast.LENGTH_SHORT).show();
			} else if(orderByDistaceList.size() >= 15 && orderByDistaceList.size() != 0) {
				moreButton.setVisibility(View.VISIBLE);
			}
			else
			{
				// A short page is taken as the last one, so more is hidden while previous stays
				// available.
				previousmoreButton.setVisibility(View.VISIBLE);
				moreButton.setVisibility(View.INVISIBLE);
			}
			Log.v("size",""+orderByDistaceList.size());
			// Only a page that added rows replaces the adapter.
			if (start != end)
				upDateList(orderByDistaceList,index);
		}

	}

	/**
	 * Shows the given list and scrolls to the given index.
	 * 
	 * @param newlist
	 */
	public void upDateList(
			final ArrayList<HashMap<String, String>> newlist,int index) {
		// Each call builds a fresh adapter instead of changing the old one, so the view shows
		// exactly newlist.
		listUpdate_ = true;
		adapter = new MyAdapter(this, newlist);
		getListView().setAdapter(adapter);
		// Scrolls so the row at index is selected; the first load passes 0.
		getListView().setSelection(index);
		getListView().setPadding(0, 10, 0, 30);
		listforTab=newlist;
	}
	
	/**
	 * Index in citysearchlist of the listing in the top bar, chosen in insertFirtelement and read
	 * by TopListClickListener.
	 */
	private int top_rAdd;
	
	/**
	 * The Class MyAdapter.
	 */
	private class MyAdapter extends BaseAdapter {

		/**
		 * The ctx.
		 */
		Context ctx;

		/**
		 * The elements.
		 */
		ArrayList<HashMap<String, String>> elements;
		private LayoutInflater mInflater;

		/**
		 * Instantiates a new my adapter.
		 * 
		 * @param context
		 *            the context
		 * @param mylist
		 *            the mylist
		 */
		public MyAdapter(final Context context,
				final ArrayList<HashMap<String, String>> mylist) {
			// The adapter keeps the caller's list, the same object upDateList stores in
			// listforTab.
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
			
		}

		/**
		 * Every row is enabled; clicks are handled by each row view's own listener set in getView.
		 */
		public boolean isEnabled(int position)
	    {
		  return true;
	    }

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return elements.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(final int position) {
			return elements.get(position);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(final int position) {
			// The position doubles as the row id.
			return position;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
				ViewHolder holder;
			// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
			// only when convertView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.row_for_listwithmore, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.name);
				holder.add = (TextView) convertView
						.findViewById(R.id.address);
				holder.price = (TextView) convertView
						.findViewById(R.id.price);
				holder.dist = (TextView) convertView.findViewById(R.id.dis);
				holder.addtrip = (ImageButton) convertView.findViewById(R.id.addtrip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(elements.get(
					position).get("Name"));
			holder.name.setTypeface(myTypeface_bold);
			holder.add.setText(elements.get(
					position).get("Address"));
			holder.add.setTypeface(myTypeface);
			// The price shows only when PriceRange exists and is not the text NULL; otherwise the
			// price view is hidden.
			if (elements.get(position).get
					("PriceRange") != null) {
				
				if(!(elements.get(position).get("PriceRange").equals("NULL")))
				{	holder.price.setText(elements.get(position)
							.get("PriceRange"));	
					holder.price.setTypeface(myTypeface);
				}
				else
				{
				
					holder.price.setVisibility(View.GONE);
				}
			}else
			{
				holder.price.setVisibility(View.GONE);
			}
			

			// A distance of Features is shown as that label; any other value is printed as
			// received.
			if (elements.get(position).get("distance").equals("Features") ){
	
				holder.dist.setText("Features");
				holder.dist.setTypeface(myTypeface);
			} else {

				holder.dist.setMaxWidth(5);
				holder.dist.setText(elements.get(position).get(
						"distance"));
				holder.dist.setTypeface(myTypeface);
				
			}
			/**
			 * Event listener called when user clicks on the list.
			 */
		
			holder.addtrip.setVisibility(View.INVISIBLE);
			// A new listener on every bind carries the current position, so a recycled view opens
			// the row it now shows.
			convertView.setOnClickListener(new
					OnItemClickListener(position));
					
			
			return convertView;
		}

		/**
		 * Opens the detail screen for the clicked row.
		 */
		private class OnItemClickListener implements OnClickListener {

			/**
			 * The m position.
			 */
			private int mPosition;

			/**
			 * Instantiates a new on item click listener.
			 * 
			 * @param position
			 *            the position
			 */
			OnItemClickListener(final int position) {
				mPosition = position;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * android.view.View.OnClickListener#onClick(android.view.View)
			 */

			public void onClick(final View arg0) {
				// When topAdd is set, row 0 opens no detail screen.
				if (!topAdd || mPosition != 0) {
					
					final Intent i = new Intent(ServiceList.this, MainTab.class);
					i.putExtra("server", getIntent().getStringExtra("server"));
					
					GetResult gr=new GetResult();
					// The whole shown list goes to GetResult, while the intent carries only this
					// row's position and fields.
					gr.setServiceList(listforTab);
					
					i.putExtra("id", listforTab.get(mPosition).get("Id"));
					i.putExtra("position", String.valueOf(mPosition));
					i.putExtra("icon", getIntent().getStringExtra("icon"));
					// State and ZipCode each gain a leading comma when present and drop out when
					// missing. Example: City Brooklyn, State NY, no ZipCode gives Brooklyn, NY.
					String state1=null;
					if(listforTab.get(mPosition).get("State")==null)
					{
						state1 = "";
					}
					else
					{
						state1 = ", "+listforTab.get(mPosition).get("State");	
					}
					String zip=null;
					if(listforTab.get(mPosition).get("ZipCode")==null)
					{
						zip = "";
					}
					else
					{
						zip = ", "+listforTab.get(mPosition).get("ZipCode");	
					}
					
					String address = listforTab.get(mPosition)
							.get("City")
							+ state1 + zip;

					
					
					i.putExtra("Name", listforTab.get(mPosition)
							.get("Name"));
					i.putExtra("Address", listforTab.get(mPosition)
							.get("Address"));
					i.putExtra("address", address);
					i.putExtra("City", listforTab.get(mPosition)
							.get("City"));
					i.putExtra("State", listforTab.get(mPosition)
							.get("State"));
					i.putExtra("ZipCode", listforTab.get(mPosition)
							.get("ZipCode"));
					i.putExtra("Phone", listforTab.get(mPosition)
							.get("Phone"));
					i.putExtra("Latitude", listforTab.get(mPosition)
							.get("Latitude"));
					i.putExtra("Longitude", listforTab.get(mPosition)
							.get("Longitude"));
					i.putExtra("Id", listforTab.get(mPosition)
							.get("Id"));
					startActivity(i);
				}
			}
		}

		/**
		 * The Class ViewHolder.
		 */
		class ViewHolder {

			/**
			 * The dist.
			 */
			TextView dist;

			/**
			 * The address, name and price.
			 */
			TextView add, name, price;
			
			/**
			 * Hidden for every row in getView.
			 */
			ImageButton addtrip;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	protected void onPause() {
		super.onPause();
	}

	/**
	 * This function will get the lat,lon vales from Preferences.
	 * 
	 * @return the gPS
	 */
	private String[] getGPS() {
		return Utils.gPSArray(getSharedPreferences("twitprefs", MODE_PRIVATE));
	}


	/**
	 * This function will get the lat,lon vales from Preferences.
	 * 
	 * @return the gPS
	 */
	private String[] getGPSForNYCOnly() {
		return Utils.gPSArrayForNYCOnly(getSharedPreferences("twitprefs", MODE_PRIVATE));
	}

	
	/**
	 * This function will get the lat,lon vales from Preferences.
	 * 
	 * @return the gPS
	 */
	private String[] getGPSForDB() {
		// Index 0 fills the lat parameter and index 1 the lon parameter of each list request.
		return Utils.gPSArray(getSharedPreferences("twitprefs", MODE_PRIVATE));
	}
	
	/**
	 * The checkUpdate.
	 */
	private Thread checkUpdate = new Thread() {
		// Runs once on a worker thread for the first page, fills start, end, page and the list,
		// then posts showUpdate so the views change only on the UI thread.
		public void run() {
			final String[] loc_array=getGPSForDB();
			if (orderByDistaceList != null) {
				start = orderByDistaceList.size();
			} else {
				start = 0;
			}
			
			// Page 1 is requested now, so the next forward load asks for page 2.
			page = 2;
			String url = Utils.SERVICEURL
					+ getIntent().getStringExtra("search") + "&page=" + 1
					+ "&pg_num="
					+ Utils.GENERAL_LIMIT+"&lat=" +loc_array[0]+"&lon=" +loc_array[1];
			final String[] tag = { "Id", "Name", "Address", "City", "State",
					"ZipCode", "Latitude", "Longitude", "Hours", "Phone",
					"Description", "Groupname", "Email", "Website",
					"Paymenttype", "Distance" };
			// Unlike the paging task, this parses into the activity's own list.
			serviceParser = new ParserForServiceCall(tag,
					"item", "content", orderByDistaceList);

			try {
				serviceParser.startParsingString(ServiceList.this, new URL(url));
				orderByDistaceList = serviceParser.getParseResult();
				end = orderByDistaceList.size();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.post(showUpdate);
			}

			mHandler.post(showUpdate);

		}
	};

	/**
	 * The showUpdate.
	 */
	private Runnable showUpdate = new Runnable() {

		public void run() {
			if (pd != null) {
				pd.dismiss();
			}
			// Rows exist but none are new: only the more button is hidden and the list stays as it
			// is.
			if (start == end && orderByDistaceList.size() != 0)
				moreButton.setVisibility(View.INVISIBLE);
			else {
				if (orderByDistaceList.size() >= 15  && orderByDistaceList.size() != 0) {
					moreButton.setVisibility(View.VISIBLE);
				}

				else {
					((RelativeLayout) findViewById(R.id.b_load))
							.setVisibility(View.GONE);
					moreButton.setVisibility(View.INVISIBLE);
				}
				// An empty first page closes the screen with a no-results toast; otherwise the
				// list is shown from the top.
				if (orderByDistaceList.size() == 0) {
					Toast.makeText(ServiceList.this, R.string.newNoFeed,Toast.LENGTH_LONG).show();
					finish();
				} else {
					upDateList(orderByDistaceList,0);
				}
			}
		}
	};

	/**
	 * Stops the work this screen started: the first-load thread is interrupted and dropped, a
	 * running paging task is cancelled, and the progress dialog is dismissed so it is not left on
	 * a destroyed window.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (checkUpdate != null) {
			checkUpdate.interrupt();
			checkUpdate = null;
		}
		

		if (nextLoadTask != null
				&& nextLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			nextLoadTask.cancel(true);
		}
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

/**
 * Carries the first page and the featured list across a configuration change; both are stored as
 * references, not copied.
 */
private static class LoadedList {
		
		private ArrayList<HashMap<String, String>> newlist=new ArrayList<HashMap<String, String>>();
		private ArrayList<HashMap<String, String>> citylist=new ArrayList<HashMap<String, String>>();
		LoadedList(final ArrayList<HashMap<String, String>> mylist,final ArrayList<HashMap<String, String>> cityList)
		{
			newlist=mylist;
			citylist=cityList;
		}
	};
	
	@Override
	public void onStart() {
		super.onStart();
		
		if (Utils.isDataConnected(ServiceList.this) == false) {
			showDialog(0);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			((RelativeLayout) findViewById(R.id.bottomlist)).setVisibility(View.GONE);
			// Each start in portrait hides the bottom bar and fetches the featured list again with
			// a keyword.
			String whatValue;
			
			// The first start uses keyword 0; each later start asks Reporter for the index after
			// the one last used and records it, so the keyword rotates across starts.
			if(cs==0)
			{
				 whatValue=Reporter.K_EVENTS[0];
				 cs=1;
			}
			else
			{
				 int getpresentIndex=Reporter.getservicePresentIndex();
			      int getIndex=Reporter.getserviceNextIndex(getpresentIndex);
			      whatValue=Reporter.K_EVENTS[getIndex];
			      Reporter.setservicePresentIndex(getIndex);
			}
			
	      
	      // The city search runs off the UI thread; its result fills the bars through showAdd.
	      CitySearchAsyncTask validator = new CitySearchAsyncTask();
	      validator.execute(whatValue);
			
		
			
		}else if(citysearch_loaded && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			showAdd();
		}
	}
	
	

	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		protected ArrayList<HashMap<String, String>> doInBackground(final String... params) {
			
			// The query joins the keyword as passed, a fixed New York location and the publisher
			// id from Reporter.
			final String city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			
			final LoadFeaturedList lcs=new LoadFeaturedList(city_url);
			return lcs.okClickedForFeaturedTrue();
		}
		
		protected void onPostExecute( ArrayList<HashMap<String, String>> result) {
			if(result!=null)
			{
			 // Only two or more entries are used, so at least one remains if showAdd removes a
			 // repeat.
			 if(result.size()>1)
			 {

				 ((RelativeLayout) ServiceList.this.findViewById(R.id.bottomlist)).setVisibility(View.VISIBLE);
				 
				 
				 citysearchlist=result;
				 
				 showAdd();
				 
				 
			 }
			}
	
		}
	}
	
	public void showAdd()
	{
		GetResult gr=new GetResult();
		
		
		
		 if(citysearchlist.size()>1)
		 {
			 
			 
			
			 RelativeLayout rlBottom=(RelativeLayout) findViewById(R.id.bottomlist);
			 rlBottom.setVisibility(View.VISIBLE);
			 // Picks the bottom listing at random. If it matches the listing last recorded for
			 // this bar, that entry is removed and one more draw is made among the rest. Example:
			 // 5 entries, draw 3 matches, entry 3 is removed and the redraw ranges over 0 to 3.
			 adv_id=new Random().nextInt(citysearchlist.size());
			 String listingId=Reporter.getserviceLastUsedListing();
	
			  if(listingId!=null && listingId.length()!=0)
			  {
			   if(listingId.equals(citysearchlist.get(adv_id).get("listingId")))
			   {
			    citysearchlist.remove(adv_id);
			    adv_id=new Random().nextInt(citysearchlist.size());
			   }
			  }
			  
			 // The choice is recorded so the next call can skip it.
			 Reporter.setserviceLastUsedListing(citysearchlist.get(adv_id).get("listingId"));
		 
			 TextView namebottom=(TextView)findViewById(R.id.namebottom);
			 namebottom.setText(citysearchlist.get(adv_id).get("name"));
			 rlBottom.setOnClickListener(new BottomListClickListener());
			 
			 // The top bar is filled after adv_id is settled, so insertFirtelement can keep it
			 // pointing at the same listing.
			 insertFirtelement();
		 }
		 
		 // Marked loaded even when fewer than two entries came back.
		 citysearch_loaded=true;
	}

	public void insertFirtelement()
	
	{
		
		
		if(citysearchlist.size()>1) 
	     {
	     
	      
	      // This first draw only decides whether the top bar appears, by checking that its entry
	      // has a non-empty name; the listing shown comes from the second draw below.
	      top_rAdd=new Random().nextInt(citysearchlist.size());
	                 if(citysearchlist.get(top_rAdd).get("name").length()>0)
	                 {
	                     RelativeLayout rlBottom=(RelativeLayout) findViewById(R.id.toplist);
	          rlBottom.setVisibility(View.VISIBLE);
	          
	          top_rAdd=new Random().nextInt(citysearchlist.size());
	          
	            String listingId=Reporter.getGeneralTopListLastUsedListing();
	           
	            if(listingId!=null && listingId.length()!=0)
	            {
	             // A repeat is removed only if it is not the bottom listing, and removing an
	             // earlier index shifts adv_id down by one. Example: adv_id 3, top_rAdd 1 removed,
	             // adv_id becomes 2 and still names the same entry.
	             if(top_rAdd!=adv_id && listingId.equals(citysearchlist.get(top_rAdd).get("listingId")))
	             {
	              citysearchlist.remove(top_rAdd);
	              if(top_rAdd<adv_id)
	               adv_id--;
	              top_rAdd=new Random().nextInt(citysearchlist.size());
	             }
	            }
	          

	                      TextView nametop=(TextView)findViewById(R.id.nametop);
	                      
	                      
	                      nametop.setText(citysearchlist.get(top_rAdd).get("name"));
	                   
	                      TextView addtop=(TextView)findViewById(R.id.addtop);
	                      addtop.setText(citysearchlist.get(top_rAdd).get("street"));
	                      
	                      final TextView dist = (TextView) findViewById(R.id.disttop);

	       
	                        // The top bar reads Featured in place of a distance.
	                        dist.setText("Featured");


	                      Reporter.setGeneralListTopLastUsedListing(citysearchlist.get(top_rAdd).get("listingId"));
	                     
	                      
	                      
	                      rlBottom.setOnClickListener(new TopListClickListener());
	          }
	     }
	}
	
	private class BottomListClickListener implements OnClickListener {
		public void onClick(View v) {
			GetResult gr=new GetResult();
			// The whole city list goes to GetResult, and the intent carries the bottom listing's
			// id and its index in that list.
			gr.setCitySearchOnlyTrueList(citysearchlist);
			
			final Intent i = new Intent(ServiceList.this, CitySearchDetail.class);
			i.putExtra("id",citysearchlist.get(adv_id).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_id));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			
			startActivity(i);

		}

	}
	
	private class TopListClickListener implements OnClickListener {
		public void onClick(View v) {
			GetResult gr=new GetResult();
			// Unlike the bottom bar, this reads the city list back from GetResult instead of
			// passing citysearchlist, and records the chosen listing through Reporter before
			// opening the detail screen.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			
			final Intent i = new Intent(ServiceList.this, CitySearchDetail.class);
			Reporter.setGeneralListLastUsedListing(citysearchlist.get(top_rAdd).get("listingId"));
			i.putExtra("id",citysearchlist.get(top_rAdd).get("listingId"));
			i.putExtra("sel_id", String.valueOf(top_rAdd));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);

		}
	}
	
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;

		// Only DIALOG_INTERNET_NOT_AVAILABLE builds a dialog; any other id returns null.
		switch (id) {

		
		case DIALOG_INTERNET_NOT_AVAILABLE:
			dialog = new AlertDialog.Builder(ServiceList.this).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("No Connection")
					.setMessage(R.string.toast_msg_for_no_net_connection)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface d,
										final int which) {
									d.dismiss();
									// OK closes the screen as well as the dialog, because nothing
									// can load offline.
									finish();
								}
							}).create();
			break;


		}
		return dialog;
	}
}
