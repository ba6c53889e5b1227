package com.meldabex.safety;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;
import com.meldabex.preferences.NYCwayPreferences;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the emergency response times for the stored location on a background thread and fills
 * three fields. The raw reply survives rotation through onRetainNonConfigurationInstance.
 */
public class EmergencyDetail extends Activity { 
	       private Handler mHandler;
	       private ProgressDialog pd;
	       String toParse ;
	       private static class LoadedList { 
	                
	               String str;
	          
	                LoadedList(String st) { 
	                        
	                       str=st;
	                } 
	        }
	        
           public void onCreate(Bundle savedInstanceState) { 

                    super.onCreate(savedInstanceState);
                   
                    setContentView(R.layout.emgrt);
                   
        			// Returning here leaves pd and mHandler null; showUpdate and onDestroy check
        			// for that.
        			if (isDataConnected() == false) 
        			{
        				showDialog(0);
        				return;
        			}

        			pd = new ProgressDialog(this);
        		    pd.setTitle("Please Wait ...");
        		    pd.setMessage("Loading ...");
        		    pd.show();
        			
				   findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
					   	public void onClick(View v) {        		
					   		Intent i = new Intent(EmergencyDetail.this, Index.class);
					   		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					   		startActivity(i);
							finish();        			
					   	}
				    });		
                   
                   
                   
                    mHandler = new Handler(); 
                   
                    // A retained LoadedList only exists when the last reply was non-empty, so a
                    // rotation after a failed or empty fetch fetches again.
                    Object obj = getLastNonConfigurationInstance(); 
                   
                    if(obj == null) { 
                   	 checkUpdate.start(); 
                   	
                    } else { 
                           LoadedList data = (LoadedList) getLastNonConfigurationInstance(); 
                           
                           if(data != null) { 
                        	     	
                        	        toParse=data.str;
                                    mHandler.post(showUpdate); 
                           } else { 
                                    checkUpdate.start(); 
                           } 
                   } 
           } 
           
           /**
            * A Thread can be started only once. Each activity instance owns its own, and onCreate
            * starts it at most once.
            */
           private Thread checkUpdate = new Thread() { 
            
                    public void run() { 
                           try { 
                                 String[] cLatLong = getGPSForNYCOnly();
						    	 // Index 0 is sent as lat and index 1 as long.
						    	 URL url = new URL("http://api.example/Emergency_Response/service.php?lat="+cLatLong[0]+"&long="+cLatLong[1]+"");
			    			    	
			    			     HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
			    			     // Only connecting is bounded, at 20 s; the read has no timeout of
			    			     // its own.
			    			     httpConnection.setConnectTimeout(20000);
				    			 httpConnection.setRequestMethod("GET");
			    			     httpConnection.connect();
			    			     InputStream is = httpConnection.getInputStream();
			    			
			    			     int ch ;
			    			     StringBuffer my_html = new StringBuffer();
			    		
			    			     while((ch=is.read())!=-1){
			    			      // Each byte becomes one char, so the reply is read as
			    			      // single-byte text.
			    			      my_html.append((char)ch);
			    			     }
			    			
			    			     toParse= my_html.toString();
			    			     
			    		} catch(Exception e) { 
                    	   // no answer: showUpdate, like for a short one, tells the user there is no feed
                    	   toParse = "";
                   } 
                   
                   try { 
                           // toParse is written on this thread and read by showUpdate on the main
                           // thread after the post.
                           mHandler.post(showUpdate); 
                   } catch(Exception e) { 
                	   return;
                   																		
                   } 
           } 
   }; 
   
   private Runnable showUpdate = new Runnable(){ 
           public void run() { 
        	   // Expects at least three "<br>"-separated lines of "label:value" in the order alarm
        	   // box, fire, EMS. Fewer lines, including an empty reply, only show the no-feed
        	   // toast. Example: "Box:123<br>..." shows "123". A line without ":" is shown whole.
        	   String re[]=toParse.split("<br>");
        	   if(re.length < 3) {
        		   Toast.makeText(EmergencyDetail.this, R.string.newNoFeed, Toast.LENGTH_LONG).show();
        		   if(pd != null) {
        			   pd.dismiss();
        		   }
        		   return;
        	   }
        	   String alarmbox1=re[0].substring(re[0].indexOf(":")+1);
        	   String fres1= re[1].substring(re[1].indexOf(":")+1);
        	   String eres1= re[2].substring(re[2].indexOf(":")+1);
        			  
        	   TextView albox = (TextView)findViewById(R.id.txt3);
        	   albox.setText(alarmbox1);
        	   
        	   // "0 Mins 0 Secs" leaves the layout's own text in place.
        	   if(!(eres1.trim().equals("0 Mins 0 Secs"))){
        		   
        	  TextView eres=(TextView)findViewById(R.id.txt2);
        	   eres.setText(eres1);
        	   } 
        	   
        	   if(!(fres1.trim().equals("0 Mins 0 Secs"))){
        	
        	  TextView fres=(TextView)findViewById(R.id.txt1);
        	  fres.setText(fres1);
        	   } 
        	   
        	   if(pd != null) {
        	   pd.dismiss();
        	   }
           } 
   }; 
   // save info to save state when orientation chaning
   public Object onRetainNonConfigurationInstance() { 
       LoadedList data=null;
       if(toParse!=null && toParse.length()>0){
    	   data= new LoadedList(toParse);
       }
       return data;
   } 
	
    private String[] getGPSForNYCOnly(){
		
		SharedPreferences preferences = getSharedPreferences(
				NYCwayPreferences.PREF_NAME, MODE_PRIVATE);		
		
		return Utils.gPSArrayForNYCOnly(preferences);		
	}    
        
   public void onStart() { 
       super.onStart(); 
       // Checked again on every start, because the connection can drop while the activity is in
       // the background.
       if (isDataConnected() == false) 
       {
   		    showDialog(0);
   			return;
       }    	
  
   } 
   public void onStop() { 
       super.onStop(); 
   } 	
	/**
	 * Dialog 0 is the no-connection alert; its OK button closes this screen.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
	public boolean isDataConnected() {
		ConnectivityManager mConnectivity = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// False when there is no active network.
		return info != null ? info.isConnected() : false;
	}   
   	
    @Override
    public void onDestroy() 
    {
       super.onDestroy();
       
       if(pd != null) {
    	   pd.dismiss();
    	   pd = null;
       }
       
       if(mHandler != null) 
       {
       	// Keeps a pending showUpdate from touching the views after destroy.
       	mHandler.removeCallbacks(showUpdate);
       }   	
       
       if(checkUpdate != null && checkUpdate.isAlive())
       {
        checkUpdate.interrupt(); 
       }
       
       System.gc();
   }   	
}
