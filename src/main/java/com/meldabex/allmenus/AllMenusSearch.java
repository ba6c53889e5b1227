/*
 * Menu search by restaurant name: pressing Go hides the keyboard, shows a toast for empty input,
 * and otherwise puts the trimmed, escaped name and the stored coordinates into a JSON query URL
 * and starts DiningList with it. The name typed is the only input; location always comes from
 * saved preferences.
 */
package com.meldabex.allmenus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;

public class AllMenusSearch extends Activity  {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbyname);
		
		/**To check the resolution of the device**/
        DisplayMetrics  displaymetrics = new  DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
        // Only 160 dpi (medium density) devices are locked to portrait.
        if(displaymetrics.densityDpi==160)
        {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
        }
		/**********/
		
		name= (EditText)findViewById(R.id.name);
		name.setHint("Restaurant Name");
		
		TextView tv = (TextView) findViewById(R.id.msg);
		tv.setText("Menu Search");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent i = new Intent(AllMenusSearch.this,Index.class);
				startActivity(i);
			}
		});
		
		this.go = (Button)findViewById(R.id.go);
		this.go.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the Go button's window token to close the keyboard before the result screen
				// opens.
				imm.hideSoftInputFromWindow(go.getWindowToken(), 0);

				// The raw text length is checked, so input made only of spaces passes and is sent
				// as an empty name after trim.
				if (name.getText().length() == 0) {
					Toast.makeText(AllMenusSearch.this, R.string.newAllMenuSearch, Toast.LENGTH_LONG).show();
				} else {
					searchby = name.getText().toString().trim();
					// Escape for use inside a JSON string value
					String jsonName = searchby.replace("\\", "\\\\").replace("\"", "\\\"");
					Intent i = new Intent(AllMenusSearch.this,DiningList.class);
					// Element 0 is taken as latitude and element 1 as longitude.
					String args[] = getGPSForNYCOnly();
					// The name sits inside quotes as a JSON string, while the coordinates are
					// inserted as bare numbers.
					i.putExtra("url","http://services.allmenus.com/api/list?query={\"verison\":\"1\",\"type\":\"lists\",\"location_type\":\"address\",\"latitude\":"+args[0]+",\"longitude\":"+args[1]+",\"restaurant_name\":\""+jsonName+"\"}");
					i.putExtra("isUrlFetched", true);
					i.putExtra("name", "Dining");
					startActivity(i);
				}
				
			}
		});
	}
	private String [] getGPSForNYCOnly()
	{
	    SharedPreferences pref_settings = getSharedPreferences("twitprefs",Context.MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(pref_settings);
	}
	
	private EditText name;
	private Button go;
	private String searchby;
}
