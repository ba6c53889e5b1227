/*
 * Shows a list of restaurant inspection results fetched from a web feed, 15 rows per page, each
 * with a name, street and grade line, plus a random featured-listing banner at the bottom.
 * onCreate starts two worker threads, checkUpdate for the inspection rows and citycheckUpdate for
 * the banner, unless a LoadedList retained across a configuration change already holds rows. Each
 * worker posts its result to the UI thread through a Handler, and only the posted Runnables touch
 * views. The field orderByDistaceList is written by workers and read on the UI thread, and it is
 * handed to GetResult through setList so the detail screen can find a row by its position.
 */
package com.meldabex.inspection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.generalParser.CommonParserOld;
import com.meldabex.generalParser.ParserForServiceCall;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.xml.sax.SAXException;

public class NearByList extends ListActivity {

	private ProgressDialog pd;
	private LayoutInflater mInflater;
	private boolean listUpdate_;
	private Handler mHandler;
	private MyAdapter adapter;

	private ImageButton moreButton;
	private ImageButton previousmoreButton;
	private GetResult gr;
	/**
	 * Number of the next page to request: checkUpdate sets it to 2 after asking for page 1, and
	 * the paging callback raises it only when a fetch adds rows.
	 */
	private int page;
	private int top_rAdd;
	private boolean topAdd;

	/**
	 * Snapshot of the rows and page number that onRetainNonConfigurationInstance passes to the
	 * next instance, so a rotation does not refetch.
	 */
	private static class LoadedList {
		private LoadedList(final ArrayList<HashMap<String, String>> cityList, final int pageNumber) {
			this.nearByList = cityList;
			page = pageNumber;
		}

		private ArrayList<HashMap<String, String>> nearByList = new ArrayList<HashMap<String, String>>();
		private int page;

	}

	private ArrayList<HashMap<String, String>> listforTab = new ArrayList<HashMap<String, String>>();
	private boolean startMore_;

	/**
	 * start holds the row count before a fetch and end the count after it; when they are equal,
	 * showUpdate and the paging callback treat the fetch as having brought no new rows.
	 */
	private int end;
	private int start;

	protected static CitySearchReceiver receiver;
	private boolean citysearch_loaded = false;
	private ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
	/* City Search */
	private ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	private ParserForServiceCall serviceParser;
	private int adv_id;

