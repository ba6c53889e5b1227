package com.meldabex.safety;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one entry of the list from GetResult, chosen by the "id" extra, by cutting labelled fields
 * out of its "desc" string.
 */
public class CriminalDetail extends Activity 
{
	WebView photo;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.most_wanted_criminals);
		
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {        		
        		Intent i = new Intent(CriminalDetail.this, Index.class);
        		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(i);
        		finish();        			
        	}
        });		
		
		String id = getIntent().getExtras().getString("id");
		// "id" must be a decimal index into gr.getList(); anything else throws here or on get().
		int idn = Integer.parseInt(id);
		
		GetResult gr = new GetResult();
		
		ArrayList<HashMap<String, String>> newll= gr.getList();
		System.out.println("wanted " + newll.toString());
		
		String des=((HashMap<String, String>) newll.get(idn)).get("desc");
		
		
		photo=(WebView)findViewById(R.id.image);
		photo.getSettings().setJavaScriptEnabled(false);
		// The photo address runs from just after the first "=" through "jpg". Example:
		// "img=a/b.jpg:Name:..." gives "a/b.jpg".
		photo.loadUrl(getPhoto(des));
		photo.setInitialScale(95);
		
			
		getPhoto(des);
		
		Button name = (Button)findViewById(R.id.name);
		name.setText(getName(des));
		
		TextView race = (TextView)findViewById(R.id.race);
		race.setText(getRace(des));
		
		TextView sex  = (TextView)findViewById(R.id.sex);
		sex.setText(getSex(des));
		
		TextView dob = (TextView)findViewById(R.id.dob);
		dob.setText(getDB(des));
		
		TextView ht = (TextView)findViewById(R.id.height);
		ht.setText(getHeight(des));
		
		TextView wh = (TextView)findViewById(R.id.crimedetail);
		wh.setText(getOthers(des));	
		
		TextView wt = (TextView)findViewById(R.id.weight);
		wt.setText(getWeight(des));	
		
		TextView eye = (TextView)findViewById(R.id.eyes);
		eye.setText(getEyes(des));
		
		TextView hair=(TextView)findViewById(R.id.hair);
		hair.setText(getHair(des));
		 
}
	private String getPhoto(String des) {
		
		int start = des.indexOf("=");
		int end=des.indexOf("jpg");
		String ph= des.substring(start+1, end+3);
		
		return ph;
	}
	/**
	 * Every field parser relies on label order in desc: the value starts one character past the
	 * label and stops one character before the next label. Example: "Weight:180:Eyes" gives "180".
	 * A missing label makes indexOf return -1 and the cut is wrong or throws.
	 */
	private String getWeight(String des) {
		
		int start = des.indexOf("Weight");
		int end=des.indexOf("Eyes");
		String wt= des.substring(start+7, end-1);
		
		return wt;
	}
	private String getEyes(String des) {
		
		int start = des.indexOf("Eyes");
		int end=des.indexOf("Hair");
		String eyes= des.substring(start+5, end-1);
		
		return eyes;
	}
	private String getHair(String des) {
		
		int start = des.indexOf("Hair");
		int end=des.indexOf("PCT");
		String hair= des.substring(start+5, end-1);
		
		return hair;
	}
	private String getName(String des) {
		
		int start = des.indexOf("Name");
		int end=des.indexOf("Sex");
		String name= des.substring(start+5, end-1);
		
		return name;
	}
	private String getRace(String des) {
		
		int start = des.indexOf("Race");
		int end=des.indexOf("Age");
		String race= des.substring(start+5, end-1);
		
		return race;
	}
	private String getDB(String des) {
		
		int start = des.indexOf("Birth");
		int end=des.indexOf("Height");
		String db= des.substring(start+6, end-1);
		
		return db;
	}
	private String getHeight(String des) {
		
		int start = des.indexOf("Height");
		int end=des.indexOf("Weight");
		String ht= des.substring(start+7, end-1);
		
		return ht;
	}
	/**
	 * Unlike the others, Sex uses "=" after its label and stops exactly at ":Race", so start+4
	 * skips "Sex=".
	 */
	private String getSex(String des) {
		
		int start = des.indexOf("Sex=");
		int end=des.indexOf(":Race");
		String sex= des.substring(start+4, end);
		
		return sex;
	}
	private String getAge(String des) {
		
		int start = des.indexOf("Age");
		int end=des.indexOf("Date");
		String age= des.substring(start+4, end-1);
		
		return age;
	}
	
	/**
	 * Everything from "Wanted" to the end; throws if the text has no "Wanted".
	 */
	private String getOthers(String des) {
		
		int start = des.indexOf("Wanted");
		String others= des.substring(start);
		
		return others;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Drops cached page data and history each time the screen leaves the foreground.
		photo.clearCache(true);
		photo.clearHistory();
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}
	public void onDestroy(){
		super.onDestroy();
		System.gc();
	}
}
