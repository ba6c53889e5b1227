package com.meldabex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.meldabex.notifications.CommonUtilities;
import com.meldabex.notifications.NotificationLandingActivity;

/**
 * The service GCM hands the app's pushes to (the registration Index asks for, and each message).
 * A message's data is its "title" and its "extra" ("f" for a partner ad, else a web notice); it is
 * shown as a notification that opens NotificationLandingActivity with them.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		CommonUtilities.displayMessage(context, "Device registered: regId = " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		CommonUtilities.displayMessage(context, "Could not register for notifications: " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// getStringExtra gives null when the push has no such key.
		String title = intent.getStringExtra("title");
		CommonUtilities.displayMessage(context, title);
		Intent landing = new Intent(context, NotificationLandingActivity.class);
		landing.putExtra("extra", intent.getStringExtra("extra"));
		landing.putExtra("title", title);
		// NEW_TASK is required to start an activity from a service. CLEAR_TOP reuses an open
		// landing screen rather than stacking another.
		landing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras become
		// the latest message's.
		PendingIntent pending = PendingIntent.getActivity(context, 0, landing, PendingIntent.FLAG_UPDATE_CURRENT);
		// The fixed notification id 0 makes each message replace the previous one.
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(title)
				.setContentIntent(pending).setAutoCancel(true).getNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
	}
}
