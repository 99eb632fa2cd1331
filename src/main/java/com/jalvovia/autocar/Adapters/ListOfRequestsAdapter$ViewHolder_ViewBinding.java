/*
 * Binds the twelve view fields of a ListOfRequestsAdapter.ViewHolder to the child views of one
 * inflated row, and later releases them. The constructor looks up each id under the source view
 * and assigns the result straight into the holder's package-visible fields. For every field except
 * the plain View, the constructor also checks the view's type. unbind nulls the same fields and
 * the stored target, so it works once per binding.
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

public class ListOfRequestsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null means the bindings were already cleared.
     */
    private ListOfRequestsAdapter.ViewHolder target;

    @UiThread
    public ListOfRequestsAdapter$ViewHolder_ViewBinding(ListOfRequestsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error message.
        target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
        target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
        target.tv_car_model = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
        target.tv_car_kilo_metrs = Utils.findRequiredViewAsType(source, R.id.tv_car_kilo_metrs, "field 'tv_car_kilo_metrs'", TextView.class);
        target.tv_car_price = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tv_car_price'", TextView.class);
        target.tv_rent_from_to = Utils.findRequiredViewAsType(source, R.id.tv_rent_from_to, "field 'tv_rent_from_to'", TextView.class);
        target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
        // Only this lookup skips the type check, because the field is declared as a plain View (id
        // v_1).
        target.view = Utils.findRequiredView(source, R.id.v_1, "field 'view'");
        target.rent2 = Utils.findRequiredViewAsType(source, R.id.rent2, "field 'rent2'", TextView.class);
        target.tv_rent_to = Utils.findRequiredViewAsType(source, R.id.tv_rent_to, "field 'tv_rent_to'", TextView.class);
        target.tv_search_time = Utils.findRequiredViewAsType(source, R.id.tv_search_time, "field 'tv_search_time'", TextView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local and the field cleared before the views are nulled, so a second unbind
        // call reaches the exception instead of clearing twice.
        ListOfRequestsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_car = null;
        target.tv_car_name = null;
        target.tv_car_model = null;
        target.tv_car_kilo_metrs = null;
        target.tv_car_price = null;
        target.tv_rent_from_to = null;
        target.rent = null;
        target.view = null;
        target.rent2 = null;
        target.tv_rent_to = null;
        target.tv_search_time = null;
        target.iv_delete = null;
    }
}
