package com.meldabex.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meldabex.MyConstant;
import com.meldabex.Utils;
import com.meldabex.host.Device;
import com.meldabex.list.AddList;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Facebook sign-in that the user's lists, favorites and places ask for. */
@RunWith(RobolectricTestRunner.class)
public class MyFaceBookLoginPageTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final MyConstant constant = (MyConstant) app;
	/**
	 * Sign-in state is kept both on the application object and in these preferences, so both are
	 * checked.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE);

	@Test
	public void myListsAskForTheSignInAndGetItBack() {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch(new Intent(app, AddList.class));
		Activity login = device.top();
		assertTrue(login instanceof MyFaceBookLoginPage);

		// Login finishes the page with RESULT_OK and returns to AddList, which asked for it.
		assertTrue(device.tap("facebook_login") instanceof AddList);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(constant.getIsFaceBookLogged());
		// The local sign-in gives id "1000" and name "Local User".
		assertEquals("1000", constant.getFaceBookId());
		assertTrue(Utils.isFacebookLogged(prefs));
		assertEquals("1000", Utils.facebookID(prefs));
		assertEquals("Local User", Utils.facebookName(prefs));
	}

	@Test
	public void aStoredSignInIsTakenAgainWithoutAsking() {
		// A stored sign-in: the boolean under "facebook_id" marks it, and the id and name sit
		// under their own keys.
		prefs.edit().putBoolean("facebook_id", true).putString("facebook_my_id", "42")
				.putString("facebook_my_name", "Ann Lee").commit();

		// Built without Device because the page finishes during its own setup, leaving nothing to
		// tap.
		Activity login = Robolectric.buildActivity(MyFaceBookLoginPage.class).setup().get();

		// The page finishes without asking and copies the stored id and name into MyConstant.
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(constant.getIsFaceBookLogged());
		assertEquals("42", constant.getFaceBookId());
		assertEquals("Ann Lee", constant.getFaceBookProfileName());
	}
}
