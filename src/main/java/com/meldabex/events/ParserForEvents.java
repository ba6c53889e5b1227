/*
 * Parses an XML feed fetched from a URL with SAX, turning each occurrence of a chosen record
 * element into a map from tag name to collected text. Three name lists (main, sub1, sub2) each
 * have their own match flags and text buffers. startElement raises flags, characters appends text
 * to every buffer whose flag is up, and endElement copies all buffers into a map when the record
 * closes and then empties them. createFeed drives the parse, and getSecongMethod returns the
 * accumulated maps.
 */
package com.meldabex.events;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.meldabex.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParserForEvents extends DefaultHandler {

	/**
	 * True between the start and end of the record element; characters collects text only while
	 * this is true, so tags outside a record are ignored.
	 */
	public boolean start_item = false;
	/**
	 * The sub1 and sub2 flags mark being inside their group elements; their buffers fill only when
	 * the record flag is also up.
	 */
	public boolean start_sub1_item = false;
	public boolean start_sub2_item = false;
	/**
	 * Grows by one map per closed record and is never cleared, so repeated createFeed calls append
	 * to earlier results.
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();;
	int count = 0;
	String[] names;
	String[] namelist;
	/**
	 * check[i] is true while inside a tag named names[i], and sb[i] holds that tag's text for the
	 * current record; indexes line up with names.
	 */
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
	public String head_tile;
	public String head_desc;
	public String head_link;

	/**
	 * All three name lists must be non-null, since their lengths size the flag and buffer arrays;
	 * empty lists are allowed and add no keys.
	 */
	public ParserForEvents(String[] namelist, String startElementby,
			String[] sub1_namelist, String sub1_startElement,
			String[] sub2_namelist, String sub2_startElement) {

		this.names = namelist;
		check = new boolean[names.length];
		sb = new StringBuffer[names.length];
		this.startElementname = startElementby;
		this.sub1names = sub1_namelist;
		sub1check = new boolean[sub1names.length];
		sub1_char = new StringBuffer[sub1names.length];
		this.start_sub1Element = sub1_startElement;
		this.sub2names = sub2_namelist;
		sub2check = new boolean[sub2names.length];
		sub2_char = new StringBuffer[sub2names.length];
		this.start_sub2Element = sub2_startElement;
		setVariables();

	}

	/**
	 * Clears every flag and gives each slot a fresh buffer; it runs from the constructor so
	 * characters and endElement never meet a null buffer. Calling it mid-parse discards partial
	 * text.
	 */
	public void setVariables() {
		int i;
		for (i = 0; i < names.length; i++) {
			check[i] = false;
			sb[i] = new StringBuffer();
		}
		for (i = 0; i < sub1names.length; i++) {
			sub1check[i] = false;
			sub1_char[i] = new StringBuffer();
		}
		for (i = 0; i < sub2names.length; i++) {
			sub2check[i] = false;
			sub2_char[i] = new StringBuffer();
		}
	}

	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) {

		// A tag may match entries in several lists at once; each match raises its own flag
		// independently.
		for (int i = 0; i < names.length; i++) {
			if (name.equals(names[i].toString())) {

				check[i] = true;

			}
		}
		if(name.equals(startElementname)){
		   	start_item = true;
		   }
		for (int i = 0; i < sub1names.length; i++) {
			if (name.equals(sub1names[i].toString())) {

				sub1check[i] = true;

			}
		}
		if(name.equals(start_sub1Element)){
		   	start_sub1_item = true;
		   }
		for (int i = 0; i < sub2names.length; i++) {
			if (name.equals(sub2names[i].toString())) {

				sub2check[i] = true;
				System.out.println("OUR TAG :" + sub2names[i] + " ACTUAL TAG" + name);
			}
		}
		if (name.equals(start_sub2Element)) {
			start_sub2_item = true;
		}
	}

	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {

		int i;
		// Only this comparison trims the name. Example: names {title,url} with record element
		// item; for <item><title>Foo</title></item> the map becomes {title=Foo, url=}, because
		// untouched buffers yield empty strings.
		if (name.trim().equals(startElementname)) {

			start_item = false;
			HashMap<String, String> map1 = new HashMap<String, String>();
			try {
			for (i = 0; i < names.length; i++) {
				

				if(names[i].equals("url")){
					Log.v("URL****",sb[i].toString() );
				}
				
				map1.put(names[i], sb[i].toString());
			}
			} catch (Exception e) {
			}
			// All keys share one map, so a name present in more than one list ends up with the
			// sub2 value, then sub1, over the main one.
			for (i = 0; i < sub1names.length; i++) {
				map1.put(sub1names[i], sub1_char[i].toString());
			}
			for (i = 0; i < sub2names.length; i++) {
				map1.put(sub2names[i], sub2_char[i].toString());
			}

			mylist.add(map1);
			// Buffers are emptied in place rather than replaced, so the same objects serve the
			// next record.
			for (i = 0; i < names.length; i++) {
				try {
					sb[i].replace(0, sb[i].length(), "");
				} catch (NullPointerException e) {
					if(Utils.DEBUG_ERRORS)Log.v("End parser Place 2-- may be empty tag", e.toString());
				}
			}
			for (i = 0; i < sub1names.length; i++) {
				try {
					sub1_char[i].replace(0, sub1_char[i].length(), "");
				} catch (NullPointerException e) {
					if(Utils.DEBUG_ERRORS)Log.v("End sub1_char Place 2-- may be empty tag",e.toString());
				}
			}
			for (i = 0; i < sub2names.length; i++) {
				try {
					sub2_char[i].replace(0, sub2_char[i].length(), "");
				} catch (NullPointerException e) {
					if(Utils.DEBUG_ERRORS)Log.v("End sub2_char Place 2-- may be empty tag",e.toString());
				}
			}

		}
		if (name.equals(start_sub2Element)) {
			start_sub2_item = false;
		}
		if (name.equals(start_sub1Element)) {

			start_sub1_item = false;
		}
		// Each flag clears at its own tag's end, so text after a closed child but before the
		// record end is not added to that child.
		for (i = 0; i < names.length; i++) {
			try {
				if (name.equals(names[i].toString())) {
					check[i] = false;

				}
			} catch (Exception e) {
			}
		}
		for (i = 0; i < sub1names.length; i++) {
			try {
				if (name.equals(sub1names[i].toString())) {
					sub1check[i] = false;
				}
			} catch (Exception e) {
			}
		}
		for (i = 0; i < sub2names.length; i++) {
			try {
				if (name.equals(sub2names[i].toString())) {

					sub2check[i] = false;
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * SAX may deliver one tag's text in several chunks; appending rather than assigning joins
	 * them. Any exception while slicing the chunk ends the call with nothing appended.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {

		String chars = "";
		try {
		 if (ch.equals(null)) {
				return;
			}
		 // Converts the whole array, then slices out the range SAX reported with start and length.
		 chars = new String(ch).substring(start, start + length);
		   } catch (Exception e) {
			return;
		}
		try {
			
			if (start_item) {
				
				for (int i = 0; i < names.length; i++) {
				
					if (check[i] == true) {

						if(chars.length() != 0){
					
							sb[i].append(chars);
						}
					}
				}
				// Sub2 and sub1 text is collected only inside a record, because these checks sit
				// within the start_item branch.
				if (start_sub2_item) {
					for (int si = 0; si < sub2names.length; si++) {
						if (sub2check[si] == true) {
							if(chars.length() != 0){
							
								sub2_char[si].append(chars);	
							}
						}
					}
				}
				if (start_sub1_item) {
					for (int si = 0; si < sub1names.length; si++) {
						if (sub1check[si] == true) {
							if(chars.length() != 0){
							
								sub1_char[si].append(chars);	
								
							}
						}
					}

				}
				
				
			}
		} catch (Exception e) {
			
			try {
				if(Utils.DEBUG_ERRORS)Log.e("NewsDroid", e.toString());
			} catch (Exception e1) { 
			}
		}
	}
	InputSource is;
	
	/**
	 * Opens the URL with a 20000 ms connect timeout and parses the response with this object as
	 * content handler, filling mylist. IO and SAX failures propagate to the caller; a
	 * ParserConfigurationException returns quietly without parsing.
	 */
	public void createFeed(String the_URL_TAG) throws SocketTimeoutException, IOException, SAXException {
		try {
			
			/** Create a new SAXParserFactory */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			/** Disable validating mode*/
			spf.setValidating(false);
			// Do not resolve external entities from the downloaded document
			try {
				// Parsers that lack these standard SAX features throw here, and that is ignored so
				// parsing still proceeds.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception fe) {
				// parser does not support these features
			}
			/** Make an  SAXParser and gethandler to it*/
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			
			try {
				URL url =null;
				try {
					url = new URL(the_URL_TAG);
					URLConnection con = url.openConnection();
					con.setConnectTimeout(20000);
					is = new InputSource(new InputStreamReader(con.getInputStream()));	
				} catch (SocketTimeoutException ste) {
					throw ste;
				}
            } 
              catch (IOException ie){
				throw ie;
               } 
               
			xr.parse(is);
		} catch (IOException ie) {
			throw ie;
		} catch (ParserConfigurationException pe) {
			
		} catch (SAXException se) {
			throw se;
		}
	}

	/**
	 * Returns the live list, not a copy, so later parses also show up in a reference already
	 * handed out.
	 */
	public ArrayList<HashMap<String, String>> getSecongMethod() {
		return mylist;
	}
	SharedPreferences setting;
	double latitude,longitude;
	LocationManager lm;
	Location location; 
	 
	
}
