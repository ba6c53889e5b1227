/*
 * Turns an XML feed into a list of records, one map per record element, keyed by tag name.
 * startParsingString downloads the whole body, rewrites two character references and feeds it to a
 * SAX reader with this object as the handler. startElement opens a new map at each record element
 * and switches text capture on for listed tags, characters buffers that text, and endElement
 * stores it. When a record ends, the "location" ids seen since the last record go in under "id"
 * and the map joins parseList_.
 */
package com.meldabex.beauty;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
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

public class ParserForBeautyAndSpa extends DefaultHandler {

	/**
	 * True from the start of a listed tag until the next end tag; characters() only buffers text
	 * while it is set.
	 */
	private boolean currentElement_ = false;

	/**
	 * Gathers the "id" attribute of every "location" element since the last record closed, so two
	 * locations in one record give one concatenated id.
	 */
	StringBuffer Id = new StringBuffer();

	int k;
	private HashMap<String, String> map_;
	private StringBuffer stringBuffer_ = new StringBuffer();
	private String[] tagNames_;
	private int numOfTags_;
	private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String, String>>();
	private String startElement_;
	private String initialElement_;
	private InputSource is;
	private boolean phoneFalg_;
	private boolean zipFlag_;

	/**
	 * tags names the elements whose text is kept, start the element that encloses one record, and
	 * initial an element that only switches capture off. A non-null list is filled in place, so
	 * the caller's list and getParseResult share one object.
	 */
	public ParserForBeautyAndSpa(String[] tags, String start, String initial,
			ArrayList<HashMap<String, String>> list) {

		tagNames_ = tags;
		numOfTags_ = tagNames_.length;
		startElement_ = start;
		initialElement_ = initial;
		if (list != null) {
			parseList_ = list;
		}
	}

	public void startParsingString(Context con, URL url) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// parser does not support these features
			}
			reader.setContentHandler(this);
			String str ;
			// Only the connect is bounded, at 20000 ms; reads have no timeout set here.
			URLConnection urlconnection = url.openConnection();
			urlconnection.setConnectTimeout(20000);
			InputStream inputstream = urlconnection.getInputStream();
			str = convertStreamToString(inputstream);
			// Rewrites the apostrophe reference to a plain quote and the double-quote reference to
			// two double quotes before parsing.
			str = str.replace("&#039;", "\'").replace("&#034;", "\"\"");
			inputstream.close();

			is = new InputSource(new InputStreamReader(
					new ByteArrayInputStream(str.getBytes())));
			// A blank body is skipped. Network, setup and XML errors all return quietly, and any
			// records added before the error stay in the list.
			if (str.trim().length() > 0) {
				reader.parse(is);
			}

		} catch (IOException e) {
			return;

		} catch (ParserConfigurationException e) {
			return;
		} catch (SAXException e) {
			return;
		}

	}

	/**
	 * Reads line by line and appends a space after each line, so "a\nb" becomes "a b ". A read
	 * error just ends the loop, and the stream is closed either way.
	 */
	public String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + " ");
			}
		} catch (IOException e) {
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {

		if (localName.equals("location")) {
			Id.append(atts.getValue("id"));
		}

		// Each record gets a fresh map, so a value can only land in the record whose element
		// encloses it.
		if (localName.equals(startElement_)) {
			map_ = new HashMap<String, String>();
			currentElement_ = false;

		} else if (localName.equals(initialElement_)) {
			currentElement_ = false;
		} else {
			// The flag holds the result of the last comparison, so it ends true only when a listed
			// tag matches and the loop breaks.
			for (int i = 0; i < numOfTags_; i++) {
				if (tagNames_[i].toString().equals(localName)) {
					// Call when Node Begins

					currentElement_ = true;
					break;
				} else {

					currentElement_ = false;
				}
			}
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {

		if (currentElement_) {
			for (int i = 0; i < numOfTags_; i++) {

				if (tagNames_[i].toString().equals(localName)) {
					if (tagNames_[i].toString().equals("Phone")) {
						if (stringBuffer_.length() == 0) {
							phoneFalg_ = false;
						} else {
							phoneFalg_ = true;
						}
					} else if (tagNames_[i].toString().equals("ZipCode")) {
						if (stringBuffer_.length() == 0) {
							zipFlag_ = false;
						} else {
							zipFlag_ = true;
						}
					}

					// "###.##" keeps up to two decimals: "1.256" becomes "1.26 mi", while "0.004"
					// formats to "0" and is stored as "Nearby". Text of at most one trimmed
					// character also becomes "Nearby", and non-numeric text becomes a single
					// space.
					if (tagNames_[i].toString().equals("distance")) {
						if (stringBuffer_.toString().trim().length() > 1) {
							DecimalFormat myFormatter = new DecimalFormat(
									"###.##");
							String output = "";
							try {
								output = myFormatter.format(Double
										.parseDouble(stringBuffer_.toString()));
								if (output.toString().trim().equals("0")) {
									map_.put("distance", "Nearby");
								} else
									map_.put("distance", output + " mi");
							} catch (NumberFormatException ex) {
								map_.put("distance", " ");
							}
							stringBuffer_.setLength(0);
						} else {
							map_.put("distance","Nearby");
						}
					} else {
						map_.put(tagNames_[i], stringBuffer_.toString());
					}
					stringBuffer_.setLength(0);
					break;
				}
				// An element named "Distance" is formatted the same way and also stored under the
				// lower-case key "distance".
				if (localName.toString().equals("Distance")) {
					if (stringBuffer_.toString().trim().length() > 1) {
						DecimalFormat myFormatter = new DecimalFormat("###.##");
						String output = "";
						try {
							output = myFormatter.format(Double
									.parseDouble(stringBuffer_.toString()));
							if (output.toString().trim().equals("0")) {
								map_.put("distance", "Nearby");
							} else
								map_.put("distance", output + " mi");
						} catch (NumberFormatException ex) {
							map_.put("distance", " ");
						}
						stringBuffer_.setLength(0);
					} else {
						map_.put("distance","Nearby");
					}
					break;
				}

			}
			currentElement_ = false;
		} else {
			stringBuffer_.setLength(0);
		}
		// Closing the record element saves the collected id and resets it for the next record.
		if (localName.equals(startElement_)) {
			map_.put("id", Id.toString());

			parseList_.add(map_);
			Id = new StringBuffer();
		}

	}

	@Override
	public void characters(char[] ch, int start, int length) {

		if (currentElement_) {
			stringBuffer_.append(new String(ch, start, length));
		}

	}

	/**
	 * Returns the live list, not a copy, after printing it to standard output.
	 */
	public ArrayList<HashMap<String, String>> getParseResult() {
		System.out.println("parseList_  " + parseList_.toString());
		return parseList_;
	}

}
