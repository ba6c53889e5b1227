/*
 * Shows a list of recent reviews fetched over the network, each row with a business name, review
 * title and star image, and opens a detail screen when a row is tapped. onCreate builds the screen
 * and, when a data connection exists, either starts the checkUpdate thread or reuses a list kept
 * across a configuration change. The thread picks a search URL from the "from" intent extra,
 * parses the response into one map per review keyed by the tag names, and posts showList to a
 * Handler made on the UI thread. showList dismisses the progress dialog and either finishes on an
 * empty result or passes the list to upDateList, which installs a MyAdapter. Each row's click
 * listener reads orderByDistaceList1 by position to start CitySearchDetail.
 */
package com.meldabex.justreview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.meldabex.GetResult;
import com.meldabex.Index;
import com.meldabex.LoadFeaturedList;
import com.meldabex.MyConstant;
import com.meldabex.MyFonts;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.ads.AdView;
import com.meldabex.generalParser.ListParser;
import com.meldabex.newdetailforcity.CitySearchDetail;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class JustReview extends ListActivity
{
  private boolean isFromTrips = false;
  private MyAdapter adapter;
  private ProgressDialog pd;
  private Handler listHandler_;
  /**
   * Written by the worker thread and read on the UI thread by showList and
   * onRetainNonConfigurationInstance; it is null or empty when nothing was parsed.
   */
  private ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
  /**
   * The list the current adapter shows; row clicks index into it by position, so it must stay the
   * same list the adapter was built from.
   */
  private ArrayList<HashMap<String, String>> orderByDistaceList1 = new ArrayList<HashMap<String, String>>();
  private MyConstant appConstant;
  /**
   * Static, so every instance shares these fonts; each onCreate loads them again before any row is
   * drawn.
   */
  private static Typeface myTypeface, myTypeface_bold;
  private LayoutInflater mInflater;
  private SharedPreferences pref_settings;
  private ListParser listParser_;
  private int adv_id;

  /**
   * Runs off the UI thread, so it must not touch views; it hands its result back only through
   * listHandler_, which onCreate assigns before start() is called.
   */
  private Thread checkUpdate = new Thread()
  {
    @SuppressWarnings("unchecked")
    public void run()
    {
      getGPS();
      String url = "";
      // "dining" selects the restaurant search and "nightlife" the nightlife search. Any other
      // value leaves url empty, and new URL("") throws MalformedURLException, which the catch
      // below ignores before the parser's result is read.
      if (getIntent().getStringExtra("from").equals("dining"))
      {

        url = "http://api.citygridmedia.com/content/reviews/v2/search/where?where=new+york,ny&what=restaurant&publisher=YOUR_PUBLISHER_ID&rpp=20";
      }
      else if (getIntent().getStringExtra("from").equals("nightlife"))
      {
        url = "http://api.citygridmedia.com/content/reviews/v2/search/where?where=new+york,ny&what=nightlife&publisher=YOUR_PUBLISHER_ID&rpp=20";
      }
      System.out.println("url " + url);
      // Each parsed review becomes a HashMap whose keys are these tag names; the adapter and click
      // listener read "business_name", "review_title", "review_rating" and "listing_id" from it.
      String[] tag = { "business_name", "listing_id", "reference_id", "review_id", "review_url", "review_title", "review_author", "review_author_url", "review_text", "pros", "cons", "review_date", "review_rating" };
      listParser_ = new ListParser(tag, "review", "reviews");
      try
      {
        listParser_.startParsingString(JustReview.this, new URL(url));
      }
      catch (MalformedURLException e)
      {

      }
      orderByDistaceList = listParser_.getParseResult();

      // Posting through the Handler moves showList onto the UI thread, where the progress dialog
      // and the list view may be changed.
      listHandler_.post(showList);

    }
  };

  private Runnable showList = new Runnable()
  {

    @Override
    public void run()
    {
      if (pd != null)
      {
        pd.dismiss();
      }
      // A null list and an empty list are both treated as no results: a toast is shown and the
      // activity closes.
      if (orderByDistaceList == null)
      {
        Toast.makeText(JustReview.this, R.string.newNoResults, Toast.LENGTH_SHORT).show();
        finish();
      }
      else if (orderByDistaceList.size() == 0)
      {
        Toast.makeText(JustReview.this, R.string.newNoResults, Toast.LENGTH_SHORT).show();
        finish();
      }
      else
      {
        upDateList(orderByDistaceList);
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.night_list);

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

    // 160 dpi is the medium-density bucket; only screens reporting exactly that value are locked
    // to portrait.
    if (displaymetrics.densityDpi == 160)
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Any exception while reading the extra or requesting the ad is only logged, so the screen
    // still loads without an ad.
    try
    {
      String ad_name = getIntent().getStringExtra("ad_name");
      ((AdView) findViewById(R.id.ad)).requestAd(ad_name);
      Utils.log(">> requested ad:" + ad_name);
    }
    catch (Exception e)
    {
      Utils.log(">> no ad name parameter");
    }
    appConstant = ((MyConstant) getApplicationContext());

    ((RelativeLayout) findViewById(R.id.b_load)).setVisibility(View.GONE);

    isFromTrips = appConstant.outTrips();
    pref_settings = this.getSharedPreferences("twitprefs", Context.MODE_PRIVATE);

    pd = new ProgressDialog(this);
    listHandler_ = new Handler();

    pd.setTitle("Please Wait ...");
    pd.setMessage("Loading ...");
    pd.setIndeterminate(true);
    pd.setCancelable(true);
    findViewById(R.id.home).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Intent i = new Intent(JustReview.this, Index.class);
        startActivity(i);
      }
    });

    myTypeface = MyFonts.Helvetica(getApplicationContext());
    myTypeface_bold = MyFonts.HelveticaBold(getApplicationContext());

    String flurry_event = getIntent().getStringExtra("flurry_event");
    if (!Utils.isBlank(flurry_event))
    {
      FlurryAgent.onEvent(flurry_event);
    }
    TextView tv = (TextView) findViewById(R.id.listheader);
    tv.setText("Just Reviewed");

    // The progress dialog is shown before either path below, because showList is what dismisses
    // it.
    if (Utils.isDataConnected(this))
    {
      pd.show();
      // Non-null only when the previous instance returned a LoadDetail from
      // onRetainNonConfigurationInstance, so a rotation reuses the fetched reviews instead of
      // starting a new fetch.
      Object data = getLastNonConfigurationInstance();

      if (data == null)
      {
        checkUpdate.start();
      }
      else
      {

        LoadDetail loadDetail = (LoadDetail) data;
        orderByDistaceList = loadDetail.detailList;

        listHandler_.post(showList);
      }
    }
    else
    {

      // Dialog id 1 is the no-connection alert built in onCreateDialog; its button closes the
      // activity.
      showDialog(1);
    }
  }

  /**
   * Keeps the loaded reviews across configuration changes.
   */
  @Override
  public Object onRetainNonConfigurationInstance()
  {
    LoadDetail load = null;
    // Returning null when nothing was loaded makes the next instance fetch again instead of
    // showing an empty list.
    if (orderByDistaceList != null && orderByDistaceList.size() > 0)
      load = new LoadDetail(orderByDistaceList);
    return load;
  }

  /**
   * Builds a new adapter on each call and records the list in orderByDistaceList1, so clicks and
   * rows always refer to the same list.
   */
  public void upDateList(ArrayList<HashMap<String, String>> newlist)
  {
    orderByDistaceList1 = newlist;
    adapter = new MyAdapter(this, newlist);
    getListView().setAdapter(adapter);
    getListView().setPadding(0, 10, 0, 20);
  }

  private String[] getGPS()
  {
    return Utils.gPSArray(this.getSharedPreferences("twitprefs", Context.MODE_PRIVATE));
  }

  @Override
  public void onStart()
  {
    super.onStart();

  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog = null;

    switch (id)
    {

    // The OK button dismisses the dialog and then finishes the activity, since the screen cannot
    // work without data.
    case 1:

      dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("No Connection").setMessage(R.string.toast_msg_for_no_net_connection).setNeutralButton("OK", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int whichButton)
        {
          dialog.dismiss();
          finish();
        }
      }).create();
      return dialog;
    }

    return null;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // interrupt() only sets the thread's interrupt flag; nulling the field lets the thread object
    // be collected once it ends.
    if (checkUpdate != null)
    {
      checkUpdate.interrupt();
      checkUpdate = null;
    }

    if (pd != null)
    {
      pd.cancel();
      pd = null;
    }
    System.gc();
  }

  /**
   * Carries the review list from one instance to the next across a configuration change; the
   * initial empty list is always replaced by the constructor's argument.
   */
  private static class LoadDetail
  {
    private ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();

    public LoadDetail(ArrayList<HashMap<String, String>> detail)
    {
      detailList = detail;
    }
  }

  /**
   * Binds each review map to a row of R.layout.justreview and attaches a click listener that
   * carries the row's position.
   */
  private class MyAdapter extends BaseAdapter
  {
    ArrayList<HashMap<String, String>> elements;

    Context ctx;

    public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist)
    {
      this.elements = mylist;
      ctx = context;
      // Sets the activity's mInflater, which getView uses, so a MyAdapter must be built before any
      // row is drawn.
      mInflater = LayoutInflater.from(ctx);

    }

    @Override
    public boolean isEnabled(int position)
    {
      return true;
    }

    @Override
    public int getCount()
    {
      return elements.size();
    }

    @Override
    public Object getItem(int position)
    {
      return elements.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
      // New rows are inflated once and their child views cached in a ViewHolder tag; recycled rows
      // reuse that holder, so every field is set again below for the current position.
      final ViewHolder holder;
      if (convertView == null)
      {
        convertView = mInflater.inflate(R.layout.justreview, null);

        holder = new ViewHolder();

        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.title = (TextView) convertView.findViewById(R.id.review);
        holder.star = (ImageView) convertView.findViewById(R.id.star);
        convertView.setTag(holder);
      }
      else
      {

        holder = (ViewHolder) convertView.getTag();
      }
      holder.name.setTypeface(myTypeface_bold);
      holder.name.setText(elements.get(position).get("business_name"));
      holder.title.setText(elements.get(position).get("review_title"));
      holder.title.setTypeface(myTypeface);
      String st = elements.get(position).get("review_rating");

      // Ratings arrive as the strings "0" to "10", each matched to one star drawable, and a
      // missing rating is drawn like "0". A value outside that set sets no background, so a
      // recycled row keeps the image of the item it showed before.
      if (st == null)
      {
        holder.star.setBackgroundResource(R.drawable.star_zero);
      }
      else if (st.equals("0"))
      {
        holder.star.setBackgroundResource(R.drawable.star_zero);
      }
      else if (st.equals("1"))
      {
        holder.star.setBackgroundResource(R.drawable.star_1_5);
      }

      else if (st.equals("2"))
      {
        holder.star.setBackgroundResource(R.drawable.star_one);
      }
      else if (st.equals("3"))
      {
        holder.star.setBackgroundResource(R.drawable.star_1_5);
      }

      else if (st.equals("4"))
      {
        holder.star.setBackgroundResource(R.drawable.star_2);
      }

      else if (st.equals("5"))
      {
        holder.star.setBackgroundResource(R.drawable.star_2_5);
      }
      else if (st.equals("6"))
      {
        holder.star.setBackgroundResource(R.drawable.star_3);
      }
      else if (st.equals("7"))
      {
        holder.star.setBackgroundResource(R.drawable.star_3_5);
      }
      else if (st.equals("8"))
      {
        holder.star.setBackgroundResource(R.drawable.star_4);
      }

      else if (st.equals("9"))
      {
        holder.star.setBackgroundResource(R.drawable.star_4_5);
      }

      else if (st.equals("10"))
      {
        holder.star.setBackgroundResource(R.drawable.star_5);
      }
      // A new listener is attached each time the row is bound, so a recycled view always opens the
      // item now at this position.
      convertView.setOnClickListener(new OnItemClickListener(position));
      return convertView;

    }

    /**
     * Opens the detail screen for the clicked review's listing.
     */
    private class OnItemClickListener implements View.OnClickListener
    {
      private int mPosition;

      OnItemClickListener(int position)
      {
        mPosition = position;
      }

      public void onClick(View arg0)
      {

        GetResult gr = new GetResult();
        gr.setCityDetailList(orderByDistaceList1);

        Intent i = new Intent(JustReview.this, CitySearchDetail.class);

        // "id" carries the review's listing_id, and "sel_id" is the row position as a string, e.g.
        // the third row sends "2".
        i.putExtra("id", orderByDistaceList1.get(mPosition).get("listing_id"));
        i.putExtra("name", orderByDistaceList1.get(mPosition).get("business_name"));
        i.putExtra("sel_id", mPosition + "");
        i.putExtra("only_top_bottom_from_CS", true);
        i.putExtra("fromListView", false);

        startActivity(i);

      }
    }

    class ViewHolder
    {

      TextView name, title;
      ImageView star;

    }
  }

  LoadFeaturedList csForBottom;
  String whatStored;
  ArrayList<HashMap<String, String>> citysearchBottomlist;
  private boolean citysearch_loaded = false;
}
