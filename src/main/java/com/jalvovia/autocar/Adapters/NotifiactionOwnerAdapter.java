/*
 * Adapts the notification list for a RecyclerView: onCreateViewHolder inflates an
 * item_notification_owner row and wraps it in a ViewHolder that looks up its four views once,
 * onBindViewHolder copies one NotificationOwnerModel into those views, and getItemCount limits the
 * positions the RecyclerView asks for. The avatar is loaded through Picasso with the context given
 * to the constructor, so the image arrives after binding rather than during it.
 */
package com.jalvovia.autocar.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovia.autocar.Models.NotificationOwnerModel;
import com.jalvovia.autocar.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of an office's notifications: sender name, content, time and avatar. The list is shared
 * with the fragment, which appends pages and notifies.
 */
public class NotifiactionOwnerAdapter extends RecyclerView.Adapter<NotifiactionOwnerAdapter.ViewHolder> {
    /**
     * Kept by reference, so getItemCount and binding see the caller's current contents on every
     * call.
     */
    List<NotificationOwnerModel> notification_list;
    Context context;

    public NotifiactionOwnerAdapter(List<NotificationOwnerModel> notification_list, Context context) {
        this.notification_list = notification_list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_owner, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationOwnerModel notification = notification_list.get(position);
        holder.tv_user_name.setText(notification.getUser_name());
        holder.tv_content.setText(notification.getContent_notifcation());
        // Auto notifications carry no time.
        holder.tv_time.setText(notification.getTime() == null ? "" : notification.getTime());
        // Picasso is asked to load only when image holds a real value: null, "" and the literal
        // text "null" are all skipped.
        if (notification.getImage() != null && !notification.getImage().equals("")
                && !notification.getImage().equals("null")) {
            Picasso.with(context).load(notification.getImage()).into(holder.iv_user);
        }
    }

    @Override
    public int getItemCount() {
        return notification_list.size();
    }

    /**
     * Inner (non-static) holder that caches the row's views so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_user;
        TextView tv_user_name, tv_content, tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_user = itemView.findViewById(R.id.iv_user);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
