/*
 * Shows a fixed six-row menu of kids' categories for New York, each row opening a listing screen
 * with that category's extras. It also tracks the screen with a Localytics session. A background
 * task can fetch featured listings, show one at random in a bottom banner, and store the rest in
 * GetResult for later screens. Connectivity is checked in onCreate and onStart; with no connection
 * the list and home button are never wired up, and the dialog's OK button closes the activity.
 */
package com.meldabex.nyckids;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.localytics.android.LocalyticsSession;
import com.meldabex.Category;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class KidsLandingPage extends ListActivity {

	/**
	 * Kept so onDestroy can cancel the featured-listing fetch if it is still running.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	/**
	 * Replaced by the full result list each time a fetch returns more than one listing.
	 */
	ArrayList<HashMap<String,String>> citysearchlist = new ArrayList<HashMap<String,String>>();
	private LocalyticsSession localyticsSession;
	/**
	 * Backing list for the menu adapter; its order sets which icon and category each row gets.
	 */
	ArrayList<HashMap<String,String>> setmylist = new ArrayList<HashMap<String,String>>();
	/**
	 * Assigned by the MyAdapter constructor, so getView only works after an adapter has been
	 * built.
	 */
	private LayoutInflater mInflater = null;
	private MyAdapter adap = null;

	@Override
	public void onResume() {
		super.onResume();
		// Localytics Resume
		localyticsSession.open();
	}

	@Override
	protected void onPause() {
		// Localytics Pause
		localyticsSession.close();
		// Upload runs after close and before super.onPause, so events tagged on this screen are
		// sent whenever it leaves the foreground.
		localyticsSession.upload();
		super.onPause();
	}


	public void logLocalitics(String txt) {
		localyticsSession.tagEvent(txt);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session is opened, tagged and uploaded here, then reopened in each onResume and
		// closed in each onPause.
		localyticsSession = new LocalyticsSession(getApplicationContext(),"YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();

		// Tag when a user is in a specific screen in the application
		localyticsSession.tagScreen("Kids");
		localyticsSession.upload();

		setContentView(R.layout.common_landing_list);
		AdView ad = (AdView) findViewById(R.id.ad);
		// The ad and the header are set up before the connectivity check, so they are applied even
		// when the no-connection dialog follows.
		ad.requestAd("KIDS");
		((TextView)findViewById(R.id.listheader)).setText("NYC Kids");


		// With no connection only the dialog is shown; onStart repeats this check, but showDialog
		// reuses the dialog built once for id 0.
		if(!Utils.isDataConnected(this)){
			showDialog(0);			
		}
		else{
			findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(KidsLandingPage.this,Index.class);
					// CLEAR_TOP pops back to an existing Index instance instead of stacking a new
					// one, and finish removes this screen as well.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			});

			setMyArrayList();
			adap = new MyAdapter(this,setmylist);
			getListView().setAdapter(adap);
		}

	}


	/**
	 * Appends six entries keyed "like"; getView and OnItemClickListener pick icons and categories
	 * by index 0 to 5, so this order must match theirs.
	 */
	public void setMyArrayList(){

		HashMap<String, String> map  = new HashMap<String, String>();
		map.put("like", "Entertainment");
		setmylist.add(map);

		map = new HashMap<String, String>();
		map.put("like", "Indoors");
		setmylist.add(map);

		map = new HashMap<String, String>();
		map.put("like", "Outdoors");
		setmylist.add(map);

		map = new HashMap<String, String>();
		map.put("like", "Restaurants");
		setmylist.add(map);

		map = new HashMap<String, String>();
		map.put("like", "Stores");
		setmylist.add(map);

		map = new HashMap<String, String>();
		map.put("like", "Tourism");
		setmylist.add(map);

	}


	/**
	 * Hides the banner until a result arrives, then picks a search term from Reporter.K_KIDS. The
	 * first call on a tracker of 0 uses index 0 and sets the tracker to 1. Later calls ask
	 * Reporter for the index after the stored present index and save it as the new present index.
	 */
	private void loadCitySearch() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
		rl.setVisibility(View.GONE);		

		String whatValue = null;
		if(Reporter.getKidsCityTracker() == 0){
			whatValue = Reporter.K_KIDS[0];
			Reporter.setKidsCityTracker(1);
		}
		else{
			int getpresentIndex = Reporter.getkidsPresentIndex();
			int getIndex = Reporter.getkidsNextIndex(getpresentIndex);
			whatValue = Reporter.K_KIDS[getIndex];
			Reporter.setkidsPresentIndex(getIndex);
		}		


		// The task handle is saved so onDestroy can cancel it.
		mTask = new CitySearchAsyncTask().execute(whatValue);
	}

	@Override
	public void onStart() {
		super.onStart();

		if(!Utils.isDataConnected(this)){
			showDialog(0);			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTask != null) {
			// Only a RUNNING task is cancelled; cancel(true) may also interrupt the background
			// thread.
			if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
				mTask.cancel(true);							
			} 
		}
		System.gc();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;

		// Only id 0 is handled; any other id returns null.
		switch(id){
		case 0:	

			AlertDialog.Builder b= new AlertDialog.Builder(this);
			b.setTitle("No Connection");
			b.setIcon(R.drawable.alert_dialog_icon);
			b.setMessage(R.string.toast_msg_for_no_net_connection);
			b.setPositiveButton("OK", new DialogInterface.OnClickListener() {									
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {				
					finish();
				}
			});			
			result = b.create();

			break;

		}

		return result;
	}

	/**
	 * Opens the detail screen for the listing shown in the banner. The constructor copies the list
	 * into a new ArrayList holding the same maps, so removing items from the passed list later
	 * cannot move the stored position.
	 */
	private class AddsClicked implements View.OnClickListener{

		private int adv_position;
		ArrayList<HashMap<String,String>> citysearchlist;

		AddsClicked(int adv_position, ArrayList<HashMap<String,String>> newlist){
			this.adv_position = adv_position;
			citysearchlist = new ArrayList<HashMap<String,String>>(newlist.size());
			for(int i=0; i<newlist.size(); i++){
				citysearchlist.add(newlist.get(i));
			}
		}

		@Override
		public void onClick(View arg0) {
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			// Recording the listing as last used lets the next onPostExecute avoid showing it
			// again.
			Reporter.setkidsLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
			//Create New Activity
			Intent i = new Intent(KidsLandingPage.this,CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			// The position travels as a String, not an int.
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}

	}

	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String,String>>> {

		@Override
		protected ArrayList<HashMap<String,String>> doInBackground(String...params) {

			ArrayList<HashMap<String,String>> result = new ArrayList<HashMap<String,String>>();

			// The search term is appended without URL encoding, so it must already be safe to
			// place in a query string.
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;

			LoadFeaturedList lcs = new LoadFeaturedList(city_url);	
			result = lcs.okClickedForFeaturedTrue();

			return result;
		}


		@Override
		protected void onPostExecute(ArrayList<HashMap<String,String>> result) {
			// More than one result is required, so at least one listing is left to show if the
			// last-used one is removed below.
			if(result != null && result.size()>1){
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);

				// Worked example: with 3 results and a pick of 1 whose listingId matches the last
				// used one, that entry is removed, the list drops to 2, and the new pick falls in
				// 0 to 1. The second pick is not checked again.
				int advs_id = new Random().nextInt(result.size());

				// avoid showing the same listing as last time
				String listingId;
				listingId = Reporter.getkidsLastUsedListing();
				if(listingId != null && listingId.length() != 0){
					if(listingId.equals(result.get(advs_id).get("listingId"))){
						result.remove(advs_id);
						advs_id = new Random().nextInt(result.size()); //new values
					}
				}

				citysearch_add.setText(result.get(advs_id).get("name"));
				// isShown needs the TextView and all its ancestors to be visible, so the click
				// handler is attached only once the banner is actually on screen.
				if(citysearch_add.isShown()){
					// advs_id indexes the list after any removal, and AddsClicked copies that same
					// list, so the stored position points at the displayed listing.
					rl.setOnClickListener(new AddsClicked(advs_id,result));
				}

				// Every result except the one shown in the banner goes to the "you may like" list.
				ArrayList<HashMap<String,String>> listforyoumaylike = new ArrayList<HashMap<String,String>>();
				for(int i=0; i<result.size(); i++){
					if(i != advs_id){
						listforyoumaylike.add(result.get(i));
					}
				}

				GetResult gr = new GetResult();
				// The lists go into GetResult, which AddsClicked later reads through
				// getCitySearchOnlyTrueList.
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);

				citysearchlist = result;

			}  

		}
	}


	private class MyAdapter extends BaseAdapter{

		ArrayList<HashMap<String,String>> elements;
		Context ctx;
		public MyAdapter(Context context, ArrayList<HashMap<String,String>> mylist) {  
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row is clickable.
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
			// Row ids are just positions, since the menu never changes after it is built.
			return position;  
		}

		@Override  
		public View getView(int position, View convertView, ViewGroup parent) {  
			ViewHolder holder;

			// Rows are recycled, so a reused view takes its child views from the ViewHolder tag
			// instead of calling findViewById again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_dining, null);
				holder = new ViewHolder();
				holder.txt = (TextView) convertView.findViewById(R.id.txt);
				holder.img = (ImageButton) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Positions past 5 get no icon call here, so they keep whatever background the
			// inflated or recycled view already had.
			if(position == 0){
				holder.img.setBackgroundResource(R.drawable.entertainment);
			}
			else if(position == 1){
				holder.img.setBackgroundResource(R.drawable.indoors);
			}
			else if(position == 2){
				holder.img.setBackgroundResource(R.drawable.outdoors);
			}
			else 	if(position == 3){
				holder.img.setBackgroundResource(R.drawable.restaurants);
			}
			else  	if(position == 4){
				holder.img.setBackgroundResource(R.drawable.stores);
			}
			else  if(position == 5){
				holder.img.setBackgroundResource(R.drawable.tourism);
			}
			holder.txt.setText(elements.get(position).get("like"));

			// A new listener is attached on every bind because a recycled view may have held a
			// different position before.
			convertView.setOnClickListener(new OnItemClickListener(position, elements));

			return convertView;  
		}

		/**
		 * Fills the intent for PortAndLandListView by row position and logs a Localytics event
		 * named after the list title. A position outside 0 to 5 still starts the activity, with no
		 * extras.
		 */
		private class OnItemClickListener  implements View.OnClickListener {   

			private int mPosition;
			ArrayList<HashMap<String,String>> elements;

			OnItemClickListener(int position,ArrayList<HashMap<String,String>> nelements){   
				mPosition = position; 
				elements = nelements;
			}   

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(KidsLandingPage.this, PortAndLandListView.class);

				if(mPosition == 0){
					i.putExtra("server", Category.KIDS_ENTER);
					i.putExtra("flurry_event", "KIDS_ENTERTAINMENT");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Kids Entertainment");
					i.putExtra("ad_name", "KIDS_ENTERTAINMENT");
					i.putExtra("icon", "kids");
					i.putExtra("isFromIndexPage", true);
					// This search term is drawn uniformly from all of Reporter.K_KIDS, independent
					// of the rotating index used in loadCitySearch.
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_KIDS[new Random().nextInt(Reporter.K_KIDS.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					logLocalitics("Kids Entertainment");
				}
				else if(mPosition == 1){
					i.putExtra("server", Category.KIDS_INDOOR);
					i.putExtra("flurry_event", "KIDS_INDOOR");
					i.putExtra("ad_name", "KIDS_INDOOR");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Kids Indoor");
					i.putExtra("icon", "kids");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_KIDS[new Random().nextInt(Reporter.K_KIDS.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					logLocalitics("Kids Indoor");
				}
				else if(mPosition == 2){
					i.putExtra("server", Category.KIDS_OUTDOOR);
					i.putExtra("flurry_event", "KIDS_OUTDOOR");
					i.putExtra("ad_name", "KIDS_OUTDOOR");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Kids Outdoor");
					i.putExtra("icon", "kids");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_KIDS[new Random().nextInt(Reporter.K_KIDS.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					logLocalitics("Kids Outdoor");
				}
				else 	if(mPosition == 3){
					i.putExtra("server", Category.KIDS_RES);
					i.putExtra("flurry_event", "KIDS_RESTAURANT");
					i.putExtra("ad_name", "KIDS_RESTAURANT");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Kids Restaurants");
					i.putExtra("icon", "kids");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_KIDS[new Random().nextInt(Reporter.K_KIDS.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					logLocalitics("Kids Restaurants");
				}
				else if(mPosition == 4){
					i.putExtra("server", Category.KIDS_STORE);
					i.putExtra("flurry_event", "KIDS_STORE");
					i.putExtra("like", "NONE");
					i.putExtra("ad_name", "KIDS_STORES");
					i.putExtra("listtitle", "Kids Stores");
					i.putExtra("icon", "kids");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_KIDS[new Random().nextInt(Reporter.K_KIDS.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					logLocalitics("Kids Stores");
				}
				else if(mPosition == 5){
					i.putExtra("server", Category.KIDS_TOUR);
					i.putExtra("flurry_event", "KIDS_TOUR");
					i.putExtra("ad_name", "KIDS_TOURISM");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Kids Tourism");
					i.putExtra("icon", "kids");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl","http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_KIDS[new Random().nextInt(Reporter.K_KIDS.length)]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID);
					logLocalitics("Kids Tourism");
				}

				// Runs for every position, including ones for which no extras were added.
				startActivity(i);
			}

		}

		/**
		 * Caches a row's text and image views so getView can skip lookups on recycled views.
		 */
		class ViewHolder {
			TextView txt;
			ImageButton img;
		}
	}
}
