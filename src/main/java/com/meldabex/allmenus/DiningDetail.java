/*
 * Shows one restaurant's details and its list of menu groupings, both fetched from the allmenus
 * restaurant API using the master_list_id extra of the starting intent. Two worker threads run at
 * the same time: one fills detailList from the "info" array and one fills menuList from the
 * "groupings" array. Each then posts a Runnable back to the main thread: showUpdate fills the
 * header views and menushowUpdate binds the groupings to the list. Both threads set the shared
 * jsonError flag on failure, and whichever runnable sees it first toasts and finishes the
 * activity. chandle shows the menu section or a "no menu" toast. On a configuration change, both
 * lists are handed to the new instance so that it skips the network.
 */
package com.meldabex.allmenus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;

public class DiningDetail extends ListActivity {
    ArrayList<HashMap<String, String>> detailList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> menuList  = new ArrayList<HashMap<String, String>>();
    private ProgressDialog dialog;
    private ImageButton call,add_contact;
    private Handler mHandler,mHandler1;
    boolean jsonError;
    int position_i;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.allmenu_detail);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Medium-density screens are locked to portrait; other densities may still rotate, which
        // is when the retained-instance path below is used.
        if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Returning here leaves call, add_contact and dialog unset and starts no thread; the OK
        // button of dialog 0 then finishes the activity.
        if (!Utils.isDataConnected(this)) {
            showDialog(0);
            return;
        } else {

            call      = (ImageButton) findViewById(R.id.a_phone);
            add_contact      = (ImageButton) findViewById(R.id.a_add_contact);

            findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DiningDetail.this, Index.class);
                    // CLEAR_TOP reuses an existing Index under this activity and drops everything
                    // above it; finish() also removes this screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            });

            // The dialog is dismissed by showUpdate on success, or by either thread's catch block
            // on failure.
            dialog = new ProgressDialog(DiningDetail.this);
            dialog.setTitle("Please Wait ...");
            dialog.setMessage("Loading ...");
            dialog.show();

            // Non-null only when the previous instance returned a LoadedList, meaning info rows
            // existed and the groupings thread had finished.
            Object data = getLastNonConfigurationInstance();
            mHandler = new Handler();
            if (data == null) {
                // The two fetches run concurrently, so showUpdate and menushowUpdate may reach the
                // main thread in either order.
                checkUpdate.start();
                menucheckUpdate.start();
            } else {

                final LoadedList loadDetail = (LoadedList) data;
                detailList = loadDetail.detail;
                menuList = loadDetail.menu;
                // Replays what menucheckUpdate does after a fetch: message 1 reveals the menu
                // section and menushowUpdate binds the list; an empty list only produces the
                // message-2 toast.
                if (menuList!=null && menuList.size() > 0) {
                	chandle.sendEmptyMessage(1);
                    mHandler1 = new Handler();
                    // mHandler1 is created on the main thread, so the runnable is simply queued on
                    // the UI looper like the mHandler posts.
                    mHandler1.post(menushowUpdate);
                } else {
                	chandle.sendEmptyMessage(2);
                }
                mHandler.post(showUpdate);
            }

            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                	position_i=position;
                    // MenuDetail receives master_list_id passed through from this activity's own
                    // intent, plus the tapped grouping's "type" as grouping_id and its "name"
                    // under the "Menu Detail" key.
                    Intent i = new Intent(DiningDetail.this, MenuDetail.class);
                    i.putExtra("master_list_id", DiningDetail.this.getIntent().getStringExtra("master_list_id"));
                    i.putExtra("grouping_id", menuList.get(position).get("type"));
                    i.putExtra("Menu Detail", menuList.get(position).get("name"));
                    startActivity(i);
                }
            });

            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the first info row; showUpdate hides this button when that phone value
                    // is empty. ACTION_CALL places the call directly instead of opening the
                    // dialer.
                    String url = "tel:" + detailList.get(0).get("yelp_phone");
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
            add_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Opens the contacts app's new-contact editor prefilled with the first row's
                    // name, phone and address.
                    intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, detailList.get(0).get("name"));
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, detailList.get(0).get("yelp_phone"));
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, detailList.get(0).get("address"));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Retains state only when the info fetch produced rows and the groupings fetch has
        // finished. menuList is carried along even if it is empty, and the restore path checks it
        // for that.
        final LoadedList loadDetails = (detailList != null && detailList.size() > 0
                && (menucheckUpdate == null || !menucheckUpdate.isAlive())) ? new LoadedList(detailList, menuList) : null;
        return loadDetails;
    }

    /**
     * Carries references to both lists across recreation; the constructor replaces the empty
     * defaults with the lists passed in.
     */
    private static class LoadedList {
        private ArrayList<HashMap<String, String>> detail = new ArrayList<HashMap<String, String>>();
        private ArrayList<HashMap<String, String>> menu = new ArrayList<HashMap<String, String>>();

        LoadedList(ArrayList<HashMap<String, String>> cityList1, ArrayList<HashMap<String, String>> cityList2) {
            this.detail = cityList1;
            this.menu   = cityList2;
        }
    }
    /**
     * A Thread can be started only once; onCreate starts this one only on a fresh instance, never
     * on a restored one.
     */
    private Thread checkUpdate = new Thread() {
        public void run() {
            try {
                // The id is inserted unquoted into the JSON query; URI(urls, false) treats the
                // string as unescaped, so the client escapes the braces and quotes itself.
                String urls = "http://services.allmenus.com/api/restaurant?query={\"verison\":\"1\",\"type\":\"info\",\"master_list_id\":"+ DiningDetail.this.getIntent().getStringExtra("master_list_id")+"}";
                HttpClient httpclient = new HttpClient();
                // Limits only the time spent establishing the connection, 20000 ms.
                httpclient.getParams().setParameter("http.connection.timeout", new Integer(20000));
                GetMethod httpget = new GetMethod();
                httpget.setURI(new URI(urls, false));
                httpclient.executeMethod(httpget);
                String result = httpget.getResponseBodyAsString();
                JsonParser jp = new JsonParser();
                JsonElement jse = jp.parse(result);
                httpget.releaseConnection();
                // Expects a top-level object with an "info" array; any other shape throws and
                // lands in the catch block, which sets jsonError.
                JsonObject jso = jse.getAsJsonObject();
                JsonArray jsa = jso.getAsJsonArray("info");
                Gson gson = new Gson();
                HashMap<String, String> map;
                for (int j = 0; j < jsa.size(); j++) {
                    // Each element must be a flat object whose values Gson can read as strings; a
                    // nested value throws and is handled as a fetch error.
                    map = gson.fromJson(jsa.get(j), new TypeToken<Map<String, String>>() {}.getType());
                    detailList.add(map);
                    map = null;
                }

            } catch (Exception e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // This flag is shared with menucheckUpdate, so a failure in either fetch makes
                // both UI runnables finish the activity.
                jsonError = true;
            }
            // Posted on both success and failure so that the main thread always dismisses the
            // dialog and reacts.
            mHandler.post(showUpdate);
        }
    };
    private Runnable showUpdate = new Runnable() {
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (jsonError) {
                Toast.makeText(DiningDetail.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
                DiningDetail.this.finish();
                return;
            }
            // An empty "info" array is treated as "nothing found": a toast is shown and the screen
            // closes.
            if (detailList == null || detailList.size() == 0) {
                Toast.makeText(DiningDetail.this, R.string.newNoNearby, Toast.LENGTH_SHORT).show();
                DiningDetail.this.finish();
                return;
            }

            TextView title = (TextView) findViewById(R.id.title);
            TextView add = (TextView) findViewById(R.id.add_d);
            TextView city_d = (TextView) findViewById(R.id.city_d);
            TextView phone_d = (TextView) findViewById(R.id.phone_d);
            title.setText(detailList.get(0).get("name"));
            add.setText(detailList.get(0).get("address"));
            // For example, city "Albany" and zipcode "12207" display as "Albany, 12207"; a missing
            // key prints as "null".
            city_d.setText(detailList.get(0).get("city")+", " +detailList.get(0).get("zipcode"));
            phone_d.setText(detailList.get(0).get("yelp_phone"));
            // An empty phone value hides the call and add-contact buttons; any other value shows
            // both.
            if(detailList.get(0).get("yelp_phone").length()!=0){
            	call.setVisibility(View.VISIBLE);
            	add_contact.setVisibility(View.VISIBLE);
            }
            else{
            	call.setVisibility(View.INVISIBLE);
            	add_contact.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Only id 0, the no-connection alert, is built; any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(DiningDetail.this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							DiningDetail.this.finish();
						}
					});
			result = builder.create();
			break;
		default:
			break;
		}
		return result;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (checkUpdate != null) {
            checkUpdate.interrupt();
            checkUpdate = null;
        }
        if (menucheckUpdate!=null){
    		menucheckUpdate = null;
        }
    }

    /**
     * Reads the groupings response as a stream rather than a string, but otherwise follows the
     * same pattern as checkUpdate.
     */
    private Thread menucheckUpdate = new Thread() {
        public void run() {
            try {
                String urls = "http://services.allmenus.com/api/restaurant?query={\"verison\":\"1\",\"type\":\"groupings\",\"master_list_id\":"+ DiningDetail.this.getIntent().getStringExtra("master_list_id")+"}";
                HttpClient httpclient = new HttpClient();
                httpclient.getParams().setParameter("http.connection.timeout", new Integer(20000));
                GetMethod httpget = new GetMethod();
                httpget.setURI(new URI(urls, false));
                httpclient.executeMethod(httpget);
                BufferedReader reader;
                reader = new BufferedReader(new InputStreamReader(httpget.getResponseBodyAsStream()));
                JsonParser jp = new JsonParser();
                JsonElement jse = jp.parse(reader);
                httpget.releaseConnection();
                JsonArray jsa =null;
                // A non-object response is caught locally, so jsa stays null; a missing
                // "groupings" key also leaves it null. In both cases no rows are added and
                // menushowUpdate shows the "no menu" toast.
                try {
                	jsa = jse.getAsJsonObject().getAsJsonArray("groupings");
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

                if(jsa!=null){
                	// Sent as soon as the array exists, before any rows are copied, so the menu
                	// section becomes visible even when the array is empty.
                	chandle.sendEmptyMessage(1);
                    Gson gson = new Gson();
                    HashMap<String, String> map ;
                	for (int j = 0; j < jsa.size(); j++) {
                    	map = gson.fromJson(jsa.get(j), new TypeToken<Map<String, String>>() {}.getType());
                        menuList.add(map);
                        map = null;
                    }
                }

                // The parser has already consumed the stream by this point; closing the reader
                // only releases it.
                reader.close();
            } catch (Exception e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                jsonError = true;
            }
            mHandler.post(menushowUpdate);
        }
    };
    private Runnable menushowUpdate = new Runnable() {
        // This runnable does not dismiss the progress dialog; only showUpdate and the catch blocks
        // do.
        public void run() {
            if (jsonError) {
                Toast.makeText(DiningDetail.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
                DiningDetail.this.finish();
                return;
            }
            // Unlike showUpdate, an empty list keeps the activity open, so the restaurant details
            // stay on screen.
            if (menuList == null || menuList.size() == 0) {
            	Toast.makeText(getApplicationContext(), "Sorry, we currently don't have this menu", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each grouping row shows only its "name" value in the R.id.tone view of the black
            // single-element layout.
            SimpleAdapter mSchedule = new SimpleAdapter(DiningDetail.this, menuList,
                    R.layout.single_element_row_black, new String[] {"name"},
                    new int[] { R.id.tone });
            getListView().setAdapter(mSchedule);
            getListView().setPadding(0, 10, 0, 10);
        }
    };
    /**
     * Created on the main thread during field initialisation, so messages sent from the worker
     * thread are handled on the UI thread. what 1 reveals the menu text and menuplate, what 2
     * shows the "no menu" toast; other codes are ignored.
     */
    Handler chandle = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what==1){
    			TextView text = (TextView) findViewById(R.id.text);
    			text.setVisibility(TextView.VISIBLE);
    			LinearLayout ll = (LinearLayout) findViewById(R.id.menuplate);
    			ll.setVisibility(LinearLayout.VISIBLE);
    		}
    		if(msg.what==2){
				Toast.makeText(getApplicationContext(), "Sorry, we currently don't have this menu", Toast.LENGTH_SHORT).show();
    		}
    	}
    };
}
