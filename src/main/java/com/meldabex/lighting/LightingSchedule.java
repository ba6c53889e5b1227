/*
 * Shows a remote lighting schedule page in a WebView, with the window's progress bar tracking page
 * loading. Without a data connection onCreate and onStart show a dialog whose button closes the
 * activity, and the WebView is never set up. The cache is cleared on each pause and the history on
 * destroy.
 */
package com.meldabex.lighting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldabex.Index;
import com.meldabex.R;
import com.meldabex.Utils;

@SuppressWarnings({ "serial", "deprecation" })
public class LightingSchedule extends Activity
{
  WebView webv;
  TextView heading;
  private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    // Window features must be requested before setContentView, otherwise Android throws an
    // exception.
    getWindow().requestFeature(Window.FEATURE_PROGRESS);
    setContentView(R.layout.generalwebview);
    if (!Utils.isDataConnected(this))
    {

      showDialog(0);
    }
    else
    {
      findViewById(R.id.home).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          Intent i = new Intent(LightingSchedule.this, Index.class);
          startActivity(i);
        }
      });
      heading = (TextView) findViewById(R.id.heading);
      // Only set on the connected path; without a connection heading and webv stay null, which the
      // later null checks depend on.
      heading.setText("Lighting Shedule");

      setProgressBarVisibility(true);

      webv = (WebView) findViewById(R.id.generalwebview);
      webv.setWebChromeClient(new WebChromeClient()
      {
        public void onProgressChanged(WebView view, int progress)
        {
          // WebView reports progress from 0 to 100 while the window progress bar runs from 0 to
          // 10000, so 45 percent becomes 4500.
          setProgress(progress * 100);
        }
      });
      webv.setWebViewClient(new WebViewClient()
      {
        // Load failures are only reported in a short toast; the page area stays as the WebView
        // leaves it.
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
          Toast.makeText(LightingSchedule.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }
      });

      final WebSettings settings = webv.getSettings();
      settings.setJavaScriptEnabled(true);

      FrameLayout layout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

      try
      {
        webv.loadUrl("http://citylights.example/lighting/index.php");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // webv is null when onCreate took the no-connection path, so the WebView calls are guarded.
    if (webv != null)
    {
      webv.clearCache(true);
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (webv != null)
    {
      webv.clearHistory();
    }
    webv = null;
    heading = null;
    System.gc();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // Checks the connection again each time the activity becomes visible, not only at creation,
    // and shows the same closing dialog when it is gone.
    if (!Utils.isDataConnected(this))
    {

      showDialog(0);
    }
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    Dialog dialog;
    switch (id)
    {
    // Id 0 is the no-connection alert; its OK button finishes the activity, and any other id
    // yields no dialog.
    case 0:
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("No Connection");
      builder.setIcon(R.drawable.alert_dialog_icon);
      builder.setMessage(R.string.toast_msg_for_no_net_connection);
      builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int whichButton)
        {
          finish();

        }
      });

      dialog = builder.create();

      break;
    default:
      dialog = null;

    }
    return dialog;
  }
}
