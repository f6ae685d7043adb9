/*
 * Adds nothing to BaseDPSOrderActivity; it inherits only the log-based tracking.
 */
package ru.quarorel.dpsorder;

public class ActivityBrandOldDesign extends BaseDPSOrderActivity {
}
