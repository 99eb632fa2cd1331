/*
 * Connects a CarDetailsActivity's view fields to the views of its layout, and later disconnects
 * them. Construction finds each view by resource id under a root view and writes it, cast to the
 * field's type, into the activity; the one-argument form uses the window's decor view as that
 * root. The binder keeps the activity in target until unbind nulls target and every field it set.
 * Bind only after the layout is set, and unbind only once.
 */
package com.jalvovia.autocar.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovia.autocar.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;

public class CarDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and null afterwards.
   */
  private CarDetailsActivity target;

  /**
   * Searches the whole window through its decor view. The activity's content view must already be
   * set, or the required lookups throw.
   */
  @UiThread
  public CarDetailsActivity_ViewBinding(CarDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent under source or the view is of a different class. The
   * string argument only names the field in that error. An exception leaves the fields assigned
   * before it in place.
   */
  @UiThread
  public CarDetailsActivity_ViewBinding(CarDetailsActivity target, View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", FullscreenVideoLayout.class);
    target.iv_first_image = Utils.findRequiredViewAsType(source, R.id.iv_first_image, "field 'iv_first_image'", ImageView.class);
    target.iv_second_image = Utils.findRequiredViewAsType(source, R.id.iv_second_image, "field 'iv_second_image'", ImageView.class);
    target.iv_third_image = Utils.findRequiredViewAsType(source, R.id.iv_third_image, "field 'iv_third_image'", ImageView.class);
    target.tv__mktab_name = Utils.findRequiredViewAsType(source, R.id.tv__mktab_name, "field 'tv__mktab_name'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_kind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tv_kind'", TextView.class);
    target.tv_renter_age = Utils.findRequiredViewAsType(source, R.id.tv_renter_age, "field 'tv_renter_age'", TextView.class);
    target.tv_insurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tv_insurance'", TextView.class);
    target.tv_contact_number = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tv_contact_number'", TextView.class);
    target.tv_services = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tv_services'", TextView.class);
    target.tv_information_about_car = Utils.findRequiredViewAsType(source, R.id.tv_information_about_car, "field 'tv_information_about_car'", TextView.class);
    target.tv_conditions = Utils.findRequiredViewAsType(source, R.id.tv_conditions, "field 'tv_conditions'", TextView.class);
    // The price and distance fields are bound as TextView here, so the layout's views for these
    // ids only need to be TextViews.
    target.et_3_days_price = Utils.findRequiredViewAsType(source, R.id.et_3_days_price, "field 'et_3_days_price'", TextView.class);
    target.et_3_days_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_3_days_no_kilos, "field 'et_3_days_no_kilos'", TextView.class);
    target.et_1_days_price = Utils.findRequiredViewAsType(source, R.id.et_1_days_price, "field 'et_1_days_price'", TextView.class);
    target.et_1_days_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_1_days_no_kilos, "field 'et_1_days_no_kilos'", TextView.class);
    target.et_month_price = Utils.findRequiredViewAsType(source, R.id.et_month_price, "field 'et_month_price'", TextView.class);
    target.et_month_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_month_no_kilos, "field 'et_month_no_kilos'", TextView.class);
    target.et_week_price = Utils.findRequiredViewAsType(source, R.id.et_week_price, "field 'et_week_price'", TextView.class);
    target.et_week_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_week_no_kilos, "field 'et_week_no_kilos'", TextView.class);
    target.et_1_year_price = Utils.findRequiredViewAsType(source, R.id.et_1_year_price, "field 'et_1_year_price'", TextView.class);
    target.et_1_year_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_1_year_no_kilos, "field 'et_1_year_no_kilos'", TextView.class);
    target.et_3_months_price = Utils.findRequiredViewAsType(source, R.id.et_3_months_price, "field 'et_3_months_price'", TextView.class);
    target.et_3_months_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_3_months_no_kilos, "field 'et_3_months_no_kilos'", TextView.class);
    target.btn_edit_car = Utils.findRequiredViewAsType(source, R.id.btn_edit_car, "field 'btn_edit_car'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_delete_car = Utils.findRequiredViewAsType(source, R.id.btn_delete_car, "field 'btn_delete_car'", Button.class);
    // Holds the edit and delete controls. Its id must name a RelativeLayout in the layout.
    target.relative_edit_delete = Utils.findRequiredViewAsType(source, R.id.relative_edit_delete, "field 'relative_edit_delete'", RelativeLayout.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.tv_contact_us = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tv_contact_us'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailsActivity target = this.target;
    // Repeat calls fail here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder itself no longer refers to the activity. The field resets use
    // the local copy.
    this.target = null;

    // After this every bound field is null, so activity code that runs later must not touch these
    // views.
    target.video = null;
    target.iv_first_image = null;
    target.iv_second_image = null;
    target.iv_third_image = null;
    target.tv__mktab_name = null;
    target.tv_brand = null;
    target.tv_kind = null;
    target.tv_renter_age = null;
    target.tv_insurance = null;
    target.tv_contact_number = null;
    target.tv_services = null;
    target.tv_information_about_car = null;
    target.tv_conditions = null;
    target.et_3_days_price = null;
    target.et_3_days_no_kilos = null;
    target.et_1_days_price = null;
    target.et_1_days_no_kilos = null;
    target.et_month_price = null;
    target.et_month_no_kilos = null;
    target.et_week_price = null;
    target.et_week_no_kilos = null;
    target.et_1_year_price = null;
    target.et_1_year_no_kilos = null;
    target.et_3_months_price = null;
    target.et_3_months_no_kilos = null;
    target.btn_edit_car = null;
    target.toolbar = null;
    target.btn_delete_car = null;
    target.relative_edit_delete = null;
    target.iv_phone = null;
    target.tv_contact_us = null;
  }
}
