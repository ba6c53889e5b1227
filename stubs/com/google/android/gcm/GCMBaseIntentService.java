package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's base service, which no registry serves: push delivery is
 * not rebuilt. GCM hands the app's service (by default the package's GCMIntentService) what it
 * gets for the app: the result of a registration (com.google.android.c2dm.intent.REGISTRATION,
 * with registration_id or error) or a message (com.google.android.c2dm.intent.RECEIVE, its data
 * as extras); this class passes each to the subclass's callback.
 */
public abstract class GCMBaseIntentService extends IntentService {
	public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + senderIds[0]);
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (INTENT_FROM_GCM_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(intent.getAction())) {
			// A reply without error goes to onRegistered, even an unregistration, which GCM sends
			// to onUnregistered.
			if (intent.getStringExtra("error") != null)
				onError(context, intent.getStringExtra("error"));
			else
				onRegistered(context, intent.getStringExtra("registration_id"));
		}
	}
}
