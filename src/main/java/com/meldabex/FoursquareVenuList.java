package com.meldabex;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.joelapenna.foursquare.Foursquare;
import com.joelapenna.foursquare.Foursquare.Location;
import com.joelapenna.foursquare.FoursquareHttpApiV1;
import com.joelapenna.foursquare.error.FoursquareError;
import com.joelapenna.foursquare.error.FoursquareException;
import com.joelapenna.foursquare.types.CheckinResult;
import com.joelapenna.foursquare.types.Group;
import com.joelapenna.foursquare.types.Venue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoursquareVenuList extends ListActivity {

	ArrayList<HashMap<String, String>> mylist=new ArrayList<HashMap<String, String>>();
	Foursquare noAuthFoursquare;
	List<Venue>venueList=new ArrayList<Venue> ();

	String lat,log,finalmessage;
	
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	private AsyncTask<String, Void, boolean[]> addNewVenu; 
	SharedPreferences settings;
	String message;
	boolean isauto_loginPosted = false;
	boolean auto_adding_error = false;
	boolean auto_posting_error = false;
	
	boolean isPosted = false;
	boolean cannot_add_new = false;
	boolean cannot_post_new = false;
	boolean isCheck_in_fault = false;
	boolean isAdding_loc_fault = false;
	boolean isDulicateVenu = false;

	
	ProgressDialog pd;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foursquarevenuelist);
		
		lat=getIntent().getStringExtra("lat");
		log=getIntent().getStringExtra("log");
		message=getIntent().getStringExtra("message");
		
		// ProgressDialog 
		pd = null;
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);

		// Set by onRetainNonConfigurationInstance after a configuration change; null on a first
		// start, so a fresh login and venue load runs.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();

		if (list == null) {

			mLoginTask = new LoginTask().execute();

		} else {
			
			mylist = list.storedlist;
			noAuthFoursquare = list.noAuthFoursquare;
			if (pd != null) {
				pd.dismiss();
				
			}
			
			// A restored but empty list or a missing client also starts a new login instead of
			// showing an empty screen.
			if (mylist != null && mylist.size() > 0
					&& noAuthFoursquare != null) {
				SimpleAdapter mSchedule = new SimpleAdapter (this, mylist , R.layout.venuelist,
						new String[] {"name", "address","city"}, new int[] {R.id.title,R.id.subtitle,R.id.others});
				getListView().setAdapter(mSchedule);
			} else {

				mLoginTask = new LoginTask().execute();

			}
		}

		getListView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// show progress bar while processing
				if (pd != null) {
					pd.show();
				} 
				
				if(mylist!=null){
					// "vid" is the venue id that LoginTask.onPostExecute stores for each row.
					final String pos=mylist.get(position).get("vid");
					new AsyncTask<Void, Void, Boolean>() {
						@Override
						protected Boolean doInBackground(Void... param) {
							boolean posted = false;
							CheckinResult ck_res;
							try{

								ck_res=noAuthFoursquare.checkin(pos, " ", new Location(lat,log), message,true, false);
								finalmessage=ck_res.getMessage();
								posted=true;
							} catch(FoursquareError e) {
								isCheck_in_fault=true;
							}catch (FoursquareException e) {

								isCheck_in_fault=true;
							} catch (IOException e) {

								isAdding_loc_fault=true;
							}

							return posted;
						}

						@Override
						protected void onPostExecute(Boolean posted) {
							if (posted == true) {
								showResult(0);
							} else if (isCheck_in_fault == true) {
								showResult(1);
							} else if (isAdding_loc_fault == true) {
								showResult(2);
							}

							if (pd != null) {
								pd.dismiss();
							}

							// The activity closes after every tap outcome. The toasts use the
							// application context, so they stay visible after finish().
							finish();
						}
					}.execute();
					return;

				}
					

				if (pd != null) {
					pd.dismiss();
				} 


				finish();
			}
		});

		findViewById(R.id.close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

	}
	
	/**
	 * Depending on what operation was performed displays
	 * a toast message indicating success/failure. The
	 * integer represents the following:
	 * 0: Checked in
	 * 1: Failed to check in
	 * 2: Failed to post
	 * 3: Successfully posted on Foursquare
	 *
	 * @param operation the result code listed above
	 */
	protected void showResult(int operation) {
		
		switch(operation) {
		case 0:
			Toast.makeText(getApplicationContext(), finalmessage, Toast.LENGTH_LONG).show();
			break;
			
		case 1:
			Toast.makeText(getApplicationContext(), R.string.foursquare_failed_to_check_in, Toast.LENGTH_LONG).show();
			break;
			
		case 2:
			Toast.makeText(getApplicationContext(), R.string.foursquare_failed_to_post, Toast.LENGTH_LONG).show();
			break;
			
		case 3:
			Toast.makeText(getApplicationContext(), R.string.foursquare_post_success, Toast.LENGTH_LONG).show();
			break; 
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		
		// cancel on-going AsnycTask
		if (mLoginTask != null && mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
			// pd is already null at this point, so the null check in onCancelled skips the dialog
			// that was just dismissed.
			mLoginTask.cancel(true);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList storedlist = null;
		if (mylist != null) {
			storedlist = new LoadedList(mylist,
					isauto_loginPosted, auto_adding_error,
					auto_posting_error, noAuthFoursquare);
		}
		// Null only when mylist is null, which makes the next onCreate log in again.
		return storedlist;
	}

	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storedlist = new ArrayList<HashMap<String, String>>();
		Foursquare noAuthFoursquare;
		private boolean isauto_loginPosted;
		private boolean auto_adding_error;
		private boolean auto_posting_error;
		LoadedList(ArrayList<HashMap<String, String>>list, boolean posted, boolean autoadd, boolean autopost, Foursquare obj_noAuthFoursquare) {
			// Keeps the same list object, not a copy, so the restored activity keeps adding to it.
			storedlist = list;
			isauto_loginPosted = posted;
			auto_adding_error = autoadd;
			auto_posting_error = autopost;
			noAuthFoursquare = obj_noAuthFoursquare;
		}
	}
	
	private class AddNewVenue extends AsyncTask<String, Void, boolean[]> {

		@Override
		protected void onPreExecute() {

			// show progress bar while processing
			if (pd != null) {
				pd.show();
			}

		}

		@Override
		protected boolean[] doInBackground(String... param) {


			// Expects five params in this order: name, address, city, phone, twitter. Cross street
			// and city id are sent empty and state is always "NYC".
			try {
				// name, address, cross street, city, state, city id, phone, twitter, location
				final Venue v = noAuthFoursquare.addVenue(param[0], param[1], "", param[2], "NYC", "", param[3], param[4],new Location(lat,log));
				final String vid=v.getId();

				CheckinResult cre=noAuthFoursquare.checkin(vid, " ", new Location(lat,log), message,true, false);
				finalmessage=cre.getMessage();
				isPosted=true;

			}  catch(FoursquareError e) {
				// Any FoursquareError is shown to the user as a possible duplicate venue.
				isDulicateVenu=true;
				isPosted=false;
			} catch (FoursquareException e) {

				// Each catch clears the flags that onPostExecute checks before its own, so the
				// latest failure is the one reported.
				cannot_add_new=true;
				isPosted=false;
				isDulicateVenu=false;

			} catch(IOException e) {

				cannot_post_new=true;
				isPosted=false;
				cannot_add_new=false;
				isDulicateVenu=false;
				e.printStackTrace();
			}


			// Order matters: onPostExecute reads index 0 as posted, then duplicate, cannot add and
			// cannot post, in that priority.
			boolean[] re = {isPosted, isDulicateVenu, cannot_add_new, cannot_post_new};
			return re;
		}

		@Override
		protected void onPostExecute(boolean[] result) {

			if (pd != null) {
				pd.dismiss();
			}

			if (!result[0]) {
				if(result[1]) {

					AlertDialog.Builder builder = new AlertDialog.Builder(FoursquareVenuList.this);
					builder.setTitle("foursquare");
					builder.setIcon(R.drawable.icon);
					builder.setMessage("Possible Duplicate Venue");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							//Dialog closed
						}
					});
					builder.show();

				}else if (result[2]) {
					showResult(1);
				}else if (result[3]) {
					showResult(2);
				}
			}
			else{
				if (result[0]) {
					showResult(0);
					// Only a successful check-in closes the activity; on failure it stays open so
					// the user can try again.
					finish();
				}
			}
		}

		@Override
		protected void onCancelled() {
			if (pd != null){
				pd.dismiss();
			}
		}
	}
	
	private class LoginTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {

			// show progress bar while processing
			if (pd != null) {
				pd.show();
			}

		}

		@Override
		protected Boolean doInBackground(Void... param) {

			settings =getSharedPreferences("twitprefs", Context.MODE_PRIVATE);

			// log in with the stored credentials and load nearby venues

			if(settings.getString("foursquarelogin", "NL").equals("1") ){

				// Only reached when "foursquarelogin" is "1"; otherwise the task returns false and
				// no venues load.
				String username = settings.getString("foursquareusername", null);
				String password = settings.getString("foursquarepassword", null);

				noAuthFoursquare = new Foursquare(new FoursquareHttpApiV1("api.foursquare.com", null, false));
				noAuthFoursquare.setCredentials(username,password);

				try{
					Group<Group<Venue>>groups=noAuthFoursquare.venues(new Location(lat,log), "", 5, 10);
					// Replaced only after venues() returns, so a failed call leaves the previous
					// list in place.
					venueList=new ArrayList<Venue>();

					for (Group<Venue> venueGroup : groups) {
						for (Venue venue : venueGroup) {

							venueList.add(venue);
						}
					}

					isauto_loginPosted = true;

				}  catch(FoursquareError e) {
					isauto_loginPosted = false;
					auto_adding_error = true;
					auto_posting_error = false;
				} catch (FoursquareException e) {
					isauto_loginPosted = false;
					auto_adding_error = true;
					auto_posting_error = false;
				} catch (IOException e) {
					isauto_loginPosted = false;
					auto_adding_error = false;
					auto_posting_error = true;
				}
				return isauto_loginPosted;
			}
			return isauto_loginPosted;

		}

		@Override
		protected void onPostExecute(Boolean loginError) {

			// True means the venues loaded, whatever the parameter name says.
			if (loginError) {

				// Rows are appended to mylist, so entries already in it stay.
				for(int i=0;i<venueList.size();i++){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", venueList.get(i).getName());
					map.put("address", venueList.get(i).getAddress());
					map.put("city", venueList.get(i).getCity());
					map.put("vid", venueList.get(i).getId());
					mylist.add(map);
				}

				SimpleAdapter mSchedule = new SimpleAdapter (FoursquareVenuList.this, mylist , R.layout.venuelist,
						new String[] {"name", "address","city"}, new int[] {R.id.title,R.id.subtitle,R.id.others});

				getListView().setAdapter(mSchedule);

				if (pd != null) {
					pd.dismiss();
				}

			} else {

				if (pd != null) {
					pd.dismiss();
				}
				// A failed or skipped login shows the "failed to check in" message, code 1.
				showResult(1);
			}
		}

		@Override
		protected void onCancelled() {

			if (pd != null){
				pd.dismiss();
			}
		}
	}



}
