package com.meldabex.generalParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.meldabex.LoadFeaturedList;
import com.meldabex.RSSHandler;
import com.meldabex.settings.GetAddressParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	private String url(String name) {
		// Fixtures sit under /parsers on the test classpath. A missing one makes getResource
		// return null, and toString throws.
		return getClass().getResource("/parsers/" + name).toString();
	}

	private HashMap<String, String> row(String key, String value) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put(key, value);
		return row;
	}

	@Test
	public void xmlRecordsFollowTheSeedAndRssGivesDesc() throws Exception {
		ArrayList<HashMap<String, String>> page1 = new ArrayList<HashMap<String, String>>();
		page1.add(row("DBA", "Page One Diner"));
		// page1 is the seed. Parsed records are appended after its rows, so the seeded row stays
		// at index 0.
		CommonParserOld cp = new CommonParserOld(new String[] { "DBA", "Score", "camis_num" }, page1);
		cp.createFeed(url("inspections.xml"));
		ArrayList<HashMap<String, String>> list = cp.getSecongMethod();
		assertEquals(3, list.size());
		assertEquals("Page One Diner", list.get(0).get("DBA"));
		assertEquals("Joe's Pizza", list.get(1).get("DBA"));
		assertEquals("40000002", list.get(2).get("camis_num"));
		// An empty Score comes back as "", not null.
		assertEquals("", list.get(2).get("Score"));

		RSSHandler rh = new RSSHandler();
		rh.createFeed(url("mostwanted.xml"));
		assertEquals(1, rh.getSecongMethod().size());
		assertEquals("JOHN DOE:Robbery=075", rh.getSecongMethod().get(0).get("title"));
		assertEquals("photo=http://h/x.jpg Name:JOHN DOE Sex=M:Race:W",
				rh.getSecongMethod().get(0).get("desc"));
	}

	@Test
	public void featuredAdsWithOffersComeFirstAndCarryListingId() {
		// Ads with offers come first, and the rest keep their file order (101 before 103).
		ArrayList<HashMap<String, String>> ads = new LoadFeaturedList(url("ads.xml")).okClickedForFeaturedTrue();
		assertEquals(3, ads.size());
		assertEquals("102", ads.get(0).get("listingId"));
		assertEquals("Deal Diner", ads.get(0).get("name"));
		assertEquals("101", ads.get(1).get("listingId"));
		assertEquals("103", ads.get(2).get("listingId"));
	}

	@Test
	public void parkingSpacesKeepTheirJsonTextAndAppendToTheList() throws Exception {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.add(row("Name", "earlier row"));
		CommonParserforParking parser = new CommonParserforParking(
				new String[] { "id", "address", "col1", "col2", "coords" }, "space", "spaces", list);
		// Spaces are appended to the list passed in, and getParseResult returns that same list.
		parser.json_Parserlistview(RuntimeEnvironment.getApplication(), new URL(url("parking.json")));
		assertSame(list, parser.getParseResult());
		assertEquals(2, list.size());
		HashMap<String, String> space = list.get(1);
		assertEquals("p1", space.get("id"));
		// Nested arrays and objects are kept as their JSON text.
		assertEquals("[\"12 W 31st St\",\"New York, NY\"]", space.get("address"));
		assertEquals("{\"lng\":-73.9875,\"lat\":40.7475}", space.get("coords"));
		// col2 is the distance from the saved position, to one decimal with " mi".
		assertEquals("0.3 mi", space.get("col2"));
	}

	@Test
	public void geocodedAddressGetsItsDistanceFromTheSavedPosition() throws Exception {
		// The distance is measured from the saved position 40.0, -74.0.
		GetAddressParser cp = new GetAddressParser(new String[] { "Latitude", "Longitude", "City", "State" },
				"Result", "40.0", "-74.0");
		cp.createFeed(url("geocode.xml"));
		HashMap<String, String> result = cp.getSecongMethod().get(0);
		assertEquals("NEW CITY", result.get("City"));
		// one degree of latitude, about 111 km, at the app's 0.0006 per metre
		assertEquals("66.63", result.get("distance"));
	}
}
