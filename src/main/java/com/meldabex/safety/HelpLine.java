package com.meldabex.safety;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.meldabex.Index;
import com.meldabex.R;

/**
 * Static list of help-line numbers rendered from an HTML string, with a button back to Index.
 */
public class HelpLine extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpline);
	
        // CLEAR_TOP returns to the existing Index and removes the screens above it; finish also
        // drops this one.
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {        		
        		Intent i = new Intent(HelpLine.this, Index.class);
        		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(i);        		
        		finish();        			
        	}
        });
        
        TextView help=(TextView)findViewById(R.id.helptxt);
        // Html.fromHtml turns <br/> into line breaks and <h4> into a heading. The literal tabs are
        // treated as plain whitespace.
        help.setText(Html.fromHtml("<h4>Emergency Hotlines</h4><br/>Domestic Violence<br/>Domestic Violence Helpline<br/>(800) 621-4673<br/>(800) 627-HOPE<br/><br/><br/>Anxiety<br/>Get advice about Social Anxiety and Panic treatment from a New York anxiety expert<br/>(212) 726-2390<br/> <br/>Gay & Lesbian<br/><br/>Gay & Lesbian National Hotline<br/>1-888-THE-GLNH<br/><br/>Home Foreclosure<br/><br/>Home Foreclosure Prevention Hotline<br/>(212) 669-4600\t<br/><br/>Crime Victim<br/><br/>Crime Victims Line\t<br/>1- 800-771-7755<br/><br/>Rape<br/><br/>Rape/Battered Persons Crisis Center Hotline<br/>1-800-621-4673<br/><br/>Sex Crimes<br/><br/>Sex Crimes Unit\t<br/>(212) 267-7273<br/><br/>Suicide<br/><br/>Samaritans of New York Suicide Hotline\t<br/>(212) 673-3000<br/><br/>Crime Reporting / Wanted Persons<br/><br/>Report information regarding a crime committed or a wanted person<br/>1-800-577-TIPS<br/><br/>H1N1 Influenza<br/><br/>Questions on H1N1 influenza - New York State Health Department Hotline\t<br/>1-800-808-1987"));
	}

	@Override
	public void onStart() {
		super.onStart();
	
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
