/*
 * Presents a fixed Times Square menu of four categories and opens a list screen for the chosen
 * one. onCreate fills setmylist with four "like" labels and binds MyAdapter. Each row's click
 * listener builds an intent by position, carrying a server key, a title and a city search query
 * made from a random Reporter.K_TOURISM keyword. CitySearchAsyncTask, when run, fetches featured
 * listings on a background thread, shows one random listing in the bottom bar and hands the rest
 * to GetResult. It also stores them in citysearchlist, which onRetainNonConfigurationInstance
 * keeps across configuration changes.
 */
package com.meldabex.tourism;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.meldabex.ConstantListView;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class TimeSquare extends ListActivity {
	/**
	 * Featured listings from the last search, each map read by "name" and "listingId".
	 */
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Menu rows. Their order gives positions 0 to 3, which MyAdapter.getView and
	 * OnItemClickListener use to pick the icon and the target screen.
	 */
	ArrayList<HashMap<String, String>> setmylist = new ArrayList<HashMap<String, String>>();
	private LayoutInflater mInflater = null;
	private MyAdapter adap = null;
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	boolean isErrorOccured = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.night_list);
		// Hides the load button and the top list, so only the header and the category list remain.
		findViewById(R.id.b_load).setVisibility(View.GONE);
		findViewById(R.id.toplist).setVisibility(View.GONE);

		setMyArrayList();
		adap = new MyAdapter(TimeSquare.this, setmylist);
		getListView().setAdapter(adap);

		TextView t = (TextView) findViewById(R.id.listheader);
		t.setText("Times Square");
		// Resets the LoadFeaturedList flag as this screen opens.
		LoadFeaturedList.isCitySearchLoaded = false;

		FlurryAgent.onEvent("TOURISM.TIMESQUARE");

		// Home button returns to the index page
		findViewById(R.id.home).setOnClickListener(
				new android.view.View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(TimeSquare.this, Index.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				});
	}

	public void setMyArrayList() {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("like", "Entertainment Venues");
		setmylist.add(hm);
		HashMap<String, String> hm1 = new HashMap<String, String>();
		hm1.put("like", "Food & Beverages");
		setmylist.add(hm1);
		HashMap<String, String> hm2 = new HashMap<String, String>();
		hm2.put("like", "Hotels");
		setmylist.add(hm2);
		HashMap<String, String> hm3 = new HashMap<String, String>();
		hm3.put("like", "Screens");
		setmylist.add(hm3);
	}

	public void onStop() {
		super.onStop();
	}

	public void onResume() {
		super.onResume();
	}

	private void loadCitySearch() {
		final LoadedList loadDetail = (LoadedList) getLastNonConfigurationInstance();
		if (loadDetail == null) {
			findViewById(R.id.bottomlist).setVisibility(View.GONE);
			String tempKeyWord;
			if (Reporter.getTimeSquareCityTracker() == 0) {
				tempKeyWord = Reporter.K_TOURISM[0];
				Reporter.setTimeSquareCityTracker(1);
			} else {
				int getpresentIndex = Reporter.getTimeSquarePresentIndex();
				int getIndex = Reporter.getTimeSquareNextIndex(getpresentIndex);
				tempKeyWord = Reporter.K_TOURISM[getIndex];
				Reporter.setTimeSquarePresentIndex(getIndex);
			}
			mTask = new CitySearchAsyncTask().execute(tempKeyWord);
		} else {
			citysearchlist = loadDetail.cityList;
			if (citysearchlist != null && citysearchlist.size() > 1) {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.namebottom);
				citysearch_add.setVisibility(View.VISIBLE);
				int advs_id = new Random().nextInt(citysearchlist.size());
				citysearch_add
						.setText(citysearchlist.get(advs_id).get("name"));
				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked(advs_id,
							citysearchlist));
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < citysearchlist.size(); i++) {
					if (i == advs_id) {
						continue;
					} else {
						listforyoumaylike.add(citysearchlist.get(i));
					}
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(citysearchlist);
				gr.setForyoumaylikeList(listforyoumaylike);
				return;
			}
		}
	}

	public Object onRetainNonConfigurationInstance() {
		LoadedList ll = null;
		// Returns null for a null or empty list, so nothing is retained.
		if (citysearchlist != null && citysearchlist.size() > 0) {
			ll = new LoadedList(citysearchlist);
		}
		return ll;
	}

	private static class LoadedList {
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList1) {
			this.cityList = cityList1;
		}
	}

	public void onStart() {
		super.onStart();
		// Checked on every start, not only on creation, so returning to this screen without a
		// connection shows the dialog again.
		if (!Utils.isDataConnected(TimeSquare.this)) {
			showDialog(0);
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// Only a running task is cancelled. cancel(true) interrupts doInBackground and routes
		// completion to onCancelled, so onPostExecute does not touch this destroyed activity.
		if (mTask != null
				&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		System.gc();
	}

	/**
	 * Only id 0 builds a dialog; any other id returns null. Pressing OK finishes the activity.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 0:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TimeSquare.this);
				builder.setTitle("No Connection");
				builder.setIcon(R.drawable.alert_dialog_icon);
				builder.setMessage(R.string.toast_msg_for_no_net_connection)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
															int whichButton) {
										finish();
									}
								});
				dialog = builder.create();
				break;
			default:
				break;
		}
		return dialog;
	}

	/**
	 * Click handler for the bottom-bar listing. It keeps its own copy of the list, so later
	 * changes to the source list do not shift adv_position.
	 */
	private class AddsClicked implements View.OnClickListener {
		private int adv_position;
		private ArrayList<HashMap<String, String>> citysearchlist;

		AddsClicked(int p,
								ArrayList<HashMap<String, String>> newlist) {
			this.adv_position = p;
			this.citysearchlist = new ArrayList<HashMap<String, String>>(
					newlist.size());
			for (int i = 0; i < newlist.size(); i++) {
				this.citysearchlist.add(newlist.get(i));
			}
		}

		public void onClick(View arg0) {
			GetResult gr = new GetResult();
			// Copies GetResult's search-only list into its detail list before opening the detail
			// screen, which receives the chosen index as the string "sel_id".
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Reporter.setTimeSquareLastUsedListing(citysearchlist
					.get(adv_position).get("listingId"));
			Intent i = new Intent(TimeSquare.this, CitySearchDetail.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}

	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... url) {
			// Builds the query from keyword url[0], a fixed New York location and
			// Reporter.PUBLISHER_ID. LoadFeaturedList performs the fetch and returns the listings.
			ArrayList<HashMap<String, String>> getCityList = new ArrayList<HashMap<String, String>>();
			String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
					+ url[0]
					+ "&where=new+york,ny&publisher="
					+ Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			getCityList = lcs.okClickedForFeaturedTrue();
			return getCityList;
		}

		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// Needs more than one listing; a null result or a single listing leaves the bottom bar
			// hidden.
			if (result != null && result.size() > 1) {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.bottomlist);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.namebottom);
				citysearch_add.setVisibility(View.VISIBLE);
				int advs_id = new Random().nextInt(result.size());
				// to hold last used advertisement so that same doesn't reappear
				String listingId = Reporter.gettourismLastUsedListing();
				// If the pick equals the stored last-used listing id, that listing is removed and
				// another index is drawn from the rest. For example, with 3 results and a matching
				// pick 1, one listing is removed, leaving 2, and nextInt(2) picks 0 or 1. The
				// second pick is not checked again.
				if (listingId != null
						&& listingId.length() != 0
						&& listingId.equals(result.get(advs_id).get("listingId"))) {
					result.remove(advs_id);
					advs_id = new Random().nextInt(result.size());
				}
				Reporter.setTimeSquareLastUsedListing(result.get(advs_id).get(
						"listingId"));
				citysearch_add.setText(result.get(advs_id).get("name"));
				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked(advs_id, result));
				}
				// Every listing except the one shown in the bottom bar goes to GetResult as the
				// "for you may like" list.
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < result.size(); i++) {
					if (i == advs_id) {
						continue;
					} else {
						listforyoumaylike.add(result.get(i));
					}
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				// Stored so onRetainNonConfigurationInstance can hand it to the next instance.
				citysearchlist = result;
			}
		}
	}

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
				// Inflated only when there is no recycled row; the holder caches the text and
				// image views.
				convertView = mInflater.inflate(R.layout.row_for_dining, null);

				holder = new ViewHolder();
				holder.txt = (TextView) convertView.findViewById(R.id.txt);
				holder.img = (ImageButton) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Icons follow the same order as the labels added in setMyArrayList.
			if (position == 0) {
				holder.img
						.setBackgroundResource(R.drawable.entertainment_venues);
			} else if (position == 1) {
				holder.img.setBackgroundResource(R.drawable.food_beverage);
			} else if (position == 2) {
				holder.img.setBackgroundResource(R.drawable.hotels);
			} else if (position == 3) {
				holder.img.setBackgroundResource(R.drawable.screens);
			}
			holder.txt.setText(elements.get(position).get("like"));
			// A new listener is attached on every bind with the current position, so a recycled
			// row opens the screen for its new position.
			convertView.setOnClickListener(new OnItemClickListener(position,
					elements));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			ArrayList<HashMap<String, String>> elements;

			OnItemClickListener(int position,
													ArrayList<HashMap<String, String>> nelements) {
				mPosition = position;
				elements = nelements;
			}

			public void onClick(View arg0) {
				// Position 0 opens ConstantListView. Positions 1 to 3 open PortAndLandListView
				// with a per-category server key, ad name and flurry event, and with
				// isFromIndexPage set to true.
				if (mPosition == 0) {
					Intent i = new Intent(TimeSquare.this,
							ConstantListView.class);
					i.putExtra("listtitle", "Entertainment Venues");
					i.putExtra("server", "NYC_TSA_Entertainment");
					// The keyword is drawn again on every click; with five keywords, nextInt(5)
					// yields an index from 0 to 4.
					i.putExtra("citysearchurl",
							"http://api.citygridmedia.com/ads/custom/v2/where?what="
									+ Reporter.K_TOURISM[new Random()
									.nextInt(Reporter.K_TOURISM
											.length)]
									+ "&where=new+york,ny&publisher="
									+ Reporter.PUBLISHER_ID);
					i.putExtra("type", "Entertainment Venues");
					startActivity(i);
				} else if (mPosition == 1) {
					Intent i = new Intent(TimeSquare.this,
							PortAndLandListView.class);
					i.putExtra("server", "NYC_TSA_Food_N_Beverage");
					i.putExtra("ad_name", "TIMESQUARE_FOOD");
					i.putExtra("flurry_event", "TOURISM_FOOD_AND_BEVERAGE");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Food & Beverages");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl",
							"http://api.citygridmedia.com/ads/custom/v2/where?what="
									+ Reporter.K_TOURISM[new Random()
									.nextInt(Reporter.K_TOURISM
											.length)]
									+ "&where=new+york,ny&publisher="
									+ Reporter.PUBLISHER_ID);
					startActivity(i);
				} else if (mPosition == 2) {
					Intent i = new Intent(TimeSquare.this,
							PortAndLandListView.class);
					i.putExtra("server", "NYC_TSA_Hotels");
					i.putExtra("flurry_event", "TOURISM_HOTELS");
					i.putExtra("like", "NONE");
					i.putExtra("ad_name", "TIMESQUARE_HOTELS");
					i.putExtra("listtitle", "Hotels");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl",
							"http://api.citygridmedia.com/ads/custom/v2/where?what="
									+ Reporter.K_TOURISM[new Random()
									.nextInt(Reporter.K_TOURISM
											.length)]
									+ "&where=new+york,ny&publisher="
									+ Reporter.PUBLISHER_ID);
					startActivity(i);
				} else if (mPosition == 3) {
					Intent i = new Intent(TimeSquare.this,
							PortAndLandListView.class);
					i.putExtra("server", "NYC_TSA_Screens");
					i.putExtra("flurry_event", "TOURISM_SCREENS");
					i.putExtra("like", "NONE");
					i.putExtra("ad_name", "TIMESQUARE_SCREENS");
					i.putExtra("listtitle", "Screens");
					i.putExtra("isFromIndexPage", true);
					i.putExtra("citysearchurl",
							"http://api.citygridmedia.com/ads/custom/v2/where?what="
									+ Reporter.K_TOURISM[new Random()
									.nextInt(Reporter.K_TOURISM
											.length)]
									+ "&where=new+york,ny&publisher="
									+ Reporter.PUBLISHER_ID);
					startActivity(i);
				}
			}
		}

		class ViewHolder {
			TextView txt;
			ImageButton img;
		}
	}
}
