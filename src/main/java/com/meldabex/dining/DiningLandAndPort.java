/*
 * Runs the dining landing screen. It fills a fixed four-row browse menu, wires the header buttons
 * and the keyword box to start other screens, and tracks screens and events with Localytics and
 * Flurry. Each launch builds an ad query URL from a keyword that Reporter's dining index selects
 * and passes it along as an extra. All wiring happens only when a data connection exists;
 * otherwise dialog 0 offers only to finish. Featured results from CitySearchAsyncTask fill
 * citysearchlist and GetResult's lists, and onRetainNonConfigurationInstance carries that list
 * across a configuration change.
 */
package com.meldabex.dining;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.localytics.android.LocalyticsSession;
import com.meldabex.ConstantListView;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LandingPageLoader;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.allmenus.AllMenusLAndingPage;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.justreview.JustReview;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DiningLandAndPort extends ListActivity{
	/**
	 * mylist receives getArrayList's entries (label under "like", code under "code"); the adapter
	 * is built on setmylist, which holds label-only entries in the same order.
	 */
	ArrayList<HashMap<String, String>> mylist=new ArrayList<HashMap<String,String>>();
	ArrayList<HashMap<String, String>> setmylist=new ArrayList<HashMap<String,String>>();
	private LayoutInflater mInflater=null;
	private MyAdapter adap=null;
	EditText keyword;
	ImageButton search;
    ArrayList<HashMap<String, String>> citysearchlist;
    /**
     * Kept so onDestroy can cancel the background fetch if it is still running.
     */
    AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
    boolean cs;
    LoadFeaturedList lcs;
    /**
     * Index of the featured listing in citysearchlist; onPostExecute picks it at random, both list
     * builders skip it, and AddsClicked reads it. A recreated activity starts with 0, so loadTrack
     * then leaves out the first entry.
     */
    private int advs_id;
    String whatValue;
    boolean isErrorOccured=false;
    private LocalyticsSession localyticsSession;
    int c=0;
    @Override
	public void onResume() {
		super.onResume();
		localyticsSession.open();
	}
	
	
	@Override
	protected void onPause() {
		
		// Closes the session before uploading it, and both happen before super.onPause.
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}	
	/**
	 * Tags a named custom event on the current session; the click handlers use it to record which
	 * entry was chosen.
	 */
	public void logLocalitics(String txt)
	{
		localyticsSession.tagEvent(txt);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Localytics is being used in this project to track custom events of this activity.
		// new session is being opened here.
		 localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); 
			
		 localyticsSession.open();
		// Localytics is being used in this project to track screens of this activity.
		    localyticsSession.tagScreen("Dining");
		    localyticsSession.upload(); 
		setContentView(R.layout.dininglanding);
		FlurryAgent.onEvent("Dining");
		// Without a connection, only dialog 0 is shown: no adapter, listeners or ad are set up,
		// and the dialog's OK button finishes the activity.
		if(!Utils.isDataConnected(DiningLandAndPort.this))
		showDialog(0);
		else
		{	DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// Only screens that report exactly 160 dpi are locked to portrait; the others can
			// rotate, which recreates the activity and uses the retained list.
			if (displaymetrics.densityDpi==160) 
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mylist=getArrayList();
			setMyArrayList();
		adap=new MyAdapter(DiningLandAndPort.this,setmylist);
		getListView().setAdapter(adap);
		// Must run after setContentView, because the landing-page path looks up the WebView in
		// this layout.
		loadTrack();
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent i=new Intent(DiningLandAndPort.this,Index.class);
				// CLEAR_TOP removes anything above an existing Index in the task, and finish()
				// also drops this screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		findViewById(R.id.around).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String city_url=null;
				Intent i=new Intent(DiningLandAndPort.this,PortAndLandListView.class);
				i.putExtra("server",Utils.RESTAURANT);
				i.putExtra("section", "DINING");
				i.putExtra("flurry_event", "DINING.Nearby");
				i.putExtra("ad_name", "DINING");
				i.putExtra("like", "near");
				i.putExtra("listtitle", "Nearby");
				i.putExtra("icon","res");
				 // The ad keyword is the one at Reporter.getDiningNextIndex of the present index,
				 // and the present index is not changed here. If that lookup throws, the last
				 // keyword in K_DINING is used instead.
				 try{
				int index=Reporter.getDiningPresentIndex();
			    int nextarrayIndex=Reporter.getDiningNextIndex(index);
				String whatValueIs=Reporter.K_DINING[nextarrayIndex];
				 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				}
				 catch (Exception e){city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[Reporter.K_DINING.length-1]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
				i.putExtra("citysearchurl",city_url);
				logLocalitics("Around");
				startActivity(i);
			}
		});
		findViewById(R.id.opentable).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		
			    Intent i=new Intent(DiningLandAndPort.this,PortAndLandListView.class);
				i.putExtra("server",Utils.RESTAURANT);
				i.putExtra("flurry_event", "DINING.OpenTable");
				i.putExtra("ad_name", "DINIGOPENTABLE");
				i.putExtra("fromOpen", true);
				i.putExtra("listtitle", "Open Table");
				
				String city_url=null;
				// Same keyword lookup as the nearby button, but the fallback on an exception is
				// the second-to-last keyword.
				try{
					int index=Reporter.getDiningPresentIndex();
				    int nextarrayIndex=Reporter.getDiningNextIndex(index);
					String whatValueIs=Reporter.K_DINING[nextarrayIndex];
					 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					}
				 catch (Exception e){city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[Reporter.K_DINING.length-2]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
				
				i.putExtra("citysearchurl",city_url);
				logLocalitics("Opentable");
				startActivity(i);
			}
		});
		
		findViewById(R.id.justreview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
	
				
				Intent i=new Intent(DiningLandAndPort.this,JustReview.class);
				i.putExtra("server",Utils.RESTAURANT);
				i.putExtra("flurry_event", "DINING.JustReview");
				i.putExtra("from","dining");
				i.putExtra("listtitle", "Just Reviewed");
				
				String city_url=null;
				// If the keyword lookup fails, the last keyword is used, as in the nearby handler.
				try{
				int index=Reporter.getDiningPresentIndex();
			    int nextarrayIndex=Reporter.getDiningNextIndex(index);
				String whatValueIs=Reporter.K_DINING[nextarrayIndex];
				 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				}
				 catch (Exception e){city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[Reporter.K_DINING.length-1]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
				
				i.putExtra("citysearchurl",city_url);
				logLocalitics("Just review");
				
				startActivity(i);
			}
		});
		findViewById(R.id.allmenu).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				logLocalitics("All menus");
				Intent i=new Intent(DiningLandAndPort.this,AllMenusLAndingPage.class);
				startActivity(i);
			}
		});
			
	
	keyword = (EditText) findViewById(R.id.keyword);
	search = (ImageButton) findViewById(R.id.search);
		
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// The keyboard is hidden before validation, so it closes even when the input is
				// rejected.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
				
					// The trimmed length rejects whitespace-only input; for example "   " shows
					// the newAllMenuSearch toast and starts nothing.
					if(TextUtils.getTrimmedLength( keyword.getText())==0)
					{
						Toast.makeText(getApplicationContext(), R.string.newAllMenuSearch,Toast.LENGTH_SHORT).show();
					}else{
				
				
				
				if(keyword.getText().length()==0)
				{
					Toast.makeText(DiningLandAndPort.this, "Please enter any valid data for search", Toast.LENGTH_LONG).show();
				}
				else
				{
				// The trimmed query goes out under both "searchBy" and "search". The list title is
				// fixed here, while the editor-action path uses the query itself as the title.
				String searchby = keyword.getText().toString().trim();
				
				Intent i=new Intent(DiningLandAndPort.this,PortAndLandListView.class);
				i.putExtra("server",Utils.RESTAURANT);
				i.putExtra("flurry_event", "Dining.Search");
				i.putExtra("ad_name", "DINING_SEARCH");
				i.putExtra("fromSearch", true);
				i.putExtra("searchBy", searchby);
				i.putExtra("listtitle", "Restaurants");
				i.putExtra("search",searchby);
				
				String city_url;
				// If the lookup fails, the fallback keyword is random: nextInt(length) gives 0 to
				// length-1, so with 5 keywords any of indexes 0 to 4 can be used.
				try{
					int index=Reporter.getDiningPresentIndex();
				    int nextarrayIndex=Reporter.getDiningNextIndex(index);
					String whatValueIs=Reporter.K_DINING[nextarrayIndex];
					 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					}
					 catch (Exception e){ Random r=new Random(); int index=r.nextInt(Reporter.K_DINING.length);city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[index]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
				
								
					
				
				i.putExtra("citysearchurl",city_url);
				startActivity(i);
				}}}
			
		});
		keyword.setOnEditorActionListener(new OnEditorActionListener()
	    {

				@Override
				public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
			    // The keyboard is hidden for every editor action, but a search starts only for
			    // IME_ACTION_SEARCH; Enter or Done on other keyboards only closes it.
			    if (arg1 == EditorInfo.IME_ACTION_SEARCH)
			    {
					if(TextUtils.getTrimmedLength( keyword.getText())==0)
					{
						Toast.makeText(getApplicationContext(), R.string.newAllMenuSearch,Toast.LENGTH_SHORT).show();
					}else{
			    	if(keyword.getText().length()==0)
			    	{
			    		Toast.makeText(DiningLandAndPort.this, "Please enter any valid data for search", Toast.LENGTH_LONG).show();
			    	}else
			    	{

			    		String searchby = keyword.getText().toString().trim();
				
				
				
					Intent i=new Intent(DiningLandAndPort.this,PortAndLandListView.class);
					i.putExtra("server",Utils.RESTAURANT);
					i.putExtra("ad_name", "DINING_SEARCH");
					i.putExtra("flurry_event", "Dining.Search");
					i.putExtra("fromSearch", true);
					i.putExtra("searchBy", searchby);
					i.putExtra("listtitle", searchby.toString());
					
					String city_url;
					try{
						int index=Reporter.getDiningPresentIndex();
					    int nextarrayIndex=Reporter.getDiningNextIndex(index);
						String whatValueIs=Reporter.K_DINING[nextarrayIndex];
						 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
						}
						 catch (Exception e){ Random r=new Random(); int index=r.nextInt(Reporter.K_DINING.length);city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[index]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
					
									
					i.putExtra("citysearchurl",city_url);
					
					startActivity(i);
			    }
					}
			    }
				// Returns false even after starting a search, so the event is not marked as
				// consumed.
				return false;		
			
		}});
    // The dining ad is requested only on the connected path, after all listeners are set.
    AdView ad= (AdView) findViewById(R.id.ad);
    ad.requestAd("DINING");
		}
	}
    @Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		if (citysearchlist != null && citysearchlist.size() > 0) {
			list = new LoadedList(citysearchlist);
		}
		return list;
	}
	private void loadTrack() {
		// If no object was retained, this loads the landing page into the WebView and clears cs.
		// If a retained list has more than one entry, it rebuilds GetResult's full list and its
		// list without advs_id, then sets cs. A retained list with one entry leaves cs unchanged
		// and loads nothing.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
            startHClass();
			cs = false;
		} else {
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			if (list != null) {
				citysearchlist = list.cityList;
				if (citysearchlist != null && citysearchlist.size() > 1) {
					ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < citysearchlist.size(); i++) {
						if (i != advs_id)
							listforyoumaylike.add(citysearchlist.get(i));
					}
					GetResult gr = new GetResult();
					gr.setCitySearchOnlyTrueList(citysearchlist);gr.setForyoumaylikeList(listforyoumaylike);
					
					cs = true;
				}
			}
		}
	}
	/**
	 * When cs is false, this picks the fetch keyword. On the first call (tracker 0) it uses
	 * K_DINING[0], records present index 0 and sets the tracker to 1. Later calls move the present
	 * index to Reporter.getDiningNextIndex and store it. The keyword is then fetched in the
	 * background. When cs is true, it restores the retained list the same way loadTrack does.
	 */
	private void loadCitySearch() {
		if (!cs) {
			if (Reporter.getDiningCityTracker()==0) {
				whatValue=Reporter.K_DINING[0];
			    Reporter.setDiningPresentIndex(0);
			    Reporter.setDiningCityTracker(1);
			} else
			{
				int getpresentIndex=Reporter.getDiningPresentIndex();
				int getIndex=Reporter.getDiningNextIndex(getpresentIndex);
				whatValue= Reporter.K_DINING[getIndex];
				Reporter.setDiningPresentIndex(getIndex);
			}
			// The task is stored so onDestroy can cancel it, and cs is set right after so a repeat
			// call does not start a second fetch.
			mTask = new CitySearchAsyncTask().execute(whatValue);
			cs = true;
		} else {
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			if (list != null) {
				citysearchlist = list.cityList;
				if (citysearchlist != null && citysearchlist.size() > 1) {
					ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < citysearchlist.size(); i++) {
						if (i != advs_id)
							listforyoumaylike.add(citysearchlist.get(i));
					}
					GetResult gr = new GetResult();
					gr.setCitySearchOnlyTrueList(citysearchlist);
					gr.setForyoumaylikeList(listforyoumaylike);
				}
			}
		}
	}
	void startHClass()
	{
	
		// Passes Reporter.DiningLandingPage and the h_cs WebView to a new LandingPageLoader, which
		// is not kept.
		WebView city_adv=(WebView) findViewById(R.id.h_cs);
		new LandingPageLoader(Reporter.DiningLandingPage,city_adv);
	}
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the running task stops onPostExecute from running for this destroyed
		// activity.
		if (mTask != null&&mTask.getStatus()==Status.RUNNING)
		mTask.cancel(true);
		System.gc();
	}

