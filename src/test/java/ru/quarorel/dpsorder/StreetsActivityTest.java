/*
 * Tests of the street picker screen: text is put into edit_street, the main looper clock moves on
 * by one second so delayed work can run, and the tests then check the adapter, the footer that
 * offers the typed text, and the result the screen returns. The tests read the activity's fields
 * directly, since they share its package.
 */
package ru.quarorel.dpsorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StreetsActivityTest extends AppTestBase {
  private StreetsActivity activity;

  @Before
  public void open() {
    activity = Robolectric.buildActivity(StreetsActivity_.class).setup().get();
  }

  private void type(String text) {
    activity.edit_street.setText(text);
    // idleFor moves the looper clock forward and runs every task that falls due within that
    // second, delayed ones included.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private String chosenStreet() {
    // Fails unless the screen set RESULT_OK before its street is read.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    return shadowOf(activity).getResultIntent().getStringExtra(StreetsActivity.EXTRA_STREET);
  }

  @Test
  public void typedPartListsMatchingStreetsAndPickReturnsOne() {
    // The first Analytics line must be the page view logged while the screen was set up.
    assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("Street choose list"));
    // Upper-case input should still match the two mixed-case street names.
    type("ЛЕНИН");
    assertEquals(2, activity.adapter.getCount());
    assertEquals("улица Ленина", ((TextView) activity.adapter.getView(0, null, activity.streets_list)).getText().toString());
    assertEquals(View.GONE, activity.footer.getVisibility());
    // Position 1 is the second row, so the second street is returned.
    activity.streets_list.performItemClick(null, 1, 1);
    assertEquals("Ленинградский проспект", chosenStreet());
  }

  @Test
  public void noMatchOffersTypedText() {
    // No street contains this text, so the list stays empty and the footer offers the typed text
    // itself.
    type("Тверская");
    assertEquals(0, activity.adapter.getCount());
    assertEquals(View.VISIBLE, activity.footer.getVisibility());
    activity.footer.performClick();
    assertEquals("Тверская", chosenStreet());
  }

  @Test
  public void failedRequestOffersTypedText() {
    // No service listens at this address, so get returns null, and the footer should still appear.
    System.setProperty("dpsorder.host", "http://127.0.0.1:1");
    type("Садовая");
    assertEquals(View.VISIBLE, activity.footer.getVisibility());
  }

  @Test
  public void blankQuerySendsNothing() {
    // The host is unreachable, yet the footer stays hidden and the list visible, which shows that
    // no search was made for a blank query.
    System.setProperty("dpsorder.host", "http://127.0.0.1:1");
    type("  ");
    assertEquals(View.VISIBLE, activity.streets_list.getVisibility());
    assertEquals(View.GONE, activity.footer.getVisibility());
  }

  @Test
  public void upGoesBack() {
    // Up (android.R.id.home) is expected to finish the screen.
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(activity.isFinishing());
  }
}
