package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Adapters.NotificationUserAdapter;
import com.jalvovia.autocar.Models.NotificationUserModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's notifications, newest first, one page at a time as the list is scrolled
 * to its end. A row with a car opens that car's details.
 */
public class NotificationUser extends MenuScreenActivity {
    RecyclerView rv_notification_user;
    LinearLayoutManager linearLayoutManager;
    ArrayList<NotificationUserModel> notification_list;
    NotificationUserAdapter notificationUserAdapter;
    /** True only while the last answer named a next page that is not yet requested. */
    Boolean loading = false;
    String nextUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_user_nav, "الإشعارات");
        // This screen is the notifications screen itself.
        iv_noti.setVisibility(View.INVISIBLE);

        rv_notification_user = findViewById(R.id.rv_notification_user);
        notification_list = new ArrayList<>();
        notificationUserAdapter = new NotificationUserAdapter(notification_list, this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_notification_user.setLayoutManager(linearLayoutManager);
        rv_notification_user.setAdapter(notificationUserAdapter);
        rv_notification_user.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Also called with dy 0 after a page is laid out, so a page too short to scroll
                // still brings the next one.
                if (loading && linearLayoutManager.findLastVisibleItemPosition() + 1 >= linearLayoutManager.getItemCount()) {
                    loading = false;
                    get_notifications(nextUrl);
                }
            }
        });

        get_notifications(Connection.Base_url + "userNotifications");
    }

    /** Appends one page from url to notification_list. */
    void get_notifications(String url) {
        AndroidNetworking.get(url)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject notifications = response.getJSONObject("data").getJSONObject("notifications");
                            // A JSON null next_page_url reads as "null" on the last page.
                            nextUrl = notifications.get("next_page_url").toString();
                            loading = !nextUrl.equals("null");
                            JSONArray data_array = notifications.getJSONArray("data");
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject current_object = data_array.getJSONObject(i);
                                NotificationUserModel notificationUserModel = new NotificationUserModel();
                                notificationUserModel.setName(current_object.getString("name"));
                                notificationUserModel.setContent(current_object.getString("content"));
                                notificationUserModel.setRead(current_object.getString("read"));
                                notificationUserModel.setCar_id(current_object.getString("car_id"));
                                notification_list.add(notificationUserModel);
                            }
                            notificationUserAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        show_error(error);
                    }
                });
    }
}
