/*
 * Event labels for the street picker, written verbatim into the Analytics log by trackEvent.
 */
package ru.quarorel.dpsorder.utils.analytics;

public class AnalyticsEvents {
  public static final String CHOSE_STREET_FROM_LIST_CLICK = "Chose street from list";
  public static final String CHOSE_USERTYPED_STREET_FROM_LIST_CLICK = "Chose user-typed street";
}
