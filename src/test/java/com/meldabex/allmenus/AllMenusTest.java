package com.meldabex.allmenus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.host.Device;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** All Menus, from Dining: restaurants nearby, by name and by cuisine, a restaurant, and its menus in sections. */
@RunWith(RobolectricTestRunner.class)
public class AllMenusTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Device device = new Device(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens"));

	@Before
	public void openAllMenus() {
		// a location in the city, as the location screens store it
		app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit().putString("lat", "40.7587")
				.putString("long", "-73.9816").commit();
		device.launch();
		device.tap("index_3");
		// The class is compared with equals, so a subclass of the landing page would fail this
		// check.
		assertEquals(AllMenusLAndingPage.class, device.tap("allmenu").getClass());
	}

	/** The texts a row of the list on screen shows, in order. */
	private String row(int position) {
		ListView list = ((android.app.ListActivity) device.top()).getListView();
		// With a null convertView, getView inflates a fresh row, so only this row's texts are
		// read.
		return texts(list.getAdapter().getView(position, null, list)).trim();
	}

	/**
	 * Walks the views depth first and keeps visible, non-empty TextView texts, each followed by
	 * one space. Hidden or empty fields add nothing, so row strings have no gaps. Callers trim the
	 * last space.
	 */
	private static String texts(View view) {
		String text = "";
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0)
			text += ((TextView) view).getText() + " ";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text += texts(((ViewGroup) view).getChildAt(i));
		return text;
	}

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	@Test
	public void aNearbyRestaurantItsPhoneAndItsMenuInSections() {
		DiningList nearby = (DiningList) device.tap("nearby");
		assertEquals("Nearby", text("listheader"));
		assertEquals(5, nearby.getListView().getCount());
		// The row reads the distance to two decimals with "mi", then the name, street and city.
		assertEquals("0.27 mi Carmine's Times Square 200 W 44th St New York", row(0));

		DiningDetail restaurant = (DiningDetail) device.row(0);
		assertEquals("Carmine's Times Square", text("title"));
		assertEquals("New York, 10036", text("city_d"));
		assertEquals("212-221-3800", text("phone_d"));
		assertEquals("Lunch", row(0));
		assertEquals("Dinner", row(1));
		// Clicked directly so the started call intent can be read from the activity's shadow.
		device.find("a_phone").performClick();
		Intent call = shadowOf(restaurant).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:212-221-3800", call.getDataString());
		device.find("a_add_contact").performClick();
		Intent contact = shadowOf(restaurant).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		assertEquals("Carmine's Times Square", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));

		MenuDetail dinner = (MenuDetail) device.row(1);
		assertEquals("Dinner", text("listheader"));
		// each category is a heading row, counted in the positions and not clickable, above its dishes
		assertEquals(4, dinner.getListView().getCount());
		assertEquals("Appetizers", row(0));
		// A dish row reads name, description, size label and price, with the price to two
		// decimals.
		assertEquals("Fried Calamari With marinara Family $ 26.00", row(1));
		assertEquals("Entrees", row(2));
		assertEquals("Chicken Parmigiana Breaded cutlet, mozzarella Family $ 44.00", row(3));
		assertFalse(dinner.getListView().getAdapter().isEnabled(2));
		assertTrue(dinner.getListView().getAdapter().isEnabled(3));
	}

	@Test
	public void aDishShowsItsLargeAndSmallSizesAndAHeadingItsAmpersand() {
		// as DiningDetail opens Joe's Pizza's menu
		device.launch(new Intent(app, MenuDetail.class).putExtra("master_list_id", "18002").putExtra("grouping_id", "1")
				.putExtra("Menu Detail", "Menu"));
		// Two sizes show as two label-and-price pairs. The heading at row 3 keeps its "&" as is.
		assertEquals("Cheese Fresh mozzarella and tomato Slice $ 3.00 Pie $ 21.00", row(1));
		assertEquals("Drinks & Sides", row(3));
	}

	@Test
	public void aDishRowScrolledOntoAnotherShowsOnlyItsOwnTexts() {
		device.launch(new Intent(app, MenuDetail.class).putExtra("master_list_id", "18001").putExtra("grouping_id", "1")
				.putExtra("Menu Detail", "Menu"));
		ListView list = ((MenuDetail) device.top()).getListView();
		ListAdapter dishes = list.getAdapter();
		// a knish with no description and one size, and a soup with both and two sizes, each in the other's row
		assertEquals("Matzo Ball Soup Chicken broth, one matzo ball Cup $ 5.95 Bowl $ 8.45",
				texts(dishes.getView(4, dishes.getView(5, null, list), list)).trim());
		// The reverse case: the knish reuses the soup's view. A description or second size left
		// visible from the soup would show up here.
		assertEquals("Potato Knish $ 4.95", texts(dishes.getView(5, dishes.getView(4, null, list), list)).trim());
	}

	@Test
	public void searchByNameAndByCuisine() {
		device.tap("search");
		device.type("name", "katz");
		device.tap("go");
		assertEquals("Dining", text("listheader"));
		assertEquals(1, ((DiningList) device.top()).getListView().getCount());
		assertTrue(row(0).contains("Katz's Delicatessen"));
		// Two backs: from the results to the search screen, then to the landing page where the
		// cuisine tile is.
		device.back();
		device.back();

		ByCuisine cuisines = (ByCuisine) device.tap("bycusine");
		assertEquals(5, cuisines.getListView().getCount());
		// Cuisines are listed in the order the data gives, so Pizza is at position 4.
		assertEquals("Pizza", row(4));
		device.row(4);
		assertEquals("Pizza", text("listheader"));
		assertEquals(1, ((DiningList) device.top()).getListView().getCount());
		assertTrue(row(0).contains("Joe's Pizza"));
	}

	@Test
	public void withoutALocationNothingIsNearby() {
		// Clears the location seeded in openAllMenus. Nearby then stays on the landing page with a
		// toast and opens no list.
		app.getSharedPreferences("twitprefs", Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals(AllMenusLAndingPage.class, device.tap("nearby").getClass());
		assertEquals("No places found nearby.", ShadowToast.getTextOfLatestToast());
	}
}
