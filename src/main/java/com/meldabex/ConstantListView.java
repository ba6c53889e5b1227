/*
 * Shows a fixed list of category choices for a nightlife, restaurant or entertainment section, and
 * opens a listing screen for the row the user taps. onCreate reads the "server" and "type" extras,
 * setArrayList fills the shared list of row maps and sets screen, and a SimpleAdapter shows each
 * map's "like" text. A tap goes to actionForOnClickListener, which uses server, screen and the row
 * position to pick the extras and search URL sent to PortAndLandListView, and also writes the
 * static GeneralListConstant.search. A background task loads featured listings and, back on the UI
 * thread, fills a bottom banner with one randomly chosen listing whose click opens
 * CitySearchDetail. Reporter stores the last clicked listing id so the next banner can skip it.
 */
package com.meldabex;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meldabex.ads.AdView;
import com.meldabex.generaldbcalls.GeneralListConstant;
import com.meldabex.generaldbcalls.PortAndLandListView;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Extends ListActivity, so getListView() returns the list view from the newsingle layout, and the
 * rows are driven by the list field through mSchedule.
 */
public class ConstantListView extends ListActivity {
	
	private MyConstant appConstant;

	/**
	 * Section key taken from the launching intent's "server" extra. setArrayList and
	 * actionForOnClickListener both call server.equals on it, so the launching intent must supply
	 * this extra or both methods throw a NullPointerException.
	 */
	private String server;
	
	private Handler cityHandler;	
	
	private int adv_id;
	
	private String liketype;
	
	/**
	 * Set only by setArrayList, to say which sub-list was built, and read by
	 * actionForOnClickListener to choose the tap branch. The numbering differs by section: for
	 * nightlife 1 is Special Features, 2 is Price Range and 3 is Neighborhood; for restaurants 1
	 * is By Cuisine, 2 is By Food, 3 is Special Features and 4 is Neighborhood. It stays 0 for the
	 * entertainment section, whose tap branch never reads it.
	 */
	private int screen;
	
	/**
	 * Filled in onCreate from the shared preferences through getGPSForNYCOnly.
	 */
	private String[] gpsargs;
	
	private boolean isErrorOccured=false;
	
	/**
	 * Row data for the whole screen. Each map holds a "like" display label and, for the
	 * neighborhood and entertainment lists, a bare "search" value. The restaurant special-features
	 * rows also hold a "code". The list is filled once, before the adapter is created, and the tap
	 * handler reads it back by row position.
	 */
	private ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
	
	/**
	 * Binds the "like" value of each map in list to the R.id.tone text view of the row layout. It
	 * keeps a reference to list itself, so later changes to list would also need
	 * notifyDataSetChanged.
	 */
	private SimpleAdapter mSchedule;

	LoadFeaturedList csForBottom;
	
