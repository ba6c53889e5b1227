package com.evvira.ads;

import android.app.Activity;
import android.os.AsyncTask;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitMCWAds extends AsyncTask<String, Void, Boolean> {
	
	String ad_source,list_id,device_id,reference_id,impression_id,Phone,Action,keyword,section,ppe,city;
	Activity newactivity;

	/**
	 * Parameter order differs from the field list: city comes ninth and section tenth, so callers
	 * must pass them in that order.
	 */
	public SubmitMCWAds(String ad_source, String list_id, String device_id,String reference_id, String impression_id,
			String Phone, String Action, String keyword,String city,String section,String ppe,Activity newactivity) {

		this.ad_source=ad_source;
		this.list_id=list_id;
		this.device_id=device_id;
		this.reference_id=reference_id;
		this.impression_id=impression_id;
		this.Phone=Phone;
		this.Action=Action;
		this.keyword=keyword;
		this.section=section;
		this.ppe=ppe;
		this.newactivity=newactivity;
		this.city=city;

	}

	String url,App_id;
	JSONObject root_obj, obj, attribute_obj;
	JSONArray location_arr, item_arr, path_arr;
	String Mcw_Master_Id = "";
	
	@Override
	protected void onPreExecute() {
		

	}
	

	@Override
	protected Boolean doInBackground(String... params) {
		Boolean success=true;
		
		try {

			// Only keyword is URL-encoded, with the one-argument encode, which uses the platform
			// default charset; every other value goes into the query as given.
			url = AdUtils.adimpression_mcwadd+
			ad_source+ "&listingids="+list_id+"&device_id="+device_id+"&reference_id="+reference_id+
			"&impression_id="+impression_id+"&display_phone="+Phone+"&placement_id=&action="+Action+
			"&keyword="+URLEncoder.encode(keyword)+"&section="+section+"&city="+city+
			"&appid=NYCway&appname=NYCway&ppe="+ppe+"&device_os=Android&client_ip="+AdUtils.getIPAddress(true);
			System.out.println("Check add Url" + url);
			
			BaseParser bs_parser = new BaseParser(url);
			// A missing "results" object or "Success" key throws JSONException, which the catch
			// below turns into a false result.
			JSONObject sub_root = bs_parser.getJsonObject().getJSONObject("results");
			
			if(sub_root!=null)
			{
				Object sub_ad_id = sub_root.get("Success");
				System.out.println("THE SUB URL XXXXXXXX" + sub_ad_id);
			}
			
		}

		catch (Exception e) {
			success = false;
			e.printStackTrace();
		}

		return success;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			
			System.out.println("Sucess");
			
		}

	}


}
