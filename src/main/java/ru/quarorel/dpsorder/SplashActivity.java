/*
 * With no layout of its own, it starts the main screen and finishes at once, so Back from the main
 * screen does not return here.
 */
package ru.quarorel.dpsorder;

import android.os.Bundle;

import org.androidannotations.annotations.EActivity;

@EActivity
public class SplashActivity extends BaseDPSOrderActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityMain_.intent(this).start();
    finish();
  }
}
