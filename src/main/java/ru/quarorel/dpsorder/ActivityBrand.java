/*
 * Adds nothing to BaseDPSOrderActivity beyond its page and event logging.
 */
package ru.quarorel.dpsorder;

public class ActivityBrand extends BaseDPSOrderActivity {
}
