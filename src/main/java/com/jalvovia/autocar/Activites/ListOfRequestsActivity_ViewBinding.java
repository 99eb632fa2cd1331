/*
 * Looks up ListOfRequestsActivity's toolbar by id and assigns it to the activity's field, then
 * sets that field back to null in unbind. One binding serves one activity, and it can be unbound
 * only once.
 */
package com.jalvovia.autocar.Activites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovia.autocar.R;

/**
 * Binds ListOfRequestsActivity's toolbar; the screen finds its other views itself.
 */
public class ListOfRequestsActivity_ViewBinding implements Unbinder {
  private ListOfRequestsActivity target;

  @UiThread
  public ListOfRequestsActivity_ViewBinding(ListOfRequestsActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOfRequestsActivity_ViewBinding(ListOfRequestsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOfRequestsActivity target = this.target;
    // Because target is cleared right after this check, a second unbind always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
