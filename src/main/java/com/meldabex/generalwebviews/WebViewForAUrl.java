/*
 * Shows one web page in an embedded WebView, taking the URL and the heading text from the starting
 * intent's extras. onCreate checks for a connected network first. Without one it shows dialog 0,
 * whose OK button closes the screen, and it skips all WebView setup. When connected, tapped links
 * are routed by scheme: mailto opens a viewer, tel opens the dialer, and http and https load in
 * the same view. Back steps through the WebView's history before leaving, and onStart repeats the
 * connectivity check each time the screen starts.
 */
package com.meldabex.generalwebviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.ads.AdView;

public class WebViewForAUrl extends Activity {

	WebView webv;
	
	private static final FrameLayout.LayoutParams ZOOM_PARAMS =
        new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
	TextView heading;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Window features must be requested before setContentView adds content, otherwise Android
		// throws; this one enables the window progress bar that setProgress drives below.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.generalwebview);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int densityDpi = (int)(metrics.densityDpi);
		
		// Portrait is forced only when densityDpi equals exactly 160; every other density keeps
		// the default orientation behaviour.
		if(densityDpi == 160){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		heading = (TextView) findViewById(R.id.heading);
		String url="";
		// Requires the starting intent to carry extras, with "url" giving the page and "heading"
		// the title text.
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		heading.setText(bundle.getString("heading"));
		/**
		 * If url is for Event then display ad...
		 */
		if(bundle.getString("heading") != null && bundle.getString("heading").equalsIgnoreCase("Events")){
			// An ad is requested only when the heading is "Events", compared ignoring case; a null
			// heading is excluded by the enclosing check.
			AdView view = (AdView) findViewById(R.id.ad);
			view.requestAd("EVENTS");
		}
		/**If no data Connection display the dialog*/

		if(!isDataConnected())showDialog(0); 
		else
		{
			// The home listener and the WebView are set up only on this connected branch, so webv
			// stays null after an offline start.
			findViewById(R.id.home).setOnClickListener(new View.OnClickListener(){

				public void onClick(View arg0) {
					Intent i = new Intent(WebViewForAUrl.this, Index.class);
	    			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			startActivity(i);
	    			finish();
					
				}
				
			});
			
			setProgressBarVisibility(true);
		
			webv = (WebView) findViewById(R.id.generalwebview);
			webv.setWebChromeClient(new WebChromeClient() {
			
				public void onProgressChanged(WebView view, int progress) {
					// WebView reports 0 to 100 while the window progress bar runs from 0 to 10000,
					// so 50 percent becomes 5000, half the bar.
					setProgress(progress * 100);
				}
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					WebViewForAUrl.this.setTitle(title);
				}
			
			});
			
				webv.setWebViewClient(new WebViewClient(){
					 // Returning true in every case keeps the WebView from loading the link on its
					 // own: http and https are loaded explicitly here, mailto and tel go to other
					 // apps, and any other scheme is dropped.
					 public boolean shouldOverrideUrlLoading(WebView view, String url){
						 
						 Log.v("url", url);
						 if (url.startsWith("mailto:")) {
				                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		                        startActivity(intent);
				            } else if (url.startsWith("tel:")) {
		                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		                        startActivity(intent);
		                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
				                view.loadUrl(url);
				            }
		                    
				        return true;
						
					 }
					 @Override
						public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {
							
							
						}
				});
					
				webv.getSettings().setJavaScriptEnabled(true);
				FrameLayout mContentView =
					(FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
				
				 // Settings are applied before loadUrl, so the first page already loads with
				 // JavaScript, built-in zoom and the wide viewport in effect.
				 webv.getSettings().setBuiltInZoomControls(true);
				 webv.getSettings().setUseWideViewPort(true);
			 webv.loadUrl(url); 

		
		
		}
		

	}
	

	/*
	 * Android callback for Back button press.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The null check covers an offline start, where webv was never assigned; with no history
		// left, Back falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webv != null
				&& webv.canGoBack()) {
			webv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	public void onStart() {
		super.onStart();

		// onStart also runs right after onCreate, so an offline start checks twice, and the check
		// repeats whenever the activity is started again.
		if(!isDataConnected())showDialog(0);

	}

	@Override
	
	public void onStop() {
		super.onStop();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only id 0 builds a dialog; any other id yields null.
		switch(id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					/* User clicked OK so close the screen */

					WebViewForAUrl.this.finish();
				}
			});

			dialog = builder.create();
			break;
		default:
			dialog = null;
		}

		return dialog;
	}
	 @Override
		public void onDestroy() 
		{
			super.onDestroy();
			System.gc();
		}
	 public boolean isDataConnected() {

			// A null active network means no connection; otherwise the answer is
			// NetworkInfo.isConnected, so a network that is still connecting counts as offline.
			ConnectivityManager mConnectivity=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			// Not connected if there is no active network
			NetworkInfo info = mConnectivity.getActiveNetworkInfo();
			if (info == null) {
			    return false;
			 				
			}

			return info.isConnected();
		}	
}
