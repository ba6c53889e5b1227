package com.evvira.ads;

import org.json.JSONObject;

/**
 * Result callback handed to HttpGetTask; both methods must be implemented.
 */
public abstract class OnCallResponse {
	
	public abstract void onCallComplete(JSONObject object);
	
	public abstract void onCallError();
	
}
