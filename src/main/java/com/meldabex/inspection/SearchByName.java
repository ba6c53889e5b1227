/*
 * Search form for the inspection section: the user types a restaurant name and Go opens a results
 * activity with it. The "next" extra picks the target, JsonSearch for "1" and NearByList for
 * anything else. The trimmed text is sent as both "from" and "keyword", with the title "Search".
 * Offline, a dialog is shown at creation and at every start, and its OK finishes the activity; in
 * the creation case no views are wired.
 */
package com.meldabex.inspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.commonsearch.JsonSearch;

public class SearchByName extends Activity {
	private EditText name;
	private String searchby, next;
	private Intent i;
	private Button go;

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchbyname);
	

	
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		} else {
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// 160 dpi is the baseline medium density; only such screens are locked to portrait.
			if (displaymetrics.densityDpi ==160)//Normal resolution
			{
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
			next = getIntent().getStringExtra("next"); // If 1 then direct search
														// else the inspection list

			name = (EditText) findViewById(R.id.name);

			
			findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(SearchByName.this,
                            Index.class);
					// CLEAR_TOP removes the activities above an existing Index from the back
					// stack.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					SearchByName.this.finish();
					
				}
			});

			go = (Button) findViewById(R.id.go);

			go.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Hide the keyboard

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before validation, so it also closes when the field
					// is empty.
					imm.hideSoftInputFromWindow(go.getWindowToken(), 0);
					// Only a zero-length field is rejected; text of only spaces passes and is sent
					// trimmed to an empty string.
					if (name.getText().length() == 0) {
						
						Toast.makeText(SearchByName.this,
								R.string.newAllMenuSearch, Toast.LENGTH_LONG)
								.show();
					} else {
						searchby = name.getText().toString().trim();
						// next comes from the intent extra; RestaurantInspectionMain passes "0",
						// which leads to NearByList, and a missing extra makes equals throw
						// NullPointerException.
						if (next.equals("1")) {
                            i = new Intent(SearchByName.this, JsonSearch.class);
						}else{
							i = new Intent(SearchByName.this, NearByList.class);
						}
						Bundle bd = new Bundle();
						bd.putString("from", searchby);
						bd.putString("title", "Search");
						i.putExtras(bd);
						// The same trimmed text is also put in the bundle under "from".
						i.putExtra("keyword", searchby);
						startActivity(i);
					}
				}
			});
		}

	}
	

	public void onStart() {
		super.onStart();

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
							SearchByName.this.finish();
						}
					});
			result = builder.create();
			break;
		default:
			break;
		}
		return result;
	}



	public void onStop() {
		super.onStop();

	}

}
