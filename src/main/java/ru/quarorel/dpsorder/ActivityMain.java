/*
 * The main screen puts the order history fragment into R.id.container and can reveal a promotion
 * line. setPromoAction must come before expandAction, because expandAction formats whatever number
 * was stored last, and that is 0 if none was stored.
 */
package ru.quarorel.dpsorder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import ru.quarorel.dpsorder.fragments.FragmentHistory_;

@EActivity(R.layout.activity_main)
public class ActivityMain extends BaseDPSOrderActivity {
  @ViewById
  TextView promotion;

  private int promoAction;

  @AfterViews
  void showHistory() {
    // The fragment manager restores the fragment by itself when the activity is recreated, so
    // adding one only when the container is empty keeps a second history list from being stacked
    // on top.
    if (getCurrentFragment() == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, FragmentHistory_.builder().build()).commit();
    }
  }

  public Fragment getCurrentFragment() {
    return getSupportFragmentManager().findFragmentById(R.id.container);
  }

  public void setPromoAction(int promoAction) {
    this.promoAction = promoAction;
  }

  public void expandAction() {
    // With 7 stored, the text reads "Promotion 7", as the push test expects.
    promotion.setText(getString(R.string.promotion, promoAction));
    promotion.setVisibility(View.VISIBLE);
  }
}
