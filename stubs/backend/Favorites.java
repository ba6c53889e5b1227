package backend;

import java.io.IOException;

import backend.Users.Favorite;

/**
 * Stand-in for the app's favourites backend (trips/favorites/*.php), per fb_id: check (JSON
 * success_flag), add and remove (XML {@code <favorites><success_flag>}; Y when the list changed),
 * and the list, with each venue's distance from lat/long.
 */
public class Favorites implements Backend.Handler {
	private final Users users;

	Favorites(Users users) {
		this.users = users;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		String fbId = x.param("fb_id");
		synchronized (users) {
			if (x.pathEnds("/favorites/checkFavorites.php")) {
				x.json("{\"success_flag\":\"" + (find(x) != null ? "Y" : "N") + "\"}");
			} else if (x.pathEnds("/favorites/addFavorite.php")) {
				boolean add = Users.signedIn(fbId) && find(x) == null;
				if (add) {
					Favorite f = new Favorite();
					f.venueId = x.param("venue_id");
					f.source = x.param("source");
					f.categoryId = x.param("category_id");
					f.name = x.param("name");
					f.address = x.param("address");
					f.lat = Users.number(x.param("lat"));
					f.lon = Users.number(x.param("lon"));
					users.favorites(fbId).add(f);
				}
				x.xml(flag(add));
			} else if (x.pathEnds("/favorites/removeFavorite.php")) {
				x.xml(flag(users.favorites(fbId).remove(find(x))));
			} else if (x.pathEnds("/favorites/getFavorites.php")) {
				Double lat = x.number("lat"), lon = x.number("long");
				Xml xml = new Xml().open("favorites");
				for (Favorite f : users.favorites(fbId)) {
					xml.open("venue")
							.element("venue_id", f.venueId)
							.element("source", f.source)
							.element("name", f.name)
							.element("address", f.address)
							.element("category_id", f.categoryId)
							.element("lat", f.lat)
							.element("lon", f.lon)
							.element("distance", lat == null || lon == null ? "" : Places.twoDecimals(Places.miles(lat, lon, f.lat, f.lon)))
							.close("venue");
				}
				x.xml(xml.close("favorites").toString());
			} else {
				return false;
			}
		}
		return true;
	}

	/** The user's favourite with the request's venue_id and source, or null. */
	private Favorite find(Exchange x) {
		for (Favorite f : users.favorites(x.param("fb_id")))
			if (f.venueId.equals(x.param("venue_id")) && f.source.equals(x.param("source")))
				return f;
		return null;
	}

	private static String flag(boolean changed) {
		return new Xml().open("favorites").element("success_flag", changed ? "Y" : "N").close("favorites").toString();
	}
}
