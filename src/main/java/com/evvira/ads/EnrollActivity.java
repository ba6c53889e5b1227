/*
 * Collects a user's enrollment details for an ad offer and sends them to a backend as a GET
 * request. onCreate copies ad and device values from the launching Intent into fields, binds the
 * form, and wires every button and link. The enroll button validates the form, shows a progress
 * dialog and runs an HttpGetTask. Its callbacks switch to the UI thread, close the dialog and, on
 * success, render a thank-you page and flip the McwViewFlipper to its second child. Other buttons
 * either close the screen or open AdWebviewActivity.
 */
package com.evvira.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.R;
import com.meldabex.Utils;

import org.json.JSONObject;

/**
 * Evvira enrollment Activity
 */

public class EnrollActivity extends Activity {
	/**
	 * View references are looked up once in onCreate; the form controls and flipper are read later
	 * by the enroll click and the task callbacks.
	 */
	private  Button buttonEnroll, buttonEnrollEnrolled, buttonBackEnrolled;;
	private  TextView desc, textViewThanks, policy;;
	private  WebView textViewThanks_More;
	private  EditText first_name, last_name, email,   zip_code;
	private  ProgressDialog progressDialog;
	private  CheckBox checkBox1, checkBox2;
    private  McwViewFlipper flipper;
    /**
     * Ad context copied from the launching Intent's extras. Most of it is forwarded unchanged by
     * buttonEnrollEnrolled; city, appname and device_id also go into the enrollment request.
     */
    private String url="";
    private String listing_id;
    private String ad_source;
    private String short_desc;
    private String long_desc;
    private String city;
    private String appname;
    private String device_id = "";
    private String impression_id;
    private String display_phone;
    private String placement_id;
    private String keyword;
    private String section;
    private String appid;
    private String reference_id;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_enroll_activity);
		// The Intent is expected to carry extras; each field takes whatever value its key has in
		// the bundle.
		Bundle b = getIntent().getExtras();
		url =  b.getString("url");
		city = b.getString("city");
		appname = b.getString("app_name");
		device_id = b.getString("device_id");
		impression_id=b.getString("impression_id");
		display_phone=b.getString("display_phone");
		placement_id=b.getString("placement_id");
		keyword=b.getString("keyword");
		section=b.getString("section");
		ad_source=b.getString("ad_source");
		listing_id=b.getString("listing_id");
		appid=b.getString("appid");
		 reference_id=b.getString("reference_id");

		desc = (TextView) findViewById(R.id.desc);
		first_name = (EditText) findViewById(R.id.first_name);
		last_name = (EditText) findViewById(R.id.last_name);
		email = (EditText) findViewById(R.id.email);
		zip_code = (EditText) findViewById(R.id.zip_code);
		policy = (TextView) findViewById(R.id.policy);
		buttonEnroll = (Button) findViewById(R.id.buttonEnroll);
		textViewThanks = (TextView) findViewById(R.id.textViewThanks);

		textViewThanks_More= (WebView) findViewById(R.id.textViewThanks_More);
		textViewThanks_More.setBackgroundColor(0xFFFFFF);
        // Links tapped inside the thank-you HTML are not followed in place; each one opens
        // AdWebviewActivity instead, and returning true stops this WebView from navigating.
        textViewThanks_More.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

            	System.out.println("URL" + url);
                Intent loadadctivityIntent = new Intent(EnrollActivity.this,AdWebviewActivity.class);
                loadadctivityIntent.putExtra("url","http://"+ url);
                loadadctivityIntent.putExtra("From_palacy",false);
                startActivity(loadadctivityIntent);
               
                return (true);

            }

        });
		buttonBackEnrolled = (Button) findViewById(R.id.buttonBackEnrolled);
		buttonEnrollEnrolled = (Button) findViewById(R.id.buttonEnrollEnrolled);

        flipper = (McwViewFlipper) findViewById(R.id.flipper);

		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);

		// The policy label opens a fixed privacy page in AdWebviewActivity, using the same
		// "From_palacy" extra as the in-page links.
		policy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent loadadctivityIntent = new Intent(EnrollActivity.this,AdWebviewActivity.class);
                loadadctivityIntent.putExtra("url","http://www.mastercard.us/privacy/");
                loadadctivityIntent.putExtra("From_palacy",false);
                startActivity(loadadctivityIntent);
			}
		});
		buttonBackEnrolled.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				return;

			}
		});

		// Opens the ad's own url in AdWebviewActivity and passes along the ad-tracking values
		// received in onCreate.
		buttonEnrollEnrolled.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
								Intent loadadctivityIntent = new Intent(EnrollActivity.this,AdWebviewActivity.class);
				                loadadctivityIntent.putExtra("url",url);
				                loadadctivityIntent.putExtra("listing_id", listing_id);
				    			loadadctivityIntent.putExtra("ad_source", ad_source);
				    			loadadctivityIntent.putExtra("impression_id",impression_id);
				    			loadadctivityIntent.putExtra("display_phone",display_phone);
				    			loadadctivityIntent.putExtra("placement_id",placement_id);
				    			loadadctivityIntent.putExtra("keyword",keyword);
				    			loadadctivityIntent.putExtra("section",section);
				    			loadadctivityIntent.putExtra("appid",appid);
				    			loadadctivityIntent.putExtra("appname",appname);
				    			loadadctivityIntent.putExtra("city",city);
				    			loadadctivityIntent.putExtra("reference_id",reference_id);
				                       startActivity(loadadctivityIntent);



			}
		});

		buttonEnroll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					// Checks run in a fixed order and stop at the first failure, so only one toast
					// appears: privacy checkbox, first name, last name, empty email, email format,
					// zip. A field counts as empty only at length zero, so whitespace passes.
					if (!checkBox2.isChecked()) {
						Toast.makeText(EnrollActivity.this,
								"Please accept PrivacyPolicy",
								Toast.LENGTH_SHORT).show();
						return;
					}

				if (first_name.getText().toString().length() == 0) {
					Toast.makeText(EnrollActivity.this,
							"Please insert your first name", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (last_name.getText().toString().length() == 0) {
					Toast.makeText(EnrollActivity.this,
							"Please insert your last name", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (email.getText().toString().length() == 0) {
					Toast.makeText(EnrollActivity.this,
							"Please insert your email adress",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!AdUtils
						.isValidEmail(email.getText().toString())) {
					Toast.makeText(EnrollActivity.this,
							"Your email address is invalid", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (zip_code.getText().toString().length() == 0) {
					Toast.makeText(EnrollActivity.this,
							"Please insert your zip code", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				
				// The dialog is shown before the request so that both callbacks have something to
				// dismiss.
				progressShow("Saving..");
				// The email opt-in is sent as a flag: "Y" when checkBox1 is ticked, otherwise "N".
				String is_email ="N";
				if(checkBox1.isChecked())
				{
					is_email="Y";
				}
				
				
				// This local url shadows the field of the same name. The four typed fields go
				// through Utils.encodeParam; city, appname and device_id are inserted as received.
				String url = String.format("http://ads.portal.example/AdEngine/v2/backend/"
						+ "MasterCard/mastercard_enrollment.php?first_name=%s&last_name=%s&email=%s&zip=%s&city=%s&app_name=%s&device_id=%s&device_os=android&is_email=%s", Utils.encodeParam(first_name
						.getText().toString()), Utils.encodeParam(last_name.getText().toString()),
						Utils.encodeParam(email.getText().toString()), Utils.encodeParam(zip_code.getText()
								.toString()), city
								, appname, device_id, is_email);

				final HttpGetTask task = new HttpGetTask(
						new OnCallResponse() {

							@Override
							public void onCallError() {
								// The callbacks may arrive off the main thread, so all dialog,
								// toast and view work is posted with runOnUiThread.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										progressCancel();
										Toast.makeText(EnrollActivity.this,
												"Error saving data..",
												Toast.LENGTH_SHORT).show();
										return;

									}
								});
							}

							@Override
							public void onCallComplete(final JSONObject json) {

								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										progressCancel();
										   // The thank-you page is assembled as HTML here but
										   // loaded only if the backend reports success.
										   StringBuffer st = new StringBuffer();
								             st.append("<html><body><font color=\"white\">You'll soon begin receiving email updates on Priceless experiences in the city you love. In the meantime, visit ");
								             st.append("<a href=\"www.priceless.com\" style=\"color:#f6b220\"><u>priceless.com</u></a> to see all the offers available now.</font></body></html>");


										JSONObject result;
										try {
											// The response must hold a "results" object with
											// "Success" and "Msg" strings. If any is missing,
											// org.json throws, the catch swallows it, and the user
											// only sees the dialog close.
											result = json
													.getJSONObject("results");
											final String success = result
													.getString("Success");
										final	String msg = result
													.getString("Msg");

											if (msg != null && msg.length() > 0) {
												System.out.println("XXXXXXXxxx" + msg);
											}

											// "Success" is compared without regard to case, so "Y"
											// or "y" count as success. Any other value shows the
											// error toast and keeps the form visible.
											if (success != null
													&& success.equalsIgnoreCase("Y")) {
												textViewThanks_More.loadDataWithBaseURL(null, st.toString(), "text/html", "UTF-8", null);

												EnrollActivity.this.hideSoftKeyboard(EnrollActivity.this);
		                            			// Child 1 of the flipper is the enrolled view, which
		                            			// holds the thank-you WebView and the two follow-up
		                            			// buttons.
		                            			flipper.setDisplayedChild(1);

												return;
											} else if (success != null) {
												Toast.makeText(EnrollActivity.this,
														"Error saving data..",
														Toast.LENGTH_SHORT).show();
												EnrollActivity.this.hideSoftKeyboard(EnrollActivity.this);

												return;
											}
										} catch (Exception e) {
										}

									}
								});
							}
						}, url);
				// The task is handed to AdUtils to run; the click handler returns at once and the
				// result comes back through the callbacks above.
				AdUtils.execute(task);
			}
		});

	}

	/**
	 * Stores the dialog in progressDialog so that progressCancel can dismiss it later. The text
	 * shown is msg followed by "...", so "Saving.." appears as "Saving.....".
	 */
	public void progressShow(final String msg) {
		try {
			progressDialog = ProgressDialog.show(this, "", msg + "...");
			// Because the dialog is cancelable, cancelling it during a request closes the whole
			// activity instead of only hiding the dialog.
			progressDialog.setCancelable(true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							try {
								progressDialog.dismiss();
								finish();
							} catch (Exception ex) {

							}
						}
					});
		} catch (Exception ex) {

		}

	}

	/**
	 * Dismisses the dialog from the last progressShow. Any exception is swallowed, so it can also
	 * be called when no dialog was created.
	 */
	public void progressCancel() {
		try {
			progressDialog.dismiss();
		} catch (Exception ex) {

		}
	}
	
	/**
	 * Hides the keyboard using the window token of the currently focused view, so some view in the
	 * activity must have focus when it is called.
	 */
	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager =   (InputMethodManager)   activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
}
