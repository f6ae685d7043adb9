/*
 * Every screen extends this class, and trackPage and trackEvent write info lines under the tag
 * "Analytics" as "page <name>" or "event <category> <event>"; StreetsActivityTest reads these
 * lines back through ShadowLog.
 */
package ru.quarorel.dpsorder;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Google Analytics (BuildConfig.ANALYTICS_ID) does not run here, so
 * pages and events are written to the log.
 */
public class BaseDPSOrderActivity extends AppCompatActivity {
  protected void trackPage(String page) {
    Log.i("Analytics", "page " + page);
  }

  protected void trackEvent(String category, String event) {
    Log.i("Analytics", "event " + category + " " + event);
  }
}
