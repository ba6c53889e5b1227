package com.meldabex.inspection;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The violations of an inspection. */
@RunWith(RobolectricTestRunner.class)
public class VolationDetailTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void showsEachViolationOfTheInspection() {
		Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));
		// the text RestaurantDetailFromRSS makes of an inspection's violations
		Bundle bd = new Bundle();
		// Paragraphs joined by line breaks. Each paragraph must come out as a line of its own.
		bd.putString("desc", "<p>Food not protected from contamination.</p><br/><p>Evidence of mice.</p><br/>");
		device.launch(new Intent(app, VolationDetail.class).putExtras(bd));

		// Trimmed and split on runs of newlines, so the blank lines from the markup give no empty
		// entries. Two paragraphs make two entries.
		String[] shown = ((TextView) device.find("vol_desc")).getText().toString().trim().split("\\n+");
		assertEquals(2, shown.length);
		assertEquals("Food not protected from contamination.", shown[0]);
		assertEquals("Evidence of mice.", shown[1]);
	}
}
