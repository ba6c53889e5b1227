package com.meldabex.newdetailforcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.MyConstant;
import com.meldabex.Reporter;
import com.meldabex.events.TwoColorMarkerMapForList;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.favorites.Favorite;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.host.Device;
import com.meldabex.settings.AddMyPlaceList;
import com.meldabex.settings.NewLocationSetting;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A CityGrid venue's detail: reviews and tips, the phone's actions, favorite, My Places, suggestions. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchDetailTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	/** Joe Coffee, as a search result opens it. */
	private Intent joeCoffee() {
		// These extras match what a search result sends; the tests below check the phone number
		// and coordinates against them.
		return new Intent(app, CitySearchDetail.class).putExtra("id", "1001").putExtra("name", "Joe Coffee")
				.putExtra("street", "141 Waverly Pl").putExtra("city", "New York").putExtra("state", "NY")
				.putExtra("zip", "10014").putExtra("phone", "212-924-6750").putExtra("latitude", "40.7332")
				.putExtra("longitude", "-74.0003");
	}

	private void openVenue() {
		device.launch(joeCoffee());
	}

	/** Taps the button and returns what it asked the phone to start. */
	private Intent started(String button) {
		// The started intent is recorded, not run. getNextStartedActivity removes it from the
		// queue, so each call returns what this click started.
		device.find(button).performClick();
		return shadowOf(device.top()).getNextStartedActivity();
	}

	/** The row of the favorites list on screen that shows this name, or -1. */
	private int favorite(String name) {
		// Each row's view is built through the adapter to read its name. Returns -1 when no row
		// matches.
		ListView list = ((Favorite) device.top()).getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(
					app.getResources().getIdentifier("favname", "id", app.getPackageName()))).getText().toString().equals(name))
				return i;
		return -1;
	}

	private String dialogText() {
		// Reads the text of the latest more-info dialog, found by resource name.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(
				app.getResources().getIdentifier("moreinfo_msg", "id", app.getPackageName()))).getText().toString();
	}

	@Test
	public void leavingBeforeTheVenuesDetailArrivesIsQuiet() {
		// gone at once, so the venue's detail answers a closed screen
		Robolectric.buildActivity(CitySearchDetail.class, joeCoffee()).create().destroy();
		device.settle();
	}

	@Test
	public void tipsAndYelpReviewsOfTheVenue() {
		openVenue();
		device.tap("tips");
		// (?s) lets \s* span line breaks: the author, a dash, then the tip.
		assertTrue(dialogText(), dialogText().matches("(?s)Maria L-\\s*Sit by the window on Waverly Pl\\.\\s*"));
		device.back();

		Activity yelp = device.tap("yelp_bt");
		assertTrue(yelp instanceof WebViewForAUrl);
		assertEquals("http://api.yelp.com/biz/joe-coffee-new-york", yelp.getIntent().getStringExtra("url"));
	}

	@Test
	public void theVenueGoesToThePhonesCallMessagesMailContactsAndMap() {
		openVenue();
		// ACTION_CALL dials at once, using the number exactly as given, dashes kept.
		Intent call = started("call");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:212-924-6750", call.getDataString());

		device.tap("tab_share");
		Intent sms = started("sms");
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").startsWith("Check out - Joe Coffee, 141 Waverly Pl"));
		// Mail goes through a chooser, so the mail intent itself is the EXTRA_INTENT of what was
		// started.
		Intent mail = started("email").getParcelableExtra(Intent.EXTRA_INTENT);
		// The map link is built from the latitude and longitude extras.
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("maps.google.com/maps?q=40.7332,-74.0003"));
		Intent contact = started("contact_bt");
		assertEquals("Joe Coffee", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("212-924-6750", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));

		device.tap("tab_explore");
		Activity map = device.tap("map");
		assertTrue(map instanceof TwoColorMarkerMapForList);
		assertEquals("40.7332", map.getIntent().getStringExtra("lat"));
	}

	@Test
	public void aFavoriteKeptAfterSigningInIsInTheFavorites() {
		openVenue();
		device.tap("tab_save");
		assertTrue(device.tap("fav_bt") instanceof MyFaceBookLoginPage);
		assertTrue(device.tap("facebook_login") instanceof CitySearchDetail);
		assertEquals("Added to your Favorites", ShadowToast.getTextOfLatestToast());

		device.launch(new Intent(app, Favorite.class));
		Activity again = device.row(favorite("Joe Coffee"));
		assertTrue(again instanceof CitySearchDetail);
		assertEquals("141 Waverly Pl", ((TextView) device.find("address")).getText().toString());

		device.tap("tab_save");
		// The same button toggles, so a second tap removes the favorite.
		device.tap("fav_bt"); // now removes it
		device.back();
		device.launch(new Intent(app, Favorite.class));
		assertEquals(-1, favorite("Joe Coffee"));
	}

	@Test
	public void aPlaceAddedToMyPlacesCanBeTheLocation() {
		((MyConstant) app).setIsFaceBookLogged(true);
		((MyConstant) app).setFaceBookId("detail-places");
		openVenue();
		device.tap("tab_save");
		device.tap("myplace_bt");
		assertEquals("Place Added!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		device.back();

		device.launch(new Intent(app, NewLocationSetting.class));
		// Row 2 of the location screen opens My Places. Choosing the place makes its name the
		// shown location.
		assertTrue(device.row(2) instanceof AddMyPlaceList);
		assertEquals("Joe Coffee", ((TextView) device.find("city")).getText().toString());
	}

	@Test
	public void aSponsoredRowOpensItsVenueWhichSuggestsTheOthers() {
		Reporter.setsettingsCityTracker(0); // the location screen's ad bar starts with gyms
		device.launch(new Intent(app, NewLocationSetting.class));
		String sponsor = ((TextView) device.find("namebottom")).getText().toString();
		assertTrue(device.tap("bottomlist") instanceof CitySearchDetail);
		assertEquals(sponsor, ((TextView) device.find("name")).getText().toString());
		// The zip comes after the state and, for these venues, starts with 10.
		assertTrue(((TextView) device.find("city")).getText().toString().startsWith("New York, NY, 10"));

		String other = ((TextView) device.find("you1")).getText().toString();
		// The first suggestion must be another venue, not the sponsor again.
		assertTrue(other.length() > 0 && !other.equals(sponsor));
		device.tap("you1");
		assertEquals(other, ((TextView) device.find("name")).getText().toString());
	}
}
