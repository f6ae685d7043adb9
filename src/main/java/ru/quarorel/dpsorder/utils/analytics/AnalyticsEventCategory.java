/*
 * Category names for trackEvent's first argument, logged verbatim.
 */
package ru.quarorel.dpsorder.utils.analytics;

public class AnalyticsEventCategory {
  public static final String BUTTON_CLICK = "Button click";
}
