/*
 * Page names for trackPage; StreetsActivityTest looks for this one in the first Analytics line.
 */
package ru.quarorel.dpsorder.utils.analytics;

public class AnalyticsPages {
  public static final String STREET_CHOOSE_LIST = "Street choose list";
}
