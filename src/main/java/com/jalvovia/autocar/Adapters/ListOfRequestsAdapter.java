/*
 * Lists the user's searched cars in a RecyclerView and lets each row either open the car's details
 * or delete that search. Rows are inflated from list_of_requests_item and their views bound by
 * ButterKnife. onBindViewHolder fills the text views from the ListOfRequestsModel at that
 * position, loads the image with Picasso and attaches two click listeners. Delete posts the row's
 * car_id with the stored bearer token to deleteSearchCar. On success it clears the list held by
 * the hosting ListOfRequestsActivity, redraws, and asks that activity to reload from mostSearched,
 * so the context must be that activity.
 */
package com.jalvovia.autocar.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Activites.ListOfRequestsActivity;
import com.jalvovia.autocar.Models.ListOfRequestsModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.singh.daman.gentletoast.GentleToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListOfRequestsAdapter extends RecyclerView.Adapter<ListOfRequestsAdapter.ViewHolder> {
    /**
     * The initializer is replaced by the constructor argument; the adapter keeps that same list
     * reference rather than a copy, so later changes by the caller show up on the next notify.
     */
    List<ListOfRequestsModel> requests_list = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Assigned in onBindViewHolder; the delete listener reads it only on click, after at least one
     * bind has set it.
     */
    SharedPrefManager sharedPrefManager;

    public ListOfRequestsAdapter(List<ListOfRequestsModel> requests_list, Context context) {
        this.requests_list = requests_list;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ListOfRequestsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View v = layoutInflater.from(parent.getContext()).inflate(R.layout.list_of_requests_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListOfRequestsAdapter.ViewHolder holder, final int position) {

        // Recreated on every bind; the token is read from it at click time, not here.
        sharedPrefManager=new SharedPrefManager(context);

        holder.tv_car_model.setText(requests_list.get(position).getTv_car_model());
        holder.tv_car_name.setText(requests_list.get(position).getTv_car_name());
        holder.tv_car_kilo_metrs.setText(requests_list.get(position).getTv_car_kilo_metrs());
        holder.tv_rent_from_to.setText(requests_list.get(position).getRent_from());
        holder.tv_rent_to.setText(requests_list.get(position).getRent_to());
        holder.tv_search_time.setText(requests_list.get(position).getSearch_time());

        // An empty image string shows the placeholder, not the picture of the row's last car.
        // getIv_car must not be null here, or equals throws.
        if (!requests_list.get(position).getIv_car().equals("")) {
            Picasso.with(context).load(requests_list.get(position).getIv_car()).into(holder.iv_car);
        } else {
            // Cancelling first stops an earlier, still-pending load for this recycled view from
            // finishing later and replacing the placeholder.
            Picasso.with(context).cancelRequest(holder.iv_car);
            holder.iv_car.setImageResource(R.drawable.ic_car_placeholder);
        }
        holder.iv_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the context is not an
                // Activity; the car is passed under the key car_id.
                Intent intent = new Intent(context, CarDetailsActivity.class);
                intent.putExtra("car_id", requests_list.get(position).getCar_id());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Server endpoint that removes one searched car for the authenticated user.
                String url = Connection.Base_url + "deleteSearchCar";
                // The bearer token comes from the stored user data; car_id is taken from the row
                // at the position captured when this listener was bound.
                AndroidNetworking.post(url)
                        .addHeaders( "Accept", "application/json")
                        .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                        .addBodyParameter("car_id", requests_list.get(position).getCar_id())
                        .setPriority(Priority.MEDIUM)
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // If the context is not a ListOfRequestsActivity, the cast throws, is
                        // caught below and only printed, so nothing is cleared, reloaded or
                        // toasted.
                        try {
                            Log.e("response",response.toString());
                            ((ListOfRequestsActivity) context).requests_list.clear();
                            // Redraws the rows right away, before the reload requested on the next
                            // line returns.
                            notifyDataSetChanged();
                            ((ListOfRequestsActivity) context).get_requests(Connection.Base_url + "mostSearched");
                            GentleToast.with(context)
                                    .longToast("تم حذف البحث عن السيارة من القائمة بنجاح ...")
                                    .setTextColor(R.color.white)
                                    .setBackgroundColor(R.color.color_gold)
                                    .setBackgroundRadius(16)
                                    .setStrokeColor(R.color.color_gray)
                                    .setStrokeWidth(4)
                                    .setImage(R.drawable.tick)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        // A code of 0 means no HTTP response arrived; any other value is the
                        // server's status code.
                        if (error.getErrorCode() != 0) {
                            // received error from server
                            // error.getErrorCode() - the error code from server
                            // error.getErrorBody() - the error body from server
                            // error.getErrorDetail() - just an error detail
                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());
                            // Only statuses 400 and 500 show a toast; every other status is logged
                            // without telling the user.
                            if (error.getErrorCode() == 400) {
                                Toast.makeText(context, "تم التسجيل مسبقا بنفس البيانات", Toast.LENGTH_SHORT).show();
                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(context, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            // Only a connection failure shows a toast; parse and cancellation
                            // errors are logged only.
                            if (error.getErrorDetail().equals("connectionError")) {
                                // connectionError
                                Toast.makeText(context, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

    }


    @Override
    public int getItemCount() {
        // Follows the held list, so after it is cleared and notified the RecyclerView shows no
        // rows.
        return requests_list.size();
    }

    /**
     * Inner (non-static) class; its fields are package-visible so the generated binding class can
     * assign them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_car)
        ImageView iv_car;
        @BindView(R.id.tv_car_name)
        TextView tv_car_name;
        @BindView(R.id.tv_car_model)
        TextView tv_car_model;
        @BindView(R.id.tv_car_kilo_metrs)
        TextView tv_car_kilo_metrs;
        @BindView(R.id.tv_car_price)
        TextView tv_car_price;
        @BindView(R.id.tv_rent_from_to)
        TextView tv_rent_from_to;
        @BindView(R.id.rent)
        TextView rent;
        @BindView(R.id.v_1)
        View view;
        @BindView(R.id.rent2)
        TextView rent2;
        @BindView(R.id.tv_rent_to)
        TextView tv_rent_to;
        @BindView(R.id.tv_search_time)
        TextView tv_search_time;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through ListOfRequestsAdapter$ViewHolder_ViewBinding; the
            // returned Unbinder is not kept, so those fields are never unbound here.
            ButterKnife.bind(this, itemView);
        }
    }
}
