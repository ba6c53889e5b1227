package com.meldabex.justreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.R;
import com.meldabex.host.Device;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Just Reviewed, from Dining and from Nightlife: the newest reviews of its kind of place, each opening its place. */
@RunWith(RobolectricTestRunner.class)
public class JustReviewTest {
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theNewestReviewsOpenTheirPlace() {
		// the section's tile, its newest review's place, title and stars (rating out of 10)
		Object[][] sections = { { "index_3", "Katz's Delicatessen", "Worth the line", R.drawable.star_4_5 },
				{ "index_4", "Blue Note Jazz Club", "Great sets, tight seating", R.drawable.star_4 } };
		device.launch();
		for (Object[] section : sections) {
			// The section's tile opens the section. Its justreview button opens the newest
			// reviews.
			device.tap((String) section[0]);
			ListView reviews = ((JustReview) device.tap("justreview")).getListView();
			View first = reviews.getAdapter().getView(0, null, reviews);
			assertEquals(section[1], text(first, R.id.name));
			assertEquals(section[2], text(first, R.id.review));
			// The stars are checked by the drawable resource they were made from.
			assertEquals(section[3], shadowOf(first.findViewById(R.id.star).getBackground()).getCreatedFromResId());

			// Row 0, the newest review, opens its place.
			assertEquals(CitySearchDetail.class, device.row(0).getClass());
			assertEquals(section[1], ((TextView) device.find("name")).getText().toString());
			// Three backs, from place to reviews to section to home, so the next section's tile is
			// found.
			device.back();
			device.back();
			device.back();
		}
	}
}
