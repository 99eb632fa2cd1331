/*
 * Finds SplashActivity's user and owner choice views by id, typed as TextView, and assigns them to
 * the activity's fields. unbind sets both fields back to null and drops the activity, and a second
 * call throws.
 */
package com.jalvovia.autocar.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovia.autocar.R;

/**
 * Binds SplashActivity's two choice buttons and clears them in unbind.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or its view is not a
    // TextView.
    target.btn_user = Utils.findRequiredViewAsType(source, R.id.btn_user, "field 'btn_user'", TextView.class);
    target.btn_owner = Utils.findRequiredViewAsType(source, R.id.btn_owner, "field 'btn_owner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_user = null;
    target.btn_owner = null;
  }
}
