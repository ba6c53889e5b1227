package com.meldabex.subway;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.Index;
import com.meldabex.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The route of the Google directions answer for the "url" extra (origin, destination and mode are
 * in it): where it starts and ends, how far and long it is, and its steps. "header" names the mode.
 */
public class GetDirections extends ListActivity {
	private ProgressDialog pd;
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	private LayoutInflater mInflater;
	private String start_address, end_address, distance, duration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getdirection);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// DENSITY_MEDIUM (160 dpi) screens only are held in portrait.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mInflater = LayoutInflater.from(this);
		((TextView) findViewById(R.id.listheader)).setText(getIntent().getStringExtra("header"));
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(GetDirections.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		// Shown in onPreExecute, on the UI thread, before the request starts.
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		mTask = new RouteTask().execute(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pd != null)
			pd.dismiss();
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
			mTask.cancel(true);
	}

	private class RouteTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected void onPreExecute() {
			pd.show();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			ArrayList<HashMap<String, String>> steps = null;
			try {
				HttpClient client = new HttpClient();
				// Allows 20 s to open the connection.
				client.getParams().setParameter("http.connection.timeout", new Integer(20000));
				GetMethod method = new GetMethod();
				// false: the URL is taken as not yet escaped, so this URI escapes it.
				method.setURI(new URI(params[0], false));
				// A non-200 answer yields null, which is shown as "No route found".
				if (client.executeMethod(method) != HttpStatus.SC_OK) {
					method.releaseConnection();
					return null;
				}
				JSONObject obj = new JSONObject(method.getResponseBodyAsString());
				method.releaseConnection();
				JSONArray routes = obj.getJSONArray("routes");
				// An empty routes array also yields null.
				if (routes.length() == 0)
					return null;
				// one leg, as there are no waypoints
				JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
				// Kept in fields for onPostExecute; AsyncTask makes writes made in doInBackground
				// visible there.
				start_address = leg.getString("start_address");
				end_address = leg.getString("end_address");
				distance = leg.getJSONObject("distance").getString("text");
				duration = leg.getJSONObject("duration").getString("text");
				JSONArray step_array = leg.getJSONArray("steps");
				// steps is set only after the four leg fields, so a non-null result means they
				// hold this route. An exception before this line returns null; one inside the loop
				// returns the steps read so far.
				steps = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < step_array.length(); i++) {
					JSONObject step = step_array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					// html_instructions carries HTML markup, which getView renders with
					// Html.fromHtml.
					map.put("html", step.getString("html_instructions"));
					map.put("distance", step.getJSONObject("distance").getString("text"));
					steps.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return steps;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> steps) {
			if (pd != null)
				pd.dismiss();
			if (steps == null) {
				Toast.makeText(GetDirections.this, "No route found", Toast.LENGTH_SHORT).show();
				return;
			}
			((TextView) findViewById(R.id.start_location)).setText(start_address);
			((TextView) findViewById(R.id.end_location)).setText(end_address);
			((TextView) findViewById(R.id.distance)).setText(distance + ", " + duration);
			getListView().setAdapter(new StepAdapter(steps));
		}
	}

	private class StepAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;

		StepAdapter(ArrayList<HashMap<String, String>> steps) {
			elements = steps;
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
			// Reuses the rows the list hands back; only a new row is inflated.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.row_for_direction, null);
			((TextView) convertView.findViewById(R.id.html_ch)).setText(Html.fromHtml(elements.get(position).get("html")));
			((TextView) convertView.findViewById(R.id.dis)).setText(elements.get(position).get("distance"));
			return convertView;
		}
	}
}
