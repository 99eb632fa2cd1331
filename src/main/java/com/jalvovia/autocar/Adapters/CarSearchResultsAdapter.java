/*
 * Feeds a RecyclerView of car search results: each row shows name, model, daily kilometre
 * allowance, daily price and a picture, and tapping it opens CarDetailsActivity with the car id.
 * Every holder built also builds a prices dialog and stores it and its views in adapter-wide
 * fields, so those fields point at the dialog of the most recently created holder. The arrow on
 * any row shows that dialog, fills it through setData from the row's current position, and wires
 * its details link to open the same car.
 */
package com.jalvovia.autocar.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Models.CarSeearchResultsModel;
import com.jalvovia.autocar.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarSearchResultsAdapter extends RecyclerView.Adapter<CarSearchResultsAdapter.CarSearchResultsHolder> {

    /**
     * The constructor replaces this initial list with the caller's own list, not a copy, so
     * getItemCount and binding read whatever the caller's list holds.
     */
    List<CarSeearchResultsModel> results_list = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public CarSearchResultsAdapter(List<CarSeearchResultsModel> results_list, Context context) {
        this.results_list = results_list;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CarSearchResultsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // parameters and leaves attachment to RecyclerView.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new CarSearchResultsHolder(v);
    }

    @Override
    public void onBindViewHolder(final CarSearchResultsHolder holder, final int position) {

        holder.tv_car_model.setText(results_list.get(position).getTv_car_model());
        holder.tv_car_name.setText(results_list.get(position).getTv_car_name());
        // A kilometre suffix follows the per-day allowance (the row's no_kilos, "0" for a car
        // without prices).
        holder.tv_car_kilo_metrs.setText(results_list.get(position).getTv_car_kilo_metrs() + " ك.م ");
        // The row's price is the one-day price, the same value setData shows in the dialog's
        // one-day field.
        holder.tv_car_price.setText(results_list.get(position).getPrice_per_day());

        // Picasso is skipped for an empty image path, which it rejects; the placeholder shows
        // instead of the picture of the row's last car.
        if (!results_list.get(position).getIv_car().equals(""))
            Picasso.with(context).load(results_list.get(position).getIv_car()).into(holder.iv_car);
        else {
            // Cancelling first stops an earlier Picasso load still running for this recycled
            // ImageView from later replacing the placeholder.
            Picasso.with(context).cancelRequest(holder.iv_car);
            holder.iv_car.setImageResource(R.drawable.ic_car_placeholder);
        }


        // ivClose belongs to the dialog of the newest holder, so every bind reassigns the same
        // listener to that one button.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowPrices.dismiss();
            }
        });

        // The dialog is shown first and then filled; the details listener is replaced on each open
        // and reads the holder's adapter position when tapped, so it follows the row even if items
        // have moved since binding.
        holder.iv_arrow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShowPrices.show();
                setData(holder.getAdapterPosition());
                tvShowDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("carId", results_list.get(holder.getAdapterPosition()).getCar_id());
                        Intent intent = new Intent(context, CarDetailsActivity.class);
                        intent.putExtra("car_id", results_list.get(holder.getAdapterPosition()).getCar_id());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        dialogShowPrices.dismiss();
                    }
                });
            }
        });


        // Unlike the arrow, the row tap uses the position captured at bind time, which can be
        // stale if items move without this row being rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarDetailsActivity.class);
                intent.putExtra("car_id", results_list.get(position).getCar_id());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results_list.size();
    }

    /**
     * Shared by all holders: each holder constructor overwrites these through defineDialog, so
     * only the last built dialog is reachable here.
     */
    Dialog dialogShowPrices;
    TextView et_1_days_price;
    TextView et_1_days_no_kilos;
    TextView et_week_price;
    TextView et_week_no_kilos;

    TextView et_month_price;
    TextView et_month_no_kilos;

    TextView et_3_months_price;
    TextView et_3_months_no_kilos;

    TextView et_1_year_price;
    TextView et_1_year_no_kilos;
    ImageView ivClose;
    TextView tvShowDetails;

    TextView et_3_days_price;
    TextView et_3_days_no_kilos;

    /**
     * Builds a title-less dialog from pop_up_show_prices with a transparent window background, so
     * only the layout's own drawing shows, and looks up its twelve period fields plus the close
     * and details views. It must run before any bind, which the holder constructor ensures,
     * because onBindViewHolder uses ivClose.
     */
    void defineDialog() {
        dialogShowPrices = new Dialog(context);
        dialogShowPrices.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogShowPrices.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogShowPrices.setContentView(R.layout.pop_up_show_prices);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogShowPrices.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        et_3_days_price = dialogShowPrices.findViewById(R.id.et_3_days_price);
        et_3_days_no_kilos = dialogShowPrices.findViewById(R.id.et_3_days_no_kilos);

        et_1_days_no_kilos = dialogShowPrices.findViewById(R.id.et_1_days_no_kilos);
        et_1_days_price = dialogShowPrices.findViewById(R.id.et_1_days_price);

        et_month_price = dialogShowPrices.findViewById(R.id.et_month_price);
        et_month_no_kilos = dialogShowPrices.findViewById(R.id.et_month_no_kilos);

        et_week_price = dialogShowPrices.findViewById(R.id.et_week_price);
        et_week_no_kilos = dialogShowPrices.findViewById(R.id.et_week_no_kilos);

        et_1_year_price = dialogShowPrices.findViewById(R.id.et_1_year_price);
        et_1_year_no_kilos = dialogShowPrices.findViewById(R.id.et_1_year_no_kilos);


        et_3_months_price = dialogShowPrices.findViewById(R.id.et_3_months_price);
        et_3_months_no_kilos = dialogShowPrices.findViewById(R.id.et_3_months_no_kilos);


        tvShowDetails = dialogShowPrices.findViewById(R.id.tvShowDetails);
        ivClose = dialogShowPrices.findViewById(R.id.ivClose);


    }

    /**
     * Copies the price and kilometre allowance for six rental periods, from one day to one year,
     * from the model at position into the dialog; position must be a valid list index or get
     * throws.
     */
    void setData(int position) {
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

    /**
     * Holds one row's views; they are bound through the generated ViewBinding before defineDialog
     * runs, and the dialog created here is then shared through the adapter fields.
     */
    public class CarSearchResultsHolder extends RecyclerView.ViewHolder {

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

        public CarSearchResultsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defineDialog();
        }
    }
}
