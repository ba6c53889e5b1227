package com.meldabex.greennyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.generalwebviews.WebViewForAUrl;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Green NYC: where to take a material, green tips, and the collection schedule. */
@RunWith(RobolectricTestRunner.class)
public class GreenNYCMainTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	@Test
	public void theSitesThatTakeAMaterial() {
		// Launches Green NYC directly, not through the home screen.
		device.launch(new Intent(RuntimeEnvironment.getApplication(), GreenNYCMain.class));
		Waste waste = (Waste) device.tap("six_one");
		// 19 materials are listed.
		assertEquals(19, waste.getListView().getCount());
		// Row 1 is Plastic Bottles. It opens the list of the sites that take it.
		PortAndLandListView sites = (PortAndLandListView) device.row(1);
		assertEquals("Plastic Bottles", text("listheader"));
		assertEquals(2, sites.getListView().getCount());
		// The adapter's items are maps with the site under "Name".
		assertEquals("Sure We Can Redemption Center", ((Map<?, ?>) sites.getListView().getAdapter().getItem(0)).get("Name"));
	}

	@Test
	public void greenTipsAndTheCollectionSchedule() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), GreenNYCMain.class));
		assertEquals(GreenTips.class, device.tap("six_two").getClass());
		assertTrue(text("tips").startsWith("Wash your clothes with cold water"));
		// Back to Green NYC before the next tile.
		device.back();
		Activity schedule = device.tap("six_three");
		assertEquals(WebViewForAUrl.class, schedule.getClass());
		assertEquals("Collection Schedule", text("heading"));
		// The schedule's page arrives in the "url" extra.
		assertEquals("http://gis.nyc.gov/gisapp/sn/sanitation.jsp", schedule.getIntent().getStringExtra("url"));
	}
}
