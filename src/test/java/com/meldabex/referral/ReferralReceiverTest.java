package com.meldabex.referral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferralReceiverTest {
	@Test
	public void installReferrerIsStoredForTheLaunchEvent() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source%3Dnewsletter%26utm_medium%3Demail%26utm_term%3D%26other%3Dx"));
		// Runs the queued broadcast on the main looper so the receiver has stored the parameters
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		Map<String, String> params = ReferralReceiver.retrieveReferralParams(RuntimeEnvironment.getApplication());
		assertEquals("newsletter", params.get("utm_source"));
		assertEquals("email", params.get("utm_medium"));
		assertEquals(2, params.size());
	}
}
