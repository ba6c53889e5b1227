package com.meldabex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list in sections: each section is a heading row, made by myHeadTitle, followed by the rows of
 * its own adapter. Positions count the headings, so the first heading is row 0, its section's
 * rows follow from row 1, and the next heading comes right after them. Headings can't be clicked.
 */
public abstract class SubHeadingAdapter extends BaseAdapter {

	/**
	 * Section row types are shifted above 0, so no section row shares the heading type.
	 */
	private static final int TYPE_HEADING = 0;

	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<Adapter> sections = new ArrayList<Adapter>();

	/** The heading row of section number index. */
	protected abstract View myHeadTitle(String title, int index, View convertView, ViewGroup parent);

	public void addSection(String title, Adapter adapter) {
		titles.add(title);
		sections.add(adapter);
	}

	public int getCount() {
		int count = 0;
		// A section counts its heading plus its rows, so an empty section still shows its heading.
		for (Adapter adapter : sections)
			count += 1 + adapter.getCount();
		return count;
	}

	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			if (position == 0)
				return titles.get(i);
			// e.g. sections of 2 and 3 rows: 0 heading, 1-2 rows, 3 heading, 4-6 rows. Position 5
			// gives the second section's item 1.
			int size = 1 + sections.get(i).getCount();
			if (position < size)
				return sections.get(i).getItem(position - 1);
			position -= size;
		}
		// Past the last row.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One heading type plus every section's own. ListView reads this when the adapter is set,
		// so sections should all be added first.
		int count = 1;
		for (Adapter adapter : sections)
			count += adapter.getViewTypeCount();
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// A section's types start after the heading type and all earlier sections' types. With
		// sections of 1 and 2 types, the second's are 2 and 3.
		int first = TYPE_HEADING + 1;
		for (Adapter adapter : sections) {
			if (position == 0)
				return TYPE_HEADING;
			int size = 1 + adapter.getCount();
			if (position < size)
				return first + adapter.getItemViewType(position - 1);
			position -= size;
			first += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Relies on no section row ever mapping to type 0.
		return getItemViewType(position) != TYPE_HEADING;
	}

	/**
	 * ListView recycles views by type, so a heading never gets a section row's convertView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			if (position == 0)
				return myHeadTitle(titles.get(i), i, convertView, parent);
			int size = 1 + sections.get(i).getCount();
			if (position < size)
				return sections.get(i).getView(position - 1, convertView, parent);
			position -= size;
		}
		return null;
	}
}
