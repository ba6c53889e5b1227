/*
 * Abstract BaseAdapter that stores a Context and a protected busy flag, false at start, and leaves
 * subclasses to implement a view-taking idle hook and a busy-status setter.
 */
package com.meldabex.events;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstactListAdapter extends BaseAdapter {

	protected boolean busy = false;
	protected Context context;

	public AbstactListAdapter(Context context) {
		super();
		this.context = context;

	}

	public AbstactListAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
		this.context = context;

	}

	public abstract void scrollIdle(AbsListView view);
	public abstract void setScrollStatus(boolean busy);
}
