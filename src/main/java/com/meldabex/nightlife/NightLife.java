/*
 * Builds the nightlife menu screen as an Android list activity. Category buttons, the keyword
 * search and three list rows each launch a list or detail screen, passing extras that include a
 * listing-ad query URL. The URL's "what" term comes from Reporter's shared index, with a fixed
 * fallback if the lookup throws. A featured listing list is fetched in the background or restored
 * after a configuration change, and one random entry is split from the rest through GetResult.
 * Analytics sessions follow the lifecycle: opened in onCreate and onResume, closed and uploaded in
 * onPause.
 */
package com.meldabex.nightlife;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.localytics.android.LocalyticsSession;
import com.meldabex.ConstantListView;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LandingPageLoader;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Reporter;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.generaldbcalls.GeneralListConstant;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.justreview.JustReview;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Layout, connectivity check, analytics and all click wiring happen in onCreate; the featured
 * listing list lives in citysearchlist and survives rotation through
 * onRetainNonConfigurationInstance and loadTrack.
 */
public class NightLife extends ListActivity {
	private MyConstant appConstant;
	private ImageButton search;
	private EditText searchBox;
	/**
	 * Featured listings from the last fetch or restore; onRetainNonConfigurationInstance hands
	 * this list to the next instance, and AddsClicked reads the entry at advs_id from it.
	 */
	private ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Set true once a background fetch has started or a retained list with more than one entry was
	 * restored; loadCitySearch only starts a new task while it is false.
	 */
	private boolean cs;
	private Handler cityHandler;
	private String[] gpsargs;

	/**
	 * Index into citysearchlist of the randomly chosen featured listing; entries at every other
	 * index form the "for you may like" list. A new instance starts at 0 until onPostExecute picks
	 * one.
	 */
	private int advs_id;
	private LayoutInflater mInflater = null;
	private MyAdapter adap = null;
	/**
	 * Backing rows for the adapter, filled by setMyArrayList; row order must match the position
	 * checks in getView and OnItemClickListener.
	 */
	ArrayList<HashMap<String, String>> setmylist = new ArrayList<HashMap<String, String>>();
	
	 private LocalyticsSession localyticsSession;
	/**
	 * Reopens the analytics session each time the activity returns to the foreground, pairing with
	 * the close in onPause.
	 */
	@Override
	 public void  onResume() 
	  {
	    super.onResume();
	    localyticsSession.open(); 

	    
	  }

	/**
	 * Closes and uploads the session before calling super, so the data is flushed whenever the
	 * activity leaves the foreground.
	 */
	@Override
	 protected void  onPause() 
	  {
	    localyticsSession.close();
	    localyticsSession.upload();   
	    super.onPause();
	  }
	/**
	 * Tags a named analytics event on the session, so it must only be called between onCreate and
	 * onDestroy, after the session exists.
	 */
	public void logLocalitics(String txt){
		localyticsSession.tagEvent(txt);
	}   



	/**
	 * Without a data connection only the no-connection dialog is shown and none of the list,
	 * search or button wiring is done; the ad request after the if/else runs in both cases.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** the session is opened here and closed again in onPause() */
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");  // Context used to access device resources
		localyticsSession.open();
		localyticsSession.tagScreen("Nightlife");
		localyticsSession.upload(); // upload any data
		

		setContentView(R.layout.new_night);


