package com.meldabex.generalParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParserFromLocalXmlFileTest {
	@Test
	public void toursFileGivesEachProductWithTheTagsTheTourListAsksFor() throws Exception {
		// The tags TourLandingPageWithMore asks for.
		String[] tags = { "Duration", "ImageURL", "PriceFrom", "ProductName", "Introduction",
				"ProductText", "ProductURL", "AvgRatingStarURL" };
		// The parser keeps only these tags of each product.
		ParserFromLocalXmlFile parser = new ParserFromLocalXmlFile(tags);
		parser.createFeed(RuntimeEnvironment.getApplication());
		ArrayList<HashMap<String, String>> tours = parser.getSecongMethod();

		// The bundled tours file holds six products.
		assertEquals(6, tours.size());
		HashMap<String, String> first = tours.get(0);
		assertEquals("Best of NYC Cruise", first.get("ProductName"));
		assertEquals("2 hours 30 minutes", first.get("Duration"));
		assertTrue(first.get("Introduction").startsWith("<b>Circle Line"));
		assertEquals("https://www.circleline.com/", first.get("ProductURL"));
		// For the first product, ImageURL comes back as an empty string, not null.
		assertEquals("", first.get("ImageURL"));
	}
}
