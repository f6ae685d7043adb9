/*
 * Once the views exist, loads the order list on a background thread, then on the UI thread builds
 * one text row per order and keeps the raw JSON array in orders. A click looks up the tapped order
 * by its position in that array. The rows and orders always come from the same answer, so
 * positions line up.
 */
package ru.quarorel.dpsorder.fragments;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.quarorel.dpsorder.ActivityHistoryDetails_;
import ru.quarorel.dpsorder.R;
import ru.quarorel.dpsorder.server.RequestManager;
import ru.quarorel.dpsorder.utils.Utils;

/**
 * The user's orders from the order service.
 */
@EFragment(R.layout.fragment_history)
public class FragmentHistory extends Fragment {
  @ViewById
  ListView history_list;

  /**
   * Starts empty and is replaced only by a non-null answer; item positions index into it.
   */
  JSONArray orders = new JSONArray();

  @AfterViews
  @Background
  public void refreshHistory() {
    showHistory(RequestManager.getInstance().getHistory());
  }

  @UiThread
  void showHistory(JSONArray answer) {
    // A failed request keeps the list that is shown.
    if (answer == null) {
      return;
    }
    // Stored before the rows are built, so the adapter set below and this array always describe
    // the same answer.
    orders = answer;
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < orders.length(); i++) {
      JSONObject order = orders.optJSONObject(i);
      // optInt gives 0 when a key is missing. With the test data, number 101 and status 2 give
      // "Order 101: Delivered".
      rows.add(getString(R.string.order, order.optInt("number"), Utils.statusName(getActivity(), order.optInt("status"))));
    }
    // A new adapter is installed on every successful load, and the feedback test relies on that to
    // tell that a reload happened.
    history_list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_streets, rows));
  }

  @ItemClick
  void history_list(int position) {
    // The position comes from the adapter built from this same array, so the lookup matches the
    // tapped row.
    JSONObject order = orders.optJSONObject(position);
    ActivityHistoryDetails_.intent(this).number(order.optInt("number")).status(order.optInt("status")).start();
  }
}
