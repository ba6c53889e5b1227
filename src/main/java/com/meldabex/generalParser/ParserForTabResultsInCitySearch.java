package com.meldabex.generalParser;

import android.util.Log;

import com.meldabex.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class parses results from service call and generates a HashMaps arrays
 * 
 * 
 */

public class ParserForTabResultsInCitySearch extends DefaultHandler {

	InputSource is;
	String[] names;
	boolean[] check;
	StringBuffer[] sb;
	String startElementname;
	String[] sub1names;
	boolean[] sub1check;
	StringBuffer[] sub1_char;
	String start_sub1Element;
	String[] sub2names;
	boolean[] sub2check;
	StringBuffer[] sub2_char;
	String start_sub2Element;
	public String head_link, head_desc, head_tile;

	public boolean start_item = false;
	public boolean start_sub1_item = false;
	public boolean start_sub2_item = false;
	int counter_name = 0;
	int counter_text = 0;
	double longitude;
	double latitude;
	StringBuffer tipname = new StringBuffer();
	StringBuffer tiptext = new StringBuffer();
	boolean tipname_start = false;
	boolean tiptext_start = false;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
	private StringBuffer bullet = new StringBuffer();
	private HashMap<String, String> bulletMap = new HashMap<String, String>();
	private boolean bulletFlag;
	private StringBuffer stringBuffer_ = new StringBuffer();
	private boolean socketExp = false;
	int count = 0;
	String[] namelist;
	StringBuffer Id;

	/** gets be called on opening tags like: <startElement attributes... > */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {

		if (localName.equals("tip_name")) {
			log("tip name started");
			tipname_start = true;
		}
		if (localName.equals("tip_text")) {
			tiptext_start = true;
		}
		if (localName.equals("bullets")) {
			bullet = new StringBuffer();
			bulletMap = new HashMap<String, String>();
			bulletFlag = true;
		}
		if (localName.equals("bullet")) {
			// Bullets after the first are prefixed with "@", so two bullets give "x@y".
			if (bullet.length() > 0) {
				bullet.append("@");
			}
		}
		for (int i = 0; i < names.length; i++) {
			if (localName.equals(names[i].toString())) {

				check[i] = true;

			}
		}
		if (localName.equals(startElementname)) {
			start_item = true;
			// A missing id attribute appends the text "null". Ids of nested items of the same name
			// run together until the outer one closes.
			Id.append(atts.getValue("id"));

		}

		for (int i = 0; i < sub1names.length; i++) {
			if (localName.equals(sub1names[i].toString())) {

				sub1check[i] = true;

			}
		}

		if (localName.equals(start_sub1Element)) {
			start_sub1_item = true;
		}

		for (int i = 0; i < sub2names.length; i++) {
			if (localName.equals(sub2names[i].toString())) {

				sub2check[i] = true;

			}
		}
		if (localName.equals(start_sub2Element)) {
			start_sub2_item = true;

		}

	}

