/*
 * Shows a list of wanted criminals read from an RSS feed, and opens CriminalDetail for a tapped
 * row, passing the row's position as its id. onCreate shows a progress dialog, then either starts
 * the checkUpdate thread or reuses a list retained across a configuration change. That thread
 * reads the feed through okClicked and posts showUpdate to the main thread. showUpdate dismisses
 * the dialog, closes the screen with a toast if the list is null or empty, and fills the list
 * through GetResult. Without a connection, an alert whose OK finishes the activity is shown
 * instead.
 */
package com.meldabex.safety;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.RSSHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class URLEditor extends ListActivity {
	private Handler mHandler;
	EditText mText;
	private ProgressDialog pd;
	private ArrayList<HashMap<String, String>> mylist;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.night_list);
		((TextView) findViewById(R.id.listheader)).setText("Wanted Criminals");
		findViewById(R.id.last).setVisibility(View.GONE);
		// When offline, nothing else is set up, including the home button and the row clicks.
		if (!isDataConnected())
			showDialog(0);
		else {

			pd = null;
			pd = new ProgressDialog(this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading ...");
			pd.setIndeterminate(true);
			findViewById(R.id.home).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(URLEditor.this, Index.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							finish();

						}

					});
			@SuppressWarnings("unused")
			GetResult gr = new GetResult();

			// The handler is created on the main thread before checkUpdate starts, so the thread
			// can post showUpdate back to it.
			mHandler = new Handler();
			
			pd.show();
			Object data = getLastNonConfigurationInstance();
			// A retained non-empty list skips the download.
			if (data == null) {
				checkUpdate.start();
			} else {
				LoadedList list = (LoadedList) getLastNonConfigurationInstance();
				if (list != null) {
					mylist = list.newlist;
					mHandler.post(showUpdate);
				} else {
					checkUpdate.start();
				}
			}
			getListView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The row position, as a string, is the only id CriminalDetail
							// receives.
							String pos = Integer.toString(position);
							Intent i = new Intent(URLEditor.this,
									CriminalDetail.class);
							Bundle bd = new Bundle();
							bd.putString("id", pos);
							i.putExtras(bd);
							startActivity(i);

						}
					});

		}
		
	}

	private static class LoadedList {
		private ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> mylist) {
			newlist = mylist;

		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// Only a non-empty list is retained; otherwise the next instance downloads again.
		if (mylist != null && mylist.size() > 0) {
			list = new LoadedList(mylist);

		}
		return list;
	}

	/**
	 * Runs on the checkUpdate thread. Any exception while building or reading the feed yields an
	 * empty list, which showUpdate treats as no feed.
	 */
	protected ArrayList<HashMap<String, String>> okClicked() {
		ArrayList<HashMap<String, String>> secongMethod = null;
		try {
			RSSHandler rh = new RSSHandler();
			rh.createFeed("http://feeds.example/google_map/mostwantedrss.php");
			secongMethod = rh.getSecongMethod();

		} catch (Exception e) {
			secongMethod = new ArrayList<HashMap<String, String>>();
		}

		return secongMethod;

	}


	private Runnable showUpdate = new Runnable() {

		// Runs on the main thread through mHandler and stores the list in GetResult before
		// rendering.
		public void run() {
			GetResult gr = new GetResult();
			gr.setList(mylist);
			if (pd != null) {
				pd.dismiss();
			}
			// A null or empty list shows the no-feed message and finishes the activity.
			if (mylist == null) {

				Toast.makeText(URLEditor.this, R.string.newNoFeed,
						Toast.LENGTH_LONG).show();
				URLEditor.this.finish();
			} else if (mylist.size() == 0) {

				Toast.makeText(URLEditor.this, R.string.newNoFeed,
						Toast.LENGTH_LONG).show();
				URLEditor.this.finish();

			}

			// Each row binds the main and sub keys of the converted list to its two text views.
			ArrayList<HashMap<String, String>> newtitle = gr.getsubtile(mylist);
			SimpleAdapter mSchedule = new SimpleAdapter(URLEditor.this,
					newtitle, R.layout.crow, new String[] { "main", "sub" },
					new int[] { R.id.one, R.id.two });
			URLEditor.this.getListView().setAdapter(mSchedule);

		}
	};

	@Override
	public void onStart() {

		
		super.onStart();

		// Dismisses the progress dialog so the no-connection alert is not hidden behind it.
		if (!isDataConnected()) {
			if(pd  != null)
			{
			pd.dismiss();
			}
			showDialog(0);

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;

		switch (id) {
		case 0: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							finish();

						}
					});

			result = builder.create();
		}
			break;

		default:
			break;
		}
		return result;
	}

	/*
	 * utility method
	 */
	public boolean isDataConnected() {
		boolean isConnected = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = mConnectivity.getActiveNetworkInfo();

		// No active network counts as disconnected.
		if (null != info) {
			isConnected = info.isConnected();
		}
		return isConnected;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The loader thread is interrupted and dropped and the progress dialog dismissed, so
		// neither is held after the activity is destroyed.
		if(checkUpdate!= null)
		{
		checkUpdate.interrupt();
		checkUpdate = null;
		}
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	// loads the feed in the background, then posts the list update
	private Thread checkUpdate = new Thread() {

		public void run() {
			// Any exception here is swallowed, and showUpdate is then not posted.
			try {

				mylist = okClicked();
				mHandler.post(showUpdate);

			} catch (Exception e) {

			}
		}

	};

}
