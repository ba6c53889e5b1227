/*
 * Builds a "things to do" landing screen from a shared tile layout. Twelve tiles get their own
 * images, four are hidden, and on screens whose shorter side exceeds 480 pixels every tile is
 * resized to fit. Each visible tile opens a PortAndLandListView for its category, passing list
 * settings and a search URL as intent extras. It also logs the screen and each tap to a Localytics
 * session that is opened on resume and closed and uploaded on pause. A background task and the
 * retained-instance hooks fetch a featured listing list, pick one entry while avoiding the last
 * one shown, and share the result through GetResult and Reporter.
 */
package com.meldabex.thingstodo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Single activity class; the menu tiles, analytics session and background search state all live
 * here and are set up in onCreate.
 */
public class ThingsToDo extends Activity {
	
	/**
	 * Created in onCreate before any lifecycle callback that uses it, so onResume, onPause and
	 * logLocalitics all depend on onCreate having run first.
	 */
	private LocalyticsSession localyticsSession;
	 /**
	  * Handle to the running search task, kept so onDestroy can cancel it; it stays null until
	  * loadCitySearch starts a task.
	  */
	 AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	 /**
	  * Reopens the analytics session each time the activity returns to the foreground, pairing
	  * with the close in onPause.
	  */
	 public void onResume()
		{
	    	super.onResume();
	    	localyticsSession.open();
		}
		
		
		/**
		 * Closes the session first and uploads it second, so the upload includes everything
		 * recorded up to this pause; super.onPause runs last.
		 */
		protected void onPause()
		{
			
			  localyticsSession.close();
		       
		     localyticsSession.upload();
			super.onPause();
			
		}
		
