package com.meldabex.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shopping: a category's tile opens the stores of that category near the user. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMainTest {
	@Test
	public void aCategoryOpensItsStores() {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		device.launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingMain.class));
		// The shared list screen is told what to show by its "server" and "ad_name" extras, so
		// those are checked. A non-empty list shows the backend answered.
		PortAndLandListView stores = (PortAndLandListView) device.tap("sixteen_three");
		assertEquals("NYC_Shopping_Clothing", stores.getIntent().getStringExtra("server"));
		assertEquals("SHOPPING_CLOTHING", stores.getIntent().getStringExtra("ad_name"));
		assertTrue(stores.getListView().getCount() > 0);
	}
}
