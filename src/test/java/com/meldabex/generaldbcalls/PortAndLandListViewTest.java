package com.meldabex.generaldbcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ListActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldabex.R;
import com.meldabex.host.Device;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortAndLandListViewTest {

	@Test
	public void coffeeTileListsTheCoffeeShopsNearestFirstAPageAtATime() throws Exception {
		Device device = new Device(System.out, new File("target/screens"));
		device.launch();
		List<String[]> first = rows((ListActivity) device.tap("index_12"));
		List<String[]> second = rows((ListActivity) device.tap("loadmore"));

		assertEquals(15, first.size());
		List<String[]> all = new ArrayList<String[]>(first);
		all.addAll(second);
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < all.size(); i++) {
			names.add(all.get(i)[0]);
			if (i > 0)
				assertTrue(all.get(i)[0] + " after " + all.get(i - 1)[0], miles(all.get(i)) >= miles(all.get(i - 1)));
		}
		assertEquals(coffeeShops(), names);
		assertEquals(all.size(), names.size());
	}

	/** Each row's name and distance as the screen shows them. */
	private static List<String[]> rows(ListActivity screen) {
		ListView list = screen.getListView();
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(new String[] { text(row, R.id.name), text(row, R.id.dis) });
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static double miles(String[] row) {
		return row[1].equals("Nearby") ? 0 : Double.parseDouble(row[1].replace(" mi", ""));
	}

	/** The coffee shops of the stand-in backend's data set. */
	private static Set<String> coffeeShops() throws Exception {
		Set<String> names = new HashSet<String>();
		try (FileReader in = new FileReader("stubs/backend/places.json")) {
			for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("places")) {
				JsonObject place = e.getAsJsonObject();
				if (place.get("category").getAsString().equals("coffee_shops"))
					names.add(place.get("name").getAsString());
			}
		}
		return names;
	}
}
