/*
 * Robolectric tests that run whole screens against the order service started by AppTestBase and
 * check how the screens react to pushes sent under the PUSH action prefix. Pushes go through
 * broadcast(), which calls onReceive directly and then drains the main looper, so work posted to
 * the UI thread is visible to the asserts that follow. Several tests read the shadow application's
 * queue of started activities, which nextStarted takes from one entry at a time.
 */
package ru.quarorel.dpsorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import ru.quarorel.dpsorder.realm.RealmManager;
import ru.quarorel.dpsorder.utils.Settings;

public class AppTest extends AppTestBase {
  /**
   * Push actions are this prefix plus a suffix such as "EXIT" or "FEEDBACK.ORDER".
   */
  private static final String PUSH = "ru.quarorel.dpsorder.nahodka.";
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Hands the broadcast to the registered receivers that match it, with the activity as their
   * context, as Android does for receivers that an activity registered (Robolectric hands them a
   * ContextImpl, which all its activities share).
   */
  private void broadcast(Activity activity, Intent intent) {
    // Only the action is matched; categories and data in the filters are not checked.
    for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
      if (receiver.intentFilter.matchAction(intent.getAction())) {
        receiver.broadcastReceiver.onReceive(activity, intent);
      }
    }
    // Runs what the receivers posted, such as dialogs and history reloads, before the caller
    // asserts.
    idle();
  }

  private static String dialogMessage() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  private String nextStarted() {
    // getNextStartedActivity removes the intent it returns, so two calls see two different starts.
    return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
  }

  private static ActivityMain openMain() {
    // setup runs create, start, resume and visible. Background work runs inline (see AppTestBase),
    // and idle then runs the UI-thread posts, so the history list is filled on return.
    ActivityMain main = Robolectric.buildActivity(ActivityMain_.class).setup().get();
    idle();
    return main;
  }

  /** The README's start command runs this test: it prints what the main screen shows. */
  @Test
  public void startLeadsToMainScreenWithOrders() {
    assertTrue(app instanceof MainApplication_);
    // Application has no getter for its callbacks, so the test reads the platform's private list,
    // and this ties it to that field name.
    List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
    assertTrue(callbacks.stream().anyMatch(callback -> callback instanceof LifecycleHandler));
    // The splash must finish and start ActivityMain_ within its own onCreate.
    SplashActivity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
    assertTrue(splash.isFinishing());
    assertEquals(ActivityMain_.class.getName(), nextStarted());
    ListView orders = openMain().findViewById(R.id.history_list);
    List<Object> shown = new ArrayList<>();
    for (int i = 0; i < orders.getCount(); i++) {
      shown.add(orders.getItemAtPosition(i));
    }
    System.out.println("Main screen shows: " + shown);
    // The rows follow the order of the service's answer, and their text comes from statusName.
    assertEquals("[Order 101: Delivered, Order 102: Cooking, Order 103: Rated]", shown.toString());
  }

  @Test
  public void promotionPushExpandsPromotionOnMainScreen() {
    ActivityController<ActivityMain_> controller = Robolectric.buildActivity(ActivityMain_.class).setup();
    // The promotion receiver is expected to exist while the main screen lives and to be gone after
    // destroy, as the end of this test checks.
    assertTrue(LifecycleHandler.isPromotionReceiverRegistered());
    // The value 7 in promo_action should end up as the text "Promotion 7".
    broadcast(controller.get(), new Intent(PUSH + "PROMOTION_INTENT").putExtra("promo_action", 7));
    TextView promotion = controller.get().findViewById(R.id.promotion);
    assertEquals(View.VISIBLE, promotion.getVisibility());
    assertEquals("Promotion 7", promotion.getText().toString());
    controller.pause().stop().destroy();
    assertFalse(LifecycleHandler.isPromotionReceiverRegistered());
  }

  @Test
  public void orderFeedbackOnMainScreenShowsDialogAndReloadsHistory() {
    ActivityMain main = openMain();
    ListView orders = main.findViewById(R.id.history_list);
    ListAdapter shown = orders.getAdapter();
    // dialogType 2 is shown as the status name Delivered, and the push is also expected to reload
    // the history.
    broadcast(main, new Intent(PUSH + "FEEDBACK.ORDER").putExtra("dialogType", 2));
    assertEquals("How was your order? It is Delivered.", dialogMessage());
    // showHistory always installs a new adapter, so a different object proves the reload ran.
    assertNotSame(shown, orders.getAdapter());
  }

  @Test
  public void feedbackOnOrderScreenSetsItsStatus() {
    Intent order = ActivityHistoryDetails_.intent(app).number(5).status(2).get();
    ActivityHistoryDetails details = Robolectric.buildActivity(ActivityHistoryDetails_.class, order).setup().get();
    TextView status = details.findViewById(R.id.order_status);
    // FEEDBACK.DONE with id 5 should both offer the rating dialog and change the shown status to
    // Rated.
    broadcast(details, new Intent(PUSH + "FEEDBACK.DONE").putExtra("id", 5));
    assertEquals("Order 5 is done. Rate the app in the store?", dialogMessage());
    assertEquals("Order 5: Rated", status.getText().toString());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, shadowOf(app).getNextStartedActivity().getDataString());
    // Sent without any extra, this push is expected to leave status -1, which statusName prints as
    // its digits.
    broadcast(details, new Intent(PUSH + "FEEDBACK.ORDER"));
    assertEquals("Order 5: -1", status.getText().toString());
  }

  @Test
  public void serviceFeedbackNamesTheRestaurant() {
    // The Cyrillic name has to pass through the extras into the formatted message unchanged.
    broadcast(Robolectric.buildActivity(StreetsActivity_.class).setup().get(), new Intent(PUSH + "FEEDBACK.SERVICE").putExtra("restaurant_name", "Находка").putExtra("restaurant_number", 12));
    assertEquals("Rate the service of Находка, restaurant 12", dialogMessage());
  }

  @Test
  public void localeChangeOffersRestartOnNextResumeOnly() {
    ActivityController<StreetsActivity_> controller = Robolectric.buildActivity(StreetsActivity_.class).setup();
    // The locale broadcast alone shows nothing; the dialog is expected on the next resume.
    broadcast(controller.get(), new Intent(Intent.ACTION_LOCALE_CHANGED));
    controller.pause().resume();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("The language has changed. Restart the app to apply it.", dialogMessage());
    // A second resume must not show a new dialog, and the check is by identity.
    controller.pause().resume();
    assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(controller.get().isFinishing());
    assertEquals(SplashActivity_.class.getName(), nextStarted());
  }

  /**
   * Counts every UNAUTHORIZED broadcast sent so far in this test, because the shadow application
   * keeps them all, so the count only grows.
   */
  private long unauthorizedAfterResume() {
    Robolectric.buildActivity(StreetsActivity_.class).setup();
    return shadowOf(app).getBroadcastIntents().stream().filter(it -> (PUSH + "UNAUTHORIZED").equals(it.getAction())).count();
  }

  @Test
  public void emptyMenuWithDeliveryAvailableSendsUnauthorized() {
    SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    // Because the counts add up, the later results of 1 mean no new broadcast was sent. Only an
    // empty menu with delivery unset, which reads as true, sends one, while delivery false or a
    // non-empty menu sends none.
    assertEquals(1, unauthorizedAfterResume());
    settings.edit().putBoolean(Settings.DELIVERY_AVAILABLE, false).commit();
    assertEquals(1, unauthorizedAfterResume());
    // Clearing restores the default of true, so the last step differs only in its menu.
    settings.edit().clear().commit();
    RealmManager.getInstance().getMenu().add("Pizza");
    try {
      assertEquals(1, unauthorizedAfterResume());
    } finally {
      RealmManager.getInstance().getMenu().clear();
    }
  }

  @Test
  public void exitFinishesScreensButMain() {
    ActivityMain main = openMain();
    // EXIT should leave the main screen running, finish other screens and start SplashActivity_.
    broadcast(main, new Intent(PUSH + "EXIT"));
    assertFalse(main.isFinishing());
    StreetsActivity streets = Robolectric.buildActivity(StreetsActivity_.class).setup().get();
    broadcast(streets, new Intent(PUSH + "EXIT"));
    assertTrue(streets.isFinishing());
    assertEquals(SplashActivity_.class.getName(), nextStarted());
  }
}
