package com.evvira.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class McwViewFlipper extends ViewFlipper {

	/**
	 * The constructor that layout inflation calls. There is none for building in code.
	 */
	public McwViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
