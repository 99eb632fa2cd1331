/*
 * Shows the owner's cars as RecyclerView rows, lets each row edit its rental prices in a popup,
 * and opens a car's details on a row tap. onBindViewHolder fills the row's texts and image from
 * results_list and attaches its listeners. The arrow shows the shared edit dialog and fills it
 * through setData. Save posts the twelve price and kilos fields, plus the car and model ids, as a
 * multipart request to editCar and reports the outcome with toasts. The dialog, its field
 * references and the loading dialog are adapter fields built by defineDialog, so setData and Save
 * work only after at least one bind has run it.
 */
package com.jalvovia.autocar.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Models.CarSeearchResultsModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.CustomLoadingDialog;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.singh.daman.gentletoast.GentleToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each row is bound to a shared edit-prices dialog. The dialog and its field references are
 * rebuilt on every bind while no dialog is open, so they point at the dialog made by the most
 * recent such bind, not at one tied to this row; an open dialog keeps its own.
 */
public class OwnerCarsAdapter extends RecyclerView.Adapter<OwnerCarsAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list reference, and row
     * positions index directly into it.
     */
    List<CarSeearchResultsModel> results_list = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * References into the current dialogEditPrices content, reassigned on each defineDialog call.
     * setData writes a car's values into them, and Save reads them back as request parameters.
     * They pair a price with a no_kilos value for six periods: one day, three days, week, month,
     * three months and year.
     */
    EditText et_3_days_price, et_3_days_no_kilos, et_1_days_no_kilos, et_1_days_price, et_week_price,
            et_week_no_kilos, et_month_price, et_month_no_kilos, et_1_year_price, et_1_year_no_kilos,
            et_3_months_price, et_3_months_no_kilos;
    /**
     * Null until the first bind, which is why onBindViewHolder tests for null before calling
     * isShowing.
     */
    Dialog dialogEditPrices;
    TextView tvSave;
    ImageView ivClose;
    /**
     * Spinner shown while the editCar request runs; both response callbacks dismiss it.
     */
    CustomLoadingDialog customLoadingDialog;
    /**
     * Supplies the bearer token for Save, read when Save is tapped from whichever instance the
     * latest bind created.
     */
    SharedPrefManager sharedPrefManager;

    public OwnerCarsAdapter(List<CarSeearchResultsModel> results_list, Context context) {
        this.results_list = results_list;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so the inflater used is the one for the parent's context
        // rather than the field. attachToRoot is false because RecyclerView attaches the row
        // itself.
        View v = layoutInflater.from(parent.getContext()).inflate(R.layout.owner_cars_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These are recreated on every bind and stored in fields, so callbacks from any row use
        // whichever instances were set last. While a dialog is open they are kept, so its Save
        // reads its own fields and closes its own dialogs.
        sharedPrefManager = new SharedPrefManager(context);
        // The null test comes first so the very first bind builds the dialog without calling
        // isShowing on null.
        if (dialogEditPrices == null || !dialogEditPrices.isShowing()) {
            customLoadingDialog = new CustomLoadingDialog(context, R.style.DialogSlideAnim);
            defineDialog();
        }
        holder.tv_car_model.setText(results_list.get(position).getTv_car_model());
        holder.tv_car_name.setText(results_list.get(position).getTv_car_name());
        // Shows the per-day kilos value with a fixed suffix appended.
        holder.tv_car_kilo_metrs.setText(results_list.get(position).getNo_kios_perday() + " ك.م ");
        // The per-day price, the same value setData later puts into et_1_days_price.
        holder.tv_car_price.setText(results_list.get(position).getPrice_per_day());

        // An empty URL skips loading, and the placeholder shows instead of the picture of the
        // row's last car. A null value throws here.
        if (!results_list.get(position).getIv_car().equals("")) {
            Picasso.with(context).load(results_list.get(position).getIv_car()).into(holder.iv_car);
        } else {
            // Cancelling first keeps a still-pending load for the holder's previous car from
            // landing on top of the placeholder.
            Picasso.with(context).cancelRequest(holder.iv_car);
            holder.iv_car.setImageResource(R.drawable.ic_car_placeholder);
        }
        // ivClose belongs to the most recently built dialog, so its listener is set again on each
        // rebuild. The listener reads the dialogEditPrices field at tap time and dismisses
        // whichever dialog is current then.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEditPrices.dismiss();
            }
        });
        // On tap the dialog is shown first and then filled. setData uses getAdapterPosition at tap
        // time, so the values follow the row's current place in the list even after inserts or
        // removals since binding.
        holder.iv_arrow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEditPrices.show();
                setData(holder.getAdapterPosition());
                // Save's listener is replaced on every arrow tap, so it carries the holder of the
                // row opened last. The fields it reads hold setData's values unless the user
                // edited them.
                tvSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("car_id",results_list.get(holder.getAdapterPosition()).getCar_id() + "pso");
                        Log.e("car_model_id",results_list.get(holder.getAdapterPosition()).getCar_model_id() + "so");
                        customLoadingDialog.show();
                        // All parts are plain text: type is fixed, and the token comes from the
                        // stored user data. Field values go as typed, so a cleared field is sent
                        // as an empty string.
                        AndroidNetworking.upload(Connection.Base_url+"editCar")
                                .addHeaders("Authorization","Bearer " + sharedPrefManager.getUserDate().getToken())
                                .addHeaders("Accept","application/json")
                                .addMultipartParameter("type","auto")
                                .addMultipartParameter("price_day",et_1_days_price.getText().toString())
                                .addMultipartParameter("no_kilos_day",et_1_days_no_kilos.getText().toString())
                                .addMultipartParameter("price_3_day",et_3_days_price.getText().toString())
                                .addMultipartParameter("no_kilos_3_day",et_3_days_no_kilos.getText().toString())
                                .addMultipartParameter("price_week",et_week_price.getText().toString())
                                .addMultipartParameter("no_kilos_week",et_week_no_kilos.getText().toString())
                                .addMultipartParameter("price_month",et_month_price.getText().toString())
                                .addMultipartParameter("no_kilos_month",et_month_no_kilos.getText().toString())
                                .addMultipartParameter("price_3_months",et_3_months_price.getText().toString())
                                .addMultipartParameter("no_kilos_3_months",et_3_months_no_kilos.getText().toString())
                                .addMultipartParameter("price_year",et_1_year_price.getText().toString())
                                .addMultipartParameter("no_kilos_year",et_1_year_no_kilos.getText().toString())
                                .addMultipartParameter("car_id",results_list.get(holder.getAdapterPosition()).getCar_id())
                                .addMultipartParameter("car_model_id",results_list.get(holder.getAdapterPosition()).getCar_model_id())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(new UploadProgressListener() {
                                    // Upload progress is ignored; only the final JSON response is
                                    // acted on.
                                    @Override
                                    public void onProgress(long bytesUploaded, long totalBytes) {
                                    }
                                })
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        // The body's code string decides the outcome. A code of
                                        // 400 shows a failure toast, 200 shows a success toast and
                                        // closes the edit dialog, and any other value only closes
                                        // the spinner. If code is absent, getString throws, and
                                        // the catch below only prints the error, leaving the edit
                                        // dialog open.
                                        try {
                                            customLoadingDialog.dismiss();
                                            Log.e("response_add",response.toString());
                                            if (response.getString("code").equals("400")){
                                                GentleToast.with(context)
                                                        .longToast("حدث خطأ ما...")
                                                        .setTextColor(R.color.white)
                                                        .setBackgroundColor(R.color.color_gold)
                                                        .setBackgroundRadius(16)
                                                        .setStrokeColor(R.color.color_gray)
                                                        .setStrokeWidth(4)
                                                        .setImage(R.drawable.hold)
                                                        .show();
                                            }
                                            if (response.getString("code").equals("200")){
                                                GentleToast.with(context)
                                                        .longToast("تم تعديل السيارة بنجاح...")
                                                        .setTextColor(R.color.white)
                                                        .setBackgroundColor(R.color.color_gold)
                                                        .setBackgroundRadius(16)
                                                        .setStrokeColor(R.color.color_gray)
                                                        .setStrokeWidth(4)
                                                        .setImage(R.drawable.tick)
                                                        .show();
                                                // Only the success path closes the edit dialog, and
                                                // this callback leaves results_list unchanged.
                                                dialogEditPrices.dismiss();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        customLoadingDialog.dismiss();
                                        // An error code of 0 means no HTTP response arrived, so
                                        // handling falls to errorDetail. Any nonzero status other
                                        // than 400 or 500 is only logged.
                                        if (error.getErrorCode() != 0) {
                                            // received error from server
                                            // error.getErrorCode() - the error code from server
                                            // error.getErrorBody() - the error body from server
                                            // error.getErrorDetail() - just an error detail
                                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                                            Log.e("onError errorBody : ", error.getErrorBody());

                                            if (error.getErrorCode()==400){
                                                Toast.makeText(context, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                                            }
                                            if (error.getErrorCode()==500){
                                                Toast.makeText(context, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // A detail other than connectionError is logged
                                            // without a toast.
                                            Log.e("onError errorDetail : ", error.getErrorDetail());

                                            if (error.getErrorDetail().equals("connectionError")) {
                                                Toast.makeText(context, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();

                                            }
                                        }

                                    }
                                });
                    }
                });
            }
        });
        // The car id is read at tap time from the holder's current adapter position, as the dialog
        // callbacks do.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarDetailsActivity.class);
                intent.putExtra("car_id", results_list.get(holder.getAdapterPosition()).getCar_id());

                // NEW_TASK lets startActivity succeed when context is not an Activity, for example
                // an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {


        // Counts the caller's list directly, so changes to it appear only after the caller
        // notifies the adapter.
        return results_list.size();
    }

    /**
     * Its view fields are assigned by ButterKnife.bind from ids in owner_cars_item, which is why
     * they are left non-private.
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

        @BindView(R.id.iv_arrow_down)
        ImageView iv_arrow_down;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds a new untitled dialog with a transparent window background, full width and content
     * height, then caches every field view from it. Each call replaces all previous references, so
     * views of an older dialog are no longer reachable through these fields.
     */
    void defineDialog() {

        dialogEditPrices = new Dialog(context);
        dialogEditPrices.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogEditPrices.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogEditPrices.setContentView(R.layout.pop_up_edit_prices);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first means only width and height change, and the
        // window's other settings stay as they were.
        layoutParams.copyFrom(dialogEditPrices.getWindow().getAttributes());


        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;


        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogEditPrices.getWindow().setAttributes(layoutParams);

        // findViewById returns null for an id absent from pop_up_edit_prices, and that would
        // surface only when setData or Save uses the field.
        et_3_days_price = dialogEditPrices.findViewById(R.id.et_3_days_price);

        et_3_days_no_kilos = dialogEditPrices.findViewById(R.id.et_3_days_no_kilos);

        et_1_days_no_kilos = dialogEditPrices.findViewById(R.id.et_1_days_no_kilos);

        et_1_days_price = dialogEditPrices.findViewById(R.id.et_1_days_price);

        et_month_price = dialogEditPrices.findViewById(R.id.et_month_price);

        et_month_no_kilos = dialogEditPrices.findViewById(R.id.et_month_no_kilos);

        et_week_price = dialogEditPrices.findViewById(R.id.et_week_price);

        et_week_no_kilos = dialogEditPrices.findViewById(R.id.et_week_no_kilos);

        et_1_year_price = dialogEditPrices.findViewById(R.id.et_1_year_price);

        et_1_year_no_kilos = dialogEditPrices.findViewById(R.id.et_1_year_no_kilos);

        et_3_months_price = dialogEditPrices.findViewById(R.id.et_3_months_price);

        et_3_months_no_kilos = dialogEditPrices.findViewById(R.id.et_3_months_no_kilos);

        tvSave = dialogEditPrices.findViewById(R.id.tvSave);

        ivClose = dialogEditPrices.findViewById(R.id.ivClose);


    }
    /**
     * Copies a car's saved prices and kilos into the current dialog fields, overwriting any
     * unsaved edits from an earlier opening. position must be a valid index into results_list.
     */
    void setData(int position){
        et_3_days_price.setText(results_list.get(position).getPrice_per_3_day());
        et_3_days_no_kilos.setText(results_list.get(position).getNo_kilos_per_3_day());

        et_1_days_no_kilos.setText(results_list.get(position).getNo_kios_perday());
        et_1_days_price.setText(results_list.get(position).getPrice_per_day());

        et_week_no_kilos.setText(results_list.get(position).getNo_kilos_per_week());
        et_week_price.setText(results_list.get(position).get_price_per_week());

        et_month_no_kilos.setText(results_list.get(position).getNo_kilos_per_month_());
        et_month_price.setText(results_list.get(position).getPrice_per_month());

        et_3_months_no_kilos.setText(results_list.get(position).getNo_kilos_per_3_month());
        et_3_months_price.setText(results_list.get(position).getPrice_per_3_month());

        et_1_year_no_kilos.setText(results_list.get(position).getNo_kilos_year());
        et_1_year_price.setText(results_list.get(position).getPrice_per_year());
    }
}
