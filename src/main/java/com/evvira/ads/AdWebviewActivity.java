package com.evvira.ads;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an ad landing page in a WebView
 */
@TargetApi(7)
public class AdWebviewActivity extends Activity {
    private WebView mWebView;
    private String url="";
    private String listing_id = "";
    private String ad_source = "";
    private ProgressDialog progressDialog;
    private String impression_id;
    private String display_phone;
    private String placement_id;
    private String keyword;
    private String section;
    private String appid;
    private String appname;
    private String city;
    private String reference_id;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

        mWebView = new WebView(this);
        setContentView(mWebView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Callers must start this with extras. Without any, b is null and onCreate throws before
        // anything is shown.
        Bundle b = getIntent().getExtras();
        url = b.getString("url");
        listing_id = b.getString("listing_id");
        ad_source = b.getString("ad_source");
        impression_id=b.getString("impression_id");

        	display_phone=b.getString("display_phone");
        	placement_id=b.getString("placement_id");
        	keyword=b.getString("keyword");
        	section=b.getString("section");
        	appid=b.getString("appid");
        	appname=b.getString("appname");
        	city=b.getString("city");
        	reference_id=b.getString("reference_id");

        // Count a click impression unless the caller turned it off
        boolean From_palacy=getIntent().getBooleanExtra("From_palacy", true);
        // The flag defaults to true, so any caller that omits it counts a click. EnrollActivity
        // passes false for the policy page and thanks-page links.
        if(From_palacy){
        	McwAdRequest.submitImpression(this, "click", url, listing_id, ad_source,impression_id,display_phone,placement_id,keyword,section,appid,appname,city,reference_id);
        	}
        //enable javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every link tap is routed back into this same WebView, so navigation never leaves the
        // activity.
        mWebView.setWebViewClient(new DivumWebViewClient());
        mWebView.getSettings().setDomStorageEnabled(true);
        // The dialog must exist before loading starts, because progress callbacks write to it.
        progressShow("Loading");
        mWebView.loadUrl(url);
        // Setting the chrome client after loadUrl still catches progress, since callbacks arrive
        // on the UI thread only after onCreate returns.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressDialog.setProgress(progress);
                // Only a full 100 dismisses the dialog; partial loads leave it up until the user
                // cancels it.
                if (progress == 100) {
                    progressCancel();
                }
            }

        });
        // Wide viewport plus zoom lets pages laid out for desktop width be pinched to fit.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
    }

    public void progressShow(String msg) {
        try {
            progressDialog = ProgressDialog.show(this, "", msg + "...");
            // Cancelling with back both dismisses the dialog and closes the activity, so backing
            // out mid-load leaves the page entirely.
            progressDialog.setCancelable(true);
            progressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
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
     * Failures are ignored, including a null dialog when progressShow itself failed.
     */
    public void progressCancel() {
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {

        }
    }

    private class DivumWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Returning true stops the system from loading the URL itself, so this call is the
            // only load.
            view.loadUrl(url);
            // Load in this view and consume the event.
            return true;
        }
    }

}
