package com.meldabex.generalParser;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.meldabex.R;

import java.io.IOException;
import java.io.InputStreamReader;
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

public class ParserFromLocalXmlFile extends DefaultHandler {
	
	
	InputSource is;

	String[] names;
	
	boolean[] check;
	StringBuffer[] sb;
	public String head_link, head_desc, head_tile;

	public boolean start_product = false;
	double longitude;
	double latitude;
	SharedPreferences setting;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	int count = 0;
	LocationManager lm;

	Location location;
	String[] namelist;


	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {

		for (int i = 0; i < names.length; i++) {
			if (localName.equals(names[i].toString())) {

				check[i] = true;

			}
		}
		
		if (localName.equals("Product")) {
			start_product = true;
		} 

	}

	/** gets be called on closing tags like: </ localName> */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		

		if ((localName).trim().equals("Product")) {
			start_product = false;
			HashMap<String, String> item = new HashMap<String, String>();
			try {
				for (int i = 0; i < names.length; i++) {
					item.put(names[i], sb[i].toString());

					// Each buffer is cleared right after it is stored, so values never carry into
					// the next product.
					sb[i].replace(0, sb[i].length(), "");
				}
			} catch (Exception ee) {

			}
			// names must include "ProductName", or this lookup is null and endElement throws.
			// Products whose name is blank after trimming are dropped.
			if (item.get("ProductName").trim().length() != 0)
				mylist.add(item);

		}
		
		for (int i = 0; i < names.length; i++) {
			try {
				if (localName.equals(names[i].toString())) {
					check[i] = false;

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

		} catch (Exception e) {
			return;
		}
		try {
			
			
			// Text is captured only inside a Product element while a listed tag is open. A listed
			// tag nested in one of the same name is closed by the first end tag.
			if (start_product) {

				for (int i = 0; i < names.length; i++) {
					if (check[i]) {
						if (chars.length() != 0) {

							sb[i].append(chars);

							

						}
					}
				}
				
			}
		} catch (Exception e) {
			try
			{
			Log.e("NewsDroid", e.toString()); 
			}
			catch(Exception ee2)
			{
				
			}
		}

	}

	   public void createFeed(Context ctx) throws IOException, SAXException 
	   {
		   try
		   {
		   SAXParserFactory spf = SAXParserFactory.newInstance();
		   spf.setValidating(false);
		   SAXParser sp = spf.newSAXParser();
		   Log.v("got sax pareser", sp.toString());
		   XMLReader xr = sp.getXMLReader();
		   xr.setContentHandler(this); 
			Resources res = ctx.getResources();
		 
			is = new InputSource(new InputStreamReader(res.openRawResource(R.raw.tourism)));
			

		   
		   xr.parse(is);
		  }
		  catch (IOException ie) 
		  { 
		    // I/O and parse errors go to the caller. A parser configuration failure is swallowed
		    // and leaves the list empty.
		    throw ie; 
		  } 
		  catch(SAXException se) 
		  { 
		    throw se; 
		  }
		   catch(ParserConfigurationException ae) 
		  { 
		    
		  }
	   }

	public ParserFromLocalXmlFile(String[] namelist) {
		Log.v("inCommonP","Yes");

		names = namelist;
	// namelist must not be null.
	check = new boolean[names.length];

		sb = new StringBuffer[names.length];
		
		setVariables();
	}

	public void setVariables() {
		for (int i = 0; i < names.length; i++) {
			check[i] = false;
			sb[i] = new StringBuffer();
			
		}
	
	}
	public ArrayList<HashMap<String, String>> getSecongMethod() {
		return mylist;
	}
	
	
}
