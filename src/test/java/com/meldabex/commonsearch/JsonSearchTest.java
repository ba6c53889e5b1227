package com.meldabex.commonsearch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.host.Device;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonSearchTest {

	@Test
	public void aResultTappedBelowTheFeaturedListingOpensThatPlace() {
		// Prints to System.out, where the other tests discard the device's output.
		Device device = new Device(System.out, new File("target/screens"));
		device.launch();
		device.tap("sc_button");
		device.type("name", "coffee");
		Activity results = device.tap("go");
		ListView list = (ListView) results.findViewById(android.R.id.list);
		// The result is found by its text, because a featured listing above the results shifts
		// their positions. Rows that are not a TextView are skipped, and row stays -1 if no row
		// matches.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View view = list.getAdapter().getView(i, null, list);
			if (view instanceof TextView && ((TextView) view).getText().toString().equals("Culture Espresso"))
				row = i;
		}
		Activity detail = device.row(row);

		assertEquals("Culture Espresso", ((TextView) device.find("name")).getText().toString());
		assertEquals("72 W 38th St", ((TextView) device.find("address")).getText().toString());
		// Compared by name because MainTab is not imported here.
		assertEquals("com.meldabex.newdetail.MainTab", detail.getClass().getName());
	}
}
