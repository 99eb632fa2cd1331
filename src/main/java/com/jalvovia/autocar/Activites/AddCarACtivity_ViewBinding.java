/*
 * Connects an AddCarACtivity's view fields to the views of its layout, and later disconnects them.
 * The two-argument constructor looks up each view by resource id under a root view and stores it,
 * cast to the field's declared type, straight into the activity's field. The one-argument
 * constructor passes the window's decor view as that root. The binder holds the activity in target
 * until unbind runs, which nulls target and every field it filled. Binding must happen after the
 * layout is in place, and unbind may run only once.
 */
package com.jalvovia.autocar.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovia.autocar.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;

public class AddCarACtivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is set in the constructor and cleared by unbind, so
   * null here means the binding has already been released.
   */
  private AddCarACtivity target;

  /**
   * Uses the window's decor view as the search root, so every id is searched across the whole
   * window. Call it only after the activity has set its content view; before that the lookups find
   * nothing and throw.
   */
  @UiThread
  public AddCarACtivity_ViewBinding(AddCarACtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields from views found under source. Every lookup is required: if an id is
   * missing under source, or its view is not of the requested class, the call throws. The
   * constructor then stops partway, and fields assigned before the failure stay set.
   */
  @UiThread
  public AddCarACtivity_ViewBinding(AddCarACtivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when the lookup fails. It plays
    // no part in finding the view.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", FullscreenVideoLayout.class);
    target.iv_upload_video = Utils.findRequiredViewAsType(source, R.id.iv_upload_video, "field 'iv_upload_video'", ImageView.class);
    target.iv_first_image = Utils.findRequiredViewAsType(source, R.id.iv_first_image, "field 'iv_first_image'", ImageView.class);
    target.iv_second_image = Utils.findRequiredViewAsType(source, R.id.iv_second_image, "field 'iv_second_image'", ImageView.class);
    target.iv_third_image = Utils.findRequiredViewAsType(source, R.id.iv_third_image, "field 'iv_third_image'", ImageView.class);
    target.et__mktab_name = Utils.findRequiredViewAsType(source, R.id.et__mktab_name, "field 'et__mktab_name'", TextView.class);
    target.sp_made_in = Utils.findRequiredViewAsType(source, R.id.sp_made_in, "field 'sp_made_in'", Spinner.class);
    // The brand and kind fields are Spinners but are looked up under the ids et_brand and et_kind.
    // The views carrying those ids in the layout must therefore be Spinners, or these lookups
    // throw.
    target.sp_brand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'sp_brand'", Spinner.class);
    target.sp_kind = Utils.findRequiredViewAsType(source, R.id.et_kind, "field 'sp_kind'", Spinner.class);
    target.et_renter_age = Utils.findRequiredViewAsType(source, R.id.et_renter_age, "field 'et_renter_age'", EditText.class);
    target.et_insurance = Utils.findRequiredViewAsType(source, R.id.et_insurance, "field 'et_insurance'", EditText.class);
    target.et_contact_number = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'et_contact_number'", EditText.class);
    target.tv_master_card = Utils.findRequiredViewAsType(source, R.id.tv_master_card, "field 'tv_master_card'", TextView.class);
    target.tv_visa_card = Utils.findRequiredViewAsType(source, R.id.tv_visa_card, "field 'tv_visa_card'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    // Both date fields are bound as TextView, not EditText, so the layout may use any TextView
    // subclass for them.
    target.et_to_date = Utils.findRequiredViewAsType(source, R.id.et_to_date, "field 'et_to_date'", TextView.class);
    target.et_from_date = Utils.findRequiredViewAsType(source, R.id.et_from_date, "field 'et_from_date'", TextView.class);
    target.et_services = Utils.findRequiredViewAsType(source, R.id.et_services, "field 'et_services'", EditText.class);
    target.et_information_about_car = Utils.findRequiredViewAsType(source, R.id.et_information_about_car, "field 'et_information_about_car'", EditText.class);
    target.et_conditions = Utils.findRequiredViewAsType(source, R.id.et_conditions, "field 'et_conditions'", EditText.class);
    target.ib_auto_options = Utils.findRequiredViewAsType(source, R.id.ib_auto_options, "field 'ib_auto_options'", ImageButton.class);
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
    target.btn_add_car = Utils.findRequiredViewAsType(source, R.id.btn_add_car, "field 'btn_add_car'", Button.class);
    target.iv_master_card = Utils.findRequiredViewAsType(source, R.id.iv_master_card, "field 'iv_master_card'", ImageView.class);
    target.iv_visa_card = Utils.findRequiredViewAsType(source, R.id.iv_visa_card, "field 'iv_visa_card'", ImageView.class);
    target.iv_cash = Utils.findRequiredViewAsType(source, R.id.iv_cash, "field 'iv_cash'", ImageView.class);
    target.relative_auto = Utils.findRequiredViewAsType(source, R.id.relative_auto, "field 'relative_auto'", RelativeLayout.class);
    target.card_view_video = Utils.findRequiredViewAsType(source, R.id.card_view_video, "field 'card_view_video'", CardView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarACtivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder stops holding the activity. The local copy is still
    // used for the resets below.
    this.target = null;

    // From here every bound field reads null, so activity code that runs after unbind must not use
    // these views.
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
    target.tv_master_card = null;
    target.tv_visa_card = null;
    target.tv_cash = null;
    target.et_to_date = null;
    target.et_from_date = null;
    target.et_services = null;
    target.et_information_about_car = null;
    target.et_conditions = null;
    target.ib_auto_options = null;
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
    target.iv_master_card = null;
    target.iv_visa_card = null;
    target.iv_cash = null;
    target.relative_auto = null;
    target.card_view_video = null;
    target.toolbar = null;
  }
}
