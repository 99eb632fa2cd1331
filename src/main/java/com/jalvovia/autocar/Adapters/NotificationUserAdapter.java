/*
 * Binds each NotificationUserModel to an item_notification_user row through a ViewHolder that
 * finds its three text views once. Every bind sets the texts, shows or hides the tv_new tag from
 * the read flag, and attaches a new click listener for that row. A click passes the row's car_id
 * to CarDetailsActivity in an Intent started from the adapter's context.
 */
package com.jalvovia.autocar.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovia.autocar.Activites.CarDetailsActivity;
import com.jalvovia.autocar.Models.NotificationUserModel;
import com.jalvovia.autocar.R;

import java.util.List;

/**
 * Rows of the user's notifications: office name and content, with a "new" tag while unread. A row
 * that names a car opens its details.
 */
public class NotificationUserAdapter extends RecyclerView.Adapter<NotificationUserAdapter.ViewHolder> {
    List<NotificationUserModel> notification_list;
    Context context;

    public NotificationUserAdapter(List<NotificationUserModel> notification_list, Context context) {
        this.notification_list = notification_list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_user, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the click listener created below can capture this row's model.
        final NotificationUserModel notification = notification_list.get(position);
        holder.tv_name.setText(notification.getName());
        holder.tv_content.setText(notification.getContent());
        // Only the exact string "0" shows the tag; any other value, such as "1", hides it with
        // GONE so it takes no space in the row.
        holder.tv_new.setVisibility(notification.getRead().equals("0") ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled row's old listener is replaced and a click always
        // refers to the item now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty car_id means the notification names no car, so the click does nothing.
                if (notification.getCar_id().equals("")) {
                    return;
                }
                Intent intent = new Intent(context, CarDetailsActivity.class);
                // The id is passed as a string under the "car_id" extra.
                intent.putExtra("car_id", notification.getCar_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notification_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_content, tv_new;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_new = itemView.findViewById(R.id.tv_new);
        }
    }
}
