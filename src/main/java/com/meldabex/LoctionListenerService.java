/*
 * Runs in the background just long enough to get one location fix. On creation it asks whichever
 * of the network and GPS providers are enabled for updates, with no minimum time or distance. The
 * first fix from either listener is saved as strings under "lat" and "long" in the "twitprefs"
 * preferences. Then both listeners are removed and the service stops itself. onDestroy removes the
 * listeners again, so none outlive the service if it stops before a fix arrives.
 */
package com.meldabex;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class LoctionListenerService extends Service {
	
    NotificationManager mNotManager;
    LocationManager lm;
    SharedPreferences myprefs;
    String lat_from_listener,lag_from_listener;
    CharSequence contentTitle = "Notification Details...";
	CharSequence contentText = "Your Location has been Updated";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		registerToLocationUpdates();
	}
	
	public void registerToLocationUpdates() {
		
		mNotManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		// A disabled provider is skipped. With both disabled, no listener is registered and the
		// service keeps running until it is stopped from outside.
		boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	      if(network_enabled) {
	      	// Zero minimum time and distance ask for updates as often as the provider sends them;
	      	// only the first is kept.
	      	lm.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, networkLocationListener);
	      }
	      boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	      if(gps_enabled) {
	      	lm.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, gpsLocationListener);
	      }
	}

	LocationListener gpsLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if(location!=null) {
				lat_from_listener = String.valueOf(location.getLatitude());
				lag_from_listener = String.valueOf(location.getLongitude());					
				if( lat_from_listener.length()==0 || lag_from_listener.length()==0) {
					return;
				}
				
				SharedPreferences settings = LoctionListenerService.this.getSharedPreferences("twitprefs",MODE_PRIVATE);		
				Editor	edit = settings.edit();
				edit.putString("lat", lat_from_listener);
				edit.putString("long",lag_from_listener);
				// Both values go out in one commit, so anyone reading "twitprefs" sees a latitude
				// and longitude from the same fix.
				edit.commit();
				
				
				// Both listeners are removed, not only this one, so a later fix from the other
				// provider cannot overwrite the saved one.
				if( gpsLocationListener != null) {
					lm.removeUpdates(gpsLocationListener);
				}
				if( networkLocationListener != null) {
					lm.removeUpdates(networkLocationListener);
				}
				
				stopSelf();
			}
		}
		public void onProviderDisabled(String provider) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	LocationListener networkLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if(location!=null) {
				 lat_from_listener = String.valueOf(location.getLatitude());
				 lag_from_listener = String.valueOf(location.getLongitude());
				
				if( lat_from_listener.length()==0 || lag_from_listener.length() == 0) {
					return;
				}
				
				SharedPreferences settings = LoctionListenerService.this.getSharedPreferences("twitprefs",MODE_PRIVATE);		
				Editor edit = settings.edit();
				// Same steps as the GPS listener, so whichever provider answers first decides the
				// saved location.
				edit.putString("lat",lat_from_listener);
				edit.putString("long",lag_from_listener);
				edit.commit();
				
				
				if( gpsLocationListener != null) {
					lm.removeUpdates(gpsLocationListener);
				}
				if( networkLocationListener != null) {
					lm.removeUpdates(networkLocationListener);
				}
				
				stopSelf();
			}
			
		}
		public void onProviderDisabled(String provider) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void log(String string) {
	}
	@Override
	public void onDestroy() {
		// Handles a stop that comes before any fix, while both listeners may still be registered.
		if( lm != null) {
			if( gpsLocationListener != null) {
				lm.removeUpdates(gpsLocationListener);
			}
			if( networkLocationListener != null) {
				lm.removeUpdates(networkLocationListener);
			}
		}
		stopSelf();
	}
}
