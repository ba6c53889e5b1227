/*
 * Runs the home screen. On creation it registers the device for GCM push messages when no
 * registration id is stored, and opens a Localytics session. It builds a swipeable page set whose
 * position is mirrored by a row of radio buttons, starts the location service and wires the search
 * and location buttons. The pager and the radio group each drive the other, and the canChange and
 * canChangePager flags stop one change from echoing back. The Localytics session is closed and
 * uploaded on pause and reopened on resume.
 */
package com.meldabex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;
import com.localytics.android.LocalyticsSession;
import com.meldabex.ads.AdView;
import com.meldabex.indexnew.IndexPageAdaper;
import com.meldabex.inspection.SearchByName;
import com.meldabex.referral.ReferralReceiver;
import com.meldabex.settings.NewLocationSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class Index extends FragmentActivity {
    MyConstant constant;
    private boolean openMainActivityOnExit = true;
    private int x_screen;
    
    private ViewPager pager = null;
    private RadioGroup radios;
    private boolean canChange = true;
    private boolean canChangePager = true;
    
    private LocalyticsSession localyticsSession;
    ArrayList<HashMap<String, String>> citysearchlist;
    private String[] gpsargs;
	private int advs_id;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
    	 
    	 //register for c2dm notifications
         GCMRegistrar.checkDevice(this);
         GCMRegistrar.checkManifest(this);
         final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
         // An empty id means the device is not registered yet, so registration is requested; later
         // launches find the stored id and skip this.
         if (regId.equals("")) {
           GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");
           Utils.logz(">> registered device request");
         }
    	 
    	 localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");  // your Localytics application API key
         
    	 localyticsSession.open();  // open the session
         localyticsSession.tagScreen("Index");
         localyticsSession.upload();
         
         // The launch event carries whatever referral parameters ReferralReceiver returns for this
         // app.
         localyticsSession.tagEvent("Application Launched", ReferralReceiver.retrieveReferralParams(getApplicationContext()));
         
         DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        setContentView(R.layout.index_new);
        x_screen = displaymetrics.widthPixels;
        
        
        FragmentManager fm = getSupportFragmentManager();
        IndexPageAdaper adapter = new IndexPageAdaper(fm);
        
        pager = (ViewPager)findViewById(R.id.tutorialPageView);
		radios = (RadioGroup)findViewById(R.id.radioPager);
		
		this.pager.setAdapter(adapter);
        
        Bundle extras = getIntent().getExtras();
		// With no extras the Bundle is null and getBoolean throws; the catch swallows it, so
		// openMainActivityOnExit keeps its default of true. With extras but no such key,
		// getBoolean returns false.
		try{
        openMainActivityOnExit = extras.getBoolean("openMainActivity");
		}catch(Exception e){
			
		}
        pager.setOnPageChangeListener(new OnPageChangeListener() {

			// Runs for a swipe and also for setCurrentItem in the radio listener; the early return
			// skips the second case, so the radio already chosen is not checked again.
			public void onPageSelected(int position) {
				if(!canChangePager)
					return;
				// canChange is false while the buttons change, so the check listener ignores the
				// setChecked below instead of calling setCurrentItem again. Child i of the group
				// must be the button for page i.
				canChange = false;
				radios.clearCheck();
				canChange = false;
				
				RadioButton radio = (RadioButton) radios.getChildAt(position);
				radio.setChecked(true);
				canChange = true;
				
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
        	
        });

		radios.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck reports -1, which this test filters out.
				if (checkedId > -1) {
					if (!canChange)
						return;
					for (int i = 0; i < group.getChildCount(); i++) {
						RadioButton relem = (RadioButton) group.getChildAt(i);
						if (relem.getId() == checkedId) {
							// canChangePager is lowered around setCurrentItem so the page callback
							// it triggers returns early and leaves the radio group as the user set
							// it.
							canChangePager = false;
							pager.setCurrentItem(i);
							canChangePager = true;
							return;
						}
					}
				}
			}
        	
        });

        // 160 is DisplayMetrics.DENSITY_MEDIUM, so only medium-density screens are locked to
        // portrait.
        if(displaymetrics.densityDpi == 160) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
        }
        
        // The application object is cast once here and kept in constant for onStart, which always
        // runs after onCreate.
        constant = (MyConstant)getApplicationContext();
		constant.setBackToSearchOrAddPlaces(false);
        
        
        
		// The service writes its first location fix to the "twitprefs" preferences, the same file
		// getGPSForNYCOnly reads next. The service works asynchronously, so this read may still
		// see an earlier fix.
		startService(new Intent(this, LoctionListenerService.class));
		gpsargs = getGPSForNYCOnly();
    	if(!MyConstant.ishometrack){
    	   startHClass();
        }
    
        findViewById(R.id.sc_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Index.this, SearchByName.class);
                i.putExtra("next", "1");
                startActivity(i);
            }
        });
        findViewById(R.id.loc_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Index.this, NewLocationSetting.class));
            }
        });


        ((AdView) findViewById(R.id.ad)).requestAd("HOME");
        
	}
    
    
    
	/**
	 * Loads the home landing page into the h_cs web view; onCreate calls it only when
	 * MyConstant.ishometrack is false.
	 */
	void startHClass() {
		WebView city_adv = (WebView)findViewById(R.id.h_cs);		
		new LandingPageLoader(Reporter.HomeLandingpage,city_adv);
	}
	
    @Override
    public void onStart()
    {
       super.onStart();
       FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
       constant.inTrips(false);
    }
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
         boolean result=true;
         // Back closes this activity and reports the key as handled; any other key returns false
         // so the default handling runs.
         switch(keyCode)
         {
         case KeyEvent.KEYCODE_BACK:{
             finish();
             break;
         }
         default:
                result=false;
         }
         return result;
    }

    private String[] getGPSForNYCOnly() {
        SharedPreferences settings = getSharedPreferences("twitprefs", MODE_PRIVATE);
        return Utils.gPSArrayForNYCOnly(settings);
    }
    @Override
    public void onResume(){
    	super.onResume();
    	
    	localyticsSession.open();
        
    	((MyConstant)this.getApplicationContext()).inFav(false);
    	((MyConstant)this.getApplicationContext()).inTrips(false);
    	
    }
    
    @Override
    protected void onPause() { 
		// The session is closed and its data uploaded before the activity leaves the foreground;
		// onResume opens it again.
		localyticsSession.close();
    	localyticsSession.upload();
        super.onPause(); 
    }
    


    /**
     * Reads the device id through TelephonyManager, which on Android needs the READ_PHONE_STATE
     * permission.
     */
    public String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) this.getBaseContext().getSystemService(
            Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    
    private void showPager(boolean val) {
		LinearLayout radioPagerContaner = (LinearLayout)findViewById(R.id.radioPagerContaner);
		if(val)
			radioPagerContaner.setVisibility(View.VISIBLE);
		else
			radioPagerContaner.setVisibility(View.GONE);		
	}
	
	/**
	 * Uses the session created in onCreate, so it needs onCreate to have run first.
	 */
	public void logLocalitics(String txt) {
		localyticsSession.tagEvent(txt);
	}
}
