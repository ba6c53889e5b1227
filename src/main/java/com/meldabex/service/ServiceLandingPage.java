/*
 * Shows a services landing screen of sixteen image tiles, each of which opens a listing or
 * sub-screen for one service category. onCreate sets each tile's image, enlarges the tiles on
 * screens whose shorter side exceeds 480 pixels, and attaches a click handler per tile. Most
 * handlers start ServiceList with the same five extras, varying only the values; two tiles open
 * their own screens instead. An analytics session is created and opened in onCreate, reopened in
 * onResume and closed and uploaded in onPause. onStart checks the data connection and shows a
 * blocking dialog that closes the screen when there is none.
 */
package com.meldabex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.localytics.android.LocalyticsSession;
import com.meldabex.Category;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceLandingPage extends Activity{
	ArrayList<HashMap<String,String>> citysearchlist=new ArrayList<HashMap<String, String>>();
	/**
	 * Cancelled in onDestroy if it is still running, so any background work stops along with the
	 * activity.
	 */
	AsyncTask<String, Void, ArrayList<HashMap<String,String>>> mTask;
	LoadFeaturedList lcs;
	boolean cs;
	/**
	 * Created in onCreate, so no lifecycle method that uses it may run before onCreate. The
	 * session is open between onResume and onPause.
	 */
	private LocalyticsSession localyticsSession;
	/**
	 * Reopens the session that onPause closed. On first launch, onCreate has already opened it
	 * once before this runs.
	 */
	public void onResume()
	  {
	      super.onResume();
	      localyticsSession.open();

	  }
	/**
	 * Closes the session and requests an upload before calling super, so events tagged while the
	 * screen was visible are sent when it goes to the background.
	 */
	protected void onPause() {
		
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}
	
	/**
	 * Called by the tile handlers with each tile's display label, such as "Tax". The contractors
	 * tile handler does not call it, so that tile records no event.
	 */
	public void logLocalitics(String txt){
		localyticsSession.tagEvent(txt);
		
		
	}
	@Override
	public void onCreate(Bundle b)
	{
		super.onCreate(b);
		
		
		// The session is built on the application context rather than the activity. It is opened,
		// the screen is tagged and an upload is requested before any view work.
		localyticsSession = new LocalyticsSession(getApplicationContext(),"YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();
		
		localyticsSession.tagScreen("Services");
		
		
		localyticsSession.upload();
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.servicelanding);	
		// The tile images are assigned here in code rather than in the layout. Each id from
		// sixteen_one to sixteen_sixteen gets one category image.
		findViewById(R.id.sixteen_one).setBackgroundResource(R.drawable.accounting);
		findViewById(R.id.sixteen_two).setBackgroundResource(R.drawable.automobile);
		findViewById(R.id.sixteen_three).setBackgroundResource(R.drawable.repair);
		findViewById(R.id.sixteen_four).setBackgroundResource(R.drawable.child_care);
		findViewById(R.id.sixteen_five).setBackgroundResource(R.drawable.cleaning);
		findViewById(R.id.sixteen_six).setBackgroundResource(R.drawable.contractors);
		findViewById(R.id.sixteen_seven).setBackgroundResource(R.drawable.dry_cleaners);
		findViewById(R.id.sixteen_eight).setBackgroundResource(R.drawable.shoes);
		findViewById(R.id.sixteen_nine).setBackgroundResource(R.drawable.interior_decorators);
		findViewById(R.id.sixteen_ten).setBackgroundResource(R.drawable.laundromats);
		findViewById(R.id.sixteen_eleven).setBackgroundResource(R.drawable.locksmith);
		findViewById(R.id.sixteen_twelve).setBackgroundResource(R.drawable.real_estate);
		findViewById(R.id.sixteen_thirteen).setBackgroundResource(R.drawable.chiropractors);
		findViewById(R.id.sixteen_fourteen).setBackgroundResource(R.drawable.moving);
		findViewById(R.id.sixteen_fifteen).setBackgroundResource(R.drawable.home_improvement);
		findViewById(R.id.sixteen_sixteen).setBackgroundResource(R.drawable.tax);	
		
		
		// Only the shorter side of the display is kept. This gives the same tile size in portrait
		// and landscape.
		Display dis=getWindowManager().getDefaultDisplay();   
		int width;      
		if(dis.getWidth()<dis.getHeight()){
			width=dis.getWidth();
		}else{
			width=dis.getHeight();
		}       
		// On larger screens, size the tiles relative to the shorter screen side
		if(width>480){
			// Four tiles and their spacing must fit across the shorter side, hence the divisor
			// 4.4. For a shorter side of 720: 720/4.4 = 163.6, cast to 163. The height is
			// 163*105/90 = 17115/90, which truncates to 190, keeping a 90:105 width-to-height
			// ratio. Multiplying before dividing keeps the integer result from losing more
			// precision. On screens of 480 or less, the sizes from the layout are left unchanged.
			int menu_dimx=(int)(width/4.4);
			int menu_dimy=(menu_dimx*105/90);
			
			// The casts assume each tile's parent is a RelativeLayout. With any other parent,
			// getLayoutParams returns a different type and this throws ClassCastException.
			android.widget.RelativeLayout.LayoutParams param1 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_one).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param2 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_two).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param3 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_three).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param4 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_four).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param5 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_five).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param6 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_six).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param7 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_seven).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param8 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_eight).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param9 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_nine).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param10 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_ten).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param11 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_eleven).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param12 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_twelve).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param13 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_thirteen).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param14 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_fourteen).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param15 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_fifteen).getLayoutParams();
			android.widget.RelativeLayout.LayoutParams param16 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.sixteen_sixteen).getLayoutParams();
			param1.width=menu_dimx;
			param1.height=menu_dimy;
			param2.width=menu_dimx;
			param2.height=menu_dimy;
			param3.width=menu_dimx;
			param3.height=menu_dimy;
			param4.width=menu_dimx;
			param4.height=menu_dimy;
			param5.width=menu_dimx;
			param5.height=menu_dimy;
			param6.width=menu_dimx;
			param6.height=menu_dimy;
			param7.width=menu_dimx;
			param7.height=menu_dimy;
			param8.width=menu_dimx;
			param8.height=menu_dimy;
			param9.width=menu_dimx;
			param9.height=menu_dimy;
			param10.width=menu_dimx;
			param10.height=menu_dimy;
			param11.width=menu_dimx;
			param11.height=menu_dimy;
			param12.width=menu_dimx;
			param12.height=menu_dimy;
			param13.width=menu_dimx;
			param13.height=menu_dimy;
			param14.width=menu_dimx;
			param14.height=menu_dimy;
			param15.width=menu_dimx;
			param15.height=menu_dimy;
			param16.width=menu_dimx;
			param16.height=menu_dimy;
			
	        // Assigning the changed params back to each tile requests a new layout pass. Editing
	        // width and height in place alone does not.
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
		
		
		((TextView)findViewById(R.id.listheader)).setText("Services");
		// The home button returns to Index with FLAG_ACTIVITY_CLEAR_TOP, which removes any
		// activities stacked above an existing Index. It then finishes this page so it is not left
		// behind.
		findViewById(R.id.home).setOnClickListener(
				new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							Intent i=new Intent(ServiceLandingPage.this, Index.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							finish();
						}
					}
			);
		
		// Pattern shared by the ServiceList tiles: "server" selects the category, "search" is the
		// category phrase with spaces already percent-encoded as %20, and "listtitle" is the
		// header text. "flurry_event" and "ad_name" are passed as plain labels. This page is not
		// finished, so Back from the list returns here.
		findViewById(R.id.sixteen_one).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_ACC);
				i.putExtra("search", "Accounting%20and%20Bookkeeping");
				i.putExtra("flurry_event", "SERVICE_ACCOUNTING");
				i.putExtra("listtitle", "Accounting");
				logLocalitics("Accounting");
				i.putExtra("ad_name", "SERVICES_ACCOUNTING");
				startActivity(i);
				
				
			}
			
		});
		
		// Opens a separate Automobile screen and passes only the ad name, with no category or
		// search extras.
		findViewById(R.id.sixteen_two).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				logLocalitics("Automobile");
				Intent i = new Intent(ServiceLandingPage.this,Automobile.class);
				i.putExtra("ad_name", "SERVICES_AUTOMOBILES");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_three).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The analytics label here is "Repair", but the ad name reuses the automobile
				// prefix, so ad reporting groups this tile under automobiles.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_REPAIR);
				i.putExtra("flurry_event", "SERVICE_REPAIR");
				i.putExtra("search", "Repair%20Services");
				i.putExtra("listtitle", "Repair");
				logLocalitics("Repair");
				i.putExtra("ad_name", "SERVICES_AUTOMOBILES_REPAIRS");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_four).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_CHILD);
				i.putExtra("flurry_event", "SERVICE_CHILD_CARE");
				i.putExtra("search", "Child%20Care%20Centers");
				i.putExtra("listtitle", "Child Care");
				logLocalitics("Child Care");
				i.putExtra("ad_name", "SERVICES_CHILD_CARE");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_five).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_CLEANING);
				i.putExtra("flurry_event", "SERVICE_CLEANING");
				i.putExtra("search", "Cleaning%20and%20Services");
				i.putExtra("listtitle", "Cleaning");
				logLocalitics("Cleaning");
				i.putExtra("ad_name", "SERVICES_CLEANING");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_six).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// Contractors also gets only the ad name. Unlike every other tile, this one logs
				// no analytics event before starting.
				Intent i = new Intent(ServiceLandingPage.this,Contractors.class);
				i.putExtra("ad_name", "SERVICES_CONTRACTORS");
				startActivity(i);
				
			}
			
		});
		
		findViewById(R.id.sixteen_seven).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Same extras pattern as the accounting tile. Only the category constant, the
				// encoded search phrase and the labels differ.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_DRY);
				i.putExtra("flurry_event", "SERVICE_DRY_CLEANERS");
				i.putExtra("search", "Dry%20Cleaners");
				i.putExtra("listtitle", "Dry Cleaners");
				logLocalitics("Dry Cleaners");
				i.putExtra("ad_name", "SERVICES_DRY CLEANERS");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_eight).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The search phrase has three encoded spaces; the list title and analytics label
				// are the single word "Shoes".
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_SHOES);
				i.putExtra("flurry_event", "SERVICE_SHOES");
				i.putExtra("search", "Shoes%20Shine%20and%20Repairs");
				i.putExtra("listtitle", "Shoes");
				logLocalitics("Shoes");
				i.putExtra("ad_name", "SERVICES_SHOES");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_nine).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_INTERIOR);
				i.putExtra("flurry_event", "SERVICE_Interior_Designers");
				i.putExtra("search", "Interior%20Designers%20and%20Decorators");
				i.putExtra("listtitle", "Interior Decorators");
				logLocalitics("Interior Decorators");
				i.putExtra("ad_name", "SERVICES_INTERIOR_DESIGNERS");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_ten).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// The search phrase is one word, so no %20 encoding is needed; the same word
				// serves as title and label.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_LAUNDROMATS);
				i.putExtra("flurry_event", "SERVICE_LAUNDROMATS");
				i.putExtra("search", "Laundromats");
				i.putExtra("listtitle", "Laundromats");
				logLocalitics("Laundromats");
				i.putExtra("ad_name", "SERVICES_LAUNDROMATS");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_eleven).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// As with laundromats, the single-word phrase is used for search, title and
				// analytics label alike.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_LOCKSMITH);
				i.putExtra("flurry_event", "SERVICE_LOCKSMITH");
				i.putExtra("search", "Locksmith");
				i.putExtra("listtitle", "Locksmith");
				logLocalitics("Locksmith");
				i.putExtra("ad_name", "SERVICES_LOCKSMITH");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_twelve).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Besides %20 spaces, this phrase percent-encodes a hyphen's surrounding spaces
				// and an ampersand as %26, so the ampersand travels as data inside the value.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_REAL_ESTATE);
				i.putExtra("flurry_event", "SERVICE_REAL_ESTATE");
				i.putExtra("search", "Real%20Estate%20-%20Brokers%20%26%20Agents");
				i.putExtra("listtitle", "Real Estate");
				logLocalitics("Real Estate");
				i.putExtra("ad_name", "SERVICES_REAL_ESTATE");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_thirteen).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The category constant and event name carry the spelling CHIROPRACTORE, while the
				// ad name and title use Chiropractors; each must match whatever reads it.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_CHIROPRACTORE);
				i.putExtra("flurry_event", "SERVICE_CHIROPRACTORE");
				i.putExtra("search", "Chiropractors");
				i.putExtra("listtitle", "Chiropractors");
				logLocalitics("Chiropractors");
				i.putExtra("ad_name", "SERVICES_CHIROPRACTORS");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_fourteen).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The four labels for this tile are derived from "Moving": event SERVICE_MOVING,
				// title and analytics label "Moving", ad name SERVICES_MOVING.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_MOVING);
				i.putExtra("flurry_event", "SERVICE_MOVING");
				i.putExtra("search", "Moving%20Services");
				i.putExtra("listtitle", "Moving");
				logLocalitics("Moving");
				i.putExtra("ad_name", "SERVICES_MOVING");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_fifteen).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The search phrase is longer than the short "Home Improvement" title shown in the
				// list header.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_HOME);
				i.putExtra("flurry_event", "SERVICE_HOME_IMPROVEMENT");
				i.putExtra("search", "Home%20Improvement%20and%20Remodelling");
				i.putExtra("listtitle", "Home Improvement");
				logLocalitics("Home Improvement");
				i.putExtra("ad_name", "SERVICES_HOME_IMPROVEMENT");
				startActivity(i);
			}
			
		});
		
		findViewById(R.id.sixteen_sixteen).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The last tile follows the same five-extra pattern, with "Tax Preparation"
				// encoded as its search phrase.
				Intent i=new Intent(ServiceLandingPage.this, ServiceList.class);
				i.putExtra("server", Category.SER_TAX);
				i.putExtra("flurry_event", "SERVICE_TAX");
				i.putExtra("search", "Tax%20Preparation");
				i.putExtra("listtitle", "Tax");
				logLocalitics("Tax");
				i.putExtra("ad_name", "CAR_SERVICES_TAXI");
				startActivity(i);
			}
			
		});
		
		// The banner on this page asks for ads under the single key "SERVICES". Each list screen
		// receives its own, more specific key through "ad_name".
		AdView ad = (AdView) findViewById(R.id.ad);
		// showAd
		ad.requestAd("SERVICES");
		
		
		
	}
	/**
	 * A task is cancelled only if its status is RUNNING; a task that is still pending or already
	 * finished is left as is. Passing true lets the cancel interrupt the worker thread. System.gc
	 * is only a hint to the runtime.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if(mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING){
			mTask.cancel(true);
		}
		System.gc();
	}
	/**
	 * Runs each time the screen becomes visible, not only at creation. This means the connection
	 * check repeats when returning from a list screen or from the background.
	 */
	@Override
	public void onStart(){
		super.onStart();
		// showDialog with a managed id calls onCreateDialog once for id 1 and then reuses the
		// cached dialog on later calls.
		if(!Utils.isDataConnected(this)){
			showDialog(1);
		}
	}
	/**
	 * Only id 1 builds a dialog. Any other id returns null, and nothing is shown.
	 */
	protected Dialog onCreateDialog(int id) 
    {
    	Dialog dialog = null;
    	switch (id)
    	{
		case 1:
			{
				// Uses a built-in alert icon and a neutral OK button. The message text comes from
				// a string resource.
				AlertDialog alert = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("No Connection")
			    .setMessage(R.string.toast_msg_for_no_net_connection)
			    .setNeutralButton("OK", new DialogInterface.OnClickListener() 
			    {
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// OK both dismisses the dialog and finishes the activity, so the services
						// page cannot be used while the device reports no data connection.
						dialog.dismiss();
						finish();
					}
				}).create();
				dialog = alert;
				break;
			}
    	}
    	// Returns the alert for id 1, or null for any other id.
    	return dialog;
    }
}