	/**
	 * Fixed search terms with '+' in place of spaces, the same form-encoding used in the what=
	 * part of the query URLs built in actionForOnClickListener.
	 */
	private String []diningCusine={"restaurant+american","hotel","restaurant","bar","drink","french","restaurant+indian","restaurant","wine","club","restaurant+american","restaurant","sushi","restaurant+mexican","food","pizza","sushi","thai","wine","restaurant"};
	/**
	 * Second fixed set of '+'-joined search terms, written in the same way as diningCusine.
	 */
	private String []diningFood={"bar","wine","drink","club","food","music","night+life","restaurant","restaurant","wine","beauty"};
	private boolean citysearch_loaded=false;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below, or those lookups return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsingle);
        
        // Any exception thrown while finding the ad view or requesting the ad is caught and
        // logged, so a failed ad request does not stop the screen from starting. A missing
        // "ad_name" extra does not throw here, because getStringExtra returns null and that null
        // is passed to requestAd.
        try {
			String ad_name = getIntent().getStringExtra("ad_name");
			((AdView)findViewById(R.id.ad)).requestAd(ad_name);
			Utils.log(">> requested ad:"+ad_name);
		} catch (Exception e) {
			Utils.log(">> no ad name parameter");
		}
        // Must be read before setArrayList, which branches on server.
        server=getIntent().getStringExtra("server");
        
        // Fills list and sets screen before the adapter exists, so the first layout pass already
        // shows every row.
        setArrayList();
        
        // The header text comes straight from the "listtitle" extra. A missing extra gives null,
        // which TextView shows as empty text.
        TextView listtitle=(TextView)findViewById(R.id.listheader);
        liketype=getIntent().getStringExtra("like");
        
        listtitle.setText(getIntent().getStringExtra("listtitle"));
        
        // Only the "like" key is mapped to a view. The "search" and "code" keys stay in the maps
        // for the tap handler and are never shown.
        mSchedule = new SimpleAdapter(this,list,R.layout.single_element_rowfor_list,new String[] {"like"},new int[]{R.id.tone});
        
        getListView().setAdapter(mSchedule);
        
        // setPadding takes pixels, so this adds 10 raw pixels above and below the list whatever
        // the screen density.
        getListView().setPadding(0, 10, 0, 10);
        
        // The handler only forwards the row position. All routing is done in
        // actionForOnClickListener, which relies on that position matching the order in which
        // setArrayList added the rows.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				actionForOnClickListener(position);
			}
        	
        });
                
        // Result is kept in gpsargs.
        gpsargs=getGPSForNYCOnly();
        
        // The home button returns to Index instead of stepping back through the screens in
        // between.
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(ConstantListView.this, Index.class);
				// FLAG_ACTIVITY_CLEAR_TOP makes Android bring an existing Index to the front and
				// close every activity stacked above it, and finish() also closes this screen, so
				// it does not stay behind in the back stack.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
        	
        });
    }

	/**
	 * Builds the intent for PortAndLandListView from the tapped row. The outer branch uses server
	 * to choose the section, the inner branch uses screen to choose the sub-list, and for the
	 * special-features lists the row position also chooses the feature code and query URL. Each
	 * branch sets "sub" to a heading built from the sub-list name and the row label, for example
	 * "By Price Range - $$". A server value matching no branch still starts the activity, but with
	 * no extras.
	 */
	public void actionForOnClickListener(int position){

		// Every branch opens the same target class and only the extras differ.
		Intent i = new Intent(ConstantListView.this, PortAndLandListView.class);
		
		// The extra and ad name values are fixed per section: nightlife rows open a list titled
		// "Nightlife" with the "NIGHTLIFE" ad.
		if(server.equals(Utils.NIGHTLIFE)){
			i.putExtra("server",Utils.NIGHTLIFE);
			i.putExtra("ad_name","NIGHTLIFE");
			i.putExtra("listtitle", "Nightlife");
			
			// Special features: the five rows setArrayList adds for nightlife are matched here by
			// position, not by label. Position 0 "Accepts Credit Card" sends "credit", 1 "Group
			// Friendly" sends "group", 2 "Wheelchair Accessible" sends "wheel", 3 "Alcohol
			// Friendly" sends "alcohol" and 4 "Smoking Friendly" sends "smoking". Reordering or
			// inserting rows in setArrayList therefore changes which code and URL each label gets.
			if(screen==1){
				i.putExtra("sub", "By Special Features" + " - " + list.get(position).get("like"));
				// GeneralListConstant.search is a static field, so the label set here stays
				// visible to the next screen after this one and is replaced on every tap that
				// reaches an assignment like this one.
				GeneralListConstant.search=list.get(position).get("like");
				i.putExtra("fromSpecial", true);			
				// Starts empty and is replaced by one of the five branches below. A position past
				// 4 would send an empty "citysearchurl".
				String city_url="";
				if(position==0){
					i.putExtra("like", "credit");
					// Each query URL differs only in its what= term and appends
					// Reporter.PUBLISHER_ID as the publisher parameter. For example, tapping
					// "Group Friendly" at position 1 sends like "group", sub "By Special Features
					// - Group Friendly" and a URL asking for "club".
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=wine&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				}else if(position==1){
					i.putExtra("like", "group");
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=club&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				}else if(position==2){
					i.putExtra("like", "wheel");
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=club&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				}else if(position==3){
					i.putExtra("like", "alcohol");
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=club&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				}else if(position==4){
					i.putExtra("like", "smoking");
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=drink&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				}
				// Put after the position branches, so the extra always carries whichever URL was
				// chosen, or the empty string.
				i.putExtra("citysearchurl", city_url);
			}else if(screen==2){
				String city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=restaurant&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				i.putExtra("citysearchurl", city_url);
				GeneralListConstant.search=list.get(position).get("like");
				i.putExtra("sub", "By Price Range" + " - " + list.get(position).get("like"));
				i.putExtra("like", list.get(position).get("like"));
				i.putExtra("priceRange", list.get(position).get("like"));
				i.putExtra("fromPriceRange", true);
			}else if(screen==3){
				String city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=club&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				i.putExtra("citysearchurl", city_url);
				GeneralListConstant.search=list.get(position).get("search");
				i.putExtra("searchByNeighborhood", list.get(position).get("search"));
				i.putExtra("sub", "By Neighborhood" + " - " + list.get(position).get("search"));
				i.putExtra("like", "neighbour");
			}
			

		}else if(server.equals(Utils.RESTAURANT)){
			i.putExtra("server",Utils.RESTAURANT);
			i.putExtra("ad_name","DINING");
			i.putExtra("listtitle", "Restaurants");
		
			// By Cuisine and By Food both send the row label as subCategory with the fixed like
			// code "cuisine"; only the sub heading prefix tells them apart. Neither branch adds a
			// citysearchurl extra or sets GeneralListConstant.search.
			if(screen==1){
				i.putExtra("sub", "By Cuisine" + " - " + list.get(position).get("like"));
				i.putExtra("subCategory", list.get(position).get("like"));
				i.putExtra("like", "cuisine");
			}else if(screen==2){
				i.putExtra("subCategory", list.get(position).get("like"));
				i.putExtra("sub", "By Food" + " - " + list.get(position).get("like"));
				i.putExtra("like", "cuisine");
			}else if(screen==3){
				i.putExtra("sub", "By Special Features" + " - " + list.get(position).get("like"));
				// Stays empty if the position is past 5, in which case the "citysearchurl" extra
				// below is sent as the empty string.
				String city_url="";
				i.putExtra("fromSpecial", true);
				if(position==0){
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=eatery&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					i.putExtra("like", "parking");
				}else if(position==1){
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=breakfast&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					i.putExtra("like", "outdoor");
				}else if(position==2){
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=food&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					i.putExtra("like", "credit");
				}else if(position==3){
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=wine&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					i.putExtra("like", "kids");
				}else if(position==4){
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=hotel&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					i.putExtra("like", "group");
				}else if(position==5){
					city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=stay&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
					i.putExtra("like", "wheelchair");
				}
				// Put once after the chain, for the same reason as in the nightlife
				// special-features branch.
				i.putExtra("citysearchurl", city_url);

			}else if(screen==4){
				String city_url="http://api.citygridmedia.com/ads/custom/v2/where?what=drink&where=new+york,ny&publisher="+Reporter.PUBLISHER_ID;
				i.putExtra("citysearchurl", city_url);
				i.putExtra("searchByNeighborhood", list.get(position).get("search"));
				GeneralListConstant.search=list.get(position).get("search");
				i.putExtra("sub", "By Neighborhood" + " - " + list.get(position).get("search"));
				i.putExtra("like", "neighbour");
			}
			
		}else if(server.equals("NYC_TSA_Entertainment")){
			i.putExtra("icon", "tourism");
			i.putExtra("server", "NYC_TSA_Entertainment");
			i.putExtra("listtitle", "Times Square");
			i.putExtra("like", list.get(position).get("search"));
			i.putExtra("subCategory", list.get(position).get("search"));
			GeneralListConstant.search=list.get(position).get("search");
			
			i.putExtra("sub", getIntent().getStringExtra("type")+" - "+list.get(position).get("search"));
		}
		// Reached for every server value, including one that matched no branch above.
		startActivity(i);
	
	}
	
	/**
	 * Fills list from fixed data chosen by server and the "type" extra, and sets screen to match,
	 * so actionForOnClickListener can later tell which sub-list it is reading. Rows are appended,
	 * so calling this twice would double them. A type that matches no branch leaves the list empty
	 * and screen at 0, and the screen then shows no rows.
	 */
	public void setArrayList(){
		// Read for all sections, but only the nightlife and restaurant branches use it, and they
		// call equals on it, so for those two sections the intent must carry "type".
		String listType=getIntent().getStringExtra("type");
		
		// The type names differ by section: nightlife expects "Special Features", "Price Range" or
		// "Neighborhood", while restaurants expect "By Cuisine", "By Food", "Special Features" or
		// "Neighborhood".
		if(server.equals(Utils.NIGHTLIFE)){
			if(listType.equals("Special Features")){
				// The five rows below must stay in this order, because the tap handler maps
				// positions 0 to 4 to fixed feature codes and query URLs.
				screen=1;
				// Each row gets a new HashMap before it is added; reusing one map would make
				// several rows share the same object and show the same label.
				HashMap<String,String> item=new HashMap<String, String>();
				item.put("like", "Accepts Credit Card");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Group Friendly");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Wheelchair Accessible");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Alcohol Friendly");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Smoking Friendly");
				list.add(item);
			}else if(listType.equals("Price Range")){
				screen=2;
				HashMap<String,String> item=new HashMap<String, String>();
				item.put("like", "$");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "$$");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "$$$");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "$$$$");
				list.add(item);
				
			}else if(listType.equals("Neighborhood")){
				screen=3;
				HashMap<String,String> item=new HashMap<String, String>();
				
				// The label is built by concatenation, so it has no space before the parenthesis,
				// for example "Midtown West(2151)".
				item.put("like", "Midtown West"+"("+"2151"+")");
				item.put("search", "Midtown West");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Midtown East"+"("+"1506"+")");
				item.put("search", "Midtown East");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Upper East Side"+"("+"999"+")");
				item.put("search", "Upper East Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Theater District"+"("+"809"+")");
				item.put("search", "Theater District");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East Village"+"("+"796"+")");
				item.put("search", "East Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Hell's Kitchen"+"("+"756"+")");
				item.put("search", "Hell's Kitchen");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Astoria"+"("+"639"+")");
				item.put("search", "Astoria");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Flushing"+"("+"629"+")");
				item.put("search", "Flushing");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Chelsea"+"("+"566"+")");
				item.put("search", "Chelsea");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Financial District"+"("+"516"+")");
				item.put("search", "Financial District");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Flatiron"+"("+"501"+")");
				item.put("search", "Flatiron");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Murray Hill"+"("+"484"+")");
				item.put("search", "Murray Hill");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Upper West Side"+"("+"450"+")");
				item.put("search", "Upper West Side");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "West Village"+"("+"450"+")");
				item.put("search", "West Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Harlem"+"("+"410"+")");
				item.put("search", "Harlem");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Elmhurst"+"("+"395"+")");
				item.put("search", "Elmhurst");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Greenwich Village"+"("+"389"+")");
				item.put("search", "Greenwich Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Lower East Side"+"("+"377"+")");
				item.put("search", "Lower East Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Chinatown"+"("+"369"+")");
				item.put("search", "Chinatown");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Flatbush"+"("+"338"+")");
				item.put("search", "Flatbush");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "East Harlem"+"("+"333"+")");
				item.put("search", "East Harlem");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Washington Heights"+"("+"311"+")");
				item.put("search", "Washington Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Park Slope"+"("+"303"+")");
				item.put("search", "Park Slope");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bay Ridge"+"("+"292"+")");
				item.put("search", "Bay Ridge");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bensonhurst"+"("+"291"+")");
				item.put("search", "Bensonhurst");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Kips Bay"+"("+"281"+")");
				item.put("search", "Kips Bay");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "TriBeCa"+"("+"276"+")");
				item.put("search", "TriBeCa");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Bedford Stuyvesant"+"("+"261"+")");
				item.put("search", "Bedford Stuyvesant");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "SoHo"+"("+"256"+")");
				item.put("search", "SoHo");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Midwood"+"("+"252"+")");
				item.put("search", "Midwood");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Bushwick"+"("+"229"+")");
				item.put("search", "Bushwick");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Ozone Park"+"("+"226"+")");
				item.put("search", "Ozone Park");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Gramercy"+"("+"225"+")");
				item.put("search", "Gramercy");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Sunnyside"+"("+"219"+")");
				item.put("search", "Sunnyside");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Sunset Park"+"("+"217"+")");
				item.put("search", "Sunset Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Williamsburg - North Side"+"("+"217"+")");
				item.put("search", "Williamsburg - North Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Jackson Heights"+"("+"211"+")");
				item.put("search", "Jackson Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Forest Hills"+"("+"207"+")");
				item.put("search", "Forest Hills");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Borough Park"+"("+"190"+")");
				item.put("search", "Borough Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Crown Heights"+"("+"183"+")");
				item.put("search", "Crown Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Gravesend"+"("+"179"+")");
				item.put("search", "Gravesend");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Woodside"+"("+"179"+")");
				item.put("search", "Woodside");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Ridgewood"+"("+"168"+")");
				item.put("search", "Ridgewood");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Long Island City"+"("+"166"+")");
				item.put("search", "Long Island City");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Greenpoint"+"("+"161"+")");
				item.put("search", "Greenpoint");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Union Square"+"("+"161"+")");
				item.put("search", "Union Square");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Sheepshead Bay"+"("+"158"+")");
				item.put("search", "Sheepshead Bay");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Manhattan Valley"+"("+"157"+")");
				item.put("search", "Manhattan Valley");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East Williamsburg"+"("+"150"+")");
				item.put("search", "East Williamsburg");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bath Beach"+"("+"144"+")");
				item.put("search", "Bath Beach");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Brooklyn Heights"+"("+"139"+")");
				item.put("search", "Brooklyn Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Cobble Hill"+"("+"134"+")");
				item.put("search", "Cobble Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Little Italy"+"("+"130"+")");
				item.put("search", "Little Italy");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Gowanus"+"("+"126"+")");
				item.put("search", "Gowanus");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Clinton Hill"+"("+"123"+")");
				item.put("search", "Clinton Hill");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "East Flatbush"+"("+"123"+")");
				item.put("search", "East Flatbush");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Fort Greene"+"("+"118"+")");
				item.put("search", "Fort Greene");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Williamsburg - South Side"+"("+"107"+")");
				item.put("search", "Williamsburg - South Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Downtown Brooklyn"+"("+"104"+")");
				item.put("search", "Downtown Brooklyn");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Nolita"+"("+"102"+")");
				item.put("search", "Nolita");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Prospect Heights"+"("+"99"+")");
				item.put("search", "Prospect Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Mott Haven"+"("+"97"+")");
				item.put("search", "Mott Haven");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Windsor Terrace"+"("+"90"+")");
				item.put("search", "Windsor Terrace");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Brighton Beach"+"("+"89"+")");
				item.put("search", "Brighton Beach");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Maspeth"+"("+"88"+")");
				item.put("search", "Maspeth");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Belmont"+"("+"83"+")");
				item.put("search", "Belmont");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Boerum Hill"+"("+"83"+")");
				item.put("search", "Boerum Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Richmond Hill"+"("+"83"+")");
				item.put("search", "Richmond Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Prospect Lefferts Gardens"+"("+"82"+")");
				item.put("search", "Prospect Lefferts Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Jamaica"+"("+"77"+")");
				item.put("search", "Jamaica");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "NoHo"+"("+"74"+")");
				item.put("search", "NoHo");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Carroll Gardens"+"("+"73"+")");
				item.put("search", "Carroll Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Coney Island"+"("+"70"+")");
				item.put("search", "Coney Island");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Kensington"+"("+"70"+")");
				item.put("search", "Kensington");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Meatpacking District"+"("+"69"+")");
				item.put("search", "Meatpacking District");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East New York"+"("+"68"+")");
				item.put("search", "East New York");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Rego Park"+"("+"68"+")");
				item.put("search", "Rego Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Middle Village"+"("+"67"+")");
				item.put("search", "Middle Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "North Corona"+"("+"67"+")");
				item.put("search", "North Corona");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "South Street Seaport"+"("+"67"+")");
				item.put("search", "South Street Seaport");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "South Williamsburg"+"("+"67"+")");
				item.put("search", "South Williamsburg");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Glendale"+"("+"64"+")");
				item.put("search", "Glendale");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Morningside Heights"+"("+"63"+")");
				item.put("search", "Morningside Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Inwood"+"("+"62"+")");
				item.put("search", "Inwood");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Longwood"+"("+"59"+")");
				item.put("search", "Longwood");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Pelham Gardens"+"("+"57"+")");
				item.put("search", "Pelham Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Dyker Heights"+"("+"54"+")");
				item.put("search", "Dyker Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East Tremont"+"("+"53"+")");
				item.put("search", "East Tremont");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Concourse"+"("+"51"+")");
				item.put("search", "Concourse");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Fordham"+"("+"51"+")");
				item.put("search", "Fordham");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Parkchester"+"("+"49"+")");
				item.put("search", "Parkchester");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Schuylerville"+"("+"46"+")");
				item.put("search", "Schuylerville");
				list.add(item);
			
				item=new HashMap<String, String>();
				item.put("like", "Soundview"+"("+"45"+")");
				item.put("search", "Soundview");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Morrisania"+"("+"43"+")");
				item.put("search", "Morrisania");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "West Brighton"+"("+"43"+")");
				item.put("search", "West Brighton");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Westerleigh"+"("+"43"+")");
				item.put("search", "Westerleigh");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bedford Park"+"("+"42"+")");
				item.put("search", "Bedford Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Concourse Village"+"("+"40"+")");
				item.put("search", "Concourse Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Edgewater Park"+"("+"39"+")");
				item.put("search", "Edgewater Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Kew Gardens"+"("+"35"+")");
				item.put("search", "Kew Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Morris Park"+"("+"33"+")");
				item.put("search", "Morris Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Red Hook"+"("+"33"+")");
				item.put("search", "Red Hook");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Mount Hope"+"("+"32"+")");
				item.put("search", "Mount Hope");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Unionport"+"("+"32"+")");
				item.put("search", "Unionport");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Rockaway Park"+"("+"31"+")");
				item.put("search", "Rockaway Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Battery Park"+"("+"30"+")");
				item.put("search", "Battery Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Grant City"+"("+"30"+")");
				item.put("search", "Grant City");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Beechurst"+"("+"29"+")");
				item.put("search", "Beechurst");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Georgetown"+"("+"29"+")");
				item.put("search", "Georgetown");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Steinway"+"("+"29"+")");
				item.put("search", "Steinway");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "College Point"+"("+"28"+")");
				item.put("search", "College Point");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Dongan Hills"+"("+"28"+")");
				item.put("search", "Dongan Hills");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Woodhaven"+"("+"27"+")");
				item.put("search", "Woodhaven");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Briarwood"+"("+"26"+")");
				item.put("search", "Briarwood");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Stapleton"+"("+"25"+")");
				item.put("search", "Stapleton");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Morris Heights"+"("+"23"+")");
				item.put("search", "Morris Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "West Farms"+"("+"23"+")");
				item.put("search", "West Farms");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Columbia Street Waterfront District"+"("+"22"+")");
				item.put("search", "Columbia Street Waterfront District");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "DUMBO"+"("+"22"+")");
				item.put("search", "DUMBO");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Graniteville"+"("+"21"+")");
				item.put("search", "Graniteville");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Mount Eden"+"("+"21"+")");
				item.put("search", "Mount Eden");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Cypress Hills"+"("+"20"+")");
				item.put("search", "Cypress Hills");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Clifton"+"("+"17"+")");
				item.put("search", "Clifton");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Elm Park"+"("+"17"+")");
				item.put("search", "Elm Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Country Club"+"("+"16"+")");
				item.put("search", "Country Club");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "St. George"+"("+"16"+")");
				item.put("search", "St. George");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Whitestone"+"("+"16"+")");
				item.put("search", "Whitestone");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Highland Park"+"("+"15"+")");
				item.put("search", "Highland Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Howard Beach"+"("+"15"+")");
				item.put("search", "Howard Beach");
				list.add(item);
			}			
		}
		else if(server.equals(Utils.RESTAURANT)){
			// Cuisine rows keep only a "like" label; the tap handler sends that label as
			// subCategory, so the label text is also the value passed on.
			if(listType.equals("By Cuisine")){
				screen=1;			
				HashMap<String,String> item=new HashMap<String, String>();
				item.put("like", "American");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Asian");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Burgers");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Caribbean");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Cuban");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "French");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Indian");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Pakistani");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Italian");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Japanese");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Korean");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Latin American");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Malaysian");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Mediterranean");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Mexican");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Middle Eastern");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Pizza");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Sushi Bars");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Thai");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Spanish");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Moroccan");
				list.add(item);				
			}
			else if(listType.equals("By Food")){
				screen=2;
				HashMap<String,String> item=new HashMap<String, String>();
				item.put("like", "Breakfast");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Delis");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Diners");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Hot Dogs");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Vegetarian");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Vegan");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Fast Food");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Kosher");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "French");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bakeries");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Sandwiches");
				list.add(item);
			}
			else if(listType.equals("Special Features")){
				// These six rows also carry a "code" key equal to the feature value the tap
				// handler sends, but the handler picks that value by position, so this order must
				// match positions 0 to 5 there.
				screen=3;
				HashMap<String,String> item=new HashMap<String, String>();
				item.put("like", "Parking");
				item.put("code", "parking");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Outdoor Seating");
				item.put("code", "outdoor");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Accepts Credit Card");
				item.put("code", "credit");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Kids Friendly");
				item.put("code", "kids");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Group Friendly");
				item.put("code", "group");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Wheelchair Accessible");
				item.put("code", "wheelchair");
				list.add(item);	
			}else if(listType.equals("Neighborhood")){
				screen=4;
				HashMap<String,String> item=new HashMap<String, String>();
				item.put("like", "East Village"+"("+"196"+")");
				item.put("search", "East Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Lower East Side"+"("+"147"+")");
				item.put("search", "Lower East Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Midtown East"+"("+"146"+")");
				item.put("search", "Midtown East");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Flatiron"+"("+"111"+")");
				item.put("search", "Flatiron");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Astoria"+"("+"110"+")");
				item.put("search", "Astoria");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Midtown West"+"("+"103"+")");
				item.put("search", "Midtown West");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "West Village"+"("+"101"+")");
				item.put("search", "West Village");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Chelsea"+"("+"90"+")");
				item.put("search", "Chelsea");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "TriBeCa"+"("+"85"+")");
				item.put("search", "TriBeCa");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Gramercy"+"("+"81"+")");
				item.put("search", "Gramercy");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Greenwich Village"+"("+"70"+")");
				item.put("search", "Greenwich Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Williamsburg - North Side"+"("+"70"+")");
				item.put("search", "Williamsburg - North Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Upper West Side"+"("+"69"+")");
				item.put("search", "Upper West Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Park Slope"+"("+"67"+")");
				item.put("search", "Park Slope");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Upper East Side"+"("+"57"+")");
				item.put("search", "Upper East Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Financial District"+"("+"37"+")");
				item.put("search", "Financial District");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Greenpoint"+"("+"36"+")");
				item.put("search", "Greenpoint");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Harlem"+"("+"35"+")");
				item.put("search", "Harlem");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bay Ridge"+"("+"24"+")");
				item.put("search", "Bay Ridge");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Flushing"+"("+"24"+")");
				item.put("search", "Flushing");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Woodside"+"("+"24"+")");
				item.put("search", "Woodside");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Sunnyside"+"("+"23"+")");
				item.put("search", "Sunnyside");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Washington Heights"+"("+"23"+")");
				item.put("search", "Washington Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Prospect Heights"+"("+"22"+")");
				item.put("search", "Prospect Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bedford Stuyvesant"+"("+"21"+")");
				item.put("search", "Bedford Stuyvesant");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "SoHo"+"("+"21"+")");
				item.put("search", "SoHo");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Williamsburg - South Side"+"("+"21"+")");
				item.put("search", "Williamsburg - South Side");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East Williamsburg"+"("+"20"+")");
				item.put("search", "East Williamsburg");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Kips Bay"+"("+"19"+")");
				item.put("search", "Kips Bay");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bensonhurst"+"("+"17"+")");
				item.put("search", "Bensonhurst");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East Harlem"+"("+"17"+")");
				item.put("search", "East Harlem");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Manhattan Valley"+"("+"17"+")");
				item.put("search", "Manhattan Valley");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Forest Hills"+"("+"16"+")");
				item.put("search", "Forest Hills");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Fort Greene"+"("+"15"+")");
				item.put("search", "Fort Greene");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Gowanus"+"("+"15"+")");
				item.put("search", "Gowanus");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "NoHo"+"("+"15"+")");
				item.put("search", "NoHo");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Nolita"+"("+"15"+")");
				item.put("search", "Nolita");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Long Island City"+"("+"14"+")");
				item.put("search", "Long Island City");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Elmhurst"+"("+"13"+")");
				item.put("search", "Elmhurst");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Flatbush"+"("+"13"+")");
				item.put("search", "Flatbush");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Sunset Park"+"("+"13"+")");
				item.put("search", "Sunset Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Cobble Hill"+"("+"12"+")");
				item.put("search", "Cobble Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Jackson Heights"+"("+"12"+")");
				item.put("search", "Jackson Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bushwick"+"("+"11"+")");
				item.put("search", "Bushwick");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Richmond Hill"+"("+"11"+")");
				item.put("search", "Richmond Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Sheepshead Bay"+"("+"11"+")");
				item.put("search", "Sheepshead Bay");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Concourse Village"+"("+"10"+")");
				item.put("search", "Concourse Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Westerleigh"+"("+"10"+")");
				item.put("search", "Westerleigh");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Windsor Terrace"+"("+"10"+")");
				item.put("search", "Windsor Terrace");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Brighton Beach"+"("+"9"+")");
				item.put("search", "Brighton Beach");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Brooklyn Heights"+"("+"9"+")");
				item.put("search", "Brooklyn Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Clinton Hill"+"("+"9"+")");
				item.put("search", "Clinton Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "DUMBO"+"("+"9"+")");
				item.put("search", "DUMBO");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Hell's Kitchen"+"("+"9"+")");
				item.put("search", "Hell's Kitchen");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Middle Village"+"("+"9"+")");
				item.put("search", "Middle Village");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Ridgewood"+"("+"9"+")");
				item.put("search", "Ridgewood");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "South Street Seaport"+"("+"9"+")");
				item.put("search", "South Street Seaport");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Carroll Gardens"+"("+"8"+")");
				item.put("search", "Carroll Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Crown Heights"+"("+"8"+")");
				item.put("search", "Crown Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Inwood"+"("+"8"+")");
				item.put("search", "Inwood");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Maspeth"+"("+"8"+")");
				item.put("search", "Maspeth");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bath Beach"+"("+"7"+")");
				item.put("search", "Bath Beach");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Chinatown"+"("+"7"+")");
				item.put("search", "Chinatown");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Mott Haven"+"("+"7"+")");
				item.put("search", "Mott Haven");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Ozone Park"+"("+"7"+")");
				item.put("search", "Ozone Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Red Hook"+"("+"7"+")");
				item.put("search", "Red Hook");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Boerum Hill"+"("+"6"+")");
				item.put("search", "Boerum Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Coney Island"+"("+"6"+")");
				item.put("search", "Coney Island");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Morningside Heights"+"("+"6"+")");
				item.put("search", "Morningside Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Glendale"+"("+"5"+")");
				item.put("search", "Glendale");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Jamaica"+"("+"5"+")");
				item.put("search", "Jamaica");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Meatpacking District"+"("+"5"+")");
				item.put("search", "Meatpacking District");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Morrisania"+"("+"5"+")");
				item.put("search", "Morrisania");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Schuylerville"+"("+"5"+")");
				item.put("search", "Schuylerville");
				list.add(item);
			
				item=new HashMap<String, String>();
				item.put("like", "Steinway"+"("+"5"+")");
				item.put("search", "Steinway");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Beechurst"+"("+"4"+")");
				item.put("search", "Beechurst");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Belmont"+"("+"4"+")");
				item.put("search", "Belmont");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Columbia Street Waterfront District"+"("+"4"+")");
				item.put("search", "Columbia Street Waterfront District");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Downtown Brooklyn"+"("+"4"+")");
				item.put("search", "Downtown Brooklyn");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "East New York"+"("+"4"+")");
				item.put("search", "East New York");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Elm Park"+"("+"4"+")");
				item.put("search", "Elm Park");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Marine Park"+"("+"4"+")");
				item.put("search", "Marine Park");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Prospect Lefferts Gardens"+"("+"4"+")");
				item.put("search", "Prospect Lefferts Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Rego Park"+"("+"4"+")");
				item.put("search", "Rego Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Soundview"+"("+"4"+")");
				item.put("search", "Soundview");
				list.add(item);
			    
				item=new HashMap<String, String>();
				item.put("like", "College Point"+"("+"3"+")");
				item.put("search", "College Point");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East Tremont"+"("+"3"+")");
				item.put("search", "East Tremont");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Gravesend"+"("+"3"+")");
				item.put("search", "Gravesend");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Mount Hope"+"("+"3"+")");
				item.put("search", "Mount Hope");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "New Springville"+"("+"3"+")");
				item.put("search", "New Springville");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "North Corona"+"("+"3"+")");
				item.put("search", "North Corona");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Battery Park"+"("+"2"+")");
				item.put("search", "Battery Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bayside"+"("+"2"+")");
				item.put("search", "Bayside");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Borough Park"+"("+"2"+")");
				item.put("search", "Borough Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Breezy Point"+"("+"2"+")");
				item.put("search", "Breezy Point");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Cypress Hills"+"("+"2"+")");
				item.put("search", "Cypress Hills");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Dyker Heights"+"("+"2"+")");
				item.put("search", "Dyker Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Grant City"+"("+"2"+")");
				item.put("search", "Grant City");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Kew Gardens"+"("+"2"+")");
				item.put("search", "Kew Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Midland Beach"+"("+"2"+")");
				item.put("search", "Midland Beach");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Murray Hill"+"("+"2"+")");
				item.put("search", "Murray Hill");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "New Brighton"+"("+"2"+")");
				item.put("search", "New Brighton");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Pelham Gardens"+"("+"2"+")");
				item.put("search", "Pelham Gardens");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Rochdale"+"("+"2"+")");
				item.put("search", "Rochdale");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Rockaway Park"+"("+"2"+")");
				item.put("search", "Rockaway Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "South Williamsburg"+"("+"2"+")");
				item.put("search", "South Williamsburg");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Stapleton"+"("+"2"+")");
				item.put("search", "Stapleton");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Union Square"+"("+"2"+")");
				item.put("search", "Union Square");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Unionport"+"("+"2"+")");
				item.put("search", "Unionport");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "West Brighton"+"("+"2"+")");
				item.put("search", "West Brighton");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Woodhaven"+"("+"2"+")");
				item.put("search", "Woodhaven");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Arlington"+"("+"1"+")");
				item.put("search", "Arlington");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Arverne"+"("+"1"+")");
				item.put("search", "Arverne");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Astoria Heights"+"("+"1"+")");
				item.put("search", "Astoria Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Bedford Park"+"("+"1"+")");
				item.put("search", "Bedford Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Briarwood"+"("+"1"+")");
				item.put("search", "Briarwood");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Clifton"+"("+"1"+")");
				item.put("search", "Clifton");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Concourse"+"("+"1"+")");
				item.put("search", "Concourse");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Country Club"+"("+"1"+")");
				item.put("search", "Country Club");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Dongan Hills"+"("+"1"+")");
				item.put("search", "Dongan Hills");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "East Elmhurst"+"("+"1"+")");
				item.put("search", "East Elmhurst");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Edgewater Park"+"("+"1"+")");
				item.put("search", "Edgewater Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Fordham"+"("+"1"+")");
				item.put("search", "Fordham");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Georgetown"+"("+"1"+")");
				item.put("search", "Georgetown");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Graniteville"+"("+"1"+")");
				item.put("search", "Graniteville");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Grasmere"+"("+"1"+")");
				item.put("search", "Grasmere");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Highland Park"+"("+"1"+")");
				item.put("search", "Highland Park");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Howard Beach"+"("+"1"+")");
				item.put("search", "Howard Beach");
				list.add(item);	
				item=new HashMap<String, String>();
				item.put("like", "Kensington"+"("+"1"+")");
				item.put("search", "Kensington");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "LaGuardia Airport"+"("+"1"+")");
				item.put("search", "LaGuardia Airport");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Longwood"+"("+"1"+")");
				item.put("search", "Longwood");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Morris Heights"+"("+"1"+")");
				item.put("search", "Morris Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Morris Park"+"("+"1"+")");
				item.put("search", "Morris Park");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Mount Eden"+"("+"1"+")");
				item.put("search", "Mount Eden");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Old Town"+"("+"1"+")");
				item.put("search", "Old Town");
				list.add(item);

				item=new HashMap<String, String>();
				item.put("like", "Parkchester"+"("+"1"+")");
				item.put("search", "Parkchester");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Roosevelt Island"+"("+"1"+")");
				item.put("search", "Roosevelt Island");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "St. George"+"("+"1"+")");
				item.put("search", "St. George");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Starret City"+"("+"1"+")");
				item.put("search", "Starret City");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "University Heights"+"("+"1"+")");
				item.put("search", "University Heights");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Van Nest"+"("+"1"+")");
				item.put("search", "Van Nest");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "West Farms"+"("+"1"+")");
				item.put("search", "West Farms");
				list.add(item);
				
				item=new HashMap<String, String>();
				item.put("like", "Whitestone"+"("+"1"+")");
				item.put("search", "Whitestone");
				list.add(item);	
			}
		}else if(server.equals("NYC_TSA_Entertainment")){
			HashMap<String,String> item=new HashMap<String, String>();
			item.put("like", "Theater");
			item.put("search", "Theater");
			list.add(item);
			
			item=new HashMap<String, String>();
			item.put("like", "NightClub");
			item.put("search", "NightClub");
			list.add(item);
			
			item=new HashMap<String, String>();
			item.put("like", "Comedy Club");
			item.put("search", "Comedy Club");
			list.add(item);
			
			item=new HashMap<String, String>();
			item.put("like", "Live Music");
			item.put("search", "Live Music");
			list.add(item);
			
			item=new HashMap<String, String>();
			item.put("like", "Museums");
			item.put("search", "Museums");
			list.add(item);
			
			item=new HashMap<String, String>();
			item.put("like", "Attractions");
			item.put("search", "Attractions");
			list.add(item);
			
			item=new HashMap<String, String>();
			item.put("like", "Movies");
			item.put("search", "Movies");
			list.add(item);

		}
		
		
	}

	/**
	 * These three lifecycle overrides only call the superclass method, so they add no behavior of
	 * their own.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	
	
	/**
	 * Reads the private "twitprefs" shared preferences and passes them to
	 * Utils.gPSArrayForNYCOnly, returning its array unchanged.
	 */
	private String[] getGPSForNYCOnly(){
		return Utils.gPSArrayForNYCOnly(getSharedPreferences("twitprefs", MODE_PRIVATE));
	}
	
	//class to set the details of the button click for allAdds(Constant Bottom)
	private class AddsClicked implements View.OnClickListener{
		/**
		 * Private copy of the listing maps this listener reads on click.
		 */
		private ArrayList<HashMap<String, String>> bot_citysearchlist;
		/**
		 * Index into bot_citysearchlist of the listing shown in the banner.
		 */
		private int adv_position;
		
		/**
		 * Copies the map references into a new list of the same size, so later structural changes
		 * to the caller's list (adding or removing entries) do not move the index this listener
		 * relies on. The maps themselves are shared, not copied.
		 */
		AddsClicked(int adv_position,ArrayList<HashMap<String, String>> newlist){
			this.adv_position=adv_position;
			bot_citysearchlist=new ArrayList<HashMap<String,String>>(newlist.size());
			for(int i=0;i<newlist.size();i++){
				bot_citysearchlist.add(newlist.get(i));
			}			
		}

		/**
		 * Opens CitySearchDetail for the banner's listing. The stored listing id is recorded
		 * through Reporter first, so the next banner built in onPostExecute can avoid showing that
		 * same listing again. Each listing field is read from the map at adv_position and sent as
		 * a string extra. A key missing from the map yields a null extra.
		 */
		@SuppressWarnings("static-access")
		public void onClick(View arg0) {
			GetResult gr=new GetResult();
			// Passes the value returned by getCitySearchOnlyTrueList to setCityDetailList before
			// the detail screen starts, so the list stored by onPostExecute is in the detail slot
			// when CitySearchDetail opens.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Reporter.setConstantListLastUsedListing(bot_citysearchlist.get(adv_position).get("listingId"));
			Intent i=new Intent(ConstantListView.this,CitySearchDetail.class); 
			i.putExtra("id", bot_citysearchlist.get(adv_position).get("listingId"));
			i.putExtra("name", bot_citysearchlist.get(adv_position).get("name"));
			i.putExtra("phone", bot_citysearchlist.get(adv_position).get("phone"));
			i.putExtra("latitude", bot_citysearchlist.get(adv_position).get("latitude"));
			i.putExtra("longitude", bot_citysearchlist.get(adv_position).get("longitude"));
			i.putExtra("state", bot_citysearchlist.get(adv_position).get("state"));
			i.putExtra("street", bot_citysearchlist.get(adv_position).get("street"));
			i.putExtra("city", bot_citysearchlist.get(adv_position).get("city"));
			i.putExtra("zip", bot_citysearchlist.get(adv_position).get("zip"));
			// These two flags tell the detail screen it was opened from the bottom banner, not
			// from a list row.
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView",false);
			
			startActivity(i);		
		}
			
	}

	//class to load CitySearch data
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>{

		/**
		 * Runs off the UI thread, so the blocking load in LoadFeaturedList happens here. params[0]
		 * is the first argument given to execute and goes straight to the LoadFeaturedList
		 * constructor.
		 */
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			// The empty list created here is replaced by the loader's result on the next line, so
			// the task returns exactly what okClickedForFeaturedTrue returns, null included.
			ArrayList<HashMap<String, String>> cityList=new ArrayList<HashMap<String,String>>();
			LoadFeaturedList lcs=new LoadFeaturedList(params[0]);
			cityList=lcs.okClickedForFeaturedTrue();
			
			return cityList;
		}
		
		/**
		 * Runs on the UI thread, which is why the view lookups and listener setup happen here and
		 * not in doInBackground.
		 */
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// Needs more than one listing, not just one. If the random pick below is removed for
			// matching the last clicked listing, at least one entry is left, so the second nextInt
			// call gets a positive bound. With null, empty or single-item results the banner stays
			// as it was.
			if(result!=null&&result.size()>1){
				RelativeLayout rl;
				
				rl=(RelativeLayout)findViewById(R.id.bottomlist);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add;
				
				//setting text for bottom layout with a randomly picked listing
				citysearch_add=(TextView)findViewById(R.id.namebottom);
				citysearch_add.setVisibility(View.VISIBLE);
				// Picks a uniform index in 0 to size minus 1; for 5 results this is 0 to 4.
				int advs_id=new Random().nextInt(result.size());
				String listingId=Reporter.getConstantListLastUsedListing();
				// Skips the repeat check when no listing has been recorded yet or the recorded id
				// is empty.
				if(listingId!=null&&listingId.length()!=0){
					if(listingId.equals(result.get(advs_id).get("listingId"))){
						result.remove(advs_id);
						// Example: with 3 results, index 1 is picked and matches the last clicked
						// id, so it is removed, 2 remain and a new index in 0 to 1 is drawn from
						// the shortened list. That index is used from here on, both for the banner
						// and for the listener.
						advs_id=new Random().nextInt(result.size());
					}
				}
				// Shows only the "name" field of the chosen listing; the other fields are read
				// later by AddsClicked.
				citysearch_add.setText(result.get(advs_id).get("name"));
				// isShown is true only when the text view and all its ancestors are visible and
				// attached. The listener is attached after any removal, so AddsClicked copies the
				// list in the same state the index refers to.
				if(citysearch_add.isShown())
					rl.setOnClickListener(new AddsClicked(advs_id,result));	
				// Collects every listing except the one in the banner. For example, with 4 results
				// and advs_id 2 it keeps indices 0, 1 and 3.
				ArrayList<HashMap<String, String>> listforyoumaylike=new ArrayList<HashMap<String,String>>();
				for(int i=0;i<result.size();i++){
					if(i!=advs_id)
						listforyoumaylike.add(result.get(i));
				}
				// Stores the full result list (after any removal) and the list without the banner
				// entry. AddsClicked later passes getCitySearchOnlyTrueList into setCityDetailList
				// before opening the detail screen.
				GetResult gr=new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
			}
		}
		
	}
}
