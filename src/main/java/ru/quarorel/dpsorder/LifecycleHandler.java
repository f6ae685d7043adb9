/*
 * Hooks into every activity's lifecycle to attach and detach broadcast receivers for app-wide
 * reactions: exit and restart, promotion pushes, order feedback dialogs and locale changes.
 * Receivers are registered on the activity itself, so each one reacts only while its activity is
 * in the matching state. The locale and exit receivers last from creation to destruction, the
 * promotion receiver from resume to destruction, and the three feedback receivers from resume to
 * pause. Resume also sends an unauthorized broadcast when the cached menu is empty and delivery is
 * available, and shows a locale-changed dialog flagged earlier by the locale receiver.
 */
package ru.quarorel.dpsorder;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.quarorel.dpsorder.fragments.FragmentHistory;
import ru.quarorel.dpsorder.realm.RealmManager;
import ru.quarorel.dpsorder.utils.Settings;
import ru.quarorel.dpsorder.utils.Utils;

class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
  /**
   * Static, so shared by all handler instances; it is set after a promotion registration on resume
   * and cleared on destroy, so it reflects the latest of those events across all activities rather
   * than a per-activity count.
   */
  private static boolean isPromotionReceiverRegistered = false;
  /**
   * Приемник широковещательных сообщений о явном выходе
   */
  private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      ((Activity) context).finish();
      SplashActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }
  };
  private boolean shouldRestartApp = false;
  /**
   * Приемник широковещательных сообщений о текущей актуальной промоакции
   */
  private BroadcastReceiver promotionPushReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A missing extra gives -1; only ActivityMain reacts, and other screens ignore the push.
      int promo_action = intent.getIntExtra("promo_action", -1);
      if (context instanceof ActivityMain) {
        ActivityMain activity = (ActivityMain) context;
        activity.setPromoAction(promo_action);
        activity.expandAction();
      }
    }
  };
  /**
   * Приемник широковещательных сообщений о выполненном рейтинге
   */
  private BroadcastReceiver feedbackDoneReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The id is -1 when the extra is missing; afterwards the open history screen is updated with
      // status 3.
      Utils.showRate(context, intent.getIntExtra("id", -1));
      updateOrderStatus(context, 3);
    }
  };
  /**
   * Приемник широковещательных сообщений о выполненности заказа
   */
  private BroadcastReceiver feedbackOrderReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The dialog type doubles as the status passed to updateOrderStatus, so a missing extra both
      // shows and sets -1.
      int dialog_type = intent.getIntExtra("dialogType", -1);
      Utils.showFeedbackDialog(context, dialog_type, null);
      updateOrderStatus(context, dialog_type);
    }
  };
  /**
   * Приемник широковещательных сообщений о рейтинге сервиса
   */
  private BroadcastReceiver feedbackServiceReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Utils.showServiceDialog(context, intent.getStringExtra("restaurant_name"), intent.getIntExtra("restaurant_number", -1));
    }
  };
  /**
   * Приемник смены локали
   */
  private BroadcastReceiver localeChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only flags the change; the dialog appears on the next resume, which may belong to another
      // activity, since the flag belongs to this handler.
      shouldRestartApp = true;
    }
  };

  /**
   * Определяет, зарегистрирован ли приемник широковещательных сообщений о промоакциях
   */
  public static boolean isPromotionReceiverRegistered() {
    return isPromotionReceiverRegistered;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Every activity gets the locale receiver, which matches the unconditional unregister in
    // onActivityDestroyed.
    activity.registerReceiver(localeChangedReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    // The splash, brand, cuisine and main screens never receive the exit broadcast, so an exit
    // finishes only other activities; keep this list identical to the one in onActivityDestroyed.
    if (!(activity instanceof SplashActivity) &&
        !(activity instanceof ActivityBrand) &&
        !(activity instanceof ActivityBrandOldDesign) &&
        !(activity instanceof ActivityCuisine) &&
        !(activity instanceof ActivityMain)) {
      ContextCompat.registerReceiver(activity, exitReceiver, new IntentFilter("ru.quarorel.dpsorder.nahodka.EXIT"),
          ContextCompat.RECEIVER_NOT_EXPORTED);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityResumed(Activity activity) {
    try {
      if (!(activity instanceof SplashActivity)) {
        // Registered on each resume but removed only on destroy; any exception is swallowed, and
        // the flag is then left unchanged because it is set only after registration succeeds.
        ContextCompat.registerReceiver(activity, promotionPushReceiver, new IntentFilter("ru.quarorel.dpsorder.nahodka.PROMOTION_INTENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED);
        isPromotionReceiverRegistered = true;
      }
    } catch (Exception ignored) {
    }
    try {
      if (!(activity instanceof SplashActivity)) {
        // The three feedback receivers live from resume to pause, so feedback dialogs appear only
        // over the foreground activity.
        ContextCompat.registerReceiver(activity, feedbackDoneReceiver, new IntentFilter("ru.quarorel.dpsorder.nahodka.FEEDBACK.DONE"),
            ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(activity, feedbackOrderReceiver, new IntentFilter("ru.quarorel.dpsorder.nahodka.FEEDBACK.ORDER"),
            ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(activity, feedbackServiceReceiver, new IntentFilter("ru.quarorel.dpsorder.nahodka.FEEDBACK.SERVICE"),
            ContextCompat.RECEIVER_NOT_EXPORTED);
      }
    } catch (Exception ignored) {
    }
    //*** Если меню пусто и доставка доступна - отправим сообщение о неавторизованном состоянии
    if (Utils.isEmpty(RealmManager.getInstance().getMenu())) {
      if (Settings.isDeliveryAvailable()) {
        Intent it = new Intent("ru.quarorel.dpsorder.nahodka.UNAUTHORIZED");
        MainApplication_.getInstance()
            .getApplicationContext()
            .sendBroadcast(it);
      }
    }
    // Consumed once: the flag is reset right after the dialog so later resumes do not repeat it.
    if (shouldRestartApp) {
      Utils.showLocaleChangedDialog(activity);
      shouldRestartApp = false;
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // unregister broadcast listeners
    try {
      // Pairs with the registrations in onActivityResumed; exceptions, such as removing a receiver
      // whose registration failed on resume, are ignored.
      if (!(activity instanceof SplashActivity)) {
        activity.unregisterReceiver(feedbackDoneReceiver);
        activity.unregisterReceiver(feedbackOrderReceiver);
        activity.unregisterReceiver(feedbackServiceReceiver);
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // unregister broadcast listeners
    try {
      if (!(activity instanceof SplashActivity) &&
          !(activity instanceof ActivityBrand) &&
          !(activity instanceof ActivityBrandOldDesign) &&
          !(activity instanceof ActivityCuisine) &&
          !(activity instanceof ActivityMain)) {
        activity.unregisterReceiver(exitReceiver);
      }
    } catch (Exception ignored) {
    }
    try {
      if (!(activity instanceof SplashActivity)) {
        // Clears the static flag on any non-splash destroy, whichever activity last registered.
        activity.unregisterReceiver(promotionPushReceiver);
        isPromotionReceiverRegistered = false;
      }
    } catch (Exception ignored) {
    }
    // Not inside a try, unlike the calls above; it pairs with the registration made for every
    // activity in onActivityCreated.
    activity.unregisterReceiver(localeChangedReceiver);
  }

  /**
   * Helper method to update order status on the current screen
   *
   * @param context Context that receives the status update
   * @param status Status to be set in order
   */
  private void updateOrderStatus(Context context, int status) {
    // Only a history list shown on the main screen or the history details screen reacts; the list
    // reloads and ignores status, and any other context does nothing.
    if (context instanceof ActivityMain) {
      Fragment fragment = ((ActivityMain) context).getCurrentFragment();
      if (fragment instanceof FragmentHistory) {
        ((FragmentHistory) fragment).refreshHistory();
      }
    }
    if (context instanceof ActivityHistoryDetails) {
      ((ActivityHistoryDetails) context).updateStatus(status);
    }
  }
}
