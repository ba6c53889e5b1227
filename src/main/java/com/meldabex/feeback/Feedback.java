/*
 * A feedback menu screen on a six-tile layout: four tiles open an about page or a follow page in a
 * web view, start a share e-mail through a chooser, or start a feedback e-mail, and the other two
 * tiles are hidden. A sponsored-listing banner is filled by loadCitySearch, which reuses a list
 * kept across a configuration change or starts CitySearchAsyncTask with the next keyword from the
 * Reporter rotation. The task shows a random listing's name in the bottom banner and attaches
 * AddsClicked, which records the chosen listing and opens its detail screen. The citysearchlist
 * field is shared between the task result, retention and reuse, and mTask is cancelled in
 * onDestroy.
 */
package com.meldabex.feeback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Feedback extends Activity {
	/**
	 * Holds the listing fetch so that onDestroy can cancel it while it is still running.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String,String>>> mTask;
	/**
	 * The last listing list delivered by the task; onRetainNonConfigurationInstance passes it to
	 * the next instance only when it is non-empty.
	 */
	ArrayList<HashMap<String,String>> citysearchlist=new ArrayList<HashMap<String,String>>();
	boolean isErrorOccured=false;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_by_three);
		TextView textview=(TextView)findViewById(R.id.listheader);
		textview.setText("Feedback");
		FlurryAgent.onEvent("FEEDBACK");
		findViewById(R.id.six_one).setBackgroundResource(R.drawable.feedback_about);
		findViewById(R.id.six_two).setBackgroundResource(R.drawable.feedback_tell);
		findViewById(R.id.six_three).setBackgroundResource(R.drawable.feedback_follow);
		findViewById(R.id.six_four).setBackgroundResource(R.drawable.feedback_talk);
		// INVISIBLE keeps the two unused tiles' space in the grid, where GONE would let the layout
		// close up around them.
		findViewById(R.id.six_five).setVisibility(View.INVISIBLE);
		findViewById(R.id.six_six).setVisibility(View.INVISIBLE);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Feedback.this,Index.class);
				// CLEAR_TOP returns to an Index already in the back stack by clearing everything
				// above it, and finish() removes this screen as well.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				
			}
		});
		findViewById(R.id.six_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i= new Intent(Feedback.this,WebViewForAUrl.class);
				Bundle bd= new Bundle();
				// The page address and title travel under the keys url and heading.
				bd.putString("url","http://www.metroguide.example");
				bd.putString("heading","About us");
				i.putExtras(bd);
				startActivity(i);
				
			}
		});
		findViewById(R.id.six_two).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// call the share dialog
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// The body is HTML and is turned into styled text by Html.fromHtml, so the bold
				// line and the line breaks reach mail apps that accept text/html.
				StringBuffer sb= new StringBuffer();
				sb.append("<strong>");
				sb.append("I'm using NYC Way and it's awesome!");
				sb.append("</strong><br><br><br>");
				sb.append("sent from NYC Way Android app");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Check out this one stop NYC Way App!");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(sb.toString()));
				emailIntent.setType("text/html");
	    		try {
	    			// The chooser lists every app that handles ACTION_SEND for text/html; if none
	    			// is installed, the catch shows a toast and does not crash.
	    			startActivity(Intent.createChooser(emailIntent, "Sendmail..."));
	    		} catch (ActivityNotFoundException e) {
	    			Toast.makeText(Feedback.this, R.string.toast_msg_no_email_client, Toast.LENGTH_SHORT).show();        			
	    		}
				
			}
		});
		findViewById(R.id.six_three).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i= new Intent(Feedback.this,WebViewForAUrl.class);
				Bundle bd= new Bundle();
				bd.putString("url","https://twitter.com/intent/user?screen_name=metroguide");
				bd.putString("heading","Follow us");
				i.putExtras(bd);
				startActivity(i);
				
			}
		});
		findViewById(R.id.six_four).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL takes an array of addresses, and message/rfc822 limits matching apps
				// to e-mail clients; there is no chooser here.
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@metroguide.example"});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bugs, Feature Requests NYC Way App");
				emailIntent.setType("message/rfc822");
	    		try {
	    			startActivity(emailIntent);
	    		} catch (ActivityNotFoundException e) {
	    			Toast.makeText(Feedback.this, R.string.toast_msg_no_email_client, Toast.LENGTH_SHORT).show();        			
	    		}
				
			}
		});
	}
	
	
	
	/**
	 * Picks the banner source: a list retained from the previous instance, or a new fetch for the
	 * next keyword.
	 */
	private void loadCitySearch(){
		// Returns whatever onRetainNonConfigurationInstance returned before a configuration
		// change, or null on a fresh start.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			// The banner stays hidden until the fetch delivers at least two listings.
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
			rl.setVisibility(View.GONE);
			String whatValue;
			// A tracker of 0 means no feedback keyword has been used yet, so the first keyword is
			// used and the tracker is set to 1. Later loads step through K_FEEDBACK using the
			// stored present index.
			if(Reporter.getFeedbackCityTracker()==0)
			{
				//first loading
				whatValue=Reporter.K_FEEDBACK[0];
				Reporter.setFeedbackCityTracker(1);
			}
			else{
				int getpresentIndex=Reporter.getfeedbackPresentIndex();
				int getIndex=Reporter.getfeedbackNextIndex(getpresentIndex);
				whatValue=Reporter.K_FEEDBACK[getIndex];
				Reporter.setfeedbackPresentIndex(getIndex);
			}
			mTask=new CitySearchAsyncTask().execute(new String[]{whatValue});
			
		} else {
			citysearchlist = list.cityList;
			// Needs at least two listings, which is the same threshold onPostExecute uses.
			if(citysearchlist!=null && citysearchlist.size()>1){
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add= (TextView) findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);
				Random ran= new Random();
				// A random index in 0..size-1; for example, 5 listings give an index from 0 to 4.
				int advs_id=ran.nextInt(citysearchlist.size());
				citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
				// isShown is true only when the view and all of its ancestors are visible.
				if(citysearch_add.isShown())
					rl.setOnClickListener(new AddsClicked(advs_id,citysearchlist));
				// Collects every listing except the banner one; with 4 listings and advs_id 2 it
				// keeps indices 0, 1 and 3.
				ArrayList<HashMap<String,String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
				for(int i =0;i<citysearchlist.size();i++){
					if(i==advs_id)
						continue;
					listforyoumaylike.add(citysearchlist.get(i));
					
				}
				GetResult gr=new GetResult();
				gr.setCitySearchOnlyTrueList(citysearchlist);
				gr.setForyoumaylikeList(listforyoumaylike);
			}
			
		}
	}
	/**
	 * Wraps the listing list so it can be returned as the retained non-configuration object.
	 */
	private static class LoadedList{
		private ArrayList<HashMap<String,String>> cityList;
		LoadedList(ArrayList<HashMap<String,String>> list)
		{
			// The new list is replaced at once by the argument, so cityList refers to the same
			// list object as the caller.
			cityList=new ArrayList<HashMap<String,String>>();
			cityList=list;
		}
	}
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returns null when there are no listings, so the next instance starts a new fetch.
		LoadedList LList = null;
		if (citysearchlist != null && citysearchlist.size() > 0)
		{
			LList = new LoadedList(citysearchlist);
		}
		return LList;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Utils.isDataConnected(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background thread, and a cancelled AsyncTask runs
		// onCancelled instead of onPostExecute.
		if(mTask!=null){
			if(mTask.getStatus()==AsyncTask.Status.RUNNING)
				mTask.cancel(true);
		}
		System.gc();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	/**
	 * Fetches listings for one keyword in the background, then fills the banner on the UI thread.
	 */
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String,String>>>{

		@Override
		protected ArrayList<HashMap<String,String>> doInBackground(String... params) {
			// This local shadows the activity field; the field is assigned only in onPostExecute,
			// which runs on the UI thread.
			ArrayList<HashMap<String,String>> citysearchlist=new ArrayList<HashMap<String,String>>();
			// params[0] is the rotation keyword and goes into the what parameter as given.
			String city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs=new LoadFeaturedList(city_url);
			citysearchlist=lcs.okClickedForFeaturedTrue();
			return citysearchlist;
		}
		
		@Override
		protected void onPostExecute(
				ArrayList<HashMap<String,String>> result) {
			// At least two results are required, so one listing remains even after the
			// last-clicked one is removed below.
			if(result!=null && result.size()>1){
				
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottom_add);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add= (TextView) findViewById(R.id.citysearch_add);
				citysearch_add.setVisibility(View.VISIBLE);
				Random ran= new Random();
				int advs_id=ran.nextInt(result.size());
				// Keeps the banner from repeating the listing the user last opened. For example,
				// with 3 results, if index 1 matches the stored id it is removed and a new index
				// from 0..1 is drawn among the remaining 2.
				String listingId=Reporter.getfeedbackLastUsedListing();
				if(listingId!=null && listingId.length()!=0){
					if(listingId.equals(result.get(advs_id).get("listingId"))){
						result.remove(advs_id);
						advs_id=new Random().nextInt(result.size());
					}
					
				}
				citysearch_add.setText(result.get(advs_id).get("name"));
				if(citysearch_add.isShown())
					rl.setOnClickListener(new AddsClicked(advs_id,result));
				ArrayList<HashMap<String,String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
				for(int i =0;i<result.size();i++){
					if(i==advs_id)
						continue;
					listforyoumaylike.add(result.get(i));
					
				}
				GetResult gr=new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				// Stores the possibly shortened list so that it can be retained across a
				// configuration change.
				citysearchlist=result;
			}
		}
		
	}
	/**
	 * Opens the detail screen for the banner listing at adv_position in the list it was given.
	 */
	private class AddsClicked implements View.OnClickListener{
		private int adv_position;
		ArrayList<HashMap<String,String>> citysearchlist;
		AddsClicked(int adv_position,ArrayList<HashMap<String,String>> newlist){
			this.adv_position=adv_position;
			citysearchlist=newlist;
		}
		@Override
		public void onClick(View arg0) {
			GetResult gr= new GetResult();
			// Copies the list stored by setCitySearchOnlyTrueList into the detail list before the
			// detail screen starts.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			// Recorded so that the next fetch avoids showing this same listing in the banner.
			Reporter.setfeedbackLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
			Intent i= new Intent(Feedback.this,CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			// The position is sent as a string and refers to the list this listener holds.
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
			
		}
		
	}
}
