/*
 * Holds one public static search string shared process-wide; its constructor does nothing.
 */
package com.meldabex.generaldbcalls;

public class GeneralListConstant {
    public static String search;
	
	public GeneralListConstant()
	{	
		
	}

}
