/*
 * A screen with no code of its own beyond BaseDPSOrderActivity's logging.
 */
package ru.quarorel.dpsorder;

public class ActivityCuisine extends BaseDPSOrderActivity {
}
