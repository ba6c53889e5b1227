package backend;

import java.io.IOException;

import backend.Users.MyPlace;

/**
 * Stand-in for the app's my-places backend (trips/myplaces/*.php), per fb_id: add, update and
 * remove (XML {@code <places><success_flag>}; Y when the list changed; the client's place_id is
 * the place's id) and the list as {@code <MyPlaces><MyPlace>}, with distances from lat/long.
 */
public class MyPlaces implements Backend.Handler {
	private final Users users;

	MyPlaces(Users users) {
		this.users = users;
	}

	@Override
	public boolean handle(Exchange x) throws IOException {
		String fbId = x.param("fb_id");
		synchronized (users) {
			if (x.pathEnds("/myplaces/addMyPlace.php")) {
				boolean add = Users.signedIn(fbId) && !x.param("place_name").isEmpty() && find(x) == null;
				if (add) {
					MyPlace p = new MyPlace();
					p.placeId = x.param("place_id");
					p.address = "";
					users.myPlaces(fbId).add(p);
					set(p, x);
				}
				x.xml(flag(add));
			} else if (x.pathEnds("/myplaces/updateMyPlace.php")) {
				MyPlace p = find(x);
				if (p != null)
					set(p, x);
				x.xml(flag(p != null));
			} else if (x.pathEnds("/myplaces/removeMyPlace.php")) {
				x.xml(flag(users.myPlaces(fbId).remove(find(x))));
			} else if (x.pathEnds("/myplaces/getMyPlaces.php")) {
				Double lat = x.number("lat"), lon = x.number("long");
				Xml xml = new Xml().open("MyPlaces");
				for (MyPlace p : users.myPlaces(fbId)) {
					xml.open("MyPlace")
							.element("myplace_id", p.placeId)
							.element("place_name", p.name)
							.element("lat", p.lat)
							.element("lon", p.lon)
							.element("address_flag", p.addressFlag)
							.element("place_id", p.placeId)
							.element("address", p.address)
							.element("distance", lat == null || lon == null ? "" : Places.twoDecimals(Places.miles(lat, lon, p.lat, p.lon)))
							.close("MyPlace");
				}
				x.xml(xml.close("MyPlaces").toString());
			} else {
				return false;
			}
		}
		return true;
	}

	/** Sets the place from the request's fields that were sent. */
	private static void set(MyPlace p, Exchange x) {
		if (x.has("place_name"))
			p.name = x.param("place_name");
		if (x.has("lat"))
			p.lat = Users.number(x.param("lat"));
		if (x.has("lon"))
			p.lon = Users.number(x.param("lon"));
		if (x.has("address_flag"))
			p.addressFlag = x.param("address_flag");
		if (x.has("address"))
			p.address = x.param("address");
	}

	private MyPlace find(Exchange x) {
		for (MyPlace p : users.myPlaces(x.param("fb_id")))
			if (p.placeId.equals(x.param("place_id")))
				return p;
		return null;
	}

	private static String flag(boolean changed) {
		return new Xml().open("places").element("success_flag", changed ? "Y" : "N").close("places").toString();
	}
}
