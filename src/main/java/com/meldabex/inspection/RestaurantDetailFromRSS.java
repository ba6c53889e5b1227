/*
 * Shows one inspection record, picked by the "id" extra from the list held by GetResult, then
 * fetches that restaurant's violation text on a background thread and reveals a button that opens
 * it. onCreate fills in the name, address, city, score and reformatted date and stores camis_num.
 * It then either starts checkUpdate or, after a configuration change, reuses the violation buffer
 * that onRetainNonConfigurationInstance kept. The worker thread parses the feed into vol_list and
 * posts showUpdate to myHandler, which builds HTML paragraphs in violation on the UI thread and
 * wires the button. Offline, a dialog is shown whose OK finishes the activity.
 */
package com.meldabex.inspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.generalParser.CommonParserOld;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class RestaurantDetailFromRSS extends Activity {
	
	/**
	 * Written by checkUpdate from the parser and read only in showUpdate, which runs after the
	 * thread posts it.
	 */
	ArrayList<HashMap<String, String>> vol_list = new ArrayList<HashMap<String, String>>();
	private String camis_id;
	/**
	 * Collects violation entries as HTML paragraphs; its length decides whether the violation
	 * button shows, and this same buffer object is handed to the next instance on a configuration
	 * change.
	 */
	public StringBuffer violation = new StringBuffer();
	private ImageButton violationButton;
	String[] result;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.inspection_detail);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// 160 dpi is Android's baseline medium density; only such screens are locked to portrait.
		if (displaymetrics.densityDpi ==160)//Normal resolution
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// Offline, nothing is loaded and no views are wired; the dialog's OK finishes the
		// activity.
		if (!isDataConnected()) {
			showDialog(0);
		} else {
             TextView heading = (TextView)findViewById(R.id.inshead);
             TextView add = (TextView)findViewById(R.id.insaddress);
             TextView city = (TextView)findViewById(R.id.inscity);
             Button scoreButton = (Button)findViewById(R.id.insscore);
             Button dateButton = (Button)findViewById(R.id.insdate);
             findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
 				public void onClick(View v) {
 					startActivity(new Intent(RestaurantDetailFromRSS.this,
 							Index.class));
 					RestaurantDetailFromRSS.this.finish();
 				}
 			});
             
             // The extra is parsed as a position in the list returned by GetResult; a non-numeric
             // value throws NumberFormatException and a position past the end throws
             // IndexOutOfBoundsException.
             int i_id = Integer.parseInt(getIntent().getStringExtra("id"));
             ArrayList<HashMap<String, String>> mylist = new GetResult().getList();
             // Escaped ampersands in the name are turned back into "&" before display.
             heading.setText(mylist.get(i_id).get("DBA").replace("&amp;","&"));
             String add1 = mylist.get(i_id).get("Building")+" "+mylist.get(i_id).get("Street");
             add.setText(add1);
             city.setText(mylist.get(i_id).get("City_State"));
             scoreButton.setText(Html.fromHtml("<b><font color='#0f74b3'>Score: </font></b>"+mylist.get(i_id).get("Score")));
          
             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
              SimpleDateFormat needdf = new SimpleDateFormat("MM-dd-yyyy");
              
              // Converts the stored yyyy-MM-dd inspection date to MM-dd-yyyy; if parsing fails the
              // trace is printed and the date button keeps its layout text.
              try {
                  Date date = sdf.parse(mylist.get(i_id).get("Inspection_date"));
                  String finalString = needdf.format(date);
                  dateButton.setText(Html.fromHtml("<b><font color='#0f74b3'>Date : </font></b>"+finalString));
              } catch (ParseException e) {
                  e.printStackTrace();
              }
              // Must be set before checkUpdate starts, because the thread builds its request from
              // camis_id.
              camis_id = mylist.get(i_id).get("camis_num");
              // Non-null only when the previous instance retained a LoadedList, that is after a
              // configuration change with more than two characters of violation text; then the
              // fetch is skipped.
              Object data = getLastNonConfigurationInstance();
			if (data == null) {
				// The Handler is created on the UI thread, so showUpdate, posted from the worker,
				// runs there and may touch views.
				myHandler = new Handler();
				checkUpdate.start();
			} else {
			
				LoadedList list = (LoadedList) data;
				violation = list.violationStr;
                violationButton = (ImageButton)findViewById(R.id.violationButton);
	            // More than three characters shows the button, otherwise it is hidden; showUpdate
	            // applies the same rule.
	            if (violation != null && violation.length()>3) {
		        	violationButton.setVisibility(View.VISIBLE);
		        	violationButton.setOnClickListener(new View.OnClickListener() {
		    			@Override
		    			public void onClick(View v) {
		    				Intent i = new Intent(RestaurantDetailFromRSS.this, VolationDetail.class);
		    				Bundle bd = new Bundle();
		    				// The buffer is read at click time, so any text appended before the
		    				// click is included.
		    				bd.putString("desc", violation.toString());
		    				i.putExtras(bd);
		    				startActivity(i);
		    			}
		    		});
		        }else{
		        	violationButton.setVisibility(View.GONE);
		        }
			
			}
		}
	}

	// Get the loaded list if there is some configuration change & violation
	// detail
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;

		// Returning null for short or missing text makes the next instance fetch again.
		if (violation != null && violation.length()>2) {
			list = new LoadedList(violation);
		}

		return list;
	}

	// Keeps the loaded violation text across configuration changes
	private static class LoadedList {
		private StringBuffer violationStr = new StringBuffer();

		LoadedList(StringBuffer violation) {
			// The buffer reference is shared, not copied, so both instances see the same text.
			this.violationStr = violation;
		}
	}

	// For thread loading of violation detail
	private Thread checkUpdate = new Thread() {
		public void run() {
		
			String[] tags = {"rest_id","description"};
			
			ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
			// The parser collects the rest_id and description tags into records.
			CommonParserOld cp = new CommonParserOld(tags, temp);
			// Network, I/O and parse failures are ignored; the list is still read from the parser
			// and posted, so the UI step still runs and hides the button when nothing was parsed.
			try {
				cp.createFeed("http://www.inspection-data.example/nycoptimize/restinspect/restInspect_inspectionxml.php?camis_num="+camis_id);
			} catch (SocketTimeoutException e) {
			} catch (IOException e) {
			} catch (SAXException e) {}
			
			vol_list = cp.getSecongMethod();
			// Moves the view work to the UI thread; views must not be touched from this worker.
			myHandler.post(showUpdate);
		}
	};

	private Handler myHandler;

	private Runnable showUpdate = new Runnable() {
		public void run() {
		
			// Only the first record's description is used; a null or empty list leaves violation
			// as it is.
			if (vol_list != null && vol_list.size()>0){
			
				String desc = vol_list.get(0).get("description");
				if (desc != null){
					// Literal pipes separate the entries. They are turned into the entity "&#124;"
					// and then split on it, so "A|B" yields "A" and "B", each wrapped in a
					// paragraph. Entries of one character or less are dropped.
					String de = desc.replace("|", "&#124;");
					// One fixed entry, together with the separator after it, is removed before
					// splitting, so it never becomes a paragraph.
					de=de.replace("Hot food item not held at or above 140? F.&#124;", "");
					result = de.trim().split("&#124;");
					for (int i = 0; i < result.length; i++) {
						if (result[i].length() > 1){
						violation.append("<p>" + result[i] + "</p><br/>");
						}
					}
				}
			}
				// Runs even when nothing was parsed, so the button stays hidden unless violation
				// already holds text.
				violationButton = (ImageButton)findViewById(R.id.violationButton);
	            if (violation != null && violation.length()>3) {
		        	violationButton.setVisibility(View.VISIBLE);
		        	violationButton.setOnClickListener(new View.OnClickListener() {
		    			@Override
		    			public void onClick(View v) {
		    				Intent i = new Intent(RestaurantDetailFromRSS.this, VolationDetail.class);
		    				Bundle bd = new Bundle();
		    				bd.putString("desc", violation.toString());
		    				i.putExtras(bd);
		    				startActivity(i);
		    			}
		    		});
		        }else{
		        	violationButton.setVisibility(View.GONE);
		        }
			
		}

		
	};
	

	public void onStart() {
		super.onStart();
		// Checked on every start, so returning to the activity while offline shows the dialog
		// again.
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		}
	}

	/**
	 * Only id 0 builds a dialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;

		AlertDialog.Builder builder;

		switch (id) {
		case 0:
			// Displayed when there's no Network Connectivity!
			builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							RestaurantDetailFromRSS.this.finish();
						}
					});
			result = builder.create();
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Reports false when there is no active network, otherwise whether the active one is
	 * connected.
	 */
	public boolean isDataConnected() {
		ConnectivityManager mConnectivity;
		mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Skip if no connection
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null) {
			return false;
		} else {
			return info.isConnected();
		}

	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		super.onDestroy();
		// Interrupts the loading thread and clears the reference, so this instance no longer holds
		// it.
		if (checkUpdate != null) {
			checkUpdate.interrupt();
			checkUpdate = null;
		}
	}
}
