/*
 * Exercises the restaurant inspection screens through the Device harness. It covers the nearby
 * list paged with loadmore and previousloadmore, a search by name, and a detail screen whose
 * violations button appears only when there are violations. Rows are read by asking the list
 * adapter for a fresh view at a position and joining the name and score cells with " / ". Detail
 * screens are opened with device.row and left with device.back, so the same NearByList instance is
 * checked again after returning.
 */
package com.meldabex.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Restaurant inspection: inspected restaurants nearby and by name, an inspection and its violations. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantInspectionTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	/** Row {@code position}'s name and score as shown. */
	private String row(int position) {
		// getAdapter().getView with a null convertView renders any position, including rows that
		// are not laid out on screen.
		ListView list = ((NearByList) device.top()).getListView();
		View row = list.getAdapter().getView(position, null, list);
		// In these assertions TRAIN_CELL holds the restaurant name and TO_CELL the score label.
		return ((TextView) row.findViewById(com.meldabex.R.id.TRAIN_CELL)).getText() + " / "
				+ ((TextView) row.findViewById(com.meldabex.R.id.TO_CELL)).getText();
	}

	@Test
	public void nearbyRestaurantsWithTheirScoresAPageAtATime() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), RestaurantInspectionMain.class));
		NearByList list = (NearByList) device.tap("six_one");
		// The first page holds 15 rows, so row 12 is the last one checked before paging.
		assertEquals(15, list.getListView().getCount());
		// nearest first from Times Square; 28 points or more need a re-inspection, -1 is not yet scored
		assertEquals("HARBOR FISH HOUSE / Pass 0", row(0));
		assertEquals("BROADWAY ROCK CAFE / Not Available", row(6));
		assertEquals("MIDTOWN BBQ / Requires Re-Inspection", row(12));
		device.tap("loadmore");
		// loadmore appends the next page: 15 rows plus 7 more gives 22, whose last index is 21.
		assertEquals(22, list.getListView().getCount());
		assertEquals("WILLIAMSBURG STEAK HOUSE / Pass 4", row(21));
		// Opening row 21, which came from the appended page, shows that rows beyond the first page
		// lead to their own detail.
		device.row(21);
		assertEquals("WILLIAMSBURG STEAK HOUSE", text("inshead"));
		device.back();
		// back to the first page alone, not added again behind the two
		device.tap("previousloadmore");
		// The count drops from 22 back to 15 on the same list object, and row 0 is again the
		// nearest restaurant.
		assertEquals(15, list.getListView().getCount());
		assertEquals("HARBOR FISH HOUSE / Pass 0", row(0));
	}

	@Test
	public void searchByName() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), RestaurantInspectionMain.class));
		device.tap("six_two");
		device.type("name", "joe");
		NearByList list = (NearByList) device.tap("go");
		assertEquals("Search", text("listheader"));
		assertEquals(2, list.getListView().getCount());
		assertEquals("JOE'S SLICE SHOP / Pass 4", row(0));
		assertEquals("JOE'S THEATER GRILL / Pass 0", row(1));
	}

	@Test
	public void anInspectionAndItsViolations() {
		device.launch(new Intent(RuntimeEnvironment.getApplication(), RestaurantInspectionMain.class));
		device.tap("six_one");
		// no violations: no button to them
		device.row(0);
		assertEquals("HARBOR FISH HOUSE", text("inshead"));
		// GONE rather than INVISIBLE, so the hidden button also takes no space.
		assertEquals(View.GONE, device.find("violationButton").getVisibility());
		device.back();

		device.row(12);
		assertEquals("MIDTOWN BBQ", text("inshead"));
		assertEquals("241 W 42ND ST", text("insaddress"));
		assertEquals("New York, NY 10036", text("inscity"));
		// A score of 28 sits at the re-inspection threshold, which matches row 12 showing Requires
		// Re-Inspection.
		assertEquals("Score: 28", text("insscore"));
		assertEquals("Date : 04-23-2013", text("insdate"));
		assertEquals(VolationDetail.class, device.tap("violationButton").getClass());
		// Trimming first and then splitting on runs of newlines drops blank lines, so each element
		// is one violation; the message argument below prints the actual line if the check fails.
		String[] shown = text("vol_desc").trim().split("\\n+");
		assertEquals(7, shown.length);
		assertTrue(shown[1], shown[1].startsWith("Food Protection Certificate"));
	}
}
