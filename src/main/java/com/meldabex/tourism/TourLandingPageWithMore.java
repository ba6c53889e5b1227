/*
 * Shows tours parsed from a local XML feed as a list, five rows at a time, with buttons to step
 * forward and back. onCreate shows a progress dialog. It then either starts a background parse or
 * reuses a list kept across a configuration change. Both paths post showUpdate to the main thread,
 * which closes the dialog, finishes the activity on an empty feed and builds the first page. The
 * two button listeners slide the window [listStartPosition, listEndPosition) over mylist and
 * rebuild the adapter through fillList. Tapping a row opens TourDetail with that item's fields.
 */
package com.meldabex.tourism;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.generalParser.ParserFromLocalXmlFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class TourLandingPageWithMore extends ListActivity {

	private ProgressDialog pd = null;
	private Handler mHandler = null;
	private GetResult gr = null;
	private MyAdapter adap = null;
	/**
	 * These two fields form a half-open window over mylist. With the defaults 0 and 5, fillList
	 * copies indexes 0 to 4 for the first page.
	 */
	int listStartPosition = 0;
	int listEndPosition = 5;
	int morecounter;
	/**
	 * The background thread writes this list and the main thread reads it in showUpdate. The
	 * handoff goes through mHandler.post.
	 */
	private ArrayList<HashMap<String, String>> mylist;

	/**
	 * Parses the feed off the main thread. Parse exceptions are swallowed, so showUpdate still
	 * runs with whatever getSecongMethod returns. It needs mHandler to be set first, and onCreate
	 * creates it before starting the thread.
	 */
	private Thread checkUpdate = new Thread() {
		@Override
		public void run() {
			try {
				String[] parsethis = { "Duration", "ImageURL", "PriceFrom",
						"ProductName", "Introduction", "ProductText",
						"ProductURL", "AvgRatingStarURL" };
				ParserFromLocalXmlFile cp = new ParserFromLocalXmlFile(parsethis);
				try {
					cp.createFeed(getApplicationContext());
				} catch (IOException e) {
				} catch (SAXException e) {

				}
				mylist = cp.getSecongMethod();
				mHandler.post(showUpdate);
			} catch (Exception e) {

			}
		}
	};

	private Runnable showUpdate = new Runnable() {
		public void run() {
			gr.setList(mylist);
			// pd is null after onDestroy, so a parse that finishes after the activity is destroyed
			// skips the dismiss.
			if (pd != null)
				pd.dismiss();
			// A null or empty list ends the activity here. The page and button code below can
			// therefore assume mylist holds at least one item.
			if (mylist == null) {
				Toast.makeText(TourLandingPageWithMore.this,
						R.string.newNoFeed, Toast.LENGTH_SHORT).show();
				finish();
				return;
			} else if (mylist.size() == 0) {
				Toast.makeText(TourLandingPageWithMore.this,
						R.string.newNoFeed, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			morecounter = 5;
			adap = new MyAdapter(TourLandingPageWithMore.this, fillList());
			findViewById(R.id.loadmore).setOnClickListener(
					new ButtonMoreListener());
			// The window starts at index 0, so there is nothing earlier to show.
			findViewById(R.id.previousloadmore).setVisibility(View.INVISIBLE);
			findViewById(R.id.previousloadmore).setOnClickListener(
					new ButtonPreviousListener());
			getListView().setAdapter(adap);

		}
	};

	LayoutInflater mInflater = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tour_list);

        // fixed portrait on medium-density screens

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int dens=displaymetrics.densityDpi;
        if(dens==160)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((TextView) findViewById(R.id.listheader)).setText("Tours");

		FlurryAgent.onEvent("Tours");
		gr = new GetResult();
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TourLandingPageWithMore.this, Index.class);
				// CLEAR_TOP brings back an existing Index and drops the activities above it.
				// finish also removes this one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		mHandler = new Handler();
		// The dialog is shown before either load path, and showUpdate dismisses it.
		pd.show();

		// This holds what onRetainNonConfigurationInstance returned before a rotation. It is null
		// on first launch or when the list was empty, and in that case the feed is parsed again.
		Object data = getLastNonConfigurationInstance();

		if (data == null) {
			checkUpdate.start();
		} else {
			LoadedList loadDetail = (LoadedList) data;
			mylist = loadDetail.nearByList;
			// The new instance starts its window fields at 0 and 5, so after a rotation the list
			// reopens at the first page.
			mHandler.post(showUpdate);
		}
	}

	// Keeps the loaded list across configuration changes
	private static class LoadedList {

		private ArrayList<HashMap<String, String>> nearByList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList1) {
			nearByList = cityList1;
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		if (mylist != null && mylist.size() > 0)
			list = new LoadedList(mylist);

		return list;
	}

	/**
	 * Parses the feed on the calling thread, using the same fields as checkUpdate. Exceptions are
	 * caught, and the parser's result is returned either way.
	 */
	protected ArrayList<HashMap<String, String>> okClicked() {
		String[] parsethis = { "Duration", "ImageURL", "PriceFrom",
				"ProductName", "Introduction", "ProductText", "ProductURL",
				"AvgRatingStarURL" };
		ParserFromLocalXmlFile cp = new ParserFromLocalXmlFile(parsethis);
		try {
			cp.createFeed(this);
		} catch (IOException e) {
			ArrayList<HashMap<String, String>> mainList = new ArrayList<HashMap<String, String>>();
		} catch (SAXException e) {

		}
		ArrayList<HashMap<String, String>> resultlist = cp.getSecongMethod();
		return resultlist;
	}

	/**
	 * The i < mylist.size() bound keeps the last page short. For example, 7 items with window
	 * 5..10 gives items 5 and 6. mylist must be non-null here.
	 */
	public ArrayList<HashMap<String, String>> fillList() {
		ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		Utils.log("Size -- " + mylist.size()
				+ "  Create List --- listStartPosition " + listStartPosition
				+ " listEndPosition" + listEndPosition);
		for (int i = listStartPosition; i < listEndPosition && i < mylist.size(); i++) {
			newlist.add(mylist.get(i));
			Utils.log("postion " + i + " "
					+ mylist.get(i).get("ProductName"));
		}
		return newlist;
	}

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
		System.gc();
	}

	/**
	 * If more than 5 items lie past the end, the window moves by 5; otherwise it moves by 1. With
	 * 12 items: 0..5 has 7 left, so it moves to 5..10. Then 2 are left, so it moves to 6..11 and
	 * then 7..12, where size equals end and the button is hidden.
	 */
	class ButtonMoreListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			int addby;
			if ((mylist.size() - listEndPosition) > 5) {
				addby = 5;
			} else {
				addby = 1;
			}
			// The window already reaches the end of the list, so the button is hidden and nothing
			// moves.
			if (mylist.size() <= listEndPosition) {
				findViewById(R.id.loadmore).setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(),
						"No more Records to Display", Toast.LENGTH_SHORT)
						.show();
			} else {
				Utils.log("Start---- listStartPosition "
						+ listStartPosition + " listEndPosition"
						+ listEndPosition);
				listStartPosition = listStartPosition + addby;
				listEndPosition = listEndPosition + addby;
				Utils.log("End --- listStartPosition "
						+ listStartPosition + " listEndPosition"
						+ listEndPosition);
				if (listEndPosition < 5) {
					findViewById(R.id.previousloadmore).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.previousloadmore).setVisibility(
							View.VISIBLE);
				}
				if (mylist.size() == listEndPosition) {
					findViewById(R.id.loadmore)
							.setVisibility(View.GONE);
				}
				adap = null;
				adap = new MyAdapter(TourLandingPageWithMore.this,
						fillList());
				getListView().setPadding(0, 10, 0, 20);
				getListView().setAdapter(adap);
			}
		}
	}

	/**
	 * The step uses the same rule, still measured from the end of the window, so a backward step
	 * can differ from the forward one. With 20 items at 5..10, 10 items remain, so it moves back 5
	 * to 0..5 and hides the button because start is 0. With 12 items at 7..12, it moves back 1.
	 */
	class ButtonPreviousListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Utils.log("mylist size" + mylist.size());
			int addby;
			if ((mylist.size() - listEndPosition) > 5) {
				addby = 5;
			} else {
				addby = 1;
			}
			// An end of 5 or less is the first page, so there is no earlier page to go to.
			if (listEndPosition < 5 || listEndPosition == 5) {
				findViewById(R.id.previousloadmore).setVisibility(View.GONE);
			} else {
				Utils.log("Start---- listStartPosition "
						+ listStartPosition + " listEndPosition"
						+ listEndPosition);
				listStartPosition = listStartPosition - addby;
				listEndPosition = listEndPosition - addby;
				Utils.log("End --- listStartPosition "
						+ listStartPosition + " listEndPosition"
						+ listEndPosition);
				if (listEndPosition < 5 || listStartPosition == 0) {
					findViewById(R.id.previousloadmore).setVisibility(
							View.GONE);
				}
				// Moving back leaves items after the window, so this normally shows the more
				// button again after the forward listener hid it.
				if (mylist.size() == (listEndPosition - 1)) {
					findViewById(R.id.loadmore)
							.setVisibility(View.GONE);
				} else {
					findViewById(R.id.loadmore)
							.setVisibility(View.VISIBLE);
				}
				adap = null;
				adap = new MyAdapter(TourLandingPageWithMore.this,
						fillList());
				getListView().setPadding(0, 10, 0, 20);
				getListView().setAdapter(adap);
			}
		}
	}

	/**
	 * Holds a single page. Positions in this adapter are relative to the page, not to mylist.
	 */
	private class MyAdapter extends BaseAdapter {

		Context ctx;
		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context,
				ArrayList<HashMap<String, String>> mylist) {
			this.elements = mylist;
			ctx = context;
			// Sets the activity's mInflater field, which getView uses to inflate rows.
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(int position) {
			return elements.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. Its subviews are cached in
			// a ViewHolder stored as the tag, so reuse avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.rowfor_tourlist, null);
				holder = new ViewHolder();
				holder.in = (TextView) convertView.findViewById(R.id.introduction);
				holder.du = (TextView) convertView.findViewById(R.id.duration);
				holder.pf = (TextView) convertView.findViewById(R.id.pricefrom);
				holder.pn = (TextView) convertView.findViewById(R.id.productname);
				holder.wv = (WebView) convertView.findViewById(R.id.photo);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Introduction is rendered as HTML, while the other text fields are set as plain
			// strings.
			holder.in.setText(Html.fromHtml(elements.get(position).get(
					"Introduction")));
			holder.du.setText(elements.get(position).get("Duration"));
			holder.pf.setText(elements.get(position).get("PriceFrom"));
			holder.pn.setText(elements.get(position).get("ProductName"));
			// The image is loaded in a WebView from ImageURL. Overview mode, a wide viewport and a
			// 40 percent initial scale shrink the page to fit the row.
			holder.wv.loadUrl(elements.get(position).get("ImageURL"));
			holder.wv.getSettings().setLoadWithOverviewMode(true);
			holder.wv.getSettings().setUseWideViewPort(true);
			holder.wv.setInitialScale(40);
			// A new listener is bound on every call. It captures this position and page list, so a
			// recycled row opens the item it currently shows.
			convertView.setOnClickListener(new OnItemClickListener(position,
					elements));

			return convertView;
		}

		class ViewHolder {
			TextView in;
			TextView du;
			TextView pf;
			TextView pn;
			WebView wv;
		}

		private class OnItemClickListener implements OnClickListener {

			private int mPosition;
			private ArrayList<HashMap<String, String>> list;

			OnItemClickListener(int position,ArrayList<HashMap<String, String>> vlist) {
				this.mPosition = position;
				list = vlist;
			}

			/**
			 * Only name, text, URL and rating-star URL are passed to TourDetail; duration and
			 * price are not.
			 */
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(TourLandingPageWithMore.this,
						TourDetail.class);
				i.putExtra("ProductName",
						list.get(mPosition).get("ProductName"));
				i.putExtra("ProductText",
						list.get(mPosition).get("ProductText"));
				i.putExtra("ProductURL",
						list.get(mPosition).get("ProductURL"));
				i.putExtra("AvgRatingStarURL",
						list.get(mPosition).get("AvgRatingStarURL"));
				startActivity(i);
			}
		}
	}
}
