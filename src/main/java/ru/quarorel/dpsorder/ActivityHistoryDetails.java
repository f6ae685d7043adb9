/*
 * Shows one order as a single line of text built from the number and status extras of the
 * launching intent. updateStatus can replace the status later, and the number stays as launched.
 */
package ru.quarorel.dpsorder;

import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import ru.quarorel.dpsorder.utils.Utils;

@EActivity(R.layout.activity_history_details)
public class ActivityHistoryDetails extends BaseDPSOrderActivity {
  @Extra
  int number;

  @Extra
  int status;

  @ViewById
  TextView order_status;

  @AfterViews
  void showOrder() {
    updateStatus(status);
  }

  /**
   * It formats through statusName, so the test's status 2 with number 5 reads "Order 5:
   * Delivered", and an unknown status such as -1 shows as "Order 5: -1".
   */
  public void updateStatus(int status) {
    order_status.setText(getString(R.string.order, number, Utils.statusName(this, status)));
  }
}
