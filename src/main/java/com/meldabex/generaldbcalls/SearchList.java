/*
 * Fetches a page of category search results around the user's stored location and shows them as a
 * tappable list. onCreate builds the request from the intent's "server" and "keyword" extras plus
 * saved coordinates, then starts ListViewAsyncTask. That task shows a progress dialog and parses
 * the response off the main thread into a list of string maps. It then either closes the screen
 * with a toast when the list is empty or hands the list to upDateList. MyAdapter renders each map
 * as a row, and each row's click listener forwards that row's fields to MainTab.
 */
package com.meldabex.generaldbcalls;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.MyFonts;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.generalParser.ParserForServiceCall;
import com.meldabex.newdetail.MainTab;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchList extends ListActivity {
	private ProgressDialog pd;
	/**
	 * Replaced by the background parse and read again in onPostExecute; it starts empty, so a
	 * fetch that never replaces it is seen as no results.
	 */
	private ArrayList<HashMap<String, String>> orderByDistaceList=new ArrayList<HashMap<String, String>>();
	/**
	 * Adapter object for displaying the list items
	 */
	
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	
	
	
	private MyAdapter adapter;
	
	/**
	 * Set by MyAdapter's constructor and used by getView to inflate rows, so it is only assigned
	 * once upDateList has created an adapter.
	 */
	private LayoutInflater mInflater;
	
	
	/**
	 * Loaded in onCreate and applied in getView: bold goes on the name, regular on the address and
	 * distance.
	 */
	private static Typeface myTypeface;

	private static Typeface myTypeface_bold;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_list);
		
		// Home returns to an existing Index instance by clearing the activities above it
		// (FLAG_ACTIVITY_CLEAR_TOP), then closes this screen.
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener(){

			public void onClick(View arg0) {
				Intent i = new Intent(SearchList.this, Index.class);
    			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(i);
    			finish();
				
			}
			
		});
		myTypeface = MyFonts.Helvetica(getApplicationContext());
		myTypeface_bold = MyFonts.HelveticaBold(getApplicationContext());

					// Element 0 is sent as lat and element 1 as lon, so the array must hold at
					// least two entries.
					String latLonArray[] = getGPS();
					
					// Only the keyword is URL-encoded; the "server" extra and the coordinates go
					// into the query as they are. The request asks for page 1 with a limit of 20
					// items.
					String urlString = "http://mynycapp.com/Android/nyc/category_search.php?page=1&limit=20"+"&category_name="+getIntent().getStringExtra("server")+"&lat="+latLonArray[0]+"&lon="+latLonArray[1]+"&name="+URLEncoder.encode(getIntent().getStringExtra("keyword"));
					// The task is kept so onDestroy can cancel it if the activity closes while it
					// runs.
					mTask = new ListViewAsyncTask().execute(new String[]{urlString});

     
}
    /**
     * Called from onPostExecute on the main thread; each call creates a new adapter over the given
     * list and sets 10 pixels of top and bottom padding.
     */
    public void upDateList(ArrayList<HashMap<String, String>> newlist)
	{
		
		adapter = new MyAdapter(this, newlist);
		/**
		 * Setting the adapter to listview with padding 10 at top and bottom
		 */
		getListView().setAdapter(adapter);
		getListView().setPadding(0, 10, 0, 10);
		
	}
	/**
	 *  This method is used to get GPS of user.
	 */
	private String[] getGPS() {
		
		// Coordinates come from the private "twitprefs" preferences through Utils.gPSArray; this
		// method adds no checks of its own.
		SharedPreferences sharedPreferences = getSharedPreferences("twitprefs",
				Context.MODE_PRIVATE);
		String[] split = Utils.gPSArray(sharedPreferences);
		
		return split;
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cancelling a running task means onPostExecute is not delivered, so the task will not
    	// toast, finish or set the list after the activity is gone.
    	if (mTask != null
				&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
        }
    	// Dismissing here stops the progress dialog from outliving its window when the activity is
    	// destroyed mid-load.
    	if(pd!=null)
		{
			pd.dismiss();
			pd = null;
		}
		System.gc();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes the activity here and then still passes the event on to the superclass.
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	        finish();
	        break;   

	    }
	    return super.onKeyDown(keyCode, event);
	}/**
	 * AsyncTask class that is inherited from generic AsyncTask Class
	 * this class is used to load the search results from server
	 * 
	 *
	 */
     
	class ListViewAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>
	{
		
		/**
		 * Runs on the main thread before doInBackground; the dialog is indeterminate because the
		 * fetch reports no progress.
		 */
		@Override
		protected void onPreExecute() {
			
			pd = null;
			pd = new ProgressDialog(SearchList.this);
			/** Progress dialog Title display */
			pd.setTitle("Please Wait ...");
			/** Progress dialog Message display */
			pd.setMessage("Loading..");
			/**
			 * Setting the Progress dialog to be a spin 
			 * it will be a never ending list.
			 */
			pd.setIndeterminate(true);
			pd.show();
		}
		

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			// The parser is given the current list and the tags "item" and "content"; its result
			// then replaces the field.
			ParserForServiceCall serviceParser = new ParserForServiceCall(Utils.GENERALTAG, "item", "content", orderByDistaceList);
			
			// A malformed URL is caught with no action, leaving the list as it was (empty on a
			// first run), which onPostExecute then handles as no results.
			try {
				serviceParser.startParsingString(getApplicationContext(), new URL(params[0]));
				orderByDistaceList = serviceParser.getParseResult();
			} catch (MalformedURLException e) {
			}
			
			return orderByDistaceList;
		}

		
		protected void onPostExecute(ArrayList<HashMap<String, String>> result){
			
			if(pd != null)
			pd.dismiss();
			
			// The field is checked rather than the result argument; doInBackground returns that
			// same field, so both refer to one list. Empty means a toast and the screen closes
			// without showing a list.
			if(orderByDistaceList.size() == 0){
				//if array list size is zero
				Toast.makeText(SearchList.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				finish();
			}else {
				upDateList(orderByDistaceList);
			}
	}
	}
	
	
	
	/**
	 * The adapter class is inherited from BaseAdapter 
	 *  this class is doing the job of inflating view for every cell
	 *  it is also holding onclick listener for each and every list view cell
	 * 
	 *
	 */
	private class MyAdapter extends BaseAdapter
	   {
			/**
			 * arraylist for holding all the data ...
			 */
			ArrayList<HashMap<String, String>> elements;
			Context ctx;
			/**
			 * Keeps the caller's list by reference and sets the activity's shared inflater from
			 * this context.
			 */
			public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist)
			{
				elements = mylist;

				ctx = context;;
				mInflater = LayoutInflater.from(ctx);
				
			}
			

			
			public boolean isEnabled(int position) {
				return true;
			}
			
			
			public int getCount() 
			{
				return elements.size();
			}
			public Object getItem(int position) 
			{
				
				return elements.get(position);
			}
			public long getItemId(int position) 
			{
				return position;
			}
			/**
			 * A non-null convertView is reused, and its widgets are read from the ViewHolder tag
			 * instead of being looked up again.
			 */
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				
				ViewHolder holder;
				
				if (convertView == null) 
				{
					convertView = mInflater.inflate(R.layout.row_for_listwithmore, null);
					holder = new ViewHolder();
					
					holder.name = (TextView)convertView.findViewById(R.id.name);
					holder.add = (TextView) convertView.findViewById(R.id.address);
					holder.price= (TextView)convertView.findViewById(R.id.price);
					holder.dist = (TextView)(convertView.findViewById(R.id.dis));
				    holder.addtrip=(ImageButton)convertView.findViewById(R.id.addtrip);
					holder.deletetrip=(ImageButton)convertView.findViewById(R.id.deletetrip);
				    convertView.setTag(holder);
				}
				else{
					
					 holder = (ViewHolder) convertView.getTag();


			           
				}
				// The add-trip button is hidden on every row, whether new or recycled.
				holder.addtrip.setVisibility(View.GONE);
				holder.name.setText(elements.get(position).get("Name"));
				holder.name.setTypeface(myTypeface_bold);
				holder.add.setText(elements.get(position).get("Address"));
				holder.add.setTypeface(myTypeface);
				
				
				// Price shows only when the PriceRange entry exists and is not the literal string
				// "NULL"; for example "$$" is shown, while "NULL" or a missing key hides the view.
				if(elements.get(position).get("PriceRange")!=null)
				{
					if (!elements.get(position).get("PriceRange").equals("NULL")) {
						holder.price.setText(elements.get(position).get("PriceRange"));
						holder.price.setVisibility(View.VISIBLE);
					}else{
						holder.price.setVisibility(View.GONE);
					}
				}else{
					holder.price.setVisibility(View.GONE);
				}
				
				// Distance text is set only when the key exists; the "Features" branch writes the
				// same text the value already holds.
				if(elements.get(position).get("distance")!=null)
				{
					if(elements.get(position).get("distance").equals("Features"))
					{
						holder.dist.setText("Features");
					}else{
						holder.dist.setText(elements.get(position).get("distance"));
					}
				}
				holder.dist.setTypeface(myTypeface);
				// A new listener that captures this position is attached on every bind, so a
				// recycled row opens the item it currently shows.
				convertView.setOnClickListener(new OnItemClickListener(position,elements));
				
				return convertView;
			}
			/**view holder class
			 * holds respective widgets of the row view
			 */
			class ViewHolder {
				TextView name;
				TextView price;
				TextView add;
				TextView dist;
				
				ImageButton addtrip,deletetrip;
				

				
			}
			
			
			
		/**
		 * on click listener for the list view	
		 *
		 */
			private class OnItemClickListener  implements View.OnClickListener {        
	 			private int mPosition;
	 			private ArrayList<HashMap<String, String>> list;
		  		OnItemClickListener(int position,ArrayList<HashMap<String, String>> newlist){
		  			mPosition = position;
		  			list = newlist;
		  		}
		  
			
		@Override
		public void onClick(View arg0) {
			// The activity's own "server" extra is forwarded to MainTab along with the tapped
			// row's fields.
			Intent i=new Intent(SearchList.this, MainTab.class);
			i.putExtra("server", getIntent().getStringExtra("server"));
			String st ="";
			String zip ="";
			// Builds a one-line address: City, then ", State" if State is present, then ",
			// ZipCode" only when it exists, is not "null" in any case and is longer than two
			// characters. For example City "Albany", State "NY", ZipCode "12207" gives "Albany,
			// NY, 12207"; ZipCode "NULL" or "12" gives "Albany, NY".
			if(list.get(mPosition).get("State") == null) st ="";
			else
				st =", "+list.get(mPosition).get("State");
			if(list.get(mPosition).get("ZipCode")==null) zip ="";
			else{
			if(list.get(mPosition).get("ZipCode").toLowerCase().equalsIgnoreCase("null")) zip = "";
			else{
				if(list.get(mPosition).get("ZipCode").length()>2)
					zip =", "+ list.get(mPosition).get("ZipCode");
			}}
			String address = list.get(mPosition).get("City")+st+zip;
			i.putExtra("Name", list.get(mPosition).get("Name"));
			i.putExtra("Address", list.get(mPosition).get("Address"));
			i.putExtra("address", address);
			i.putExtra("City", list.get(mPosition).get("City"));
			i.putExtra("State", list.get(mPosition).get("State"));
			i.putExtra("ZipCode", list.get(mPosition).get("ZipCode"));
			i.putExtra("Phone", list.get(mPosition).get("Phone"));
			i.putExtra("Latitude", list.get(mPosition).get("Latitude"));
			i.putExtra("Longitude", list.get(mPosition).get("Longitude"));
			i.putExtra("id",list.get(mPosition).get("Id") );
			// The full result list is passed to a GetResult instance before MainTab is started.
			GetResult g =new GetResult();
			g.setServiceList(list);
			SearchList.this.startActivity(i);
			}

			
		}  
		}
	   
}
