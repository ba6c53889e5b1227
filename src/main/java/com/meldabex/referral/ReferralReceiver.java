package com.meldabex.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.meldabex.Utils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the utm_* install-referrer parameters in a private preferences file and starts a
 * background task that logs device and installed-package details.
 */
public class ReferralReceiver extends BroadcastReceiver {
    private static final String PREFS_FILE_NAME = "ReferralParamsFile";
    private static final String[] EXPECTED_PARAMETERS = {"utm_source", "utm_medium",
        "utm_term", "utm_content", "utm_campaign"};
	public ReferralReceiver() {
		super();
	}

	/**
	 * Set on every onReceive before the task starts, because the task reads the package manager
	 * through it.
	 */
	private Context mContext ;
	public void onReceive(Context context, Intent intent) {

		Utils.log("new ReferralReceiver");
		String referrer;
		mContext = context;
		try {

			
			// Touching the extras forces the bundle to be unparcelled here, so a bundle that
			// cannot be read ends the broadcast quietly instead of failing later.
			Bundle extras = intent.getExtras();
			if (extras != null) {
				extras.containsKey(null);
				}
			} catch (Exception e) {
				return;
			}
			Map<String, String> referralParams = new HashMap<String, String>();
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
					referrer = intent.getStringExtra("referrer"); 
					if (referrer == null || referrer.length() == 0)
						return;
					
				Utils.log("referrer" + referrer);
				
				// Runs before decoding, so the task starts even when decoding fails or no utm key
				// is present.
				callMCWTrackingApi();
				
				try {
					referrer = URLDecoder.decode(referrer);
					Utils.log("encoded referrer" + referrer);
				} catch (Exception e) {
					return;
				}
				// Example: "utm_source%3Dgoogle%26utm_medium%3Dcpc" decodes to
				// "utm_source=google&utm_medium=cpc", giving {utm_source=google, utm_medium=cpc}.
				// A value holding "=" is cut there: "a=b=c" stores a=b.
				String[] params = referrer.split("&");
				for(String p : params) {
				  String[] pair = p.split("=");
				  // skip parameters that carry no value
				  if (pair.length < 2)
					  continue;
				  referralParams.put(pair[0], pair[1]);
				  Utils.log("add " + pair[0]+"="+pair[1]);
				}
				storeReferralParams(context, referralParams);
				
			}
	}
	
	/**
	 * Only the five keys in EXPECTED_PARAMETERS are written; other keys are dropped. An absent key
	 * keeps any earlier stored value. commit writes synchronously.
	 */
	public static void storeReferralParams(Context context, Map<String, String> referralParams) {
		SharedPreferences storage = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = storage.edit();
		for (String key : EXPECTED_PARAMETERS) {
			String value = referralParams.get(key);
			if (value != null)
				editor.putString(key, value);
		}
		editor.commit();
	}
	
	/**
	 * Returns only the expected keys that were stored, so the map is empty before any referral
	 * arrives.
	 */
	public static Map<String, String> retrieveReferralParams(Context context) {
		Map<String, String> referralParams = new HashMap<String, String>();
		
		SharedPreferences storage = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		for (String key : EXPECTED_PARAMETERS) {
			String value = storage.getString(key, null);
			if (value != null)
				referralParams.put(key, value);
		}
		return referralParams;

	}
	
	private class SendAppTrackingInfoTask extends AsyncTask<URL, Integer, Boolean> { 

		@Override
		protected Boolean doInBackground(URL... params) {

			Utils.log("Phone model info \n");
			
			Utils.log("Build.MODEL:" + Build.MODEL) ;
			Utils.log("Build.VERSION.INCREMENTAL: " + Build.VERSION.INCREMENTAL) ;
			Utils.log("Build.VERSION.RELEASE: " + Build.VERSION.RELEASE) ;
			Utils.log("Build.VERSION.SDK: " + Build.VERSION.SDK) ;
			Utils.log("Build.BOARD: " + Build.BOARD) ;
			Utils.log("Build.DEVICE: " + Build.DEVICE) ;
			Utils.log("Build.DISPLAY: " + Build.DISPLAY) ;
			Utils.log("Build.FINGERPRINT: " + Build.FINGERPRINT) ;
			Utils.log("Build.HOST: " + Build.HOST) ;
			Utils.log("Build.ID: " + Build.ID) ;
			Utils.log("Build.PRODUCT: " + Build.PRODUCT) ;
			Utils.log("Build.TAGS: " + Build.TAGS) ;
			Utils.log("Build.TIME: " + Build.TIME) ;
			Utils.log("Build.TYPE: " + Build.TYPE) ;
			Utils.log("Build.USER: " + Build.USER) ;
			Utils.log("Build.BRAND: " + Build.BRAND) ;
			Utils.log("Build.CPU_ABI: " + Build.CPU_ABI) ;
			Utils.log("Build.MANUFACTURER: " + Build.MANUFACTURER) ;
			
			List<ApplicationInfo> packages = mContext.getPackageManager() 
				.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {
				Utils.log("Installed package :" + packageInfo.packageName);
					
			}
			
			return true;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
	
		}
		
		protected void onPostExecute(Long result) {
			
        }
	}
	
	private void callMCWTrackingApi() {
		
		SendAppTrackingInfoTask task = new SendAppTrackingInfoTask();
		// The URL array is empty; doInBackground does not read its parameters.
		task.execute(new URL[] {});
	}
}
