package com.meldabex.mystuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.meldabex.Index;
import com.meldabex.MyConstant;
import com.meldabex.Utils;
import com.meldabex.addplaces.MyPlaceList;
import com.meldabex.facebook.MyFaceBookLoginPage;
import com.meldabex.favorites.Favorite;
import com.meldabex.feeback.Feedback;
import com.meldabex.generaldbcalls.CommonForAllTabDesign;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.host.Device;
import com.meldabex.list.AddList;
import com.meldabex.service.ServiceList;
import com.meldabex.settings.FoursquareSetting;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My Stuff: the user's own screens, the saved shortcuts, the Facebook account. */
@RunWith(RobolectricTestRunner.class)
public class MyStuffTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The tile id doubles as the failure message. back() returns to My Stuff so that the next tile
	 * can be tapped from there.
	 */
	private void opens(String tile, Class<? extends Activity> screen) {
		assertEquals(tile, screen, device.tap(tile).getClass());
		device.back();
	}

	@Test
	public void signingInOpensTheUsersScreensAndTheButtonSignsOut() {
		device.launch(new Intent(app, MyStuff.class));
		// The same button id opens the sign-in page and then, on that page, signs in and returns
		// to My Stuff.
		assertEquals(MyFaceBookLoginPage.class, device.tap("facebook_login").getClass());
		assertEquals(MyStuff.class, device.tap("facebook_login").getClass());
		assertTrue(((MyConstant) app).getIsFaceBookLogged());

		opens("six_one", Favorite.class);
		opens("six_two", MyPlaceList.class);
		opens("six_three", AddList.class);
		opens("six_five", Feedback.class);
		opens("six_six", FoursquareSetting.class);

		// Once signed in, the button signs out without leaving My Stuff. It must clear both the
		// stored preference and the flag on the application.
		device.tap("facebook_login");
		assertEquals(MyStuff.class, device.top().getClass());
		assertFalse(Utils.isFacebookLogged(app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE)));
		assertFalse(((MyConstant) app).getIsFaceBookLogged());
	}

	@Test
	public void favoritesAskOnceToSignInAndLeadBackToMyStuff() {
		device.launch(new Intent(app, MyStuff.class));
		// Without a sign-in, Favorites opens the sign-in page with Favorite under it on the stack,
		// so it takes two backs to reach My Stuff.
		assertEquals(MyFaceBookLoginPage.class, device.tap("six_one").getClass());
		assertEquals(Favorite.class, device.back().getClass());
		assertEquals(MyStuff.class, device.back().getClass());
	}

	@Test
	public void shortcutsReopenTheirListsAsSaved() {
		device.launch();
		device.tap("index_12"); // Coffee
		device.tap("bookmark");
		device.back();
		device.tap("index_15"); // Services, Accounting
		device.tap("sixteen_one");
		device.tap("bookmark");
		device.back();
		device.back();
		device.tap("index_1");
		device.tap("six_four");
		// Two shortcuts were saved, Coffee and then Accounting. Rows 0 and 1 below rely on that
		// order.
		assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());

		PortAndLandListView coffee = (PortAndLandListView) device.row(0);
		assertEquals("coffee_shops", coffee.getIntent().getStringExtra("server"));
		assertEquals("Coffee", coffee.getIntent().getStringExtra("listtitle"));
		assertTrue(coffee.getListView().getCount() > 0);
		device.back();

		device.tap("six_four");
		ServiceList accounting = (ServiceList) device.row(1);
		// The saved search keeps its URL encoding, with "%20" for each space.
		assertEquals("Accounting%20and%20Bookkeeping", accounting.getIntent().getStringExtra("search"));
		assertEquals("Accounting", accounting.getIntent().getStringExtra("listtitle"));
	}

	@Test
	public void aTabbedListsShortcutReopensItsTab() {
		device.launch();
		((android.support.v4.view.ViewPager) device.find("tutorialPageView")).setCurrentItem(1);
		device.settle();
		device.tap("index_26"); // Banks and ATMs
		device.tap("tab2");
		device.tap("bookmark");
		device.back();
		assertEquals(Index.class, device.top().getClass());
		device.launch(new Intent(app, MyStuff.class));
		device.tap("six_four");
		CommonForAllTabDesign atms = (CommonForAllTabDesign) device.row(0);
		assertEquals("nyc_atm", atms.getIntent().getStringExtra("server"));
		assertEquals("banks", atms.getIntent().getStringExtra("tabs_for"));
		// A list reopened from a shortcut hides its bookmark button.
		assertFalse(device.find("bookmark").isShown());
	}
}
