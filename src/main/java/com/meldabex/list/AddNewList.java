package com.meldabex.list;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.meldabex.Index;
import com.meldabex.R;

public class AddNewList extends Activity {
	String keyword;
	boolean getBackToList=false;
	boolean tripAdded_GoBackToList=false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.addnewtrip);
		Log.v("AddNewLIst", "yes");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only medium-density (160 dpi) screens are locked to portrait. Other densities keep the
		// default orientation.
		if(displaymetrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		}
		// Keeps the keyboard open so the trip name can be typed at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent i = new Intent(AddNewList.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		// The caller's "getBackToList" extra is forwarded to AddList as "tripAdded_GoBackToList".
		// It is false when absent.
		getBackToList=getIntent().getBooleanExtra("getBackToList",false);
		if(getBackToList)
		{
			tripAdded_GoBackToList=true;	
		}
		findViewById(R.id.addnewtrip_bt).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	
				EditText keyword= (EditText) findViewById(R.id.keyword); 
				// Names that are only whitespace are rejected, but an accepted name is passed on
				// untrimmed.
				if (TextUtils.getTrimmedLength(keyword.getText()) == 0) {
					Toast.makeText(getApplicationContext(), "Please enter a Trip name",
							Toast.LENGTH_SHORT).show();
				}else{
					Intent i = new Intent(AddNewList.this,AddList.class);
					i.putExtra("TripName",keyword.getText().toString());
					i.putExtra("tripAdded_GoBackToList",tripAdded_GoBackToList);
					// Venue extras are copied as they are, so any missing extra reaches AddList as
					// null.
					i.putExtra("name",getIntent().getStringExtra("name"));
					i.putExtra("address",getIntent().getStringExtra("address"));
					i.putExtra("latitude",getIntent().getStringExtra("latitude"));
					i.putExtra("longitude",getIntent().getStringExtra("longitude"));
					i.putExtra("s_pkid",getIntent().getStringExtra("s_pkid"));
					i.putExtra("city",getIntent().getStringExtra("city"));
					i.putExtra("state",getIntent().getStringExtra("state"));
					i.putExtra("zip",getIntent().getStringExtra("zip"));
					i.putExtra("phone",getIntent().getStringExtra("phone"));
					i.putExtra("table",getIntent().getStringExtra("table"));
					i.putExtra("serviceCallFlag",getIntent().getStringExtra("serviceCallFlag"));
					startActivity(i);
					// Finishing here means Back from AddList skips this form.
					finish();
				}
			}
		});
	
	}
		
}
