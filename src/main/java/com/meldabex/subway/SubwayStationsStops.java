/*
 * Shows the ordered stops of one subway route and direction, highlighting the stop the user came
 * from. onCreate reads stop_name, route_id and direction_id from the launching intent. It then
 * either reuses a list retained across a configuration change or calls getArray, which queries the
 * database on a background thread. Both paths end in showUpdate posted to the main-thread handler,
 * which finds the highlighted row, binds MyAdapter and scrolls the list. mylist, dialog and
 * selected_position are shared by the worker thread, that runnable and the adapter.
 */
package com.meldabex.subway;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** This is class for displaying Current station, Subway Lines Stops */
public class SubwayStationsStops extends ListActivity {
	/**
	 * Stop rows, each a map read by "stop_name" and "route_id_txt". The worker thread writes it,
	 * and the main thread reads it only after showUpdate is posted.
	 */
	ArrayList<HashMap<String, String>> mylist;
	private MyAdapter adap = null;
	LayoutInflater mInflater;
	DatabaseHelper myDbHelper;
	private ProgressDialog dialog;
	private Handler mHandler;
	/**
	 * Index in mylist of the row matching from_stop_name. It stays 0 when no name matches, so the
	 * first row is then highlighted.
	 */
	int selected_position;
	String from_stop_name, route_id, direction_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subwaystops);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Only medium-density screens are locked to portrait; other densities keep the default
		// orientation.
		switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_MEDIUM:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		}

		/** When Home Button is clicked to bring the to home page */
		findViewById(R.id.home).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(SubwayStationsStops.this, Index.class);
						// CLEAR_TOP returns to an existing Index instead of stacking a new one,
						// and finish then removes this screen.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				}
				);

		myDbHelper = new DatabaseHelper(this);
		try {
			// createDataBase must succeed before getArray calls openDataBase; an IOException
			// aborts the activity with an Error.
			myDbHelper.createDataBase();

		} catch (IOException e1) {
			throw new Error("Unable to create database");
		}

		from_stop_name = getIntent().getStringExtra("stop_name");
		route_id = getIntent().getStringExtra("route_id");
		direction_id = getIntent().getStringExtra("direction_id");

		// Created on the main thread, so runnables posted from the worker thread touch views on
		// the UI thread.
		mHandler = new Handler();
		// Route icon for the header
		((ImageButton) findViewById(R.id.stop_txt)).setBackgroundResource((Integer) Utils.getStopColorIconsName().get(getIntent().getStringExtra("route_id_txt")));

		// Non-null only when the previous instance returned a list from
		// onRetainNonConfigurationInstance, as after a rotation, so the query is skipped.
		Object data = getLastNonConfigurationInstance();

		if (data == null) {
			getArray();
		} else {
			LoadedList loadDetail = (LoadedList) data;
			mylist = loadDetail.nearByList;
			mHandler.post(showUpdate);
		}
	}

	@Override
	// on change of orientation the list will be retained
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		if (mylist != null && mylist.size() > 0) {
			list = new LoadedList(mylist);
		}
		return list;
	}

	private static class LoadedList {
		private ArrayList<HashMap<String, String>> nearByList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList1) {
			nearByList = cityList1;
		}
	}

	/**
	 * Shows a progress dialog, then runs the query off the main thread. On success it posts
	 * showUpdate to dismiss the dialog and bind the list. On SQLException the worker thread
	 * dismisses the dialog and finishes the activity.
	 */
	public void getArray() {
		dialog = null;
		dialog = new ProgressDialog(this);
		dialog.setTitle("Please Wait ...");
		dialog.setMessage("Loading ...");
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// data base record is set in ArrayList
					myDbHelper.openDataBase();
					mylist = myDbHelper.getSubwayStationStopNames(route_id,
							direction_id);
					// Closed before posting, so the database is not held open while the list is
					// drawn.
					myDbHelper.close();
					mHandler.post(showUpdate);
				} catch (SQLException e) {
					e.printStackTrace();
					if (dialog != null)
						dialog.dismiss();
					finish();
				}
			}
		}.start();

	}

	// After loading data in ArrayList this method will be called to display
	// data
	private Runnable showUpdate = new Runnable() {
		public void run() {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			// A null result and an empty result both finish the activity, each with a different
			// toast.
			if (mylist == null) {
				Toast.makeText(SubwayStationsStops.this,
						R.string.no_records_found, Toast.LENGTH_SHORT).show();
				finish();
			} else if (mylist.size() != 0) {
				adap = null;

				// getting selected position
				for (int i = 0; i < mylist.size(); i++) {
					if (from_stop_name.equalsIgnoreCase(mylist.get(i).get(
							"stop_name")))
						selected_position = i;
				}
				// set adapter
				adap = new MyAdapter(SubwayStationsStops.this, mylist);
				getListView().setAdapter(adap);
				getListView().setDivider(null);
				// Scrolls so the highlighted stop sits about two rows below the top; for example,
				// selected_position 7 makes row 5 the first visible row.
				getListView().setSelection(selected_position - 2);
			} else {
				Toast.makeText(SubwayStationsStops.this,
						"No records nearby.", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context ctx,
										 ArrayList<HashMap<String, String>> mylist) {
			this.elements = mylist;
			this.ctx = ctx;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_subway_stops,
						null);

				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.stop_name);
				holder.town = (ImageView) convertView.findViewById(R.id.town);
				holder.one = (ImageView) convertView.findViewById(R.id.one);
				holder.two = (ImageView) convertView.findViewById(R.id.two);
				holder.three = (ImageView) convertView.findViewById(R.id.three);
				holder.four = (ImageView) convertView.findViewById(R.id.four);
				holder.five = (ImageView) convertView.findViewById(R.id.five);
				holder.six = (ImageView) convertView.findViewById(R.id.six);
				holder.seven = (ImageView) convertView.findViewById(R.id.seven);
				holder.eight = (ImageView) convertView.findViewById(R.id.eight);
				holder.ly = (RelativeLayout) convertView
						.findViewById(R.id.list_holder);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(elements.get(position).get("stop_name"));

			// The selected stop gets the stops_uptown background and every other row gets
			// stops_mtstrip.
			holder.ly.setBackgroundResource(((position == selected_position) ? R.drawable.stops_uptown
					: R.drawable.stops_mtstrip));
			// "route_id_txt" holds route ids separated by commas; for example, "A,C,E" gives three
			// ids that fill icons one to three.
			String[] stop_txt = elements.get(position).get("route_id_txt")
					.split(",");
			// Icons are cleared first, so a reused row does not keep icons from a previous row
			// that had more routes.
			holder.one.setBackgroundResource(0);
			holder.two.setBackgroundResource(0);
			holder.three.setBackgroundResource(0);
			holder.four.setBackgroundResource(0);
			holder.five.setBackgroundResource(0);
			holder.six.setBackgroundResource(0);
			holder.seven.setBackgroundResource(0);
			holder.eight.setBackgroundResource(0);
			// At most eight icons are filled and ids past the eighth are ignored. Each id is
			// looked up in Utils.getStopColorIconsName and cast to an Integer drawable id.
			for (int i = 0; i < stop_txt.length; i++) {
				if (i < 8) {
					if (i == 0)
						holder.one
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[0])));
					if (i == 1)
						holder.two
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[1])));
					if (i == 2)
						holder.three
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[2])));
					if (i == 3)
						holder.four
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[3])));
					if (i == 4)
						holder.five
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[4])));
					if (i == 5)
						holder.six
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[5])));
					if (i == 6)
						holder.seven
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[6])));
					if (i == 7)
						holder.eight
								.setBackgroundResource(((Integer) Utils
										.getStopColorIconsName().get(
												stop_txt[7])));
				}
			}
			return convertView;
		}

		class ViewHolder {
			ImageView town, one, two, three, four, five, six, seven, eight,
					nine, ten;
			RelativeLayout ly;
			TextView name;
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing when the activity is destroyed, as when the
		// user leaves during loading.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
