/*
 * Registers one LifecycleHandler with the application, so it receives the lifecycle callbacks of
 * every activity created after startup.
 */
package ru.quarorel.dpsorder;

import android.app.Application;

import org.androidannotations.annotations.EApplication;

@EApplication
public class MainApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    registerActivityLifecycleCallbacks(new LifecycleHandler());
  }
}
