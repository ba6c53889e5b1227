package com.meldabex.shopping;

/**
 * The partner ad as the partner-ad service sends it (read with Gson):
 * {"content":{"success":"Y"}, "item":{"name":..., "listing_id":..., ...}, "cs_data":{"partners_webview":...}}
 */
public class LacosteAd {

	/**
	 * Gson fills these fields by name, so each name must match its JSON key exactly, as with
	 * cs_data and Mcw_Master_Id; a renamed field stays null. A key missing from the answer also
	 * leaves its field null.
	 */
	private Content content;
	private Item item;
	private CsData cs_data;

	public Content getContent() {
		return content;
	}

	public Item getItem() {
		return item;
	}

	public CsData getCs_data() {
		return cs_data;
	}

	public static class Content {
		private String success;

		public String getSuccess() {
			return success;
		}
	}

	public static class Item {
		private String name;
		private String listing_id;
		private String address;
		private String distance;
		private String latitude;
		private String longitude;
		private String city;
		private String Mcw_Master_Id;
		private String phone;
		private String partners_webview;
		private String details_strip;
		private String details_image;

		public String getName() {
			return name;
		}

		public String getListing_id() {
			return listing_id;
		}

		public String getAddress() {
			return address;
		}

		public String getDistance() {
			return distance;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getCity() {
			return city;
		}

		public String getMcw_Master_Id() {
			return Mcw_Master_Id;
		}

		public String getPhone() {
			return phone;
		}

		public String getPartners_webview() {
			return partners_webview;
		}

		public String getDetails_strip() {
			return details_strip;
		}

		public String getDetails_image() {
			return details_image;
		}
	}

	public static class CsData {
		/**
		 * This partners_webview is read from cs_data, apart from the one inside item.
		 */
		private String partners_webview;

		public String getPartners_webview() {
			return partners_webview;
		}
	}
}
