/*
 * Binds each view field of EditCarActivity to the view with the matching id under a source view,
 * and clears those fields again in unbind. The one-argument constructor searches the activity's
 * window decor view, so the activity's layout must already be set when it runs. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws when the id is absent or the view has another
 * type, with the quoted field name in the message. After unbind the binding holds no activity, and
 * a second unbind throws.
 */
package com.jalvovia.autocar.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovia.autocar.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;

/**
 * Keeps the activity it filled so that unbind can null the same fields later; the caller holds it
 * as an Unbinder and calls unbind once the views are no longer needed.
 */
public class EditCarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the fields were already
   * cleared and marks a repeated unbind.
   */
  private EditCarActivity target;

  /**
   * Uses the decor view as the search root, which contains the content set with setContentView;
   * called before that, every required lookup finds nothing and throws.
   */
  @UiThread
  public EditCarActivity_ViewBinding(EditCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores the target first and then fills its fields in order; if one lookup throws, the fields
   * before it are already set and the rest stay as they were.
   */
  @UiThread
  public EditCarActivity_ViewBinding(EditCarActivity target, View source) {
    this.target = target;

    // The third argument only names the field in the error message; the second is the id searched
    // for under source.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", FullscreenVideoLayout.class);
    target.iv_upload_video = Utils.findRequiredViewAsType(source, R.id.iv_upload_video, "field 'iv_upload_video'", ImageView.class);
    target.iv_first_image = Utils.findRequiredViewAsType(source, R.id.iv_first_image, "field 'iv_first_image'", ImageView.class);
    target.iv_second_image = Utils.findRequiredViewAsType(source, R.id.iv_second_image, "field 'iv_second_image'", ImageView.class);
    target.iv_third_image = Utils.findRequiredViewAsType(source, R.id.iv_third_image, "field 'iv_third_image'", ImageView.class);
    target.et__mktab_name = Utils.findRequiredViewAsType(source, R.id.et__mktab_name, "field 'et__mktab_name'", EditText.class);
    target.sp_made_in = Utils.findRequiredViewAsType(source, R.id.sp_made_in, "field 'sp_made_in'", Spinner.class);
    // The Spinner fields for brand and kind are looked up by the ids et_brand and et_kind, so
    // layout changes must keep those ids.
    target.sp_brand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'sp_brand'", Spinner.class);
    target.sp_kind = Utils.findRequiredViewAsType(source, R.id.et_kind, "field 'sp_kind'", Spinner.class);
    target.et_renter_age = Utils.findRequiredViewAsType(source, R.id.et_renter_age, "field 'et_renter_age'", EditText.class);
    target.et_insurance = Utils.findRequiredViewAsType(source, R.id.et_insurance, "field 'et_insurance'", EditText.class);
    target.et_contact_number = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'et_contact_number'", EditText.class);
    // Both date fields are bound as TextView, not EditText, so the activity can only use TextView
    // methods on them.
    target.et_to_date = Utils.findRequiredViewAsType(source, R.id.et_to_date, "field 'et_to_date'", TextView.class);
    target.et_from_date = Utils.findRequiredViewAsType(source, R.id.et_from_date, "field 'et_from_date'", TextView.class);
    target.et_services = Utils.findRequiredViewAsType(source, R.id.et_services, "field 'et_services'", EditText.class);
    target.et_information_about_car = Utils.findRequiredViewAsType(source, R.id.et_information_about_car, "field 'et_information_about_car'", EditText.class);
    target.et_conditions = Utils.findRequiredViewAsType(source, R.id.et_conditions, "field 'et_conditions'", EditText.class);
    target.et_3_days_price = Utils.findRequiredViewAsType(source, R.id.et_3_days_price, "field 'et_3_days_price'", EditText.class);
    target.et_3_days_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_3_days_no_kilos, "field 'et_3_days_no_kilos'", EditText.class);
    target.et_1_days_price = Utils.findRequiredViewAsType(source, R.id.et_1_days_price, "field 'et_1_days_price'", EditText.class);
    target.et_1_days_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_1_days_no_kilos, "field 'et_1_days_no_kilos'", EditText.class);
    target.et_month_price = Utils.findRequiredViewAsType(source, R.id.et_month_price, "field 'et_month_price'", EditText.class);
    target.et_month_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_month_no_kilos, "field 'et_month_no_kilos'", EditText.class);
    target.et_week_price = Utils.findRequiredViewAsType(source, R.id.et_week_price, "field 'et_week_price'", EditText.class);
    target.et_week_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_week_no_kilos, "field 'et_week_no_kilos'", EditText.class);
    target.et_1_year_price = Utils.findRequiredViewAsType(source, R.id.et_1_year_price, "field 'et_1_year_price'", EditText.class);
    target.et_1_year_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_1_year_no_kilos, "field 'et_1_year_no_kilos'", EditText.class);
    target.et_3_months_price = Utils.findRequiredViewAsType(source, R.id.et_3_months_price, "field 'et_3_months_price'", EditText.class);
    target.et_3_months_no_kilos = Utils.findRequiredViewAsType(source, R.id.et_3_months_no_kilos, "field 'et_3_months_no_kilos'", EditText.class);
    // The button and the layouts below are bound like the inputs: each is required, and a missing
    // id stops the whole binding.
    target.btn_add_car = Utils.findRequiredViewAsType(source, R.id.btn_add_car, "field 'btn_add_car'", Button.class);
    target.relative_auto = Utils.findRequiredViewAsType(source, R.id.relative_auto, "field 'relative_auto'", RelativeLayout.class);
    target.delete_date = Utils.findRequiredViewAsType(source, R.id.delete_date, "field 'delete_date'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCarActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so even a later failure here leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulling each view reference lets the activity drop the views once the binding is released;
    // code using these fields after unbind gets null.
    target.video = null;
    target.iv_upload_video = null;
    target.iv_first_image = null;
    target.iv_second_image = null;
    target.iv_third_image = null;
    target.et__mktab_name = null;
    target.sp_made_in = null;
    target.sp_brand = null;
    target.sp_kind = null;
    target.et_renter_age = null;
    target.et_insurance = null;
    target.et_contact_number = null;
    target.et_to_date = null;
    target.et_from_date = null;
    target.et_services = null;
    target.et_information_about_car = null;
    target.et_conditions = null;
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
    target.btn_add_car = null;
    target.relative_auto = null;
    target.delete_date = null;
    target.toolbar = null;
  }
}