		/**
		 * Records one named event on the open session; every tile handler calls this with the same
		 * title it passes as "listtitle".
		 */
		public void logLocalitics(String txt)
		{
			
			localyticsSession.tagEvent(txt);
		}
		
		
	  /**
	   * Opens and tags the analytics session, inflates the shared tile layout, sets images, hides
	   * unused tiles, sizes the tiles, wires the home button and twelve tile click listeners, then
	   * requests the top ad.
	   */
	  @Override
      public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          
          // Start the Localytics session with the app key
  		  localyticsSession = new LocalyticsSession(getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY" );
  		  localyticsSession.open();
  		  // Tags the screen under this activity's name so its visits are counted apart from other
  		  // screens that use the same layout.
  		  localyticsSession.tagScreen("ThingsToDo");
  		  localyticsSession.upload();
  		  
		  // The servicelanding layout defines sixteen tiles (sixteen_one to sixteen_sixteen); this
		  // screen gives twelve of them images and hides the last four with GONE.
		  setContentView(R.layout.servicelanding);
		
		  ((View)findViewById(R.id.sixteen_two)).setBackgroundResource(R.drawable.thingstodo_bowling);
		  ((View)findViewById(R.id.sixteen_three)).setBackgroundResource(R.drawable.thingstodo_hiking);
		  ((View)findViewById(R.id.sixteen_four)).setBackgroundResource(R.drawable.thingstodo_cultural);
		  ((View)findViewById(R.id.sixteen_five)).setBackgroundResource(R.drawable.thingstodo_libraries);
		  ((View)findViewById(R.id.sixteen_six)).setBackgroundResource(R.drawable.thingstodo_recreation);
		  ((View)findViewById(R.id.sixteen_seven)).setBackgroundResource(R.drawable.thingstodo_iceskating);
		  ((View)findViewById(R.id.sixteen_eight)).setBackgroundResource(R.drawable.thingstodo_naturecare);
		  ((View)findViewById(R.id.sixteen_nine)).setBackgroundResource(R.drawable.thingstodo_zoos);
		  ((View)findViewById(R.id.sixteen_ten)).setBackgroundResource(R.drawable.thingstodo_yoga);
		  ((View)findViewById(R.id.sixteen_eleven)).setBackgroundResource(R.drawable.thingstodo_pools);
		  ((View)findViewById(R.id.sixteen_twelve)).setBackgroundResource(R.drawable.thingstodo_museums);
		  ((View)findViewById(R.id.sixteen_one)).setBackgroundResource(R.drawable.thingstodo_parks);
		  
		  // HIDE THESE MENU ITEMS WE DONT USE IN THINGS TO DO SCREEN
		  ((View)findViewById(R.id.sixteen_sixteen)).setVisibility(View.GONE);
		  ((View)findViewById(R.id.sixteen_fifteen)).setVisibility(View.GONE);
		  ((View)findViewById(R.id.sixteen_fourteen)).setVisibility(View.GONE);
		  ((View)findViewById(R.id.sixteen_thirteen)).setVisibility(View.GONE);
		  		  
		  
		  
  		  // Takes the shorter side of the display, so the tile size comes out the same in portrait
  		  // and landscape.
  		  Display d = getWindowManager().getDefaultDisplay();
          int width = 0;
          if (d.getWidth() < d.getHeight())
          {
                width = d.getWidth();
          }
          else
          {
                width = d.getHeight();
          }
          // At 480 pixels or less the layout's own XML sizes are kept; only larger screens get
          // computed sizes.
          if (width > 480)
          {
          	
        	// Tile width is the short side divided by 4.4, and the height keeps a 90:105
        	// width-to-height ratio using integer math. For example, a short side of 720 gives
        	// width (int)(720/4.4) = 163 and height 163*105/90 = 17115/90 = 190.
        	int menu_j = (int) (width / 4.4);
        	
        	// j x i
        	int menu_i = menu_j * 105/90;
        	
        	// All sixteen tiles are resized, including the four hidden ones, so the casts assume
        	// every tile sits directly in a RelativeLayout.
        	RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_one).getLayoutParams();
        	RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_two).getLayoutParams();
        	RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_three).getLayoutParams();
        	RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_four).getLayoutParams();
        	RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_five).getLayoutParams();
        	RelativeLayout.LayoutParams param6 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_six).getLayoutParams();
        	RelativeLayout.LayoutParams param7 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_seven).getLayoutParams();
        	RelativeLayout.LayoutParams param8 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_eight).getLayoutParams();
        	RelativeLayout.LayoutParams param9 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_nine).getLayoutParams();
        	RelativeLayout.LayoutParams param10 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_ten).getLayoutParams();
        	RelativeLayout.LayoutParams param11 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_eleven).getLayoutParams();
        	RelativeLayout.LayoutParams param12 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_twelve).getLayoutParams();
        	RelativeLayout.LayoutParams param13 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_thirteen).getLayoutParams();
        	RelativeLayout.LayoutParams param14 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_fourteen).getLayoutParams();
        	RelativeLayout.LayoutParams param15 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_fifteen).getLayoutParams();
        	RelativeLayout.LayoutParams param16 = (RelativeLayout.LayoutParams) findViewById(R.id.sixteen_sixteen).getLayoutParams();
        	
        
        	
        	
        	param1.width = menu_j;
        	param1.height = menu_i;
        	param2.width = menu_j;
        	param2.height = menu_i;
        	param3.width = menu_j;
        	param3.height = menu_i;
            param4.width = menu_j;
            param4.height = menu_i;
            param5.width = menu_j;
            param5.height = menu_i;
            param6.width = menu_j;
            param6.height = menu_i;
        	param7.width = menu_j;
        	param7.height = menu_i;
        	param8.width = menu_j;
        	param8.height = menu_i;
        	param9.width = menu_j;
        	param9.height = menu_i;
            param10.width = menu_j;
            param10.height = menu_i;
            param11.width = menu_j;
            param11.height = menu_i;
            param12.width = menu_j;
            param12.height = menu_i;
        	param13.width = menu_j;
        	param13.height = menu_i;
        	param14.width = menu_j;
        	param14.height = menu_i;
        	param15.width = menu_j;
        	param15.height = menu_i;
        	param16.width = menu_j;
        	param16.height = menu_i;
                   
        	
        	
        	
            // Each tile's params are set again so the view takes the new width and height.
            findViewById(R.id.sixteen_one).setLayoutParams(param1);
        	findViewById(R.id.sixteen_two).setLayoutParams(param2);
        	findViewById(R.id.sixteen_three).setLayoutParams(param3);
            findViewById(R.id.sixteen_four).setLayoutParams(param4);
            findViewById(R.id.sixteen_five).setLayoutParams(param5);
            findViewById(R.id.sixteen_six).setLayoutParams(param6);
        	findViewById(R.id.sixteen_seven).setLayoutParams(param7);
        	findViewById(R.id.sixteen_eight).setLayoutParams(param8);
            findViewById(R.id.sixteen_nine).setLayoutParams(param9);
            findViewById(R.id.sixteen_ten).setLayoutParams(param10);
            findViewById(R.id.sixteen_eleven).setLayoutParams(param11);
            findViewById(R.id.sixteen_twelve).setLayoutParams(param12);
        	findViewById(R.id.sixteen_thirteen).setLayoutParams(param13);
        	findViewById(R.id.sixteen_fourteen).setLayoutParams(param14);
            findViewById(R.id.sixteen_fifteen).setLayoutParams(param15);
            findViewById(R.id.sixteen_sixteen).setLayoutParams(param16);
            
          }
          
         
          ((TextView)findViewById(R.id.listheader)).setText("Things To Do");
          
          // Home goes back to Index with CLEAR_TOP so the activities above it are removed from the
          // stack, and finish() closes this screen as well.
          findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View arg0) {
         		  Intent i = new Intent(ThingsToDo.this, Index.class);
         		  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
         		  startActivity(i);
                   finish();
  			}
  		});
       
          
          

    	  // Every tile handler follows this pattern: a PortAndLandListView intent with extras for
    	  // server, ad name, analytics event, like ("NONE"), list title, icon ("things") and a
    	  // search URL, followed by a Localytics event and startActivity.
    	  findViewById(R.id.sixteen_two).setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View arg0) {
    				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
    				
    				
    				i.putExtra("server",Utils.BOWLING);
    				i.putExtra("ad_name","THINGS_TO_DO_BOWLING");
    				i.putExtra("flurry_event","THINGSTODO.BOWLING");
        			i.putExtra("like", "NONE");
        			i.putExtra("listtitle", "Bowling");
    				i.putExtra("icon", "things");
    				String cityWhatValue = "";
                	// The search term is picked at random from Reporter.K_THINGS_TO_DO on each
                	// tap, independent of the tile, with an index from 0 to length-1; an empty
                	// array would make nextInt throw IllegalArgumentException.
                	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                	// The URL puts the chosen term into the "what" parameter, a fixed location
                	// into "where", and Reporter.PUBLISHER_ID into "publisher"; the term is
                	// inserted without URL encoding.
                	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
        			
        			i.putExtra("citysearchurl", city_url);
           			// The analytics event is tagged just before the list screen starts.
           			logLocalitics("Bowling");
    				startActivity(i);
    						
    			}
    		  });
          
    	  
    	  // Hiking tile; same extras pattern, with the Utils.HIKING server value.
    	  findViewById(R.id.sixteen_three).setOnClickListener(new View.OnClickListener() {
      			
      			@Override
      			public void onClick(View arg0) {
      				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
      				i.putExtra("server",Utils.HIKING);
      				i.putExtra("flurry_event","THINGSTODO.HIKING");
      				i.putExtra("ad_name","THINGS_TO_DO_HIKING");
          			i.putExtra("like", "NONE");
          			i.putExtra("listtitle", "Hiking");
          			i.putExtra("icon", "things");
      				String cityWhatValue = "";
                  	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                  	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
      				
          			i.putExtra("citysearchurl", city_url);
             		logLocalitics("Hiking");
      				startActivity(i);
      						
      			}
      		  });
  	  // Cultural centers tile; here the analytics event is logged before the search URL is built,
  	  // which changes nothing, since neither step depends on the other.
  	  findViewById(R.id.sixteen_four).setOnClickListener(new View.OnClickListener() {
  			
          			@Override
          			public void onClick(View arg0) {
          				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
          				i.putExtra("server",Utils.CULTURAL);
          				i.putExtra("flurry_event","THINGSTODO.CULTURAL");
          				i.putExtra("like", "NONE");
              			i.putExtra("ad_name","THINGS_TO_DO_CULTURAL_CENTERS");
              			i.putExtra("listtitle", "Cultural Centers");
              			i.putExtra("icon", "things");
              			logLocalitics("Cultural Centers");
              			String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl", city_url);
              			startActivity(i);
              					
          			}
          		  });
  	  
  	  // Libraries tile, sending Utils.LIBRARY as the server value.
  	  findViewById(R.id.sixteen_five).setOnClickListener(new View.OnClickListener() {
			
          			@Override
          			public void onClick(View arg0) {
          				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
          				i.putExtra("server",Utils.LIBRARY);
          				i.putExtra("flurry_event","THINGSTODO.LIBRARY");
          				i.putExtra("like", "NONE");
              			i.putExtra("ad_name","THINGS_TO_DO_LIBRARIES");
              			i.putExtra("listtitle", "Libraries");
              			i.putExtra("icon", "things");
              			logLocalitics("Libraries");
              			String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl", city_url);
              			startActivity(i);
              					
          			}
          		  });
  	  // Recreation centers tile, sending Utils.RECREATION as the server value.
  	  findViewById(R.id.sixteen_six).setOnClickListener(new View.OnClickListener() {
			
          			@Override
          			public void onClick(View arg0) {
          				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
          				i.putExtra("server",Utils.RECREATION);
          				i.putExtra("flurry_event","THINGSTODO.RECREATION");
          				i.putExtra("like", "NONE");
              			i.putExtra("ad_name","THINGS_TO_DO_RECREATION");
              			i.putExtra("listtitle", "Recreation Centers");
              			i.putExtra("icon", "things");
              			logLocalitics("Recreation Centers");
              			String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl",city_url);
              			startActivity(i);
              					
          			}
          		  });
    	  
    	  
    	  // Ice skating tile, sending Utils.ICE_SKATING as the server value.
    	  findViewById(R.id.sixteen_seven).setOnClickListener(new View.OnClickListener() {
    			
      			@Override
      			public void onClick(View arg0) {
      				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
      				i.putExtra("server",Utils.ICE_SKATING);
      				
      				i.putExtra("flurry_event","THINGSTODO.ICESKATING");
      				i.putExtra("like", "NONE");
      				i.putExtra("listtitle", "Ice Skating");
          			i.putExtra("ad_name","THINGS_TO_DO_ICE_SKATING");
              		i.putExtra("icon", "things");
              		
              		logLocalitics("Ice Skating");
              		
              		String cityWhatValue = "";
                  	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                  	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                  	i.putExtra("citysearchurl",city_url);
              		
      				startActivity(i);
      						
      			}
      		  });
    	  
    	  // Pools tile; its server value is Utils.SWIM, while its title, event and ad names use
    	  // "Pools".
    	  findViewById(R.id.sixteen_eleven).setOnClickListener(new View.OnClickListener() {
  			
        			@Override
        			public void onClick(View arg0) {
        				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
        				i.putExtra("server",Utils.SWIM);
        				
        				i.putExtra("flurry_event","THINGSTODO.POOLS");
        				i.putExtra("like", "NONE");
        				i.putExtra("listtitle", "Pools");
            			i.putExtra("ad_name","THINGS_TO_DO_POOLS");
                		i.putExtra("icon", "things");
                		String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl",city_url);
              			logLocalitics("Pools");
                		
        				startActivity(i);
        						
        			}
        		  });
       
    	  // Zoos and aquariums tile, sending Utils.ZOOS as the server value.
    	  findViewById(R.id.sixteen_nine).setOnClickListener(new View.OnClickListener() {
  			
        			@Override
        			public void onClick(View arg0) {
        				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
        				i.putExtra("server",Utils.ZOOS);
        				i.putExtra("flurry_event","THINGSTODO.ZOOS");
        				i.putExtra("like", "NONE");
            			i.putExtra("ad_name","THINGS_TO_DO_ZOOS_AND_AQUARIUMS");
            			i.putExtra("listtitle", "Zoos & Aquariums");
            			i.putExtra("icon", "things");
            			String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl",city_url);
            			logLocalitics("Zoos & Aquariums");
        				startActivity(i);
        						
        			}
        		  });
    	  
    	  // Yoga studios tile; from here on, the server values are string literals instead of
    	  // Utils constants.
    	  findViewById(R.id.sixteen_ten).setOnClickListener(new View.OnClickListener() {
    			
          			@Override
          			public void onClick(View arg0) {
          				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
          				// The literal must match what PortAndLandListView expects for "server";
          				// changing it here changes which list that screen loads.
          				i.putExtra("server","yoga_studios");
          				
          				i.putExtra("flurry_event","THINGSTODO.YOGA");
          				i.putExtra("like", "NONE");
          				i.putExtra("listtitle", "Yoga Studios");
              			i.putExtra("ad_name","THINGS_TO_DO_YOGA_STUDIOS");
                  		i.putExtra("icon", "things");
                  		String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl",city_url);
              			logLocalitics("Yoga Studios");
          				startActivity(i);
          						
          			}
          		  });
    	  
    	  // Nature care centers tile, sending the literal "nature_care_center" as the server
    	  // value.
    	  findViewById(R.id.sixteen_eight).setOnClickListener(new View.OnClickListener() {
    			
          			@Override
          			public void onClick(View arg0) {
          				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
          				i.putExtra("server","nature_care_center");
          				
          				i.putExtra("flurry_event","THINGSTODO.NATURE");
          				i.putExtra("like", "NONE");
              			i.putExtra("ad_name","THINGS_TO_DO_NATURE_CARE_CENTERS");
              			i.putExtra("listtitle", "Nature Care Centers");
              			i.putExtra("icon", "things");
              			String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl",city_url);
              			logLocalitics("Nature Care Centers");
          				startActivity(i);
          						
          			}
          		  });
    	  
    	  // Museums tile, sending the literal "museums_in_nyc" as the server value.
    	  findViewById(R.id.sixteen_twelve).setOnClickListener(new View.OnClickListener() {
  			
          			@Override
          			public void onClick(View arg0) {
          				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
          				i.putExtra("server","museums_in_nyc");
          				
          				i.putExtra("flurry_event","THINGSTODO.MUSEUMS");
          				i.putExtra("like", "NONE");
              			i.putExtra("listtitle", "Museums");
              			i.putExtra("ad_name","THINGS_TO_DO_MUSEUMS");
                  		i.putExtra("icon", "things");
                  		String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl",city_url);
              			logLocalitics("Museums");
          				startActivity(i);
          						
          			}
          		  });
    	  
    	  // Parks tile; it sends "parks_list" as the server value, and its event and ad names are
    	  // used as written.
    	  findViewById(R.id.sixteen_one).setOnClickListener(new View.OnClickListener() {
    			
          			@Override
          			public void onClick(View arg0) {
          				Intent i = new Intent(ThingsToDo.this, PortAndLandListView.class);
          				i.putExtra("server","parks_list");
          				
          				i.putExtra("flurry_event","THINGSTODO.PARKING");
          				i.putExtra("like", "NONE");
          				i.putExtra("listtitle", "Parks");
              			i.putExtra("ad_name","THINGS_TO_DO_PARKING");
              			i.putExtra("icon", "things");
                  		String cityWhatValue = "";
                      	cityWhatValue = Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)];
                      	String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+cityWhatValue+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
                      	i.putExtra("citysearchurl",city_url);
              			logLocalitics("Parks");
          				startActivity(i);
          						
          			}
          		  });
    	  
      
      ((AdView)findViewById(R.id.ad_top)).requestAd("THINGS_TO_DO");
      }
	  
	  /**
	   * Holder returned from onRetainNonConfigurationInstance so a fetched list survives a
	   * configuration change such as rotation; it keeps a reference to the list, not a copy.
	   */
	  private static class LoadedList {

	        private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String,String>>();
	    	      	
	    	      	LoadedList(ArrayList<HashMap<String, String>> cityList) {
	    	            this.cityList = cityList;
	    	        }
	    	    }
	  
	 
	    
		/**
		 * Returns null when nothing has been fetched (an empty list), so after a restart
		 * loadCitySearch sees no cache and starts a new fetch rather than reusing an empty list.
		 */
		@Override
		public Object onRetainNonConfigurationInstance() {
			LoadedList list1 = null;
			if (citysearchlist != null && citysearchlist.size() > 0) {
				list1 = new LoadedList(citysearchlist);
			}
			return list1;
	 
		}
		
		 /**
		  * Latest fetched list; it starts empty and is replaced by onPostExecute or by the
		  * retained list in loadCitySearch.
		  */
		 ArrayList<HashMap<String, String>>  citysearchlist = new ArrayList<HashMap<String, String>>();
		
		/**
		 * Checks connectivity on every start, including returns from other screens, and shows
		 * dialog 0, whose OK button finishes the activity.
		 */
		@Override
		public void onStart()
		{
			
			super.onStart();
			if(!Utils.isDataConnected(this))
				showDialog(0);
			
		}
		
		
		/**
		 * Inner (non-static) task, so onPostExecute can write this activity's citysearchlist
		 * field.
		 */
		class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
			
			
			

			/**
			 * Runs off the UI thread, builds the same URL format as the tile handlers from
			 * params[0], and returns whatever LoadFeaturedList.okClickedForFeaturedTrue gives
			 * back.
			 */
			@Override
			protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
				 ArrayList<HashMap<String, String>>  citysearchList = new ArrayList<HashMap<String, String>>();
				String city_url;
				
				city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="+params[0]+"&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				LoadFeaturedList lcs = new LoadFeaturedList(city_url);
				citysearchList = lcs.okClickedForFeaturedTrue();
				return citysearchList;
			}

			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
				
				
				
				 // Requires at least two results. One entry may be removed to avoid a repeat, so
				 // at least one still remains for the pick; null, empty and single-entry results
				 // are ignored.
				 if(result != null && result.size()>1) {
						  
				            	// FINDING TO NO REPEAT ADDS VISIBLE
								int advs_id = 0;
								
									// Picks a random entry, from 0 to size-1, to show as the
									// featured listing.
									advs_id = new Random().nextInt(result.size());
								
									String listingId = ( Reporter.getthingstodoLastUsedListing());
		   	        				// The repeat check runs only when a last-used listing id is
		   	        				// stored and not empty.
		   	        				if (listingId != null && listingId.length() != 0)
				                    {			
		   		                    		// If the pick repeats the last shown listing, that
		   		                    		// entry is removed and a new index is drawn from the
		   		                    		// smaller list. For example, with 5 results and pick 2
		   		                    		// a repeat, the list drops to 4 and the new pick is 0
		   		                    		// to 3. The new pick is not checked again, and the
		   		                    		// removal changes the result list itself.
		   		                    		if (listingId.equals(result.get(advs_id).get("listingId")))
		   		                    		{
		   		                    			result.remove(advs_id);
		   		                    			advs_id = 0;
		   		                    			advs_id = new Random().nextInt(result.size());
		   		                    		}
		   		                    }
		   				                     
				            	
								// Stores the chosen listing id so the next fetch can avoid showing
								// it again.
								Reporter.setthingstodoLastUsedListing(result.get(advs_id).get("listingId"));
								
								// ADDING THIS CITY SEARCH RESULT TO NON FEATURED SEARCH LIST 
								
								ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
								 
								// Copies every result except the chosen one into the secondary
								// list, keeping their order; with 4 results and pick 1, it gets
								// entries 0, 2 and 3.
								for (int counter = 0 ; counter < result.size() ; counter ++) {
									if (counter != advs_id) // just miss selected advs_id in for you may like list
										listforyoumaylike.add(result.get(counter));
								 }
			   		     		
								// Hands both lists to GetResult; other screens read them from
								// there, for example AddsClicked reads getCitySearchOnlyTrueList.
								GetResult gr = new GetResult();
								gr.setCitySearchOnlyTrueList(result);
								gr.setForyoumaylikeList(listforyoumaylike);
								
								// Keeps the list (after any removal) so
								// onRetainNonConfigurationInstance can hand it to the next
								// instance.
								citysearchlist = result;

				  }
				
			}

			
			
		}
		
		
		


		 /**
		  * Either reuses a list kept across a configuration change or picks a search term and
		  * starts CitySearchAsyncTask for it.
		  */
		 private void loadCitySearch(){
		    	
		    	 
		    	 String cityWhatValue = "";

		        // Retrieve the cache data from onRetainNonConfigurationInstance
		        LoadedList list = (LoadedList)this.getLastNonConfigurationInstance();

		       
		             // No retained list, including when the last instance returned null for an
		             // empty list, so a fresh fetch is needed.
		             if(list == null) { //  if no cache data
		            	 // A tracker value of 0 means the first search, which uses term 0 and sets
		            	 // the tracker to 1 so later calls take the index-stepping branch.
		            	 if (Reporter.getThingsToDoCityTracker() == 0) {
		            		
				  				cityWhatValue = Reporter.K_THINGS_TO_DO[0];
				  				Reporter.setThingsToDoCityTracker(1);
				  				
				  		} else {
				  			
				  			// Later searches get the next index from Reporter, based on the stored
				  			// present index, and save it so the following call moves on from
				  			// there.
				  			int getpresentIndex = Reporter.getthingstodoPresentIndex();
				  			int getIndex = Reporter.getthingstodoNextIndex(getpresentIndex);
				  			cityWhatValue = Reporter.K_THINGS_TO_DO[getIndex];
				  			Reporter.setthingstodoPresentIndex(getIndex);
				  		}
		            	 // Start lookup in bg
		            	 mTask = new CitySearchAsyncTask().execute(cityWhatValue);
		             } else {
		     			// The retained list is used as is, and no new fetch or random pick
		     			// happens.
		     			citysearchlist = list.cityList;
		        		// As in onPostExecute, lists of fewer than two entries are not given to
		        		// GetResult.
		        		if(citysearchlist != null  && citysearchlist.size()>1) { // cache exists
		        			
		   					// On this path the secondary list given to GetResult is empty.
		   					ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
		   					
		   			 		GetResult gr = new GetResult();
		   					gr.setCitySearchOnlyTrueList(citysearchlist);
		   					gr.setForyoumaylikeList(listforyoumaylike);
		   					 
		        		} 
		   			
		            }
		             
		        
		    	 
		     }
	  
	  /**
	   * Click listener for a featured listing at a given position; it opens the detail screen and
	   * marks that listing as last used.
	   */
	  private class AddsClicked implements View.OnClickListener{

			private ArrayList<HashMap<String, String>>  citysearchlist;
		    private int adv_position = 0;
			
			AddsClicked(int position, ArrayList<HashMap<String, String>> newcitylist) {
		    	this.adv_position = position;
		    	// Copies the list into a new one of the same size, so later adding to or removing
		    	// from the caller's list does not shift adv_position; the maps inside are shared,
		    	// not copied.
		    	citysearchlist = new ArrayList<HashMap<String, String>> (newcitylist.size());
				for (int counter=0;counter<newcitylist.size();counter++)
		    		citysearchlist.add(newcitylist.get(counter));
			}
			
			
			/**
			 * Sets GetResult's detail list from its search-only list before CitySearchDetail
			 * starts, which reads the listing by "id" and "sel_id".
			 */
			@Override
			public void onClick(View arg0) {
				GetResult gr = new GetResult();
				gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
				
				// Records the clicked listing as last used, so the next fetch avoids featuring it.
				Reporter.setthingstodoLastUsedListing(citysearchlist.get(adv_position).get("listingId"));
				
				Intent i = new Intent(ThingsToDo.this, CitySearchDetail.class);
				i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
				// The position is passed as a String, and the boolean extras tell the detail
				// screen it was opened from this featured slot, not from a list view.
				i.putExtra("sel_id", String.valueOf(adv_position));
				i.putExtra("only_top_bottom_from_CS", true);
				i.putExtra("fromListView", false);
				startActivity(i);
				
			}
		}
	 
		
		
		 /**
		  * Only id 0 (no connection) builds a dialog; any other id falls through and returns null.
		  */
		 @Override
		    protected Dialog onCreateDialog(int id) {
		    	Dialog dlg = null ;
		    	switch(id)
		    	{
		    		case 0:   // no data connection
		    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		            	  builder.setTitle("No Connection");
		            	  builder.setIcon(R.drawable.alert_dialog_icon);
		            	  builder.setMessage(R.string.toast_msg_for_no_net_connection);
		            	  // OK finishes the activity, since the screen cannot load its lists
		            	  // without a connection.
		            	  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            	     public void onClick(DialogInterface dialog, int whichButton) {
		            	    	 
		            			 finish();
		            	         
		            	     }
		            	  });
		            	  // Create the dialog here
		            	  dlg = builder.create();
		    			break ;
		            	  
		    			
		    	}
		    	// Null for unknown ids, or the built no-connection dialog for id 0.
		    	return dlg ;
		    	
		 }
		
		 /**
		  * Cancels a still-running search with interruption, so its result is not delivered to a
		  * destroyed activity; a task that has finished or not started is left alone.
		  */
		 @Override
			protected void onDestroy(){
				super.onDestroy();
				if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
					 mTask.cancel(true);
				}
				System.gc();
			}
}
