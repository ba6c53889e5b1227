package com.meldabex.generalParser;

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

/**
 * This class parses results from service call and generates a HashMaps arrays
 * 
 * 
 */
public class ParserForServiceCall extends DefaultHandler {

	private boolean currentElement_ = false;
	private HashMap<String, String> map_;
	private StringBuffer stringBuffer_ = new StringBuffer();
	private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String, String>>();

	private String[] tagNames_;
	private InputSource inputSource_;
	private int numOfTags_;
	private String startElement_;
	private String initialElement_;
	private boolean phoneFalg_;
	private boolean zipFlag_;
	int k;

	/**
	 * 
	 * @param tagNames
	 *            all node names of interest
	 * @param startElement
	 *            name of root node
	 * @param initialElement
	 *            name of starting node
	 * @param parseList
	 *            input parse list
	 */
	public ParserForServiceCall(String[] tagNames, String startElement,
			String initialElement, ArrayList<HashMap<String, String>> parseList) {
		tagNames_ = tagNames;
		// tagNames must not be null.
		numOfTags_ = tagNames.length;
		startElement_ = startElement;
		initialElement_ = initialElement;
		// A list passed in is filled in place, after any entries it already holds.
		if (parseList != null) {
			parseList_ = parseList;
		}
	}

	/**
	 * launches parsing
	 * 
	 * @param context
	 * @param url
	 */
	public void startParsingString(Context context, URL url) {
		// Connection, read and parse failures are swallowed, and records finished before the
		// failure stay in the list.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			String response;
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(20000);
			InputStream inputStream = connection.getInputStream();
			response = convertStreamToString(inputStream);
			response = response.replace("&#039;", "'");
			response = response.replace("&#034;", "\"\"");
			// Any ampersand that does not start one of the five named XML entities or a numeric
			// reference becomes "and", so a bare one cannot stop the parse. "Fish & Chips" becomes
			// "Fish and Chips", while "&amp;" and "&#38;" are kept.
			response = response.replaceAll(
					"&(?!(amp|lt|gt|quot|apos);|#[0-9]+;|#[xX][0-9a-fA-F]+;)", "and");
			inputStream.close();
			// getBytes and InputStreamReader both use the platform default charset, so the text
			// decodes the way it was encoded.
			inputSource_ = new InputSource(new InputStreamReader(
					new ByteArrayInputStream(response.getBytes())));

			// A blank response is not parsed and the list is left unchanged.
			if (response.trim().length() > 0) {
				xr.parse(inputSource_);
			}
		} catch (IOException e) {
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		}
	}

	/**
	 * converts stream to String
	 * 
	 * @param is
	 *            that needs to be converted
	 * @return the stream's lines joined with spaces
	 */
	public String convertStreamToString(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			while ((line = rd.readLine()) != null) {
				// Lines are joined with a space, so "a\nb" becomes "a b ". A read error returns
				// what was read so far.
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

	public void startElement(String uri, String name, String qName,
			Attributes attributes) {

		// A record map exists only after the first startElement_ opens, so tags of interest must
		// sit inside it or map_ is null.
		if (name.equals(startElement_)) {
			map_ = new HashMap<String, String>();
			currentElement_ = false;

		} else if (name.equals(initialElement_)) {
			currentElement_ = false;
		} else {
			// Text capture stays on only for listed names. Any other element, even one nested in a
			// listed tag, turns it off.
			for (int i = 0; i < numOfTags_; i++) {
				if (tagNames_[i].toString().equals(name)) {
					currentElement_ = true;
					break;
				}
				currentElement_ = false;
			}
		}

	}

	public void endElement(String uri, String name, String qName) {
		if (currentElement_) {
			for (int i = 0; i < numOfTags_; i++) {
				if (tagNames_[i].toString().equals(name)) {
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
					if (tagNames_[i].toString().equals("distance")) {
						// A value of zero or one character shows "Nearby". Otherwise "###.##"
						// rounds to at most two decimals: "3.14159" gives "3.14 mi", and "0.004"
						// rounds to "0" and shows "Nearby".
						if (stringBuffer_.toString().trim().length() > 1) {
							DecimalFormat myFormatter = new DecimalFormat(
									"###.##");
							try {
								if ((myFormatter.format(
										Double.parseDouble(stringBuffer_
												.toString())).toString().trim())
										.equals("0")) {
									map_.put("distance", "Nearby");
								} else {
									map_.put(
											"distance",
											myFormatter
													.format(Double
															.parseDouble(stringBuffer_
																	.toString()))
													+ " mi");
								}
							} catch (NumberFormatException e) {
								// A value that is not a number is stored as a single space.
								map_.put("distance", " ");
							}
							stringBuffer_.setLength(0);
						} else {
							map_.put("distance", "Nearby");
						}
					} else if (tagNames_[i].toString().equals("id")) {
						// The "id" tag is stored under the key "Id".
						map_.put("Id", stringBuffer_.toString());
					} else {
						map_.put(tagNames_[i], stringBuffer_.toString());
					}
					stringBuffer_.setLength(0);
					break;
				} else {
					// A closing "Distance" tag is formatted like "distance" and stored under the
					// key "distance". This branch runs on the first listed name that differs from
					// "Distance".
					if (name.toString().equals("Distance")) {
						if (stringBuffer_.toString().trim().length() > 1) {
							DecimalFormat myFormatter = new DecimalFormat(
									"###.##");
							try {
								if ((myFormatter.format(
										Double.parseDouble(stringBuffer_
												.toString())).toString().trim())
										.equals("0")) {
									map_.put("distance", "Nearby");
								} else {
									map_.put(
											"distance",
											myFormatter
													.format(Double
															.parseDouble(stringBuffer_
																	.toString()))
													+ " mi");
								}
							} catch (NumberFormatException e) {
								map_.put("distance", " ");
							}
							stringBuffer_.setLength(0);
						} else {
							map_.put("distance", "Nearby");
						}
						break;
					}
				}
			}
			currentElement_ = false;
		} else {
			// Text gathered under a tag that is not of interest is dropped.
			stringBuffer_.setLength(0);
		}
		if (name.equals(startElement_)) {
			// A record is kept only if Phone or ZipCode had text. These flags are not reset per
			// record, so a record with neither tag follows the previous record's result.
			if (!phoneFalg_ && !zipFlag_) {
				map_ = new HashMap<String, String>();
			} else {
				parseList_.add(map_);
			}
		}
	}

	/**
	 * SAX may split one text node into several calls, so the pieces are appended.
	 */
	public void characters(char[] ch, int start, int length) {
		if (currentElement_) {
			stringBuffer_.append(new String(ch, start, length));
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {

		return parseList_;

	}

}