	private String citysearchurl;
	/**
	 * Message code that CitySearchReceiver sends to cHandler so that showAdd runs on the handler's
	 * thread.
	 */
	public static final int SWITCH_TAB = 2545;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.night_list);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only medium-density screens are locked to portrait; low and high density keep free
		// rotation.
		switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				break;
		}
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		// The dialog can be cancelled while a worker runs, but the worker still posts its result
		// afterwards.
		pd.setCancelable(true);

		moreButton = (ImageButton) findViewById(R.id.loadmore);
		previousmoreButton = (ImageButton) findViewById(R.id.previousloadmore);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previousmoreButton.setVisibility(View.VISIBLE);
				getMoreDetailsFromDB();
			}
		});

		previousmoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// page points at the next page to load, so step back two to reach the previous one
				page = Math.max(1, page - 2);
				// Clearing the rows sets start to 0 for the refetch, so the requested page
				// replaces the list instead of adding to it. Example: after page 2 is shown, page
				// is 3; previous sets it to 1, fetches page 1 and hides itself.
				orderByDistaceList = new ArrayList<HashMap<String, String>>();

				moreButton.setVisibility(View.VISIBLE);

				if (page == 1) {
					previousmoreButton.setVisibility(View.INVISIBLE);

				}

				getMoreDetailsFromDB();

			}
		});

		listUpdate_ = false;
		topAdd = false;
		gr = new GetResult();
		startMore_ = false;
		citysearchurl = getIntent().getStringExtra("citysearchurl");

		findViewById(R.id.home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(NearByList.this, Index.class);
				// CLEAR_TOP brings back the existing Index screen and closes the activities above
				// it, and finish closes this one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}
		});

		RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
		r.setVisibility(View.GONE);

		final String flurry_event = getIntent().getStringExtra("flurry_event");
		if (!Utils.isBlank(flurry_event))
			FlurryAgent.onEvent(flurry_event);

		TextView listtitle = (TextView) findViewById(R.id.listheader);
		listtitle.setText("Nearby");

		if (getIntent().getStringExtra("title") != null) {
			listtitle.setText("Search");
		}

		mHandler = new Handler();
		cityHandler = new Handler();

		if (Utils.isDataConnected(this)) {
			final Object data = getLastNonConfigurationInstance();
			// The dialog is shown before the branches; the retained-data branch dismisses it at
			// once because no fetch is needed.
			pd.show();

			// A null value means a fresh start, so both workers run; otherwise the rows and page
			// come back from the retained snapshot.
			if (data == null) {
				citycheckUpdate.start();
				checkUpdate.start();

			} else {
				final LoadedList loadDetail = (LoadedList) data;
				orderByDistaceList = loadDetail.nearByList;
				if (orderByDistaceList != null && orderByDistaceList.size() > 0) {
					// Restored rows are shown from the top, and the load-more bar is shown again
					// because more pages were available before.
					upDateList(orderByDistaceList, 0);
					RelativeLayout loadLayout = (RelativeLayout) findViewById(R.id.b_load);
					loadLayout.setVisibility(View.VISIBLE);
					moreButton.setVisibility(View.VISIBLE);
					page = loadDetail.page;
					if (pd != null)
						pd.dismiss();

				} else {
					citycheckUpdate.start();
					checkUpdate.start();

				}
			}
		} else {
			// Dialog 1 is the no-connection alert, whose OK button closes this screen.
			showDialog(1);
		}

	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		final LoadedList current;
		// An empty or null list gives no snapshot, so the next instance fetches again.
		if (orderByDistaceList != null && orderByDistaceList.size() > 0)
			current = new LoadedList(orderByDistaceList, page);
		else
			current = null;

		return current;
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog;
		// Only id 1 builds a dialog; any other id gives null.
		switch (id) {
			case 1:
				AlertDialog alert = new AlertDialog.Builder(this).setIcon(
						android.R.drawable.ic_dialog_alert).setTitle("No Connection").setMessage(
						"Please be sure your device is connected to the Internet, then try NYCWay again")
						.setNeutralButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog, final int whichButton) {
								dialog.dismiss();
								NearByList.this.finish();
							}
						}).create();
				dialog = alert;
				break;
			default:
				dialog = null;

		}
		return dialog;
	}

	// Run In Thread
	private Thread checkUpdate = new Thread() {
		@Override
		public void run() {
			final String[] loc_array;
			final String from = getIntent().getStringExtra("from");
			loc_array = getGPSForDB();
			String urls;
			if (from.equals("nearby")) {
				if (orderByDistaceList != null)
					start = orderByDistaceList.size();
				else
					start = 0;
				// Set before the fetch so the first press of the more button asks for page 2.
				page = 2;

				urls = "http://www.restdata.example/restinspect/restInspect_bylocationxml.php?lat="
						+ loc_array[0] + "&lon=" + loc_array[1] + "&limit=15&page=1";
				okClicked(urls);
			} else {
				urls = "http://restdata.example/restinspect/restInspect_bynamexml.php?name=" + from;
				okClicked(urls);
			}
			// The result is posted because views may only be changed on the UI thread.
			mHandler.post(showUpdate);
		}
	};
	/**
	 * Runs on the UI thread after the first fetch. A null or empty list gives a toast and closes
	 * the screen. For "nearby", a full page of 15 or more rows shows the more button, while fewer
	 * rows, for example 9, hide the bar because no further page is expected.
	 */
	private Runnable showUpdate = new Runnable() {
		@Override
		public void run() {
			if (pd != null)
				pd.dismiss();
			// Shares the list with GetResult so the detail screen can index the same rows by
			// position.
			gr.setList(orderByDistaceList);
			if (orderByDistaceList == null) {
				Toast.makeText(NearByList.this, R.string.newNoFeed, Toast.LENGTH_LONG).show();
				NearByList.this.finish();
			}

			else if (orderByDistaceList.size() == 0) {
				Toast.makeText(NearByList.this, R.string.newNoFeed, Toast.LENGTH_LONG).show();
				NearByList.this.finish();
			} else {

				String from = getIntent().getStringExtra("from");
				if (from.equals("nearby")) {

					if (start == end) {
						moreButton.setVisibility(View.INVISIBLE);
						Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords,
								Toast.LENGTH_SHORT).show();
					} else if (orderByDistaceList.size() >= 15 && orderByDistaceList.size() != 0) {
						RelativeLayout loadLayout = (RelativeLayout) findViewById(R.id.b_load);
						loadLayout.setVisibility(View.VISIBLE);
						moreButton.setVisibility(View.VISIBLE);

					} else {
						RelativeLayout loadLayout = (RelativeLayout) findViewById(R.id.b_load);
						loadLayout.setVisibility(View.GONE);
						moreButton.setVisibility(View.INVISIBLE);
					}
				}
				upDateList(orderByDistaceList, 0);
			}

		}
	};

	/* City Grid Thread */

	protected Handler cHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case SWITCH_TAB:
					showAdd();
					break;
			}
		}
	};
	private Handler cityHandler;

	// Run In Thread
	private Thread citycheckUpdate = new Thread() {
		@Override
		public void run() {
			try {
				String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what=food&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID;
				LoadFeaturedList lcs = new LoadFeaturedList(city_url);
				lcs.startLoading();
				// Posted only when startLoading returns normally; if it throws, no banner is
				// shown.
				cityHandler.post(cityshowUpdate);
			} catch (Exception e) {
				// featured listings are optional; failures are ignored
			}
		}
	};

	// Post handler
	private Runnable cityshowUpdate = new Runnable() {

		@Override
		public void run() {

			new GetResult();
			// The banner is shown only when loading flagged no error and marked the listings as
			// loaded; a broadcast then announces the load.
			if (!LoadFeaturedList.isErrorOccuredWhileLoading && LoadFeaturedList.isCitySearchLoaded) {

				showAdd();
				Intent intent = new Intent("com.citySearch.Loaded");
				sendBroadcast(intent);

			}

		}

	};

	/**
	 * Runs on a worker thread. It parses the XML feed at the URL into maps keyed by the seven
	 * names, seeding the parser with the current list, then replaces orderByDistaceList with the
	 * parser's list and records its size in end. If the network or parsing fails, the list and end
	 * keep their earlier values and the stack trace is printed.
	 */
	protected void okClicked(final String geturls) {
		/* Parsing */
		String[] names = { "DBA", "Street", "Score", "camis_num", "Building", "City_State",
				"Inspection_date" };
		CommonParserOld cp = new CommonParserOld(names, orderByDistaceList);
		try {
			cp.createFeed(geturls);
			orderByDistaceList = cp.getSecongMethod();
			end = orderByDistaceList.size();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the detail screen for one banner entry. Its own citysearchlist field hides the
	 * activity's field and holds a copy of the list it was given, so a later showAdd that
	 * reassigns the activity's list does not change what this listener opens.
	 */
	private class BottomListClickListener implements OnClickListener {
		/** Position */
		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist;

		BottomListClickListener(final int adv_position,
				final ArrayList<HashMap<String, String>> newlist) {
			this.adv_position = adv_position;
			citysearchlist = new ArrayList<HashMap<String, String>>(newlist.size());
			for (int i = 0; i < newlist.size(); i++) {
				citysearchlist.add(newlist.get(i));

			}

		}

		@Override
		public void onClick(final View arg0) {
			GetResult gr = new GetResult();
			// The detail screen is given the listings flagged true, along with the listing id and
			// the position of the chosen entry.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(NearByList.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);

		}
	}

	public void getMoreDetailsFromDB() {
		// The last row before the fetch. After a full page it is kept in view; for example, with
		// 15 rows the list selects row 14 so the reader stays at the same place.
		final int index = orderByDistaceList.size() - 1;

		String urls;
		final String[] loc_array;
		loc_array = getGPSForDB();

		final String from = getIntent().getStringExtra("from");

		// Only "nearby" lists are paged; a name search does nothing here.
		if (from.equals("nearby")) {
			if (orderByDistaceList != null)
				start = orderByDistaceList.size();
			else
				start = 0;
			urls = "http://www.restdata.example/restinspect/restInspect_bylocationxml.php?lat="
					+ loc_array[0] + "&lon=" + loc_array[1] + "&limit=15&page=" + page;
			// The page is fetched on a thread and shown through mHandler, as the first page is.
			if (pd != null)
				pd.show();
			new Thread() {
				@Override
				public void run() {
					okClicked(urls);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (orderByDistaceList == null) // the screen was closed meanwhile
								return;
							if (pd != null)
								pd.dismiss();
							gr.setList(orderByDistaceList);
							end = orderByDistaceList.size();
							// Page only moves forward when rows were added, so an empty or failed
							// fetch asks for the same page again next time.
							if (end > start) {
								++page;
							}

							// No rows at all: the more button is hidden and a no-more-records
							// toast shows; while page is still 2, the whole bar and the previous
							// button go too.
							if (start == end && orderByDistaceList.size() == 0) {
								moreButton.setVisibility(View.INVISIBLE);
								Utils.log("if 1");
								if (page == 2) {
									RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
									r.setVisibility(View.GONE);
									previousmoreButton.setVisibility(View.GONE);
								}
								Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();

							} else if (orderByDistaceList.size() < 15 && orderByDistaceList.size() > 0) {
								moreButton.setVisibility(View.GONE);

								upDateList(orderByDistaceList, index);
								Utils.log("if 2");
							} else if (orderByDistaceList.size() == 0) {
								Utils.log("if 3");
								moreButton.setVisibility(View.GONE);
								if (page == 2) {
									RelativeLayout r = (RelativeLayout) findViewById(R.id.b_load);
									r.setVisibility(View.GONE);
									previousmoreButton.setVisibility(View.GONE);
								}
							} else {

								Utils.log("if 4");
								upDateList(orderByDistaceList, index);

							}
						}
					});
				}
			}.start();

		}

	}

	/**
	 * Builds a new adapter over the given list itself, not a copy, then selects index. listforTab
	 * keeps a reference to the same list.
	 */
	public void upDateList(final ArrayList<HashMap<String, String>> newlist, final int index) {

		listUpdate_ = true;
		adapter = new MyAdapter(this, newlist);
		this.getListView().setAdapter(adapter);
		getListView().setSelection(index);
		this.getListView().setPadding(0, 10, 0, 10);

		listforTab = newlist;

	}

	/**
	 * Binds each row map to an inspection_row view; the constructor sets the activity's shared
	 * mInflater used by getView.
	 */
	private class MyAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(final Context context, final ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public boolean isEnabled(final int position) {
			return true;
		}

		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(final int position) {
			return elements.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final ViewHolder holder;

			// Recycled rows reuse the views saved in their tag, so the lookups happen only once
			// per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.inspection_row, null);

				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TRAIN_CELL);
				holder.street = (TextView) convertView.findViewById(R.id.FROM_CELL);
				holder.score = (TextView) convertView.findViewById(R.id.TO_CELL);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			/* Name */
			holder.name.setText(elements.get(position).get("DBA").replace("&amp;", "&"));
			/* Street */
			holder.street.setText(elements.get(position).get("Street"));
			/* Score or grade */
			if (elements.get(position).get("Score") != null) {
				try {
					// Score mapping: 28 or more gives Requires Re-Inspection, -1 gives Not
					// Available, and any other number gives Pass with the score, for example "13"
					// becomes "Pass 13". Text that is not a number gives Not Available, and a
					// missing score gives No Violations.
					final int scr_int = Integer.parseInt(elements.get(position).get("Score"));
					if (scr_int >= 28)
						holder.score.setText("Requires Re-Inspection");
					else if (scr_int == -1)
						holder.score.setText("Not Available");
					else
						holder.score.setText("Pass " + elements.get(position).get("Score"));
				} catch (NumberFormatException e) {
					holder.score.setText("Not Available");
				}

			} else {
				holder.score.setText("No Violations");
			}

			// A new listener is set on every bind so that a recycled view opens the row it shows
			// now, not the one it was first built for.
			convertView.setOnClickListener(new OnItemClickListener(position));

			return convertView;
		}

		private class OnItemClickListener implements OnClickListener {
			/** Position */
			private int mPosition;

			OnItemClickListener(final int position) {
				this.mPosition = position;
			}

			@Override
			public void onClick(final View arg0) {
				Intent i = new Intent(NearByList.this, RestaurantDetailFromRSS.class);
				// Only the row position is passed on. The detail screen depends on the same list
				// order, which showUpdate and getMoreDetailsFromDB hand to GetResult through setList.
				i.putExtra("id", mPosition + "");
				startActivity(i);

			}

		}

		class ViewHolder {
			TextView name;
			TextView street;
			TextView score;

		}

	}

	/**
	 * Reads the saved location from the "twitprefs" preferences through Utils; element 0 goes into
	 * the feed URL as lat and element 1 as lon.
	 */
	private String[] getGPSForDB() {
		return Utils.gPSArray(getSharedPreferences("twitprefs", Activity.MODE_PRIVATE));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The static receiver is unregistered on pause only while the banner has not yet been
		// shown.
		if (!citysearch_loaded)
			if (receiver != null)
				unregisterReceiver(receiver);
	}

	/**
	 * Receives the listings-loaded broadcast and forwards it to cHandler as SWITCH_TAB instead of
	 * calling showAdd directly.
	 */
	public class CitySearchReceiver extends BroadcastReceiver {

		public CitySearchReceiver() {
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			cHandler.sendMessage(cHandler.obtainMessage(SWITCH_TAB));

		}
	}

	/**
	 * Shows one featured listing chosen at random and makes the banner open it; for example, with
	 * 5 entries adv_id is one of 0 to 4. citysearch_loaded becomes true once the loaded flag is
	 * set, even when the list is empty.
	 */
	public void showAdd() {

		if (LoadFeaturedList.isCitySearchLoaded) {
			RelativeLayout rlBottom;
			TextView namebottom;
			GetResult gr = new GetResult();
			citysearchlist = gr.getCitySearchOnlyTrueList();

			if (citysearchlist != null && citysearchlist.size() > 0) {
				rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
				rlBottom.setVisibility(View.VISIBLE);
				adv_id = new Random().nextInt(citysearchlist.size());
				namebottom = (TextView) findViewById(R.id.namebottom);
				namebottom.setText(citysearchlist.get(adv_id).get("name"));
				rlBottom.setOnClickListener(new BottomListClickListener(adv_id, citysearchlist));
			}

			citysearch_loaded = true;
		}

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	private String[] getGPSForNYCOnly() {
		return Utils.gPSArrayForNYCOnly(getSharedPreferences("twitprefs", Activity.MODE_PRIVATE));
	}

	private String[] getGPS() {
		return Utils.gPSArray(getSharedPreferences("twitprefs", Activity.MODE_PRIVATE));
	}

	/**
	 * Dismisses the dialog and interrupts both workers. Setting the list to null makes the paging
	 * callback return early if it is posted after this screen is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}

		if (checkUpdate != null) {
			checkUpdate.interrupt();
			checkUpdate = null;
		}
		if (citycheckUpdate != null) {
			citycheckUpdate.interrupt();
			citycheckUpdate = null;
		}
		orderByDistaceList = null;

	}

}
