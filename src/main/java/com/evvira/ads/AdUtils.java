package com.evvira.ads;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Patterns;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class AdUtils {

	// Impression or click on a banner: action, ad_source, device_id, listingids, impression_id,
	// display_phone, placement_id, keyword, section, city, appid, appname, client_ip, reference_id
	public static final String adimpression = "http://ads.adengine.example/MCW_AdEngine/v1/frontend/submit_ad_engine_v1.php?action=%s"
			+ "&ad_source=%s"
			+ "&device_id=%s"
			+ "&listingids=%s"
			+ "&impression_id=%s"
			+ "&display_phone=%s"
			+ "&placement_id=%s"
			+ "&keyword=%s"
			+ "&section=%s"
			+ "&city=%s"
			+ "&appid=%s"
			+ "&appname=%s"
			+ "&client_ip=%s"
			+ "&reference_id=%s"
			+ "&device_os=android";

	// Impression or click on a text ad: SubmitMCWAds appends the ad source and the other parameters
	public static final String adimpression_mcwadd = "http://ads.adengine.example/MCW_AdEngine/v1/frontend/submit_ad_engine_v1.php?ad_source=";

	// Runs the task on the thread pool, so that an ad call doesn't wait behind the app's own tasks
	public static <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
		// executeOnExecutor exists only from Honeycomb (API 11), where execute() runs tasks one at
		// a time on a single thread. Before it, execute() already used a pool.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			task.execute(params);
	}

	// The device's own address on its network, IPv4 or IPv6; "" when it has none
	public static String getIPAddress(boolean useIPv4) {
		try {
			// The first address of the wanted family wins, in the order the system lists the
			// interfaces.
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					if (addr.isLoopbackAddress())
						continue;
					String sAddr = addr.getHostAddress();
					// IPv6 text always contains ':' and IPv4 text never does.
					boolean isIPv4 = sAddr.indexOf(':') < 0;
					if (useIPv4 && isIPv4)
						return sAddr;
					if (!useIPv4 && !isIPv4) {
						int delim = sAddr.indexOf('%'); // drop the zone suffix
						// e.g. "fe80::1%wlan0" is returned as "fe80::1".
						return delim < 0 ? sAddr : sAddr.substring(0, delim);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached when no interface has a non-loopback address of the wanted family.
		return "";
	}

	/**
	 * Null gives false rather than throwing.
	 */
	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
