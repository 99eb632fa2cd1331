/*
 * Links a search-result row's six views to the holder's fields when the holder is created, and
 * clears them again on unbind.
 */
package com.jalvovia.autocar.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovia.autocar.R;

public class CarSearchResultsAdapter$CarSearchResultsHolder_ViewBinding implements Unbinder {
  private CarSearchResultsAdapter.CarSearchResultsHolder target;

  @UiThread
  public CarSearchResultsAdapter$CarSearchResultsHolder_ViewBinding(
      CarSearchResultsAdapter.CarSearchResultsHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id in the row and casts it; a missing or wrongly typed view
    // throws, naming the quoted field in the message.
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_car_model = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.tv_car_kilo_metrs = Utils.findRequiredViewAsType(source, R.id.tv_car_kilo_metrs, "field 'tv_car_kilo_metrs'", TextView.class);
    target.tv_car_price = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tv_car_price'", TextView.class);
    target.iv_arrow_down = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'iv_arrow_down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSearchResultsAdapter.CarSearchResultsHolder target = this.target;
    // The target is nulled first, so a second unbind reaches this throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the row's views be collected even while the holder object is
    // still held.
    target.iv_car = null;
    target.tv_car_name = null;
    target.tv_car_model = null;
    target.tv_car_kilo_metrs = null;
    target.tv_car_price = null;
    target.iv_arrow_down = null;
  }
}
