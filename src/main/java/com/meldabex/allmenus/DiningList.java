package com.meldabex.allmenus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.MyFonts;
import com.meldabex.R;
import com.meldabex.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Lists restaurants, either near the stored NYC location for a cuisine, or from a URL passed in
 * the intent. A tapped row opens DiningDetail.
 */
public class DiningList extends ListActivity {
	
	private ArrayList<HashMap<String, String>> hotelList = new ArrayList<HashMap<String, String>>();
	private LayoutInflater mInflater;
	private ProgressDialog dialog;
	private boolean jsonError;
	/**
	 * Created only on the fetch path. The worker thread reads it to post showUpdate.
	 */
	private volatile Handler mHandler;
	private boolean isUrlFeatched;
    private static Typeface myTypeface_bold;
    private static Typeface myTypeface;
    
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.diningsearchlist);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Returns early with only the alert shown, and no list or listener is set up.
        if (!Utils.isDataConnected(this)) {
            showDialog(0);
            return;
        } 
		// When true, the "url" extra is requested as given, and the location and cuisine are
		// ignored.
		isUrlFeatched = getIntent().getBooleanExtra("isUrlFetched", false);
		TextView listtitle = (TextView) findViewById(R.id.listheader);
		if(getIntent().getBooleanExtra("fromLanding", false))
			listtitle.setText("Nearby");
		else
			listtitle.setText(getIntent().getStringExtra("name"));
		myTypeface = MyFonts.Helvetica(getApplicationContext());
		myTypeface_bold =MyFonts.HelveticaBold(getApplicationContext());
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(DiningList.this, Index.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });		
		dialog = null;
		dialog = new ProgressDialog(DiningList.this);
		dialog.setTitle("Please Wait ...");
		dialog.setMessage("Loading ...");
		dialog.show();
		// A restored instance reuses the retained list and skips the network call. With an empty
		// list, the screen simply stays blank.
		final LoadedList loadedList = (LoadedList) getLastNonConfigurationInstance();
		if (loadedList == null) {
			mHandler = new Handler();
			checkUpdate.start();
		} else {
			if (dialog != null) {dialog.dismiss();}
			hotelList = loadedList.detail;
			System.out.println("hotelList"+hotelList.toString());
			if (hotelList!=null && hotelList.size() != 0) {
				GetResult gr = new GetResult();
				gr.setHotelList(hotelList);
				MyAdapter adapter = new MyAdapter(DiningList.this,hotelList);
				getListView().setAdapter(adapter);
				getListView().setPadding(0, 10, 0, 10);
			}
		}
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i = new Intent(DiningList.this, DiningDetail.class);
				i.putExtra("master_list_id",hotelList.get(position).get("master_list_id"));
				i.putExtra("name", hotelList.get(position).get("name"));
				startActivity(i);
			}
		});
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Retains state only when rows exist, so a rotation during a failed or empty load starts a
		// new fetch.
		final LoadedList loadedList = (hotelList != null && hotelList.size() > 0) ? new LoadedList(hotelList) : null;
		return loadedList;
	}

	private static class LoadedList {
		private ArrayList<HashMap<String, String>> detail = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cuisine) {
			this.detail = cuisine;
		}
	}

	/**
	 * Fetches "restaurant_list" and appends each entry as a string map. Any exception sets
	 * jsonError, and showUpdate is always posted afterwards.
	 */
	private Thread checkUpdate = new Thread() {
		public void run() {
			try {
				String urls ;
				// The result is indexed as latitude at 0 and longitude at 1, so it must hold at
				// least two entries.
				String[] gpsarg=getGPSForNYCOnly();
				if(isUrlFeatched){
					urls = getIntent().getStringExtra("url");
				}
				else{
					urls = "http://services.allmenus.com/api/list?query={\"verison\":\"1\",\"type\":\"lists\",\"location_type\":\"address\",\"latitude\":"+gpsarg[0]+",\"longitude\":"+gpsarg[1]+",\"cuisine_id\":"+getIntent().getStringExtra("cuisine_id")+"}";
				}
				HttpClient httpclient = new HttpClient();
				httpclient.getParams().setParameter("http.connection.timeout", new Integer(20000));
				GetMethod httpget = new GetMethod();
				httpget.setURI(new URI(urls, false));
				httpclient.executeMethod(httpget);
				String result = httpget.getResponseBodyAsString();
				JsonParser jp = new JsonParser();
				JsonElement jse = jp.parse(result);
				httpget.releaseConnection();
				JsonObject jso = jse.getAsJsonObject();
				JsonArray jsa = jso.getAsJsonArray("restaurant_list");
				// A response without "restaurant_list" leaves hotelList empty, and showUpdate then
				// reports that nothing is nearby.
				if(jsa!=null){
					Gson gson = new Gson();
                	HashMap<String, String> map ;
        			for (int j = 0; j < jsa.size(); j++) {
                    	map = gson.fromJson(jsa.get(j), new TypeToken<HashMap<String, String>>() {}.getType());
                        hotelList.add(map);
                        map = null;
                    }
				}
			} catch (Exception e) {
				if (dialog != null) {
					dialog.dismiss();
				}
				jsonError = true;
			}
			mHandler.post(showUpdate);
		}
	};
	/**
	 * Main thread. An error or an empty list finishes the activity, and otherwise the adapter is
	 * attached.
	 */
	private Runnable showUpdate = new Runnable() {
		public void run() {
			if (dialog != null) {
				dialog.dismiss();
			}
			System.out.println("jsonError"+jsonError);
			if (jsonError) {
				Toast.makeText(DiningList.this,R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
				DiningList.this.finish();
				return;
			}
			if (hotelList == null || hotelList.size() == 0) {
				Toast.makeText(DiningList.this, R.string.newNoNearby,Toast.LENGTH_SHORT).show();
				DiningList.this.finish();
				return;
			}
			GetResult gr = new GetResult();
			gr.setHotelList(hotelList);
			MyAdapter adapter = new MyAdapter(DiningList.this,hotelList);
			getListView().setAdapter(adapter);
			getListView().setPadding(0, 10, 0, 10);
		}

	};

	/**
	 * Reads the location from the "twitprefs" preferences.
	 */
	private String[] getGPSForNYCOnly()
    {
        SharedPreferences prefs = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
        return Utils.gPSArrayForNYCOnly(prefs);

    }
	
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(DiningList.this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							DiningList.this.finish();
						}
					});
			result = builder.create();
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (checkUpdate != null) {
			checkUpdate.interrupt();
		}
		System.gc();
	}

	/**
	 * Row adapter over the restaurant maps. It reuses rows through the ViewHolder stored in each
	 * view's tag.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;

		Context ctx;

		class ViewHolder {
			TextView name;
			TextView address;
			TextView city;
			TextView distance;

		}

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			// This assigns the outer activity's inflater, so getView depends on an adapter having
			// been constructed first.
			mInflater = LayoutInflater.from(ctx);
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.four_elemets_row,null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.r_one);
				holder.address = (TextView) convertView.findViewById(R.id.r_two);
				holder.city = (TextView) convertView.findViewById(R.id.r_three);
				holder.distance = (TextView) convertView.findViewById(R.id.r_four);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.name.setText((elements.get(position).get("name")));
			holder.name.setTypeface(myTypeface_bold);
			holder.address.setText(elements.get(position).get("address"));
			holder.address.setTypeface(myTypeface);
			holder.city.setText(elements.get(position).get("city"));
			holder.city.setTypeface(myTypeface);
			
			// This pattern rounds to at most two decimals and drops trailing zeros. For example,
			// 1.5 becomes "1.5 mi" and 0.256 becomes "0.26 mi".
			DecimalFormat myFormatter = new DecimalFormat("###.##");
			// A missing or non-numeric "distance" throws while the row is being bound.
			holder.distance.setText(myFormatter.format(Double.parseDouble(elements.get(position).get("distance")))+ " mi");
			holder.distance.setTypeface(myTypeface);
			
			// Sets a click listener per row. This replaces the list's item-click handling with the
			// same intent built from mPosition.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			public void onClick(View arg0) {
				Intent i = new Intent(DiningList.this, DiningDetail.class);
				i.putExtra("master_list_id",hotelList.get(mPosition).get("master_list_id"));
				i.putExtra("name", hotelList.get(mPosition).get("name"));
				startActivity(i);
			}
		}
	}
}