		// Dialog id 1 is built by onCreateDialog; its OK button finishes the activity.
		if (!Utils.isDataConnected(this)) {
			showDialog(1);
		} else {
			/* lock medium-density screens to portrait */
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// Only exact medium density is locked to portrait; every other density keeps the
			// default orientation.
			if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			/* log event */
			FlurryAgent.onEvent("NightLife");

						// Rows must be added before the adapter is created, since the adapter
						// reads the same list by reference for its count.
						setMyArrayList();
			adap = new MyAdapter(this,setmylist);
			getListView().setAdapter(adap);
			LoadFeaturedList.isCitySearchLoaded = false;
			// Loads the landing page on a first start, or restores the retained featured list
			// after a configuration change.
			loadTrack();
			

			searchBox = (EditText) findViewById(R.id.keyword);
			search = (ImageButton) findViewById(R.id.search);
			// Hides the keyboard first, then rejects text that is empty after trimming with a
			// toast; otherwise it opens the nightlife search list with the typed keyword.
			search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

					if (TextUtils.getTrimmedLength(searchBox.getText()) == 0) {
						Toast.makeText(getApplicationContext(),
								R.string.newAllMenuSearch, Toast.LENGTH_SHORT)
								.show();
					} else {

						Intent i = new Intent(NightLife.this,
								PortAndLandListView.class);
						i.putExtra("server", Utils.NIGHTLIFE);
						i.putExtra("flurry_event", "Nightlife.Search");
						i.putExtra("ad_name", "NIGHTLIFE_SEARCH");
						i.putExtra("fromSearch", true);
						i.putExtra("searchBy", searchBox.getText().toString());
						i.putExtra("listtitle", "Nightlife");
						// The try covers both the index lookup and the array access; any exception
						// falls back to index 1 of K_NIGHTLIFE.
						String whatValue;
						try {
							int getpresentIndex = Reporter
									.getPresentIndex();
							int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
							whatValue = Reporter.K_NIGHTLIFE[getIndex];
						} catch (Exception e1) {
							whatValue = Reporter.K_NIGHTLIFE[1];
						}
						// The query term goes into the URL as is, with no encoding.
						String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
							+ whatValue
							+ "&where=new+york,ny&publisher="
							+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
						startActivity(i);

					}

				}
			});

			
			// Hides the keyboard on any editor action, but only the search action starts a search.
			searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                
                                
                                InputMethodManager imm = (InputMethodManager) NightLife.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                                
                                // Other action ids skip the search, but the keyboard has already
                                // been hidden above.
                                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                        
                                                if (TextUtils.getTrimmedLength(searchBox.getText()) == 0)
                                                {
                                                        Toast.makeText(getApplicationContext(), R.string.toast_msg_no_empty_field,
                                                                        Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                        if (searchBox.getText().length() == 0) {
                                    					Toast
                                    					.makeText(
                                    							NightLife.this,
                                    							R.string.newAllMenuSearch,
                                    							Toast.LENGTH_LONG)
                                    					.show();
                                    			} 
                                                        else{
                                        		Intent i = new Intent(NightLife.this,PortAndLandListView.class);
                					i.putExtra("server", Utils.NIGHTLIFE);
							i.putExtra("ad_name", "NIGHTLIFE_SEARCH");
							i.putExtra("flurry_event", "Nightlife.Search");
							i.putExtra("fromSearch", true);
							i.putExtra("searchBy", searchBox.getText().toString());
							// Unlike the button handler, this path also stores the keyword in
							// GeneralListConstant.search and adds the "icon" extra.
							GeneralListConstant.search=searchBox.getText().toString();
							i.putExtra("icon", "night");
							i.putExtra("listtitle", "Nightlife");
							String whatValue;
							try {
								int getpresentIndex = Reporter
										.getPresentIndex();
								int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
								whatValue = Reporter.K_NIGHTLIFE[getIndex];
							} catch (Exception e1) {
								whatValue = Reporter.K_NIGHTLIFE[1];
							}
							String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
								+ whatValue
								+ "&where=new+york,ny&publisher="
								+ Reporter.PUBLISHER_ID;
							i.putExtra("citysearchurl", city_url);
							startActivity(i);
                                                        }
                                                 }
                                }
                                // Returning false leaves the action unconsumed, so the editor's
                                // default handling still runs afterwards.
                                return false;
                        }
                });

			
			// Cast of the application context, so the manifest's application class must be
			// MyConstant or this throws ClassCastException.
			appConstant = (MyConstant) getApplicationContext();

			findViewById(R.id.home).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(NightLife.this, Index.class);
							// CLEAR_TOP brings an existing Index back to the top and removes the
							// activities above it; finishing here also drops this screen.
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							NightLife.this.finish();
						}
					});

			// Nearby opens the general nightlife list with "like" set to "near" and no
			// subCategory, unlike the category buttons below.
			findViewById(R.id.nearBy).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent i = new Intent(NightLife.this,
									PortAndLandListView.class);
							i.putExtra("server", Utils.NIGHTLIFE);
							i.putExtra("flurry_event", "Nightlife.Nearby");
							i.putExtra("ad_name", "NIGHTLIFE_NEARBY");
							i.putExtra("like", "near");
							i.putExtra("icon", "night");
							i.putExtra("listtitle", "Nearby");
							String whatValue;
							try {
								int getpresentIndex = Reporter
										.getPresentIndex();
								int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
								whatValue = Reporter.K_NIGHTLIFE[getIndex];

								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ whatValue
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							} catch (Exception e) {
								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ Reporter.K_NIGHTLIFE[3]
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
								e.printStackTrace();
							}
							logLocalitics("Nearby");
							startActivity(i);

						}
					});

			// Bars and each category button below send the same "server" and "flurry_event"
			// extras; "like", "subCategory", "ad_name" and the title tell the lists apart.
			findViewById(R.id.barsAndPubs).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent i = new Intent(NightLife.this,
							PortAndLandListView.class);
					i.putExtra("server", Utils.NIGHTLIFE);
					i.putExtra("flurry_event", "Nightlife.Nearby");
					i.putExtra("ad_name", "NIGHTLIFE_BARS_PUBS");
					i.putExtra("listtitle", "Bars & Pubs");
					i.putExtra("icon", "night");
					i.putExtra("like", "bars");
					i.putExtra("subCategory", "bars");
					String whatValue;
					try {
						int getpresentIndex = Reporter.getPresentIndex();
						int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
						whatValue = Reporter.K_NIGHTLIFE[getIndex];
						String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
							+ whatValue
							+ "&where=new+york,ny&publisher="
							+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
					} catch (Exception e) {
						// Fallback term for bars is index 1.
						String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
							+ Reporter.K_NIGHTLIFE[1]
							+ "&where=new+york,ny&publisher="
							+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
						e.printStackTrace();
					}
					logLocalitics("Bars & pubs");

					startActivity(i);
				}
			});

			// Dancing falls back to index 2 and, unlike bars and Nearby, does not print the
			// exception.
			findViewById(R.id.dancing).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent i = new Intent(NightLife.this,
									PortAndLandListView.class);
							i.putExtra("server", Utils.NIGHTLIFE);
							i.putExtra("flurry_event", "Nightlife.Nearby");

							i.putExtra("listtitle", "Dancing");
							i.putExtra("ad_name", "NIGHTLIFE_DANCING");
							i.putExtra("icon", "night");
							i.putExtra("like", "dance");
							i.putExtra("subCategory", "dance");
							String whatValue;
							try {
								int getpresentIndex = Reporter
										.getPresentIndex();
								int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
								whatValue = Reporter.K_NIGHTLIFE[getIndex];

								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ whatValue
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							} catch (Exception e) {
								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ Reporter.K_NIGHTLIFE[2]
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							}
							logLocalitics("Danicing");

							startActivity(i);
						}
					});

			// Music falls back to index 4, so K_NIGHTLIFE must hold at least five entries or the
			// fallback itself throws out of onClick.
			findViewById(R.id.music).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(NightLife.this,
									PortAndLandListView.class);
							i.putExtra("server", Utils.NIGHTLIFE);
							i.putExtra("flurry_event", "Nightlife.Nearby");

							i.putExtra("listtitle", "Music");

							i.putExtra("icon", "night");
							i.putExtra("like", "music");
							i.putExtra("ad_name", "NIGHTLIFE_MUSIC");
							i.putExtra("subCategory", "music");
							String whatValue;
							try {
								int getpresentIndex = Reporter
										.getPresentIndex();
								int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
								whatValue = Reporter.K_NIGHTLIFE[getIndex];

								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ whatValue
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							} catch (Exception e) {
								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ Reporter.K_NIGHTLIFE[4]
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							}

							logLocalitics("Music");

							startActivity(i);
						}
					});

			// Comedy falls back to index 3, the same as Nearby and Others.
			findViewById(R.id.comedy).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent i = new Intent(NightLife.this,
									PortAndLandListView.class);
							i.putExtra("server", Utils.NIGHTLIFE);
							i.putExtra("flurry_event", "Nightlife.Nearby");

							i.putExtra("listtitle", "Comedy");
							i.putExtra("icon", "night");
							i.putExtra("like", "comedy");
							i.putExtra("ad_name", "NIGHTLIFE_COMEDY");
							i.putExtra("subCategory", "comedy");
							String whatValue;
							try {
								int getpresentIndex = Reporter
										.getPresentIndex();
								int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
								whatValue = Reporter.K_NIGHTLIFE[getIndex];

								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ whatValue
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							} catch (Exception e) {
								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ Reporter.K_NIGHTLIFE[3]
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							}
							logLocalitics("Comedy");

							startActivity(i);
						}
					});

			// "like" is "other" while "subCategory" is "others"; each value goes to the list
			// screen exactly as written.
			findViewById(R.id.others).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent i = new Intent(NightLife.this,
									PortAndLandListView.class);
							i.putExtra("server", Utils.NIGHTLIFE);
							i.putExtra("flurry_event", "Nightlife.Nearby");

							i.putExtra("listtitle", "Others");
							i.putExtra("icon", "night");

							i.putExtra("ad_name", "NIGHTLIFE_OTHERS");
							i.putExtra("like", "other");
							i.putExtra("subCategory", "others");
							String whatValue;
							try {
								int getpresentIndex = Reporter
										.getPresentIndex();
								int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
								whatValue = Reporter.K_NIGHTLIFE[getIndex];

								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ whatValue
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							} catch (Exception e) {
								String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
										+ Reporter.K_NIGHTLIFE[3]
										+ "&where=new+york,ny&publisher="
										+ Reporter.PUBLISHER_ID;
								i.putExtra("citysearchurl", city_url);
							}
							logLocalitics("Others");

							startActivity(i);
						}
					});

			// Just Reviewed goes to a separate screen and sends no query URL, only the server,
			// title and the "from" tag.
			findViewById(R.id.justreview).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(NightLife.this,
									JustReview.class);
							i.putExtra("server", Utils.NIGHTLIFE);
							i.putExtra("flurry_event", "Nightlife.JustReview");
							i.putExtra("from", "nightlife");
							i.putExtra("listtitle", "Just Reviewed");
							logLocalitics("Just Reviewed");	
							startActivity(i);
						}
					});
		}
		((AdView) findViewById(R.id.ad))
		.requestAd("NIGHTLIFE");
	}
	/**
	 * Adds the three fixed rows in order: index 0 neighborhood, 1 special features, 2 price range.
	 * Each call appends again, so a second call would show six rows.
	 */
	public void setMyArrayList() {
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("like", "By Neighborhood");
		setmylist.add(map1);

		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("like", "By Special Features");
		setmylist.add(map2);

		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("like", "By Price Range");
		setmylist.add(map3);

	}
	
	/**
	 * Adapter over the three fixed rows; each row gets an icon chosen by position and a click
	 * listener that opens ConstantListView.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements  = mylist;
			ctx = context;
			// Sets the outer activity's shared inflater, which getView uses; it stays null until
			// this constructor runs.
			mInflater = LayoutInflater.from(ctx);
		}
		
		/**
		 * Every row accepts clicks, including positions that would have no icon.
		 */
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

		/**
		 * Recycles convertView with a ViewHolder tag so findViewById runs only when a row is first
		 * inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_dining, null);
				holder = new ViewHolder();

				holder.txt = (TextView) convertView.findViewById(R.id.txt);
				holder.img = (ImageButton) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Positions above 2 get no icon set, so a recycled view would keep whatever icon it
			// showed before.
			if (position == 0) {
				holder.img.setBackgroundResource(R.drawable.by_neighborhood);
			} else if (position == 1) {
				holder.img.setBackgroundResource(R.drawable.by_special_features);
			} else if (position == 2) {
				holder.img.setBackgroundResource(R.drawable.by_price_range);
			}

			holder.txt.setText(elements.get(position).get("like"));
			// A new listener per bind carries the current position, so a recycled row never
			// launches the list for its earlier position.
			convertView.setOnClickListener(new OnItemClickListener(position,elements));
			
			return convertView;
		}

		/**
		 * Caches the row's text and image views on the row through setTag.
		 */
		class ViewHolder {
			TextView txt;
			ImageButton img;
		}
		/**
		 * Holds the position given when the row was bound; onClick picks title, "type" and query
		 * term from it.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			ArrayList<HashMap<String, String>> elements;

			OnItemClickListener(int position,ArrayList<HashMap<String, String>> nelements) {
				mPosition = position;
				elements = nelements;
			}

			@Override
			public void onClick(View v) {
				Intent i = new Intent(NightLife.this,
						ConstantListView.class);
				// For positions 0 to 2 the extras differ only in title, "type" and fallback index;
				// any other position starts ConstantListView with no extras.
				if (mPosition == 0) {
					i.putExtra("listtitle", "By Neighborhood");
					i.putExtra("server", Utils.NIGHTLIFE);
					i.putExtra("type", "Neighborhood");
					i.putExtra("ad_name", "NIGHTLIFE");
					String city_url = null;
					try {
						int getpresentIndex = Reporter.getPresentIndex();
						int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
						String whatValue = Reporter.K_NIGHTLIFE[getIndex];
						city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
								+ whatValue
								+ "&where=new+york,ny&publisher="
								+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
					} catch (Exception e) {
						// Neighborhood falls back to index 2 of K_NIGHTLIFE.
						city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
								+ Reporter.K_NIGHTLIFE[2]
								+ "&where=new+york,ny&publisher="
								+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
					}
				} else if (mPosition == 1) {
					i.putExtra("listtitle", "By Special Features");
					i.putExtra("server", Utils.NIGHTLIFE);
					i.putExtra("type", "Special Features");
					i.putExtra("ad_name", "NIGHTLIFE");
					String city_url = null;
					try {
						int getpresentIndex = Reporter.getPresentIndex();
						int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
						String whatValue = Reporter.K_NIGHTLIFE[getIndex];
						city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
								+ whatValue
								+ "&where=new+york,ny&publisher="
								+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
					} catch (Exception e) {
						// Special features falls back to index 1.
						city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
								+ Reporter.K_NIGHTLIFE[1]
								+ "&where=new+york,ny&publisher="
								+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
					}
				} else if (mPosition == 2) {
					i.putExtra("listtitle", "By Price Range");
					i.putExtra("server", Utils.NIGHTLIFE);
					i.putExtra("type", "Price Range");
					i.putExtra("ad_name", "NIGHTLIFE");
					String city_url = null;
					try {

						int getpresentIndex = Reporter.getPresentIndex();
						int getIndex = Reporter.getNightLifeNextIndex(getpresentIndex);
						String whatValue = Reporter.K_NIGHTLIFE[getIndex];
						city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
								+ whatValue
								+ "&where=new+york,ny&publisher="
								+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
					} catch (Exception e) {
						// Price range falls back to index 0.
						city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
								+ Reporter.K_NIGHTLIFE[0]
								+ "&where=new+york,ny&publisher="
								+ Reporter.PUBLISHER_ID;
						i.putExtra("citysearchurl", city_url);
					}

				} 
				// Launched for every position, even when no branch above matched.
				startActivity(i);
			}
		}
	}

	/**
	 * Wraps the current citysearchlist so the next instance after a configuration change can
	 * restore it in loadTrack without fetching again.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = new LoadedList(citysearchlist);

		return list;
	}

	/**
	 * Holder for the retained list; the constructor stores the caller's list by reference, not a
	 * copy.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList1) {
			cityList = cityList1;
		}
	}

	/**
	 * With no retained object, loads the landing page and leaves cs false. With one, restores the
	 * list and, if it has at least two entries, pushes it and the list without index advs_id into
	 * GetResult.
	 */
	private void loadTrack() {
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			startHClass();
			cs = false;

		} else {
			// Calls getLastNonConfigurationInstance a second time, which returns the same object
			// already tested as non-null.
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();

			if (list != null) {
				citysearchlist = list.cityList;

				// A single-entry list is restored into citysearchlist but not pushed to GetResult,
				// and cs stays false.
				if (citysearchlist != null && citysearchlist.size() > 1) {

					ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
					// advs_id is still the default 0 in the new instance, so the entry at index 0
					// is left out; with 4 entries the second list gets indexes 1 to 3.
					for (int i = 0; i < citysearchlist.size(); i++) {
						if (i != advs_id) {
							listforyoumaylike.add(citysearchlist.get(i));
						}
					}

					GetResult gr = new GetResult();

					gr.setCitySearchOnlyTrueList(citysearchlist);
					gr.setForyoumaylikeList(listforyoumaylike);

					cs = true;

				}
			}

		}
	}
	/**
	 * Query term picked by loadCitySearch and passed as the task's only argument.
	 */
	private String whatValue;
    private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;

	/**
	 * On the first call (cs false) chooses a query term, starts the background fetch and sets cs;
	 * later calls rebuild the GetResult lists from the retained list.
	 */
	private void loadCitySearch() {
		if (!cs) {

				// A tracker of 0 means the first fetch: it uses index 0 and sets the tracker to 1
				// so later fetches move on through Reporter's index.
				if(Reporter.getnightCityTracker() == 0){
					whatValue = Reporter.K_NIGHTLIFE[0];
					Reporter.setnightCityTracker(1);
				}else{
					int getpresentIndex = Reporter.getDiningPresentIndex();
					int getIndex = Reporter.getDiningNextIndex(getpresentIndex);
					whatValue = Reporter.K_NIGHTLIFE[getIndex];
					Reporter.setDiningPresentIndex(getIndex);
				}
			// The task is kept in mTask so onDestroy can cancel it while it runs.
			mTask = new CitySearchAsyncTask().execute(whatValue);
			cs = true;

		} else



		
		{
			// Assumes a retained object exists; with none, list is null and reading cityList
			// throws.
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			citysearchlist = list.cityList;

			if (citysearchlist != null && citysearchlist.size() > 1) {
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < citysearchlist.size(); i++) {
					if (i != advs_id) {
						listforyoumaylike.add(citysearchlist.get(i));
					}
				}

				GetResult gr = new GetResult();

				gr.setCitySearchOnlyTrueList(citysearchlist);
				gr.setForyoumaylikeList(listforyoumaylike);
			}

		}
	}

	/**
	 * Fetches featured listings off the main thread, then picks one at random on the main thread
	 * and stores the split lists.
	 */
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... strings) {
			// Overwritten by the fetch result below, which may itself be null; onPostExecute
			// checks for that.
			ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

				String city_url = "http://api.citygridmedia.com/ads/custom/v2/where?what="
						+ strings[0]
						+ "&where=new+york,ny&publisher="
						+ Reporter.PUBLISHER_ID;
				// Builds the same URL form as the click handlers, with the term passed to execute
				// as strings[0].
				LoadFeaturedList lcs = new LoadFeaturedList(city_url);
				result = lcs.okClickedForFeaturedTrue();
			return result;
		}

		/**
		 * Runs on the main thread, so writing advs_id and citysearchlist here does not race with
		 * click handlers.
		 */
		protected void onPostExecute(
				ArrayList<HashMap<String, String>> result) {
			// Needs at least two results; fewer, or null, leaves advs_id and citysearchlist
			// unchanged.
			if (result != null && result.size() > 1) {
				Random r = new Random();
				// nextInt returns 0 to size-1, so advs_id is always a valid index here.
				advs_id = r.nextInt(result.size());
				
				// If the pick matches the last used listing id, that entry is removed and a new
				// index drawn; with 3 results and a match at 1, the list drops to 2 and the new
				// pick is 0 or 1. The size check above keeps at least one entry for nextInt.
				final String listingId = Reporter.getNightlifeLastUsedListing();

				// avoid showing the same listing as last time
				if (listingId != null && listingId.length() != 0 && listingId.equals(result.get(advs_id).get("listingId")))
				{
					result.remove(advs_id);
					advs_id = r.nextInt(result.size());
				}
				
					// Every result except the chosen one; with 3 results and advs_id 1, this holds
					// indexes 0 and 2.
					ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < result.size(); i++) {
						if (i != advs_id) {
							listforyoumaylike.add(result.get(i));
						}
					}
					GetResult gr = new GetResult();
					gr.setCitySearchOnlyTrueList(result);
					gr.setForyoumaylikeList(listforyoumaylike);
				
				// Saved so that rotation retains it and AddsClicked can look up the chosen
				// listing.
				citysearchlist = result;

			} 
		}

	}

	/**
	 * Builds managed dialogs by id; only id 1, the no-connection alert, exists, and any other id
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							// Leaving the dialog with OK closes the whole screen, since it cannot
							// work offline.
							finish();
						}
					});
			result = builder.create();
			break;
		}

		return result;
	}

	
	/**
	 * Loads the nightlife landing page into the h_cs WebView; called only when there is no
	 * retained state.
	 */
	void startHClass() {
		WebView city_adv = (WebView) findViewById(R.id.h_cs);
		 new LandingPageLoader(Reporter.NightLandingPage, city_adv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only a task that is still running; true allows its worker thread to be
		// interrupted.
		if (mTask != null
				&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		// Only a request to the runtime; collection is not guaranteed to run.
		System.gc();

	}

	/**
	 * Checks connectivity on every start, so losing the connection while away shows the dialog on
	 * return.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!Utils.isDataConnected(this)) {
			showDialog(1);
		}

	}
	/**
	 * Click handler that opens the detail screen for the featured listing at advs_id.
	 */
	private class AddsClicked implements android.view.View.OnClickListener {

		AddsClicked() {
		
		}

		/**
		 * Copies GetResult's featured list into its detail list before launching, so the detail
		 * screen receives the same entries.
		 */
		public void onClick(View view) {
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(NightLife.this, CitySearchDetail.class);
			// Needs citysearchlist to have an entry at advs_id; an empty list throws
			// IndexOutOfBoundsException.
			i.putExtra("id", citysearchlist.get(advs_id).get("listingId"));
			i.putExtra("sel_id", String.valueOf(advs_id));

			i.putExtra("only_top_bottom_from_CS", true);
	
	
		
			i.putExtra("fromListView", false);
		
		
			startActivity(i);
		}
	}

	
}
