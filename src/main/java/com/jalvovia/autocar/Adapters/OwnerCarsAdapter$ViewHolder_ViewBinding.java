/*
 * Fills the six view fields of an OwnerCarsAdapter.ViewHolder from its row layout and later clears
 * them. The constructor looks each view up by id in the source view and casts it to the field's
 * type. unbind nulls every field and can succeed only once per binding, because it drops its own
 * target reference first.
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

public class OwnerCarsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held only until unbind; null afterwards marks the binding as
   * cleared.
   */
  private OwnerCarsAdapter.ViewHolder target;

  @UiThread
  public OwnerCarsAdapter$ViewHolder_ViewBinding(OwnerCarsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from the source
    // view or has another view type. So a row layout lacking any of these six views fails when the
    // holder is built.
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
    OwnerCarsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_car = null;
    target.tv_car_name = null;
    target.tv_car_model = null;
    target.tv_car_kilo_metrs = null;
    target.tv_car_price = null;
    target.iv_arrow_down = null;
  }
}
