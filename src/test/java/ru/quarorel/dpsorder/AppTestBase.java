/*
 * Shared setup for the Robolectric tests. It starts one order service for each test class and,
 * before each test, points RequestManager at it and makes AndroidAnnotations' @Background tasks
 * run inline. With that, a screen's background load ends during setup and its UI post ends after
 * idle().
 */
package ru.quarorel.dpsorder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.OrderService;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  static String orderService;

  @BeforeClass
  public static void startOrderService() throws Exception {
    orderService = OrderService.start();
  }

  @Before
  public void useOrderServiceAndRunBackgroundTasksInPlace() {
    // Set again before every test, because some tests point the host at an address where nothing
    // answers.
    System.setProperty("dpsorder.host", orderService);
    // With an executor that runs each task on the calling thread, @Background methods finish
    // before setup returns.
    BackgroundExecutor.setExecutor(Runnable::run);
  }

  static void idle() {
    // Runs every task queued on the main looper at the current clock time.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
