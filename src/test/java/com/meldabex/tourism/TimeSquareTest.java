package com.meldabex.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.meldabex.DataSet;
import com.meldabex.dbcallsfromnativelibs.CommonDBCalls;
import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Times Square: its rows open the lists of its places; entertainment venues by kind, in a sub-list. */
@RunWith(RobolectricTestRunner.class)
public class TimeSquareTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Test
	public void eachRowListsItsPlacesAndTheatersOpenInASubListWithItsOwnShortcut() throws Exception {
		device.launch(new Intent(app, TimeSquare.class));
		// Position 0 is null because row 0 opens a sub-list of kinds rather than a list of places,
		// so the loop starts at 1.
		String[] categories = { null, "NYC_TSA_Food_N_Beverage", "NYC_TSA_Hotels", "NYC_TSA_Screens" };
		for (int row = 1; row < categories.length; row++) {
			assertEquals(categories[row], DataSet.names(categories[row]), DataSet.shown((ListActivity) device.row(row)));
			device.back();
		}

		device.row(0); // Entertainment Venues
		ListActivity theaters = (ListActivity) device.row(0); // Theater
		assertEquals("Entertainment Venues - Theater", ((TextView) device.find("subheader")).getText().toString());
		// Theater lists exactly one venue.
		assertEquals(Collections.singleton("Majestic Theatre"), DataSet.shown(theaters));
		device.tap("bookmark");
		// The bookmark is read back from the database, not from the screen.
		CommonDBCalls db = new CommonDBCalls(app);
		db.createDataBase();
		db.openDataBase();
		// The shortcut is filed under the entertainment category with the title "Times Square-"
		// followed by the subheader, e.g. "Times Square-Entertainment Venues - Theater".
		assertTrue(db.getCheckShortCuts("NYC_TSA_Entertainment", "Times Square-Entertainment Venues - Theater") > 0);
		db.close();
	}
}
