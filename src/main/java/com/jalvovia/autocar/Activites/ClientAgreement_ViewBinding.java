/*
 * Looks up nine views of ClientAgreement by id, stores each in its matching field, and nulls every
 * one of them on unbind. Unbind works only once, because the target reference is cleared before
 * the fields and a second call throws IllegalStateException.
 */
package com.jalvovia.autocar.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovia.autocar.R;

/**
 * Binds ClientAgreement's toolbar, date, rule and register views. Field iv_side_bar reads id
 * iv_sidebar.
 */
public class ClientAgreement_ViewBinding implements Unbinder {
  private ClientAgreement target;

  @UiThread
  public ClientAgreement_ViewBinding(ClientAgreement target) {
    // The one-argument form searches the activity's decor view, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientAgreement_ViewBinding(ClientAgreement target, View source) {
    this.target = target;

    // Each lookup is a required one: a missing id, or a view of another class, stops the binding
    // with an exception instead of leaving a null field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_side_bar = Utils.findRequiredViewAsType(source, R.id.iv_sidebar, "field 'iv_side_bar'", ImageView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // Only the odd-numbered rule ids rule1, rule3, rule5 and rule7 are bound here.
    target.rule1 = Utils.findRequiredViewAsType(source, R.id.rule1, "field 'rule1'", TextView.class);
    target.rule3 = Utils.findRequiredViewAsType(source, R.id.rule3, "field 'rule3'", TextView.class);
    target.rule5 = Utils.findRequiredViewAsType(source, R.id.rule5, "field 'rule5'", TextView.class);
    target.rule7 = Utils.findRequiredViewAsType(source, R.id.rule7, "field 'rule7'", TextView.class);
    target.tv_go_to_register = Utils.findRequiredViewAsType(source, R.id.tv_go_to_register, "field 'tv_go_to_register'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientAgreement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_side_bar = null;
    target.tv_toolbar_title = null;
    target.date = null;
    target.rule1 = null;
    target.rule3 = null;
    target.rule5 = null;
    target.rule7 = null;
    target.tv_go_to_register = null;
  }
}
