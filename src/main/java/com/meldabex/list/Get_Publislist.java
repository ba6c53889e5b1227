/*
 * Shows a list of published trips fetched from a web service, with tab buttons that switch between
 * all trips, the user's own trips, friends and bookmarks. Each tab click sets current_mode, resets
 * common_limit to 10, rebuilds the request URL in get_publish_list and starts a
 * GetAllPublishListTask. The task downloads and parses JSON off the main thread, then hands its
 * rows to loadList, which installs a fresh MyAdapter. The footer row raises the limit by 10 and
 * refetches the same mode from page 1, so "more" reloads a longer list rather than appending to
 * it. onStart refetches for the current mode, and tapping a row opens List_details with the trip
 * id and mode.
 */
package com.meldabex.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Publislist extends ListActivity {


	/**
	 * Dialog id passed to showDialog in onCreate and matched in onCreateDialog.
	 */
	static final int CONNECTION_DIALOG = 1;
	LayoutInflater mInflater = null;
	/**
	 * Replaced by a new adapter on every loadList call.
	 */
	private MyAdapter adap = null;
	/**
	 * Footer row under the list that acts as a load-more control; loadList decides whether it is
	 * visible.
	 */
	View footerView;
	private ProgressDialog pd;
	private ImageButton previousmoreButton;
	private ImageButton moreButton;
	private ArrayList<HashMap<String, String>> tripNamesList = new ArrayList<HashMap<String, String>>();

	/**
	 * The friends tab sets 4 without starting a fetch, and nothing shown sets 3.
	 */
	int current_mode = 1;// 1 all, 2 me, 3 add, 4 friends, 5 bookmarks
	String get_publish_list;
	/**
	 * Used only in the first URL built in onCreate; every later URL hard-codes page=1.
	 */
	int page = 1;
	LayoutInflater inflater2;
	private int end;
	private int start;
	int index;
	int select_me = 0;
	/**
	 * Number of rows requested through the limit parameter. Each tab resets it to 10 and each
	 * footer tap adds 10, so two footer taps request 30 rows.
	 */
	int common_limit = 10;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);
		TextView listheader = (TextView) findViewById(R.id.listheader);
		listheader.setText("All Lists");
		// This first URL carries the page number but no limit parameter.
		get_publish_list = "http://api.example/trips/getAllPublishedTrips.php?fb_id="
				+ ((MyConstant) getApplicationContext()).getFaceBookId()
				+ "&page=" + page;

		Log.v("getpulishlist", get_publish_list);

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = mInflater.inflate(R.layout.list_footer, null);
		getListView().addFooterView(footerView);
		footerView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The limit grows before the URL is built, so the request asks for all rows shown
				// so far plus 10 more, e.g. 10 becomes 20.
				common_limit += 10;
				switch (current_mode) {
				case 1:
					get_publish_list = "http://api.example/trips/getAllPublishedTrips.php?fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId() + "&page=1&limit="
							+ common_limit;

					new GetAllPublishListTask().execute(get_publish_list);
					break;
				case 2:
					get_publish_list = "http://api.example/trips/gettripsJSON.php?fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId() + "&page=1&limit="
							+ common_limit;

					new GetAllPublishListTask().execute(get_publish_list);
					break;
				case 5:

					get_publish_list = "http://api.example/trips/trip_bookmark/getBookmarkTrips.php?fb_id="
							+ ((MyConstant) getApplicationContext())
									.getFaceBookId() + "&app=NYCWay&page=1&limit="
							+ common_limit;
					Log.v("Book", get_publish_list);
					new GetAllPublishListTask().execute(get_publish_list);
					break;
				// Modes without a URL here (4, and 3) hide the footer instead of fetching.
				default:
					footerView.setVisibility(View.GONE);
					break;

				}

			}
		});
		findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_mode = 1;
				common_limit = 10;
				findViewById(R.id.all).setBackgroundResource(
						R.drawable.listall_active);
				findViewById(R.id.me).setBackgroundResource(R.drawable.me);
				findViewById(R.id.friends).setBackgroundResource(
						R.drawable.friends);
				findViewById(R.id.book).setBackgroundResource(
						R.drawable.bookmarks);
				TextView listheader = (TextView) findViewById(R.id.listheader);
				listheader.setText("All Lists");
				get_publish_list = "http://api.example/trips/getAllPublishedTrips.php?fb_id="
						+ ((MyConstant) getApplicationContext())
								.getFaceBookId() + "&page=1&limit="
						+ common_limit;

				new GetAllPublishListTask().execute(get_publish_list);

			}
		});
		findViewById(R.id.me).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_mode = 2;
				common_limit = 10;
				findViewById(R.id.all).setBackgroundResource(R.drawable.all);
				findViewById(R.id.me).setBackgroundResource(
						R.drawable.listme_active);
				findViewById(R.id.friends).setBackgroundResource(
						R.drawable.friends);
				findViewById(R.id.book).setBackgroundResource(
						R.drawable.bookmarks);
				TextView listheader = (TextView) findViewById(R.id.listheader);
				listheader.setText("My Lists");
				get_publish_list = "http://api.example/trips/gettripsJSON.php?fb_id="
						+ ((MyConstant) getApplicationContext())
								.getFaceBookId() + "&page=1&limit="
						+ common_limit;
				Log.v("Me", get_publish_list);
				new GetAllPublishListTask().execute(get_publish_list);
			}
		});
		// Opens CreateNewList without changing current_mode; onStart refreshes the list on return.
		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Get_Publislist.this, CreateNewList.class);
				startActivity(i);

			}
		});

		// This tab updates the header and button images but starts no fetch, so the rows of the
		// previous mode stay on screen.
		findViewById(R.id.friends).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						current_mode = 4;
						common_limit = 10;
						findViewById(R.id.all).setBackgroundResource(
								R.drawable.all);
						findViewById(R.id.me).setBackgroundResource(
								R.drawable.me);
						findViewById(R.id.friends).setBackgroundResource(
								R.drawable.listfriends_active);
						findViewById(R.id.book).setBackgroundResource(
								R.drawable.bookmarks);
						TextView listheader = (TextView) findViewById(R.id.listheader);
						listheader.setText("Friends List");
					}
				});
		findViewById(R.id.book).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_mode = 5;
				common_limit = 10;
				findViewById(R.id.all).setBackgroundResource(R.drawable.all);
				findViewById(R.id.me).setBackgroundResource(R.drawable.me);
				findViewById(R.id.friends).setBackgroundResource(
						R.drawable.friends);
				findViewById(R.id.book).setBackgroundResource(
						R.drawable.listbookmarks_active);

				TextView listheader = (TextView) findViewById(R.id.listheader);
				listheader.setText("My BookMarks");

				get_publish_list = "http://api.example/trips/trip_bookmark/getBookmarkTrips.php?fb_id="
						+ ((MyConstant) getApplicationContext())
								.getFaceBookId() + "&app=NYCWay&page=1&limit="
						+ common_limit;
				Log.v("Book", get_publish_list);
				new GetAllPublishListTask().execute(get_publish_list);
			}
		});

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent myIntent;
				myIntent = new Intent(Get_Publislist.this, Index.class);
				// CLEAR_TOP returns to an existing Index instance by removing the activities above
				// it, and finish() drops this one as well.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				finish();

			}
		});

		// Without a connection no task starts and the dialog is shown; its OK button closes the
		// activity.
		if (Utils.isDataConnected(this)) {
			new GetAllPublishListTask().execute(get_publish_list);
		} else {
			showDialog(CONNECTION_DIALOG);
		}

	}

	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) this.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/** Loads the data into the list adapter */
	public void loadList(final ArrayList<HashMap<String, String>> elements) {

		// A new adapter is built on each call, so the given list fully replaces the rows shown
		// before.
		adap = new MyAdapter(this, elements);
		// The footer is hidden when there are no rows or when the first row's "end" equals its
		// "total". Every row carries the same two values from the response attributes, so row 0 is
		// enough. For example, end 20 with total 20 hides it, while end 20 with total 35 shows it.
		if (elements.size() == 0) {
			footerView.setVisibility(View.INVISIBLE);
		} else {
			// Integer.parseInt throws NumberFormatException if either value is not numeric.
			if (Integer.parseInt(elements.get(0).get("end")) == Integer
					.parseInt(elements.get(0).get("total"))) {
				footerView.setVisibility(View.INVISIBLE);
			}

			else {
				footerView.setVisibility(View.VISIBLE);
			}

		}

		getListView().setAdapter(adap);

		adap.notifyDataSetChanged();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case CONNECTION_DIALOG:
			return new AlertDialog.Builder(Get_Publislist.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("No Connection")
					.setMessage(R.string.toast_msg_for_no_net_connection)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									dialog.dismiss();
									// Closing the activity, since nothing can be loaded without a
									// connection.
									Get_Publislist.this.finish();

								}
							}).create();

		}
		return null;

	}

	public void onStart() {
		// Runs after onCreate and again on returning from other activities, refetching with the
		// current mode and common_limit. In landscape or without a connection no fetch starts. For
		// mode 4 the switch changes nothing and the last built URL is requested again.
		super.onStart();
		if (Utils.isDataConnected(Get_Publislist.this)
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			switch (current_mode) {
			case 1:

				get_publish_list = "http://api.example/trips/getAllPublishedTrips.php?fb_id="
						+ ((MyConstant) getApplicationContext())
								.getFaceBookId() + "&page=1&limit="
						+ common_limit;
				Log.v("getpulishlist", get_publish_list);
				break;
			case 2:
				TextView listheader2 = (TextView) findViewById(R.id.listheader);
				listheader2.setText("My Lists");
				get_publish_list = "http://api.example/trips/gettripsJSON.php?fb_id="
						+ ((MyConstant) getApplicationContext())
								.getFaceBookId() + "&page=1&limit="
						+ common_limit;
				break;
			case 5:
				TextView listheader5 = (TextView) findViewById(R.id.listheader);
				listheader5.setText("My BookMarks");
				get_publish_list = "http://api.example/trips/trip_bookmark/getBookmarkTrips.php?fb_id="
						+ ((MyConstant) getApplicationContext())
								.getFaceBookId() + "&app=NYCWay&limit="
						+ common_limit;
				break;

			}
			new GetAllPublishListTask().execute(get_publish_list);
		}

	}

	/**
	 * Fetches one URL in the background and shows the parsed rows when done. Each execute uses a
	 * new instance, and all instances share the activity's pd, index, start and end fields.
	 */
	private class GetAllPublishListTask extends
			AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// Dismisses any dialog left by an earlier task, so overlapping fetches do not stack
			// progress dialogs.
			if (pd != null)
				pd.dismiss();
			pd = null;
			pd = new ProgressDialog(Get_Publislist.this);
			pd.setMessage("Loading ...");
			pd.show();

		}

		/**
		 * Each task instance starts with its own empty list, so every fetch builds the rows from
		 * scratch.
		 */
		ArrayList<HashMap<String, String>> tripNamesList = new ArrayList<HashMap<String, String>>();

		@Override
		protected Boolean doInBackground(String... params) {

			HashMap<String, String> mapData;
			try {

				index = tripNamesList.size() - 1;
				if (tripNamesList != null)
					start = tripNamesList.size();
				else
					start = 0;
				HttpClient client = new HttpClient();

				// Sets a 20-second connection timeout through the generic parameter key.
				client.getParams().setParameter("http.connection.timeout", new Integer(20000));

				GetMethod method = new GetMethod();

				// The false flag tells commons-httpclient the string is not yet escaped, so the
				// library escapes it.
				method.setURI(new URI(params[0], false));

				int returnCode = client.executeMethod(method);

				// A non-200 reply releases the connection and adds no rows, which leaves an empty
				// list and a hidden footer.
				if (returnCode != HttpStatus.SC_OK) {
					method.releaseConnection();

				} else {

					// The body is expected to hold a "content" object with an optional "trip"
					// array and an "@attributes" object holding end_limit and total_records.
					JSONObject obj = new JSONObject(method
							.getResponseBodyAsString());

					System.out.println(" in add trips"
							+ method.getResponseBodyAsString());

					method.releaseConnection();

					JSONObject root_obj = (JSONObject) obj.getJSONObject("content");
					// optJSONArray yields null when "trip" is absent or not an array, which leaves
					// the list empty instead of throwing.
					JSONArray trip_array = (JSONArray) root_obj.optJSONArray("trip");

					if (trip_array != null) {

						JSONArray screen_array = (JSONArray) root_obj.getJSONArray("trip");

						mapData = new HashMap<String, String>();
						for (int i = 0; i < screen_array.length(); i++) {
							// Entries whose trip_name is null are skipped. A missing key among the
							// other fields makes getString throw JSONException, which ends the
							// loop; rows added before it are kept.
							if (!screen_array.getJSONObject(i)
									.isNull("trip_name")) {

								String tripname = screen_array.getJSONObject(i)
										.getString("trip_name").toString();

								String tripId = screen_array.getJSONObject(i)
										.getString("mcw_unique_trip_id")
										.toString();

								String createname = screen_array
										.getJSONObject(i)
										.getString("created_by_name")
										.toString();
								String icon_img = screen_array.getJSONObject(i)
										.getString("trip_thumbnail_url")
										.toString();

								String view_count = screen_array.getJSONObject(
										i).getString("view_count").toString();
								String book_count = screen_array.getJSONObject(
										i).getString("bookmark_count")
										.toString();
								String like = screen_array.getJSONObject(i)
										.getString("number_of_likes")
										.toString();

								// Key mapping read by the adapter: number_of_likes goes under
								// "recomented" and bookmark_count under "like".
								mapData.put("name", tripname);
								mapData.put("tripid", tripId);

								mapData.put("createname", createname);
								mapData.put("img", icon_img);
								mapData.put("view", view_count);
								mapData.put("recomented", like);
								mapData.put("like", book_count);

								// The paging attributes are copied into every row so loadList can
								// read them from row 0.
								mapData.put("end", (root_obj
										.getJSONObject("@attributes")
										.getString("end_limit").toString()));
								mapData.put("total", root_obj.getJSONObject("@attributes").getString("total_records").toString());

								tripNamesList.add(mapData);
								// A new map for the next entry, so the rows do not share one map.
								mapData = new HashMap<String, String>();

							}

						}

					}

				}

				end = tripNamesList.size();

			} catch (Exception e) {
				// Network and JSON errors are only logged; onPostExecute still loads whatever rows
				// were collected.
				e.printStackTrace();
				Log.v("ex", e.toString());
			}
			// Always true; onPostExecute does not read the result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null)
				pd.dismiss();

			if (tripNamesList != null)
				start = tripNamesList.size();
			else
				start = 0;
			System.out.println("tripNamesList" + tripNamesList);
			// Runs on the UI thread, so the list view can be replaced here.
			loadList(tripNamesList);

		}
	}

	/**
	 * Binds one row layout per trip map, with a thumbnail WebView and text fields.
	 */
	private class MyAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		/** Constructor to set the data in the adapter */
		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			this.ctx = context;

			// Sets the activity's mInflater field, which getView uses to inflate rows.
			mInflater = LayoutInflater.from(ctx);

		}

		@Override
		public boolean isEnabled(int pos) {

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

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Recycles row views: holder lookups run only on first inflation, and recycled views
			// reuse the holder stored in the tag.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.row_for_movie_list,
						null);
				holder = new ViewHolder();

				holder.list_name = (TextView) convertView
						.findViewById(R.id.list_name);

				holder.view = (TextView) convertView.findViewById(R.id.viewtext);

				holder.book = (TextView) convertView.findViewById(R.id.booktext);
				holder.recom = (TextView) convertView
						.findViewById(R.id.recomendtext);
				holder.create = (TextView) convertView
						.findViewById(R.id.createby);
				holder.image = (WebView) convertView
						.findViewById(R.id.small_image);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			holder.list_name.setText(elements.get(position).get("name"));
			holder.create.setText(elements.get(position).get("createname"));
			holder.view.setText(elements.get(position).get("view"));
			holder.book.setText(elements.get(position).get("like"));
			holder.recom.setText(elements.get(position).get("recomented"));
			holder.image.setVisibility(View.VISIBLE);

			holder.image.loadUrl(elements.get(position).get("img"));
			// Returning true for ACTION_MOVE consumes drags so the thumbnail does not scroll;
			// other touch events still reach the WebView.
			holder.image.setOnTouchListener(new WebView.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
			});
			// The thumbnail page starts at 120 percent scale.
			holder.image.setInitialScale(120);

			// A new listener per bind captures the current position, so a recycled view opens the
			// trip it now shows.
			convertView.setOnClickListener(new OnItemClickListener(position,
					elements));
			return convertView;

		}

		/**
		 * Opens the details screen for the row at the captured position.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnItemClickListener(int position,
					ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;

			}

			@Override
			public void onClick(View v) {

				((MyConstant) getApplicationContext())
						.setMode(current_mode);
				Intent i = new Intent(Get_Publislist.this,List_details.class);
				i.putExtra("tripId", mylist.get(mPosition).get("tripid"));
				Log.v("mode",current_mode+"");
				i.putExtra("Mode", current_mode+"");
				startActivity(i);

			}

		}

		/**
		 * Caches a row's child views so getView avoids repeated findViewById calls.
		 */
		class ViewHolder {
			TextView list_name;
			TextView create;
			WebView image;
			TextView view;
			TextView book;
			TextView recom;

		}

	}

}
