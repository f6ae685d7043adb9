/*
 * Lets the user pick a street by typing. Each edit is held back for one second, then looked up in
 * the background, and the results are listed. Picking a result, or tapping a footer that offers
 * the typed text when nothing was found, returns the street name as EXTRA_STREET with RESULT_OK
 * and finishes the activity. The text watcher, the delayed UI call and the background request
 * share mSearchText, which decides whether a delayed query is still current.
 */
package ru.quarorel.dpsorder;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.UiThreadExecutor;

import ru.quarorel.dpsorder.adapters.AdapterStreets;
import ru.quarorel.dpsorder.server.RequestManagerStreet;
import ru.quarorel.dpsorder.server.model.CitySearch;
import ru.quarorel.dpsorder.utils.analytics.AnalyticsEventCategory;
import ru.quarorel.dpsorder.utils.analytics.AnalyticsEvents;
import ru.quarorel.dpsorder.utils.analytics.AnalyticsPages;

@EActivity(R.layout.streets_activity)
public class StreetsActivity extends BaseDPSOrderActivity {
  public static final String EXTRA_STREET = "extra_street";

  @ViewById
  EditText edit_street;

  @ViewById
  ListView streets_list;

  @ViewById
  View progress;

  AdapterStreets adapter;

  View footer;
  TextView textView;

  /**
   * Latest typed text; onSearchDelay compares against it to drop stale queries.
   */
  private String mSearchText = "";

  @Override
  protected void onResume() {
    super.onResume();
    trackPage(AnalyticsPages.STREET_CHOOSE_LIST);
  }

  @ItemClick(R.id.streets_list)
  void chooseStreet(int position) {
    trackEvent(AnalyticsEventCategory.BUTTON_CLICK, AnalyticsEvents.CHOSE_STREET_FROM_LIST_CLICK);
    Intent intent = new Intent();
    // The footer row sits at position adapter.getCount(), so this guard keeps footer clicks out of
    // this path; the footer's own listener handles them.
    if (position < adapter.getCount()) {
      CitySearch.Result street = adapter.getItem(position);
      if (street != null) {
        intent.putExtra(EXTRA_STREET, street.getResultName());
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    }
  }

  @AfterViews
  void initActivity() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    }
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    adapter = new AdapterStreets(this);
    streets_list.setAdapter(adapter);
    // The watcher reads footer and textView, which are assigned further down; this relies on no
    // text change arriving before this method ends.
    edit_street.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        mSearchText = edit_street.getText().toString();
        // The footer is pre-filled with the typed text but stays hidden until a search returns
        // nothing.
        textView.setText(mSearchText);
        textView.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);

        // Cancels the pending delayed call so only the latest text is searched; for example,
        // typing "ab" then "abc" within 1000 ms drops the "ab" call and searches "abc" one second
        // after the last key.
        UiThreadExecutor.cancelAll("SEARCHDELAY");
        onSearchDelay(mSearchText);
      }
    });

    footer = LayoutInflater.from(this).inflate(R.layout.item_streets, null, false);
    textView = footer.findViewById(R.id.text_items);
    footer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Blank footer text does nothing and keeps the screen open.
        if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
          trackEvent(AnalyticsEventCategory.BUTTON_CLICK, AnalyticsEvents.CHOSE_USERTYPED_STREET_FROM_LIST_CLICK);
          Intent intent = new Intent();
          intent.putExtra(EXTRA_STREET, textView.getText().toString());
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      }
    });
    footer.setVisibility(View.GONE);
    // Prevents a second footer from being added if the views are initialised again.
    if (streets_list.getFooterViewsCount() == 0) {
      streets_list.addFooterView(footer);
    }
  }

  @UiThread(delay = 1000, id = "SEARCHDELAY")
  void onSearchDelay(String query) {
    // A delayed call whose query no longer matches the latest text is skipped.
    if (!query.equals(mSearchText)) {
      return;
    }
    streets_list.setVisibility(View.GONE);
    progress.setVisibility(View.VISIBLE);
    // Whitespace-only text skips the request and restores the list without the footer.
    if (!TextUtils.isEmpty(query.trim())) {
      search(query);
    } else {
      progress.setVisibility(View.GONE);
      streets_list.setVisibility(View.VISIBLE);
      footer.setVisibility(View.GONE);
    }
  }

  @Background
  void search(String query) {
    // Runs off the UI thread; the result, which may be null, is posted back through onSearchRes.
    List<CitySearch.Result> res = RequestManagerStreet.getInstance().getStreet(query);
    onSearchRes(res);
  }

  @UiThread
  void onSearchRes(List<CitySearch.Result> res) {
    streets_list.setVisibility(View.VISIBLE);
    progress.setVisibility(View.GONE);
    // Old results are cleared first; both an empty list and a null response show the footer so the
    // typed text can be picked instead.
    adapter.clear();
    if (res != null) {
      adapter.addAll(res);
      if (res.isEmpty()) {
        footer.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
      } else {
        footer.setVisibility(View.GONE);
      }
    } else {
      footer.setVisibility(View.VISIBLE);
      textView.setVisibility(View.VISIBLE);
    }
  }

  @OptionsItem(android.R.id.home)
  void home() {
    onBackPressed();
  }
}