	/** gets be called on closing tags like: </ localName> */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("tip_name")) {
			tipname_start = false;
			// Each tip name ends with "@", so two names give "a@b@". Tip text is joined the same
			// way.
			tipname.append("@");
		}
		if (localName.equals("bullets")) {
			bulletFlag = false;
		}
		if (localName.equals("bullet")) {
			bullet.append(stringBuffer_.toString());
			stringBuffer_.setLength(0);
		}
		if (localName.equals("tip_text")) {
			tiptext_start = false;
			tiptext.append("@");
		}
		if ((localName).trim().equals(startElementname)) {
			start_item = false;
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("tip_name", tipname.toString());
			item.put("tip_text", tiptext.toString());
			// The bullet text is not cleared per item. It is replaced only when a new "bullets"
			// element opens, so an item without one repeats the previous bullets.
			item.put("bullets", bullet.toString());
			try {
				// Listed names are put after the fixed keys, so a listed name equal to "tip_name",
				// "tip_text" or "bullets" replaces that value.
				for (int i = 0; i < names.length; i++) {
					item.put(names[i], sb[i].toString());
				}
			} catch (Exception e) {

			}
			item.put("id", Id.toString());
			mylist.add(item);
			for (int i = 0; i < names.length; i++) {
				try {
					sb[i].replace(0, sb[i].length(), "");
				} catch (NullPointerException ee) {

				}
			}
			Id = new StringBuffer();
			tipname.setLength(0);
			tiptext.setLength(0);
		}
		if ((localName).equals(start_sub1Element)) {
			HashMap<String, String> item = new HashMap<String, String>();
			for (int i = 0; i < sub1names.length; i++) {
				item.put(sub1names[i], sub1_char[i].toString());
			}
			// Sub-level items go into flat lists with no link to their parent item.
			mylist1.add(item);
			start_sub1_item = false;
			for (int i = 0; i < sub1names.length; i++) {
				try {
					sub1_char[i].replace(0, sub1_char[i].length(), "");
				} catch (NullPointerException ee) {

				}
			}
		}
		if ((localName).equals(start_sub2Element)) {
			HashMap<String, String> item = new HashMap<String, String>();
			for (int i = 0; i < sub2names.length; i++) {
				item.put(sub2names[i], sub2_char[i].toString());
			}
			start_sub2_item = false;
			mylist2.add(item);

			for (int i = 0; i < sub2names.length; i++) {
				try {
					sub2_char[i].replace(0, sub2_char[i].length(), "");
				} catch (NullPointerException ee) {

				}
			}
		}
		for (int i = 0; i < names.length; i++) {
			try {
				if (localName.equals(names[i].toString())) {
					check[i] = false;

				}
			} catch (Exception ee) {
			}
		}
		for (int i = 0; i < sub1names.length; i++) {
			try {
				if (localName.equals(sub1names[i].toString())) {
					sub1check[i] = false;

				}
			} catch (Exception ee) {
			}
		}
		for (int i = 0; i < sub2names.length; i++) {
			try {
				if (localName.equals(sub2names[i].toString())) {
					sub2check[i] = false;

				}
			} catch (Exception ee) {
			}
		}
	}

	/** gets be called on the following structure: <tag>characters</tag> */
	public void characters(char[] ch, int start, int length) {

		String chars = null;
		try {
			if (ch.equals(null)) {
				return;
			}
			chars = new String(ch).substring(start, start + length);
			// All text inside "bullets" goes to stringBuffer_, including text between bullet
			// elements, and is added when the next bullet closes.
			if (bulletFlag) {
				stringBuffer_.append(chars);
			}

		} catch (Exception e) {
			return;
		}
		try {
			if (tipname_start) {
				tipname.append(chars);
			}
			if (tiptext_start) {
				tiptext.append(chars);
			}
			// Sub-level text is captured only while inside a level-1 item.
			if (start_item) {

				for (int i = 0; i < names.length; i++) {
					if (check[i]) {
						if (chars.length() != 0) {

							sb[i].append(chars);

							// "@" follows each chunk of image_url text that SAX delivers, so
							// several urls are separated by "@".
							if (names[i].equals("image_url")) {
								sb[i].append("@");

							}
							if (names[i].equals("tip_name")) {

							}

						}
					}
				}
				if (start_sub2_item) {
					for (int i = 0; i < sub2names.length; i++) {
						if (sub2check[i]) {

							if (chars.length() != 0) {
								sub2_char[i].append(chars);
							}
						}
					}
				}
				if (start_sub1_item) {
					for (int i = 0; i < sub1names.length; i++) {
						if (sub1check[i]) {

							if (chars.length() != 0) {
								sub1_char[i].append(chars);
							}
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * converts stream to string
	 * 
	 * @param is
	 *            stream to be converted
	 * @return string converted
	 */
	public String convertStreamToString(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line + " ");
			}
		} catch (IOException e) {
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return total.toString();

	}

	/**
	 * launches parsing
	 * 
	 * @param url
	 *            address of the feed to parse
	 */
	public void createFeed(String url) throws SocketTimeoutException,
			IOException, SAXException {
		// All IOException and SAXException cases are caught here, so the declared exceptions never
		// reach the caller.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			try {
				URL feedUrl = new URL(url);
				String response;
				URLConnection connection = feedUrl.openConnection();
				// 20000 ms is a 20 second connect timeout.
				connection.setConnectTimeout(20000);
				InputStream inputStream = connection.getInputStream();

				response = convertStreamToString(inputStream);
				response = response.replace("&#039;", "'");
				response = response.replace("&#034;", "\"");
				// The two numeric entities are replaced first because later steps would no longer
				// recognise them. "&amp;" and then every remaining ampersand become "and",
				// including the one that starts "&lt;" or "&gt;".
				response = response.replace("&amp;", "and");

				response = response.replace("&", "and");
				inputStream.close();
				is = new InputSource(new InputStreamReader(
						new ByteArrayInputStream(response.getBytes())));
			} catch (SocketTimeoutException e) {
				// Only a timeout sets the flag read by getNetExp. The feed is then not parsed, and
				// other I/O errors leave the flag false.
				socketExp = true;
				return;
			}
			xr.parse(is);
		} catch (IOException e) {

		} catch (ParserConfigurationException e) {

		} catch (SAXParseException e) {

		} catch (SAXException e) {

		}
	}

	/**
	 * gets parsed list
	 * 
	 * @return parsed list
	 */
	public ArrayList<HashMap<String, String>> getSecongMethod() {
		return mylist;
	}

	/**
	 * gets sub levels list
	 * 
	 * @return sub levels list
	 */
	public ArrayList<HashMap<String, String>> getSub1() {
		return mylist1;
	}

	/**
	 * gets sub sub levels list
	 * 
	 * @return sub sub levels list
	 */
	public ArrayList<HashMap<String, String>> getSub2() {
		return mylist2;
	}

	/**
	 * The five XML special characters are escaped, so "a<b & 'c'" becomes "a&lt;b &amp;
	 * &#039;c&#039;". An empty string returns "".
	 */
	public String removeSpecialChars(String aText) {
		final StringBuilder result = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(
				aText);
		char character = iterator.current();
		while (character != CharacterIterator.DONE) {
			if (character == '<') {
				result.append("&lt;");
			} else if (character == '>') {
				result.append("&gt;");
			} else if (character == '\"') {
				result.append("&quot;");
			} else if (character == '\'') {
				result.append("&#039;");
			} else if (character == '&') {
				result.append("&amp;");
			} else {
				result.append(character);
			}
			character = iterator.next();
		}
		return result.toString();
	}

	/**
	 * Constructor
	 * 
	 * @param namelist
	 *            input Array of all NodeName of interest on level 1
	 * @param startElementby
	 *            Starting node on level 1
	 * @param sub1_namelist
	 *            input Array of all NodeName of interest on level 2
	 * @param sub1_startElement
	 *            Starting node on level 2
	 * @param sub2_namelist
	 *            input Array of all NodeName of interest on level 3
	 * @param sub2_startElement
	 *            Starting node on level 3
	 */
	public ParserForTabResultsInCitySearch(String[] namelist,
			String startElementby, String[] sub1_namelist,
			String sub1_startElement, String[] sub2_namelist,
			String sub2_startElement) {
		// All three name arrays must be non-null, since their lengths size the flag and buffer
		// arrays.
		names = namelist;
		check = new boolean[names.length];
		sb = new StringBuffer[names.length];
		startElementname = startElementby;
		sub1names = sub1_namelist;
		sub1check = new boolean[sub1_namelist.length];
		sub1_char = new StringBuffer[sub1_namelist.length];

		start_sub1Element = sub1_startElement;

		sub2names = sub2_namelist;
		sub2check = new boolean[sub2_namelist.length];
		sub2_char = new StringBuffer[sub2_namelist.length];
		start_sub2Element = sub2_startElement;
		setVariables();
	}

	/**
	 * Initialize all variables
	 */
	public void setVariables() {
		// This resets the field buffers, flags and id but not the result lists or the tip and
		// bullet buffers.
		for (int i = 0; i < names.length; i++) {
			check[i] = false;
			sb[i] = new StringBuffer();

		}
		for (int i = 0; i < sub1names.length; i++) {
			sub1check[i] = false;
			sub1_char[i] = new StringBuffer();

		}
		for (int i = 0; i < sub2names.length; i++) {
			sub2check[i] = false;
			sub2_char[i] = new StringBuffer();
		}
		Id = new StringBuffer();
	}

	/**
	 * logs current level
	 * 
	 * @param string
	 *            current level
	 */
	public void log(String string) {
		// Output only when Utils.DEBUG_MODE is true.
		if (Utils.DEBUG_MODE) {
			Log.v("ParserforTabResults", string);
		}

	}

	/**
	 * destroys parser
	 */
	public void destroyParser() {

		// After this the getters return null and the handler throws on the next element.
		mylist = null;
		mylist1 = null;
		mylist2 = null;
		is = null;
		namelist = null;
		names = null;
		sub1names = null;
		sub2names = null;
		sb = null;
		sub1_char = null;

		sub2_char = null;
		Id = null;
		tipname = null;
		tiptext = null;
		System.gc();
	}

	/**
	 * 
	 * @return true if the connection timed out, false otherwise
	 */
	public boolean getNetExp() {
		return socketExp;

	}
}
