package com.meldabex.mystuff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.Category;
import com.meldabex.DatabaseHelper;
import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.addplaces.MyPlaceList;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.favorites.Favorite;
import com.meldabex.feeback.Feedback;
import com.meldabex.generaldbcalls.CommonForAllTabDesign;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.list.AddList;
import com.meldabex.service.ServiceList;
import com.meldabex.settings.FoursquareSetting;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's own things: favourites, my places, my lists, the shortcuts saved on the category
 * lists, feedback, the Foursquare account, and signing in to or out of Facebook.
 */
public class MyStuff extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystuff);
		// Logged once per creation, not on each return to the screen.
		FlurryAgent.onEvent("MYSTUFF");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == 160) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((TextView) findViewById(R.id.listheader)).setText("My Stuff");
		// six_six and facebook_login get their backgrounds in showAccounts, because those follow
		// the sign-in state.
		findViewById(R.id.six_one).setBackgroundResource(R.drawable.mystuff_favourites);
		findViewById(R.id.six_two).setBackgroundResource(R.drawable.mystuff_my_places);
		findViewById(R.id.six_three).setBackgroundResource(R.drawable.mystuff_my_strips);
		findViewById(R.id.six_four).setBackgroundResource(R.drawable.mystuff_shortcuts);
		findViewById(R.id.six_five).setBackgroundResource(R.drawable.mystuff_feedback);

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyStuff.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		findViewById(R.id.six_one).setOnClickListener(new Opens(Favorite.class));
		findViewById(R.id.six_two).setOnClickListener(new Opens(MyPlaceList.class));
		findViewById(R.id.six_three).setOnClickListener(new Opens(AddList.class));
		findViewById(R.id.six_four).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShortcuts();
			}
		});
		findViewById(R.id.six_five).setOnClickListener(new Opens(Feedback.class));
		findViewById(R.id.six_six).setOnClickListener(new Opens(FoursquareSetting.class));
		// Signed out, the button opens the sign-in page; signed in, it signs out.
		findViewById(R.id.facebook_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, so a sign-in made on another screen counts.
				SharedPreferences prefs = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
				if (!Utils.isFacebookLogged(prefs)) {
					// Started without a result. onResume redraws the button when the user comes
					// back.
					startActivity(new Intent(MyStuff.this, MyFaceBookLoginPage.class));
					return;
				}
				// Clears the keys MyFaceBookLoginPage writes, so its stored identity isn't reused
				// on the next sign-in.
				prefs.edit().putBoolean("facebook_id", false).remove("facebook_my_id").remove("facebook_my_name").commit();
				// The in-memory copy is cleared too, matching what MyFaceBookLoginPage fills.
				MyConstant constant = (MyConstant) getApplicationContext();
				constant.setIsFaceBookLogged(false);
				constant.setFaceBookId(null);
				constant.setFaceBookProfileName(null);
				constant.setFaceBookProfileImage(null);
				Toast.makeText(MyStuff.this, "You are signed out of Facebook", Toast.LENGTH_SHORT).show();
				// Redrawn here because signing out stays on this screen, so onResume doesn't run.
				showAccounts();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return, e.g. from the Facebook or Foursquare page, so both buttons follow
		// the stored state.
		showAccounts();
	}

	/** Shows whether the user is signed in to Facebook and to Foursquare. */
	void showAccounts() {
		SharedPreferences prefs = getSharedPreferences("twitprefs", Context.MODE_PRIVATE);
		findViewById(R.id.facebook_login).setBackgroundResource(Utils.isFacebookLogged(prefs)
				? R.drawable.mystuff_facebook_logout : R.drawable.mystuff_facebook_login);
		// "1" under foursquarelogin means signed in. A missing key counts as signed out.
		findViewById(R.id.six_six).setBackgroundResource(prefs.getString("foursquarelogin", "0").equals("1")
				? R.drawable.four_square_logout : R.drawable.four_square_login);
	}

	/**
	 * Opens its screen with no extras.
	 */
	private class Opens implements View.OnClickListener {
		private final Class<?> screen;

		Opens(Class<?> screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(MyStuff.this, screen));
		}
	}

	/** Lists the saved shortcuts; choosing one reopens its list as it was saved. */
	void showShortcuts() {
		// Final so the dialog's listener can use it.
		final ArrayList<HashMap<String, String>> shortcuts;
		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		try {
			// createDataBase comes before open. Any failure there or in the query shows the error
			// toast and stops, and the helper is closed either way.
			myDbHelper.createDataBase();
			myDbHelper.openDataBase();
			shortcuts = myDbHelper.getAllBHookmarksFromDB();
		} catch (Exception e) {
			Toast.makeText(this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
			return;
		} finally {
			myDbHelper.close();
		}
		// With no shortcuts no dialog is shown.
		if (shortcuts.size() == 0) {
			Toast.makeText(this, "You have no Shortcuts yet", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] names = new String[shortcuts.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = shortcuts.get(i).get("name");
		// which indexes names, built in shortcut order, so it picks the matching shortcut.
		new AlertDialog.Builder(this).setTitle("Shortcuts").setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startActivity(shortcutIntent(shortcuts.get(which)));
			}
		}).show();
	}

	/**
	 * The list a shortcut was saved from, with the extras it was saved with. ServiceList saves its
	 * search under subCategory and marks the shortcut "fromService"; the tabbed lists save
	 * "title-Tab" names for their tab's table; the others save "title" or "title-sub".
	 */
	Intent shortcutIntent(HashMap<String, String> shortcut) {
		String server = shortcut.get("table_name");
		String name = shortcut.get("name");
		String sub = shortcut.get("sub");
		String tabs_for = null;
		// Car-service, bank and mailing tables each open the tabbed screen of their group.
		if (server.equals(Category.CAR_TAXI) || server.equals(Category.CAR_ZIPCAR))
			tabs_for = Utils.CAR_SERVICE_TAB;
		else if (server.equals(Category.BANK) || server.equals(Category.ATM))
			tabs_for = Utils.BANK_TAB;
		else if (server.equals(Category.MAIL_UPS) || server.equals(Category.MAIL_FEDEX) || server.equals(Category.MAIL_POST))
			tabs_for = Utils.MAILING_TAB;

		Intent i;
		// Checked first, so a service shortcut opens ServiceList whatever its table. A missing
		// "like" is simply false.
		if (Utils.FROM_SERVICE_SECTION.equals(shortcut.get("like"))) {
			i = new Intent(this, ServiceList.class);
			i.putExtra("listtitle", name);
			i.putExtra("search", shortcut.get("subCategory"));
			i.putExtra("icon", Utils.SERVICE_ICON);
		} else if (tabs_for != null) {
			i = new Intent(this, CommonForAllTabDesign.class);
			// Drops the last '-' and what follows: "Banks-ATM" gives "Banks".
			i.putExtra("listtitle", name.substring(0, name.lastIndexOf('-')));
			i.putExtra("tabs_for", tabs_for);
			i.putExtra("isFromShortcuts", true);
		} else {
			i = new Intent(this, PortAndLandListView.class);
			// Drops "-" plus sub from the end: "Coffee-Soho" with sub "Soho" keeps 11 - 4 - 1 = 6
			// chars, "Coffee".
			i.putExtra("listtitle", sub == null ? name : name.substring(0, name.length() - sub.length() - 1));
			i.putExtra("subCategory", shortcut.get("subCategory"));
			i.putExtra("like", shortcut.get("like"));
		}
		// Extras every target gets. sub may be null.
		i.putExtra("server", server);
		i.putExtra("sub", sub);
		i.putExtra("searchByNeighborhood", shortcut.get("search_by_neigh"));
		// Each flag is true only for a stored "1". A missing column gives false.
		i.putExtra("fromPriceRange", "1".equals(shortcut.get("fromPrice")));
		i.putExtra("fromSpecial", "1".equals(shortcut.get("fromSpecial")));
		i.putExtra("fromOpen", "1".equals(shortcut.get("fromOpen")));
		return i;
	}
}
