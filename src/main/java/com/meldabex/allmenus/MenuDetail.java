package com.meldabex.allmenus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.SubHeadingAdapter;
import com.meldabex.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * This activity shows one restaurant menu as category sections. The data is fetched on a worker
 * thread while a progress dialog is shown.
 */
public class MenuDetail extends ListActivity{
	
	ArrayList<HashMap<String, String>> menuList = new ArrayList<HashMap<String,String>>();
	private MyAdapter adap;
	SubHeadingAdapter adapter;
	LayoutInflater mInflater;
	JsonElement jse = null;
	boolean jsonError;
	private Handler mHandler;
	private ProgressDialog dialog;
	GetMethod method = new GetMethod();
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.diningsearchlist);
        
        DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        // Only screens reporting exactly 160 dpi are locked to portrait.
        if (metrics.densityDpi == 160 ) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
        }  
		    
		if(!Utils.isDataConnected(this)) {
			showDialog(0);
		} else {
			
			// One of the two ids is enough; the toast appears only when both are blank.
			if(Utils.isBlank(getIntent().getStringExtra("master_list_id")) && Utils.isBlank(getIntent().getStringExtra("grouping_id"))) {
				Toast.makeText(this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
				finish();
			}
	        
			TextView listtitle=(TextView)findViewById(R.id.listheader);
	        listtitle.setText(getIntent().getStringExtra("Menu Detail"));
	        
	        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
		            Intent i = new Intent(MenuDetail.this, Index.class);
		            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            startActivity(i);
		            finish();
				}
			});
	        
			dialog = new ProgressDialog(this);
	        dialog.setTitle("Please Wait ...");
	        dialog.setMessage("Loading ...");
	        dialog.show();
	        
	        adapter = new SubHeadingAdapter() {
				@Override
				protected View myHeadTitle(String title, int pos, View convertView, ViewGroup parent) {
					// A header view passed in for reuse is retitled instead of inflated again.
					TextView result = (TextView)convertView;
					if (convertView==null)
						result = (TextView)getLayoutInflater().inflate(R.layout.header, null);
					result.setText(title);
					return result;
				}
			};
			
			// The Handler is bound to the UI thread that runs onCreate, so showUpdate may touch
			// views and show toasts. It must be assigned before checkUpdate starts, because run()
			// posts to it.
			mHandler = new Handler();
			checkUpdate.start();
			
		}
	}
	
	/**
	 * Id 0 is the no-connection alert, and its OK button finishes the activity. Any other id
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Connection");
           	builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(R.string.toast_msg_for_no_net_connection);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
           		public void onClick(DialogInterface dialog, int whichButton) {
	          		MenuDetail.this.finish();
                }
            });
            dialog = builder.create();           
        break;
        }
        return dialog;
    }
	
	private Thread checkUpdate = new Thread() {
		@Override 
		public void run() {
			try {	
				
				// Both ids are inserted unquoted, so they reach the service as JSON numbers.
				String urlStr = "http://services.allmenus.com/api/restaurant?query=" +
				"{\"verison\":\"1\",\"type\":\"menu\",\"master_list_id\":"+getIntent().getStringExtra("master_list_id")+",\"grouping_id\":"+getIntent().getStringExtra("grouping_id")+"}";
				HttpClient client = new HttpClient();
				// This is the connect timeout in milliseconds: 20000 ms gives 20 s to open the
				// connection.
				client.getParams().setParameter(	"http.connection.timeout", new Integer(20000));
				// The false flag marks the string as not yet escaped, so the braces and quotes are
				// escaped when the URI is built.
				method.setURI(new URI(urlStr, false));
				int status = client.executeMethod(method);
				if(status != HttpStatus.SC_OK) {
					jsonError = true;
				} else {
					// buffer the response body here, off the UI thread
					method.getResponseBody();
				}		
			} catch (Exception ex) {
				// showUpdate dismisses the dialog again, behind its own null check.
				if(dialog != null) {
					dialog.dismiss();
				}
				jsonError = true;
			}
			// This is posted whether or not the request succeeded, and jsonError tells showUpdate
			// which path to take.
			mHandler.post(showUpdate);
		}
	};
	
	private Runnable showUpdate = new Runnable() {
		public void run() {
			if(dialog != null) {
				dialog.dismiss();
			}
			if(!jsonError){
				try {
					 // The body was already buffered by the worker thread, so this parse reads
					 // stored bytes on the UI thread rather than the network.
					 jse = (JsonElement) new JsonParser().parse(method.getResponseBodyAsString());
				} catch (com.google.gson.JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
				// This runs after the body string is read and before the early return below, so
				// both success exits release the connection.
				method.releaseConnection();
				if(jse == null || !jse.isJsonObject()) {
					Toast.makeText(MenuDetail.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				JsonArray jsa = jse.getAsJsonObject().getAsJsonArray("menu");
				for(int top=0;top<jsa.size();top++){
					JsonArray items = (JsonArray) jsa.get(top).getAsJsonObject().getAsJsonArray("items");
					String category=jsa.get(top).getAsJsonObject().get("category_name").getAsString().replace("&amp;", "&");
					ArrayList<String> list1 = new ArrayList<String>();
					for(int j=0;j<items.size();j++){
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("item_name",items.get(j).getAsJsonObject().get("item_name").getAsString().replace("&amp;", "&"));
						map.put("item_description",items.get(j).getAsJsonObject().get("item_description").getAsString());
						list1.add(items.get(j).getAsJsonObject().get("item_name").getAsString().replace("&amp;", "&"));
						JsonArray sizes = items.get(j).getAsJsonObject().getAsJsonArray("sizes");
						// the first size entry is shown as the large one, the second as the small one
						for(int k=0;k<sizes.size();k++){
							// Entries past index 1 are ignored. An empty sizes array sets neither
							// pair, so getView shows "0.00" as the large price.
							if(k==1) {
							map.put("size_small", sizes.get(1).getAsJsonObject().get("size").getAsString());
							map.put("prize_small", sizes.get(1).getAsJsonObject().get("price").getAsString());
								}
							if(k==0) {
								map.put("size_large", sizes.get(0).getAsJsonObject().get("size").getAsString());
								map.put("prize_large", sizes.get(0).getAsJsonObject().get("price").getAsString());
								}
						}
						menuList.add(map);
						map=new HashMap<String, String>();
					}
					// menuList holds only the current category's items. A non-empty list becomes
					// that section's adapter and is then replaced, so no two sections share a
					// list. A category with no items adds no section.
					if(menuList.size()!=0){
						adap = new MyAdapter(MenuDetail.this,menuList);
						adapter.addSection(category, adap);
						ArrayList<String> list = new ArrayList<String>();
						menuList=new ArrayList<HashMap<String,String>>();
					}
			}
				
			getListView().setAdapter(adapter);
			getListView().setPadding(0, 10, 0, 10);
			}else {
				Toast.makeText(MenuDetail.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	class ViewHolder {
	    TextView one;
	    TextView two;
	    TextView three;
	    TextView four;
	    TextView five;
	    TextView six;
	    TextView sign_s;
	    TextView sign_l;
	  
	  }
	
	private class MyAdapter extends BaseAdapter{
	    ArrayList<HashMap<String,String>> elements;
	    Context ctx;
	   
	    public MyAdapter(Context context, ArrayList<HashMap<String,String>> mitems) {
	        super();
	        this.elements = mitems;
	        this.ctx=context;
	        mInflater = LayoutInflater.from(ctx);
	    }
	    @Override
	    public boolean isEnabled(int position) {
	        return true;
	    }

	    public int getCount() {
	        return elements.size();
	    }

	    public Object getItem(int position) {
	        return elements.get(position);

	    }

	    public long getItemId(int position) {
	        return position;
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	ViewHolder holder;
	    	
	    	if (convertView == null) {
	    		convertView = mInflater.inflate(R.layout.allmenu_menu_detail_row, null);
	    		
	    		holder = new ViewHolder();
	    		holder.one = (TextView) convertView.findViewById(R.id.m_one);
	    		holder.two = (TextView) convertView.findViewById(R.id.m_two);
	    		holder.three = (TextView) convertView.findViewById(R.id.m_three);
	    		holder.four = (TextView) convertView.findViewById(R.id.m_four);
	    		holder.five = (TextView) convertView.findViewById(R.id.m_five);
	    		holder.six = (TextView) convertView.findViewById(R.id.m_six);
	    		holder.sign_s = (TextView) convertView.findViewById(R.id.sign);
	    		holder.sign_l = (TextView) convertView.findViewById(R.id.sign2);
	    		convertView.setTag(holder);
	    	
	      } else {
	    
	    	  holder = (ViewHolder) convertView.getTag();
	      }


			
	      	// A name of only whitespace hides the view instead of showing an empty line.
	      	if(elements.get(position).get("item_name").trim().length() > 0) {
	      		holder.one.setText(elements.get(position).get("item_name"));
	      		holder.one.setVisibility(View.VISIBLE);
	      	} else {
	      		holder.one.setVisibility(View.GONE);
	      	}				
				
			if(elements.get(position).get("item_description").trim().length() > 0) {
				holder.two.setText(elements.get(position).get("item_description"));
				holder.two.setVisibility(View.VISIBLE);
			} else {
				holder.two.setVisibility(View.GONE);
			}
			
			// Rows are recycled, so the size and price fields are cleared first to keep text from
			// the previous row from showing.
			holder.three.setText("");
			holder.four.setText("");
			holder.five.setText("");
			holder.sign_s.setVisibility(View.GONE);
			// The small size is shown only when both small keys are present and the size is
			// non-empty. The sign appears only if the price is also non-empty.
			if(elements.get(position).get("size_small") != null && elements.get(position).get("prize_small") != null) {
				if(elements.get(position).get("size_small").length() != 0) {
					holder.three.setText(elements.get(position).get("size_small"));
					if(elements.get(position).get("prize_small").length() != 0) {
						holder.four.setText(elements.get(position).get("prize_small"));
						holder.sign_s.setVisibility(View.VISIBLE);
					}
				}
			}
			
			// When neither large key is present, the large price column still shows "0.00" rather
			// than staying blank.
			if(elements.get(position).get("size_large") == null && elements.get(position).get("prize_large") == null) {
				holder.six.setText("0.00");
			} else {
				if(elements.get(position).get("size_large") != null) {
					if(elements.get(position).get("size_large").length() != 0) {
						holder.five.setText(elements.get(position).get("size_large"));
					}
				}
				if(elements.get(position).get("prize_large") != null) {
					if(elements.get(position).get("prize_large").length() != 0) {
						holder.six.setText(elements.get(position).get("prize_large"));
					} else {
						holder.six.setText("0.00");
					}		
				} else {
					holder.six.setText("0.00");
				}
			}
				
	      return convertView;
	    }   
	}
	
	public void onDestroy() {
		super.onDestroy();
		// Setting dialog to null makes showUpdate skip the dismiss if it runs after destroy.
		if(dialog!=null) {
			dialog.dismiss();
			dialog = null;
		}
		if(checkUpdate!=null) {
			checkUpdate.interrupt();
		}
	}
}
