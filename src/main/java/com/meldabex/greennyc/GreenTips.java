package com.meldabex.greennyc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meldabex.Index;
import com.meldabex.R;

/**
 * Shows the green tips. onCreate renders all of them in one text view, and HelloOnTouchListener
 * steps through them one at a time in a ViewFlipper.
 */
public class GreenTips extends Activity{
ViewFlipper safetytipsflipper;	
	float x_down,x_up;
	boolean move=false;
	
	
   
	/**
	 * Each of the four slide animations moves one full parent width horizontally over 200 ms,
	 * speeding up as it goes. This one enters from the right edge.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(200);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
			}
	/**
	 * Leaves toward the left, paired with inFromRightAnimation when moving forward.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(200);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
			}
	/**
	 * Enters from the left edge, paired with outToRightAnimation when moving back.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		inFromLeft.setDuration(200);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}
	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		outtoRight.setDuration(200);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
	
	TextView tip1,tip2;
	ImageButton prev1,next1;
	ImageButton prev2,next2;
	/**
	 * Index into tips of the tip shown in the flipper. 0 is the first tip.
	 */
	int counter=0;
	

	public void onCreate(Bundle savedInstanceState) 
	{
    super.onCreate(savedInstanceState);
    		    
    setContentView(R.layout.greentips);
    
    
    DisplayMetrics displaymetrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	if((displaymetrics.densityDpi==160))
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
 
	findViewById(R.id.home).setOnClickListener(new View.OnClickListener() 
	{
					
		@Override
		public void onClick(View v)
		{
			Intent i=new Intent(GreenTips.this,Index.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);	
			finish();
		}
	});
	
	 // All tips are joined into one HTML string. The h4 tags become headings, and Html.fromHtml
	 // treats the "\n" inside a tip as ordinary whitespace.
	 TextView t =(TextView)findViewById(R.id.tips);
    StringBuffer sb = new StringBuffer(); 
    for (int i=0;i<tips.length;i++)
    {
	  sb.append(tips[i].toString());
	 }
   t.setText(Html.fromHtml(sb.toString()));
	
}

String[] tips={
"<h4>Wash your clothes with cold water</h4>Did you know about 90% of the energy expended in the average washer just heats the water? " +
		"Cold water will make your clothes brighter and just as clean! Cut down on energy usage by only washing full loads of laundry.", 
"<h4>Sign up for Pollution-Free Electricity</h4>Got five minutes? Just go to PowerYourWay.com, and follow the simple instructions. " +
		"If 10% of New York City used green power, then almost three billion pounds of CO2 would be stopped from entering the atmosphere each year.",
"<h4>Buy a Power Strip, and switch it OFF</h4>Electronic devices drain electricity whenever they're plugged in, even if they're off. " +
"\n" +
		"Did you know 3/4 of the electricity used in the average home is consumed by products still plugged in but not in use? This" +
		" can add up to $200 onto your yearly electrical bill. Buy a power strip, plug in your devices, and then switch it off when not in use.",
"<h4>Replace the lightbulbs in your home with compact fluorescent lightbulbs</h4>CFL light-bulbs save both energy and money. " +
		"Switching just one bulb in your home to a CFL will lower your electric bill and help save the environment! ",
"<h4>Turn the faucet off when brushing your teeth, washing your hands, etc..</h4>A running faucet uses two to three gallons per minute! " +
		"Turn off the faucet when not in use, and save water! ",
"<h4>Drink tap water</h4>NYC tap water : pure, clean, refreshing and calorie-free. It's better for the environment and your wallet, so pour yourself a glass today!" +
" Did you know the oil used to produce bottled water in the US could fuel over a million cars for a year? Bottled water can cost as much as $1400 per year while " +
		"tap water costs only pocket-change, and helps the environment!",
"<h4>Purchase Green cleaning products</h4>Most cleaning products contain toxic chemicals that damage the environment and jeopardize your health. " +
		"Buy green cleaning products, which clean just as effectively without toxins. You can even make your own green cleaning products at home by " +
		"mixing simple ingredients such as baking soda, lemon, and white vinegar!",
"<h4>Paint with low or no volatile organic compounds paints </h4>Normal paint compounds contain upwards of 300 known toxins such as metals, solvents and fungicides. " +
		"Choose low or no VOC paint...it's healthier for both you and the enviornment.",
"<h4>Plant a Tree in NYC</h4>Help clean New York City's air by planting a tree for today's residents and tomorrow's generation. It's easy and cost-effective! " +
		"Learn more at http://www.MillionTreesNYC.org.",
"<h4>Be Fully Loaded</h4>Don't waste water by running a half-full dishwasher. Ensure your machine is full and choose the air-dry setting to save energy.",
"<h4>Stop Junk Mail!</h4>Over four million tons of paper are used to produce the 80 billion pieces of junk mail Americans receive yearly. Take a moment to remove " +
		"your name/address from junk-mail registries to help save trees.",
"<h4>Conduct an Audit Energy</h4>Do a quick home audit and cut down on your energy costs! The average family can find hundreds of dollars in annual energy savings. " +
		"Locate the areas where you can easily improve your energy usage!",
"<h4>Go with the Low Flow</h4>The average New York City household uses over 100 gallons of water each day. Install a low-flow toilet and" +
		" save up to three gallons per flush! Replace your showerheads and faucets with low-flow fixtures to reduce water waste by three to four " +
		"gallons per minute and cut water heating costs by up to 50%.",
"Did you know that New York City tap water is one of the finest tap water in the world? It's fresh, clean, high in mineral content and affordable at just pennies a glass!" +
" Cut down on plastic water bottles and drink tap water to save both money and the environment!",
"A single plastic bottle can take as many as two thousand years to break down in nature, adding to landfills and disrupting natural ecosystems",
"Switch to online newspapers. If you enjoy reading newspapers offline, read them at a local library.",
"Try to dry clean your clothes at a dry cleaning facility that uses nontoxic cleaning techniques.",
"Conserve water - Take your car to a car wash that recycles water. If you wash it yourself, use a bucket and sponge and rinse sparingly.",
"Best time to water your plants is during the night time to minimize evaporation.",
"Install flow restrictor aerators inside all faucets for a savings of 3 to 4 gallons per minute.",
"Use coolest water settings, unless you need warm water when turning on a water faucet",
"Choose a place to live that reduces the need to drive (easy access to public transit, easy biking routes, close to work and stores, walkable community, etc.).",
"Keep lights off during the day. Encourage family members to get in the habit of turning off lights when they leave a room",
"If you live in a warm climate paint your home in light colors and dark colors if you live in a cold climate.",
"When possible try eating unprocessed/unpackaged food whenever possible.",
"Buy food from your local farms and farmer's market. Each pound of local food you purchase prevents a quarter pound of climate change (C02) emissions.",
"Consider becoming a lacto-ovo vegetarian (no meat but some eggs and dairy products) or vegan (no animal products).",
"Leave grass clippings on the lawn as fertilizer.",
"Replace paper towels with cloth towels/napkins (cut up old t-shirts to make great towels)",
"Drive more reasonably and consistently: don't drive aggressively, don't speed, and on longer trips, use cruise control.",
"Use organic cleaning products such as non-toxic vinegar and baking soda. These have been proven for centuries, and can clean almost everything in the house",
};


/**
 * Changes the tip only on a swipe, not a tap. tip1, tip2, prev1 and safetytipsflipper must be
 * assigned before an ACTION_UP that follows a move reaches this listener.
 */
class HelloOnTouchListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		int Action = event.getAction();
		 if (Action == MotionEvent.ACTION_DOWN)
		 {
			 // Each touch starts as a tap until a move event arrives.
			 move=false;
		
			 x_down = event.getX();
		
		 }
		 else if (Action == MotionEvent.ACTION_MOVE)
		 {			 
			 //to restrict click if user is moving, just moved a single pixel
			 move=true;
		 }
		 else if (Action == MotionEvent.ACTION_UP)
		 {
			 if(move)
			 {
		 
				 x_up = event.getX();
			 // A left-to-right swipe goes back one tip, but does nothing on the first tip (counter
			 // 0).
			 if(x_down < x_up)
				{
				 if(counter != 0)
				 {
				 counter--;if(counter>=30) counter=0;
				// prev1 is hidden on the first tip and shown on every other tip.
				if(counter != 0)prev1.setVisibility(View.VISIBLE);else prev1.setVisibility(View.GONE);
				 tip1.setText(Html.fromHtml(tips[counter]));
				 // Both flipper pages get the same text, so whichever page slides in shows the new
				 // tip.
				 tip2.setText(Html.fromHtml(tips[counter]));
				safetytipsflipper.setInAnimation(inFromLeftAnimation());
				 safetytipsflipper.setOutAnimation(outToRightAnimation());
				 safetytipsflipper.showPrevious();
				 }
				}
				 
			 else if(x_down > x_up)
				 {
				 counter++;if(counter>=30) counter=0;
				 if(counter != 0)prev1.setVisibility(View.VISIBLE);else prev1.setVisibility(View.GONE);
				 tip1.setText(Html.fromHtml(tips[counter]));
				 tip2.setText(Html.fromHtml(tips[counter]));
				 safetytipsflipper.setInAnimation(inFromRightAnimation());
				 
				 safetytipsflipper.setOutAnimation(outToLeftAnimation());
				 safetytipsflipper.showNext();
				}
			 }
				
			} 
		// Every touch event is consumed, including taps.
		return true;
	}//onTouch close
	
}
public void onStart()
{
	super.onStart();
}
public void onStop()
{
	super.onStop();
	
}

@Override
public void onDestroy()
{
	super.onDestroy();
	// System.gc() only requests a collection, and the runtime may ignore it.
	System.gc();
}


}
