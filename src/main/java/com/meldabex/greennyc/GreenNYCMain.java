package com.meldabex.greennyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.localytics.android.LocalyticsSession;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Green menu screen with three tiles (waste, tips, collection schedule), an ad and a home button.
 * The other three tiles of the six-by-three layout are hidden.
 */
public class GreenNYCMain extends Activity 
{
	

	private LocalyticsSession localyticsSession;
	public void onResume() {
		super.onResume();
		localyticsSession.open();
	}

	/**
	 * Each pause closes the session and then uploads it. onResume opens it again.
	 */
	protected void onPause() {
	     
		localyticsSession.close(); 
		localyticsSession.upload();
		super.onPause();
	}

	public void logLocalitics(String txt) {
		 localyticsSession.tagEvent(txt);
	}

	ArrayList<HashMap<String, String>> citysearchlist=new ArrayList<HashMap<String, String>>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	// The session is built on the application context rather than the activity.
    	localyticsSession = new LocalyticsSession(this.getApplicationContext(),"YOUR_LOCALYTICS_APP_KEY");    // Context used to access device resources
    	localyticsSession.open(); // open the session

    	localyticsSession.tagScreen("Tourism");
    	localyticsSession.upload();
    	 
        setContentView(R.layout.six_by_three);
        
        
        // setWidth ends up as the shorter side of the display, so the tile size does not depend on
        // orientation.
        Display d = getWindowManager().getDefaultDisplay();
		int setWidth=0;
		if(d.getWidth()<d.getHeight())
			setWidth=d.getWidth();
		else
			setWidth=d.getHeight();
		// Tiles are resized only on screens whose shorter side is over 480 px. Smaller screens
		// keep the layout's own sizes.
		if(setWidth > 480)
		{
				// setWidth is divided by 4.4 and the result truncated. For 720 px this gives 163.
				int menu_dimx = (int) ((int)setWidth/4.4);
				// Multiplying by 125 and dividing by 125 leaves menu_dimx unchanged.
				int menu_dimy = (menu_dimx*125)/125;
				
				// Tile height is 125% of the width, truncated. For 163 this is 20375 / 100 = 203.
				int menu_dim2y = (menu_dimx*125)/100;
				RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) findViewById(R.id.six_one).getLayoutParams();
				RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) findViewById(R.id.six_two).getLayoutParams();
				RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) findViewById(R.id.six_three).getLayoutParams();
				
				 
				// The first tile is square, using the taller value: 203 x 203 for a 720 px screen.
				param1.width=menu_dim2y;
				param1.height=menu_dim2y;
				
				// The second and third tiles are narrower than they are tall: 163 x 203 for a 720
				// px screen.
				param2.width=menu_dimx;
				param2.height=menu_dim2y;
				
				param3.width=menu_dimx;
				param3.height=menu_dim2y;
				
				
				findViewById(R.id.six_one).setLayoutParams(param1);
				findViewById(R.id.six_two).setLayoutParams(param2);
				findViewById(R.id.six_three).setLayoutParams(param3);
				 
		}
		
        AdView mAdView=(AdView) findViewById(R.id.ad);
        mAdView.requestAd("GREEN");
        
  		DisplayMetrics displaymetrics = new DisplayMetrics();
  		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
  		// Only 160 dpi screens are locked to portrait. Other densities may rotate.
  		if((displaymetrics.densityDpi==160))
  		{
  			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  		}
		((View)findViewById(R.id.six_one)).setBackgroundResource(R.drawable.green_waste);
		((View)findViewById(R.id.six_two)).setBackgroundResource(R.drawable.green_green);
		((View)findViewById(R.id.six_three)).setBackgroundResource(R.drawable.green_collection);
		
		
		
		((View)findViewById(R.id.six_four)).setVisibility(View.GONE);
		((View)findViewById(R.id.six_five)).setVisibility(View.GONE);
		((View)findViewById(R.id.six_six)).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.listheader)).setText("Green");
        
		// CLEAR_TOP removes any activities above an existing Index in the task. finish() also
		// removes this screen if Index was not already there.
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() 
		{
						
			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(GreenNYCMain.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);	
				finish();
			}
		});
		      
		
         findViewById(R.id.six_one).setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
 					Intent i=new Intent(GreenNYCMain.this,Waste.class);
 					
 					
 					logLocalitics("Waste");
 					startActivity(i);
     				
    			}
    		});		
         
         findViewById(R.id.six_two).setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
				Intent i=new Intent(GreenNYCMain.this,GreenTips.class);
				
				logLocalitics("GreenTips");
				startActivity(i);
  				
 			}
 		});		
         
         findViewById(R.id.six_three).setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
				Intent i=new Intent(GreenNYCMain.this,WebViewForAUrl.class);
				Bundle bd=null;
				
				bd=new Bundle();
				bd.putString("url", "http://gis.nyc.gov/gisapp/sn/sanitation.jsp");
				bd.putString("heading","Collection Schedule");
				i.putExtras(bd);
				logLocalitics("Collection Schedule");	
				startActivity(i);  				
 			}
 		});		
         
}
   
    
    
	/**
	 * With no retained list, a search is started for the next term from K_GREEN. Otherwise the
	 * list kept across the configuration change is reused.
	 */
	private void loadCitySearch() {
		
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		 if (list == null) 
		 {
			 
			 String whatValue = null;
				
				// The first search uses K_GREEN[0] and sets the tracker to 1. Later searches move
				// on from the stored index.
				if(Reporter.getGreenCityTracker()==0)
				{
					whatValue = Reporter.K_GREEN[0];
					Reporter.setGreenCityTracker(1);
				}
				else
				{
					int getpresentIndex=Reporter.getgreenPresentIndex();
					int getIndex=Reporter.getgreenNextIndex(getpresentIndex);
					
					whatValue = Reporter.K_GREEN[getIndex];
					Reporter.setgreenPresentIndex(getIndex);
				}	 
			 mTask = new CitySearchAsyncTask().execute(whatValue);
		 }
		 else
		 {
			 citysearchlist=list.cityList;
		     // At least two entries are needed so that the list without the picked entry is never
		     // empty.
		     if(citysearchlist != null && citysearchlist.size()>1)
			 {
		 		// The picked index is in [0, size), and every other entry goes into the "you may
		 		// like" list.
		 		int advs_id = new Random().nextInt(citysearchlist.size()); 
			 		
			 		ArrayList<HashMap<String, String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
			 		for(int i=0;i<citysearchlist.size();i++)
			 		{
			 			if(i!=advs_id)
			 				listforyoumaylike.add(citysearchlist.get(i));
			 		}
			        GetResult gr=new GetResult();
			 		gr.setCitySearchOnlyTrueList(citysearchlist);
			 		gr.setForyoumaylikeList(listforyoumaylike);
			 			      
		 }
	}
	
	
	}
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	
	
	@Override
    public Object onRetainNonConfigurationInstance()
    {
        LoadedList list = null;
        
        // An empty or null list is not retained, so null is returned and loadCitySearch searches
        // again.
        if(citysearchlist!=null && citysearchlist.size()>0)
	        list = new LoadedList(citysearchlist);
        return list;
    }

    /**
     * Holds the city list across a configuration change. The constructor stores the given
     * reference, not a copy.
     */
    private static class LoadedList 
    {
        private ArrayList<HashMap<String, String>> cityList= new ArrayList<HashMap<String,String>>();
        LoadedList(ArrayList<HashMap<String, String>> cityList1)
        {
        	cityList = cityList1;
        }
    }
    @Override
    public void onStart()
    {
    	super.onStart();
        // Without a connection, dialog 0 is shown. Its OK button finishes the activity.
        if(!Utils.isDataConnected(this))
        	showDialog(0);
    }
    
    
     
    
    @Override
	protected void onDestroy() {
    	super.onDestroy(); 
    	// Only a task still RUNNING is cancelled. cancel(true) lets the background thread be
    	// interrupted.
    	if(mTask!=null)
	    	if(mTask.getStatus()==AsyncTask.Status.RUNNING)
		    		mTask.cancel(true);
	    	
    	 
    	System.gc();
	}
    
    //No Internet Connection Dialog
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        Dialog result;
        switch(id) 
        {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("No Connection");
                builder.setIcon(R.drawable.alert_dialog_icon);
                builder.setMessage(R.string.toast_msg_for_no_net_connection);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        finish();
                    }
                });
                result = builder.create();
                break;

            default:
                result = null;
        }
        return result;
    }
    
    
    @Override
    public void onStop()
    {
    	super.onStop();
    	
    }
    /**
     * Opens the detail screen for the entry at adv_position. The constructor copies the list, so
     * later changes to the activity's list do not affect which entry is opened.
     */
    private class AddsClicked implements View.OnClickListener
    {
    	private int adv_position;
    	ArrayList<HashMap<String, String>> citysearchlist;
    	AddsClicked(int adv_position,ArrayList<HashMap<String, String>> newlist)
    	{
    		this.adv_position=adv_position;
    		citysearchlist=new ArrayList<HashMap<String,String>>(newlist.size());
    		for(int i=0;i<newlist.size();i++)
    			citysearchlist.add(newlist.get(i));
     	}
		
    	@Override
		public void onClick(View v) {
			GetResult gr=new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			
			// adv_position must be a valid index into the copied list. The same listingId is
			// stored as the last one used and passed as "id".
			Reporter.setgreenLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
			Intent i=new Intent(GreenNYCMain.this,CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			// sel_id is sent as a String, not an int.
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
			
		}
    }
    
	// CLASS ASYNC TASK FOR THE CITY SEARCH
   class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>
    {

		/**
		 * Only the first argument is used, as the search term in the request.
		 */
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... XMLDATA)
		{
			  
			ArrayList<HashMap<String, String>> returnValues = new ArrayList<HashMap<String,String>>();
			
			 ///  to get the XML from server
	         String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+XMLDATA[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
	       
	         LoadFeaturedList lcs= new LoadFeaturedList(city_url);
	         returnValues=lcs.okClickedForFeaturedTrue();
		
			return returnValues;
			
		}
		@Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
            
            
    		 // Results with fewer than two entries leave citysearchlist unchanged.
    		 if(result != null && result.size()>1)
    		 {
    			 int advs_id = new Random().nextInt(result.size()); 
    			 String listingId=Reporter.getgreenLastUsedListing();
    			 // If the random pick is the last listing used, it is removed and a new pick is
    			 // made from the shorter list, so the same listing is not featured twice in a row.
    			 // For example, 5 results with a match at index 2 leave 4, and the new pick is in
    			 // 0..3. The second pick is not compared again.
    			 if(listingId!=null && listingId.length()!=0)
    				 if(listingId.equals(result.get(advs_id).get("listingId")))
    				 {
    					 result.remove(advs_id);
    					 advs_id = new Random().nextInt(result.size());
    				 }
 		 		 ArrayList<HashMap<String, String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
		 		 // The "you may like" list holds every result except the picked one.
		 		 for(int i=0;i<result.size();i++)
		 		 {
		 			 if(i!=advs_id)
		 				listforyoumaylike.add(result.get(i));
		 		 }
		        GetResult gr=new GetResult();
		 		gr.setCitySearchOnlyTrueList(result);
		 		gr.setForyoumaylikeList(listforyoumaylike);
			    citysearchlist=result;
    		 }
          
    		 
        }
		
    }
}