/**
 * Holds the fetched list across a configuration change; the constructor argument replaces the
 * field's initial empty list.
 */
static private class LoadedList {
	private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String,String>>();
	
	LoadedList (ArrayList<HashMap<String, String>> cityList)
	{
		this.cityList=cityList;
	}
}
	@Override
	protected Dialog onCreateDialog(int id)
	{   Dialog result;
		switch(id)
		{
	     case 0:	
				AlertDialog.Builder builder =new AlertDialog.Builder(this);
				builder.setTitle("No Connection");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage(R.string.toast_msg_for_no_net_connection);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{
				public void onClick(DialogInterface dialog, int whichButton)
					{
			        	finish();
					}
				});
				result =builder.create();
				break;
			default:
				result =null;
			}
	
		return result;
	}

	/**
	 * Returns four new entries, each with a label and a code; their order (cuisine, food type,
	 * special features, neighborhood) matches the positions the adapter and row click listener
	 * switch on.
	 */
	public ArrayList<HashMap<String, String>> getArrayList() {
		ArrayList<HashMap<String, String>> newslist=new ArrayList<HashMap<String,String>>();
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("like", "By Cuisine");map.put("code", "by_c");
	newslist.add(map);
		
		HashMap<String, String>map1=new HashMap<String, String>();
		map1.put("like", "By Food Type");map1.put("code", "by_f");
		newslist.add(map1);
		
		HashMap<String, String>map2=new HashMap<String, String>();
		map2.put("like", "By Special Features");map2.put("code", "by_sp");
		newslist.add(map2);
		
		HashMap<String, String>map3=new HashMap<String, String>();
		map3.put("like", "By Neighborhood");map3.put("code", "by_ng");
		newslist.add(map3);
		
		
	
		return newslist;
	}

	/**
	 * Shows the browse rows; its constructor sets the activity's shared mInflater, which getView
	 * uses.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context,ArrayList<HashMap<String, String>> mylist ) {
			elements = mylist;
			ctx=context;
			mInflater = LayoutInflater.from(ctx);
		}
	 public boolean isEnabled(int position)
	    {	
	        // Every row is enabled, so each one can take clicks.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_dining, null);
				holder = new ViewHolder();

				holder.txt= (TextView)convertView.findViewById(R.id.txt);
				holder.img=(ImageButton)convertView.findViewById(R.id.img);
				

				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(position==0){
				holder.img.setBackgroundResource(R.drawable.by_cuisine);
			}
			else if(position==1){
				holder.img.setBackgroundResource(R.drawable.by_food_type);
			}
			else if(position==3){
				holder.img.setBackgroundResource(R.drawable.by_neighborhood);
			}
			else if(position==2){

				holder.img.setBackgroundResource(R.drawable.by_special_features);}
				
			holder.txt.setText(elements.get(position).get("like"));
			
			// A fresh listener is attached on every bind, so a recycled view opens the target for
			// its current position, not the old one.
			convertView.setOnClickListener(new OnItemClickListener(position,elements));
			

			return convertView;
		}
		
		/**
		 * Captures a row position and opens ConstantListView with that row's title, type and ad
		 * name, along with an ad URL from the same keyword lookup the header buttons use.
		 */
		private class OnItemClickListener implements OnClickListener {
			private int                             mPosition;
			ArrayList<HashMap<String, String>> elements;
			
			OnItemClickListener(int position,ArrayList<HashMap<String, String>> nelements) {
				
				mPosition = position;
				elements=nelements;
			
				
			}

			@Override
			public void onClick(View arg0) {
				
				String city_url=null;
				Intent i=new Intent(DiningLandAndPort.this,ConstantListView.class);
				
				// Positions 0 to 3 are handled; any other position starts the list screen with no
				// extras.
				if(mPosition==0)
					{
					 i.putExtra("listtitle", "By Cuisine");
					 i.putExtra("server",Utils.RESTAURANT);
					 i.putExtra("type", "By Cuisine");
					 i.putExtra("ad_name", "DINING");
				   
						// If the lookup throws, row 0 falls back to K_DINING[1]; rows 1, 2 and 3
						// fall back to indexes 2, 3 and 1.
						try{
						int index=Reporter.getDiningPresentIndex();
					    int nextarrayIndex=Reporter.getDiningNextIndex(index);
						String whatValueIs=Reporter.K_DINING[nextarrayIndex];
						 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
						}
						 catch (Exception e){city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[1]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
						 i.putExtra("citysearchurl",city_url);
					
					}
				else if(mPosition==1)
					{
					i.putExtra("listtitle", "By Food Type");
					i.putExtra("server",Utils.RESTAURANT);
					i.putExtra("type", "By Food");
					i.putExtra("ad_name", "DINING");
					
					try{
						int index=Reporter.getDiningPresentIndex();
					    int nextarrayIndex=Reporter.getDiningNextIndex(index);
						String whatValueIs=Reporter.K_DINING[nextarrayIndex];
						 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
						}
						 catch (Exception e){city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[2]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
						 i.putExtra("citysearchurl",city_url);
					
					}
				else if(mPosition==2)
					{
					i.putExtra("listtitle", "By Special Features");
					i.putExtra("server",Utils.RESTAURANT);
					i.putExtra("type", "Special Features");
					i.putExtra("ad_name", "DINING");
					try{
						int index=Reporter.getDiningPresentIndex();
					    int nextarrayIndex=Reporter.getDiningNextIndex(index);
						String whatValueIs=Reporter.K_DINING[nextarrayIndex];
						 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
						}
						 catch (Exception e){city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[3]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
						 i.putExtra("citysearchurl",city_url);
					
					}
					else if(mPosition==3)
					{
					i.putExtra("listtitle", "By Neighborhood");
					i.putExtra("server",Utils.RESTAURANT);
					i.putExtra("type", "Neighborhood");
					i.putExtra("ad_name", "DINING");
					try{
						int index=Reporter.getDiningPresentIndex();
					    int nextarrayIndex=Reporter.getDiningNextIndex(index);
						String whatValueIs=Reporter.K_DINING[nextarrayIndex];
						 city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+whatValueIs+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
						}
						 catch (Exception e){city_url="http://api.citygridmedia.com/ads/custom/v2/where?what="+Reporter.K_DINING[1]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;  e.printStackTrace(); }
						 i.putExtra("citysearchurl",city_url);
					
					}
				
				
					
				
				startActivity(i);
					
			}
		}

		/**
		 * Caches a row's label and icon views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			
			TextView txt;
			ImageButton img;
			
		}

	}
	@Override
	public void onStart()
	{
		super.onStart();
		if(!Utils.isDataConnected(DiningLandAndPort.this))
			showDialog(0);
	}
	/**
	 * Appends four label-only entries to setmylist, in the same order as getArrayList, rather than
	 * replacing its contents.
	 */
	public void setMyArrayList() {
		
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("like", "By Cuisine");
	setmylist.add(map);
		
		HashMap<String, String>map1=new HashMap<String, String>();
		map1.put("like", "By Food Type");
		
		
		setmylist.add(map1);
		
		HashMap<String, String>map2=new HashMap<String, String>();
		map2.put("like", "By Special Features");
		setmylist.add(map2);
		
		HashMap<String, String>map3=new HashMap<String, String>();
		map3.put("like", "By Neighborhood");
		setmylist.add(map3);
		
		
	}
	/**
	 * Fetches featured listings for one keyword off the main thread and, on success, chooses which
	 * one to feature.
	 */
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			ArrayList<HashMap<String, String>> arList = new ArrayList<HashMap<String, String>>();
			// params[0] is the keyword that loadCitySearch passes to execute.
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
			// The loader is kept in lcs so onPostExecute can read its error flag.
			lcs = new LoadFeaturedList(city_url);
			arList = lcs.okClickedForFeaturedTrue();
			
			return arList;
		}
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// Requires more than one result, so after one is featured at least one remains for the
			// "you may like" list; errors, null or short results leave citysearchlist unchanged.
			if(lcs.errorWhileLodingCS==false && result != null && result.size() > 1)
			{
			// If the random pick matches the last listing that was opened, it is removed and a new
			// pick is drawn from the smaller list. For example, with 5 results, a match at index 2
			// leaves 4 results and a new index from 0 to 3.
			advs_id=new Random().nextInt(result.size());
				String listingId=Reporter.getDiningLastUsedListing();
				if(listingId!=null&&listingId.length()!=0&&listingId.equals(result.get(advs_id).get("listingId")))
				{
					result.remove(advs_id);
					advs_id=   new Random().nextInt(result.size());;
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < result.size(); i++) {
					if (i != advs_id)
						listforyoumaylike.add(result.get(i));
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				// Stored so onRetainNonConfigurationInstance and AddsClicked can read the same
				// list that advs_id indexes.
				citysearchlist = result;
			}
		}
	}
	/**
	 * Opens the detail screen for the featured listing and copies its fields into extras. It
	 * records the listing id as the last one used, so the next fetch avoids featuring that listing
	 * again right away.
	 */
	private class AddsClicked implements OnClickListener {

		@Override
		public void onClick(View arg0) {

			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(DiningLandAndPort.this, CitySearchDetail.class);
			Reporter.setDiningLastUsedListing(citysearchlist.get(advs_id).get("listingId"));
			i.putExtra("id", citysearchlist.get(advs_id).get("listingId"));
			i.putExtra("name", citysearchlist.get(advs_id).get("name"));
			i.putExtra("phone", citysearchlist.get(advs_id).get("phone"));
			i.putExtra("latitude", citysearchlist.get(advs_id).get("latitude"));
			i.putExtra("longitude", citysearchlist.get(advs_id).get("longitude"));
			i.putExtra("state", citysearchlist.get(advs_id).get("state"));
			i.putExtra("street", citysearchlist.get(advs_id).get("street"));
			i.putExtra("city", citysearchlist.get(advs_id).get("city"));
			i.putExtra("zip", citysearchlist.get(advs_id).get("zip"));
			i.putExtra("impression_id", citysearchlist.get(advs_id).get("impression_id"));
			i.putExtra("only_top_bottom_from_CS",true);
			i.putExtra("fromListView", false);
			startActivity(i); 
			
		}
    } 
	
}
