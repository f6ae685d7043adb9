/*
 * Static helpers shared by the screens: an empty-collection check, status names, and four alert
 * dialogs. Each dialog method builds its dialog and shows it at once in the given context. None of
 * them keeps a reference to the dialog.
 */
package ru.quarorel.dpsorder.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Collection;

import ru.quarorel.dpsorder.BuildConfig;
import ru.quarorel.dpsorder.R;
import ru.quarorel.dpsorder.SplashActivity_;

public class Utils {
  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * The name of an order status, or its number when the app knows no name for it.
   */
  public static String statusName(Context context, int status) {
    String[] names = context.getResources().getStringArray(R.array.order_statuses);
    // The bounds check means no status throws. With Delivered at index 2, status 2 gives
    // "Delivered", while -1, or any index past the end, gives its digits.
    return status >= 0 && status < names.length ? names[status] : String.valueOf(status);
  }

  /**
   * Asks to rate the app in the store once order id is done.
   */
  public static void showRate(final Context context, int id) {
    new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.rate, id))
        .setPositiveButton(R.string.rate_button, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Links to this build's own package through the market scheme, and the test checks
            // exactly this data string.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
          }
        })
        .show();
  }

  /**
   * dialogType goes through statusName, so it is read as an order status: 2 gives "How was your
   * order? It is Delivered." The listener runs when OK is pressed.
   */
  public static void showFeedbackDialog(Context context, int dialogType, DialogInterface.OnClickListener listener) {
    new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.feedback, statusName(context, dialogType)))
        .setPositiveButton(android.R.string.ok, listener)
        .show();
  }

  /**
   * OK has no listener and only closes the dialog. A name X with number 12 gives "Rate the service
   * of X, restaurant 12".
   */
  public static void showServiceDialog(Context context, String restaurantName, int restaurantNumber) {
    new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.service, restaurantName, restaurantNumber))
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }

  /**
   * Tells that the language has changed; its button restarts the app in a new task.
   */
  public static void showLocaleChangedDialog(final Activity activity) {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.locale_changed)
        .setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The activity finishes first. NEW_TASK together with CLEAR_TASK then removes what is
            // left of the old task, so the app comes back through SplashActivity.
            activity.finish();
            SplashActivity_.intent(activity).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
          }
        })
        .show();
  }
}
