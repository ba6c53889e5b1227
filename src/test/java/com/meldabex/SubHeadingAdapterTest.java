package com.meldabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flat positions that JsonSearch's bookkeeping and MenuDetail's sections rest on. */
@RunWith(RobolectricTestRunner.class)
public class SubHeadingAdapterTest {
	@Test
	public void positionsCountTheHeadingsAndHeadingsAreNotClickable() {
		final Context context = RuntimeEnvironment.getApplication();
		SubHeadingAdapter adapter = new SubHeadingAdapter() {
			@Override
			protected View myHeadTitle(String title, int index, View convertView, ViewGroup parent) {
				TextView heading = new TextView(context);
				heading.setText(title);
				return heading;
			}
		};
		adapter.addSection("Dining", new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Arrays.asList("Ess-a-Bagel", "Katz's")));
		adapter.addSection("Nightlife", new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, Arrays.asList("Blue Note")));
		ListView list = new ListView(context);
		list.setAdapter(adapter);

		String[] rows = { "Dining", "Ess-a-Bagel", "Katz's", "Nightlife", "Blue Note" };
		assertEquals(rows.length, adapter.getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], adapter.getItem(i));
			assertEquals(rows[i], ((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		assertFalse(adapter.isEnabled(0));
		assertFalse(adapter.isEnabled(3));
		assertTrue(adapter.isEnabled(2));
		assertTrue(adapter.isEnabled(4));
	}
}
