/*
 * Drives the My Places screens through a Device harness under Robolectric. Before each test it
 * sets a signed-in flag and a fresh id, opens My Stuff, goes to the place list and then leaves the
 * add screen on top. The tests then act on views by their id names: pinning a place on the map,
 * renaming it through its list row and deleting it; saving with the id cleared; and saving by
 * address after a lookup that fails. The row count of the list on top is what shows that a save or
 * a delete took effect.
 */
package com.meldabex.addplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldabex.MyConstant;
import com.meldabex.host.Device;
import com.meldabex.mystuff.MyStuff;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My Places, from My Stuff: add a place by a pin on the map or by an address, rename it, remove it. */
@RunWith(RobolectricTestRunner.class)
public class MyPlacesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Device output goes to a stream that discards every byte, so only the assertions report
	 * anything.
	 */
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Before
	public void openMyPlaces() {
		((MyConstant) app).setIsFaceBookLogged(true);
		((MyConstant) app).setFaceBookId("my-places-" + System.nanoTime());
		// The nanoTime suffix gives each run a distinct id, and the exact row counts of 0 and 1
		// asserted below rely on the list starting empty for that id.
		device.launch(new Intent(app, MyStuff.class));
		// Each cast checks that the tap landed on the expected screen, so a broken navigation step
		// fails here rather than inside a test.
		assertTrue(device.tap("six_two") instanceof MyPlaceList);
		assertTrue(device.tap("addplace") instanceof AddMyPlace);
	}

	private int rows() {
		// Valid only while a MyPlaceList is on top; any other activity makes the cast throw
		// ClassCastException.
		return ((MyPlaceList) device.top()).getListView().getCount();
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now, and the meta state is 0, as a single
		// finger touch needs.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void aPlacePinnedOnTheMapIsKeptRenamedAndRemoved() {
		View map = device.find("mapview");
		// A down and an up at the same point, half the width and a quarter of the height, make a
		// tap above the map's centre.
		touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 2, map.getHeight() / 4);
		touch(map, MotionEvent.ACTION_UP, map.getWidth() / 2, map.getHeight() / 4); // north of Times Square
		touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 2, map.getHeight() / 2);
		// The second gesture moves from the centre to the bottom edge before it lifts; the
		// latitude asserted later shows the pin must still be at the tapped point.
		touch(map, MotionEvent.ACTION_MOVE, map.getWidth() / 2, map.getHeight() - 1);
		touch(map, MotionEvent.ACTION_UP, map.getWidth() / 2, map.getHeight() - 1); // a drag: the pin stays
		device.type("myplacename", "Home");
		device.tap("save");
		assertEquals(1, rows());
		assertEquals("Home", ((TextView) device.find("one")).getText().toString());

		Activity edit = device.row(0);
		assertTrue(edit instanceof AddMyPlace);
		// Only a lower bound is checked for latitude because the tap was above centre; longitude
		// is compared as an exact string because the tap was on the centre column.
		assertTrue(Double.parseDouble(edit.getIntent().getStringExtra("lat")) > 40.7587);
		assertEquals("-73.9816", edit.getIntent().getStringExtra("lag"));
		device.type("myplacename", "Flat");
		device.tap("save");
		assertEquals("Flat", ((TextView) device.find("one")).getText().toString());

		device.tap("edit");
		device.tap("delete");
		assertEquals(0, rows());
	}

	@Test
	public void aPlaceTheServerDoesNotKeepIsSaidSo() {
		((MyConstant) app).setFaceBookId(null);
		device.type("myplacename", "Home");
		device.tap("save");
		assertEquals(0, rows());
		assertEquals("Could not save your place. Please try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPlaceByAddressIsKeptWhereTheAddressIs() {
		device.type("myplacename", "Office");
		device.tap("add");
		device.type("enter_add", "1 Nowhere Lane");
		device.tap("save");
		// An address that cannot be located leaves the add screen on top, so the user can correct
		// the same form.
		assertEquals("Could not find your location.", ShadowToast.getTextOfLatestToast());
		assertTrue(device.top() instanceof AddMyPlace);

		device.type("enter_add", "72 W 38th St");
		device.tap("save");
		assertEquals(1, rows());
		Activity edit = device.row(0);
		assertEquals("40.7517", edit.getIntent().getStringExtra("lat"));
		// The edit screen shows the saved address back in enter_add.
		assertEquals("72 W 38th St", ((EditText) device.find("enter_add")).getText().toString());
	}
}
