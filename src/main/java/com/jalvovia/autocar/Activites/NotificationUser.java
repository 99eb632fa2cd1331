package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Adapters.NotificationUserAdapter;
import com.jalvovia.autocar.Models.NotificationUserModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.MenuListFragment;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's notifications, newest first, one page at a time as the list is scrolled
 * to its end. A row with a car opens that car's details.
 */
public class NotificationUser extends AppCompatActivity {
    FlowingDrawer mDrawer;
    SharedPrefManager sharedPrefManager;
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
        setContentView(R.layout.activity_notification_user_nav);
        sharedPrefManager = new SharedPrefManager(this);

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("الإشعارات");
        findViewById(R.id.iv_noti).setVisibility(View.INVISIBLE);
        mDrawer = (FlowingDrawer) findViewById(R.id.drawerlayout);
        mDrawer.setTouchMode(2);
        findViewById(R.id.iv_sidebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.openMenu();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rv_notification_user = (RecyclerView) findViewById(R.id.rv_notification_user);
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

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.id_container_menu) == null) {
            fm.beginTransaction().add(R.id.id_container_menu, new MenuListFragment()).commit();
        }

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
                        if (error.getErrorCode() != 0) {
                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());
                            if (error.getErrorCode() == 400) {
                                Toast.makeText(NotificationUser.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(NotificationUser.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(NotificationUser.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
