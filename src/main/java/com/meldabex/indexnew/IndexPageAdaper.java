/*
 * Serves a fixed set of three home-page fragments to a pager: all three are created once in the
 * constructor and the same instance is returned for positions 0, 1 and 2, while any other position
 * returns null.
 */
package com.meldabex.indexnew;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class IndexPageAdaper extends FragmentPagerAdapter{

	private Index1 one;
	private Index2 two;
	private Index3 three;
	public IndexPageAdaper(FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
		one = new Index1();
		two = new Index2();
		three = new Index3();
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Fragment getItem(int which) {
		Fragment frg = null;
		switch(which)
		{
			case 0: frg = one;
			break;
			case 1: frg = two;
			break;
			case 2: frg = three;
			break;
		
		}
		return frg;
	}
	
}
