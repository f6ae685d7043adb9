/*
 * Reads the delivery flag from the "settings" preferences through the application instance, so
 * callers need no Context. An unset flag counts as true.
 */
package ru.quarorel.dpsorder.utils;

import android.content.Context;

import ru.quarorel.dpsorder.MainApplication_;

public class Settings {
  public static final String DELIVERY_AVAILABLE = "delivery_available";

  public static boolean isDeliveryAvailable() {
    return MainApplication_.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(DELIVERY_AVAILABLE, true);
  }
}
