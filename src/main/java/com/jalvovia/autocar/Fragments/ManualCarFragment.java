/*
 * Shows a scrolling, paged list of the signed-in user's normal notifications, fetched from the
 * server. onCreateView sets up three things: a swipe-to-refresh that empties the list and reloads
 * page one, a scroll listener that asks for the next page once the last row is visible, and the
 * first request. get_normal_notification sends each page request with the stored bearer token. It
 * appends the parsed items to notification_list, which the adapter shares. The fields loading,
 * nextUrl and page_request are shared by the scroll listener and the response callbacks, and
 * together they decide whether a page may be fetched and which one.
 */
package com.jalvovia.autocar.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Adapters.NotifiactionOwnerAdapter;
import com.jalvovia.autocar.Models.NotificationOwnerModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.SharedPrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualCarFragment extends Fragment {

    RecyclerView rv_notifaction_owner_manual;
    NotifiactionOwnerAdapter notifiactionOwnerAdapter;
    ArrayList<NotificationOwnerModel> notification_list;
    LinearLayoutManager linearLayoutManager;
    /**
     * True only while a next page exists and no request for it is pending. The scroll listener
     * clears it before fetching so repeated scroll events send one request, and each response or
     * error sets it again from nextUrl.
     */
    Boolean loading = false;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * URL of the next page as the server sent it. It holds the text "null" after the last page,
     * and is null before the first answer.
     */
    String nextUrl;
    /**
     * Counts the page requests. Only the answer to the latest one is used, so a page that arrives
     * after the list started again from page one is dropped.
     */
    int page_request = 0;
    SharedPrefManager sharedPrefManager;
    SwipeRefreshLayout swipeRefreshLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_car_fragment, container, false);
        sharedPrefManager = new SharedPrefManager(getContext());


        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_notification);

        // The listener uses notification_list and the RecyclerView, which are assigned below. It
        // runs only on a user swipe, after onCreateView has set them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notification_list.clear();
                rv_notifaction_owner_manual.getAdapter().notifyDataSetChanged();

                // Going through get_normal_notification raises page_request, so an older page
                // still in flight is ignored when it arrives.
                get_normal_notification(Connection.Base_url + "officeNotifications?type=normal");
            }
        });


        rv_notifaction_owner_manual = view.findViewById(R.id.rv_notifaction_owner_manual);

        notification_list = new ArrayList<>();

        notifiactionOwnerAdapter = new NotifiactionOwnerAdapter(notification_list, getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);


        rv_notifaction_owner_manual.setLayoutManager(linearLayoutManager);


        InitEventDriven();


        rv_notifaction_owner_manual.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: 20 items, first visible position 15 and 5 rows on screen give
                        // 15 + 5 = 20, which reaches the total and triggers the next page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.e("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data

                            get_normal_notification(nextUrl);

                        }
                    }
                }
            }
        });


        // The answer arrives asynchronously, after the adapter below is attached.
        get_normal_notification(Connection.Base_url + "officeNotifications?type=normal");


        rv_notifaction_owner_manual.setAdapter(notifiactionOwnerAdapter);


        return view;
    }

    void InitEventDriven() {

    }

    void get_normal_notification(String url) {
        // Each call takes a new number, and callbacks whose number is no longer page_request do
        // nothing. Example: page three is request 3, a refresh sends request 4, and page three's
        // late answer (3 ≠ 4) is dropped.
        final int request = ++page_request;


        // The bearer token comes from the user data stored by SharedPrefManager.
        AndroidNetworking.get(url)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (request != page_request) {
                            return;
                        }
                        // Stops the refresh spinner before parsing, so it stops even if parsing
                        // throws.
                        onItemsLoadComplete();

                        try {


                            JSONObject data_object = response.getJSONObject("data");

                            JSONObject notifications = data_object.getJSONObject("notifications");

                            // A JSON null here turns into the text "null" through
                            // JSONObject.NULL.toString, which the next line tests for.
                            nextUrl = notifications.get("next_page_url").toString();

                            loading = !nextUrl.equals("null");

                            JSONArray data_array = notifications.getJSONArray("data");

                            for (int i = 0; i < data_array.length(); i++) {

                                JSONObject current_object = data_array.getJSONObject(i);

                                NotificationOwnerModel notificationOwnerModel = new NotificationOwnerModel();


                                // Here the sender's name is read from the flat from_user_name
                                // field, while the avatar comes from the nested from_user object.
                                notificationOwnerModel.setUser_name(current_object.getString("from_user_name"));

                                notificationOwnerModel.setContent_notifcation(current_object.getString("content"));

                                // The duration field is kept as the item's time text.
                                notificationOwnerModel.setTime(current_object.getString("duration"));


                                JSONObject from_user = current_object.getJSONObject("from_user");


                                notificationOwnerModel.setImage(from_user.getString("avatar"));

                                // Every item from this endpoint is tagged "normal", matching the
                                // type=normal query; its server id is kept too.
                                notificationOwnerModel.setType("normal");


                                notificationOwnerModel.setNotification_id(current_object.getString("id"));


                                notification_list.add(notificationOwnerModel);

                            }

                            // An empty page adds nothing, and no no-results view is shown in this
                            // fragment.
                            notifiactionOwnerAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        if (request != page_request) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // The page did not come, so a scroll may ask for it again.
                        loading = nextUrl != null && !nextUrl.equals("null");
                        // Once the user has left, the fragment has no context to show a toast in.
                        if (getContext() == null) {
                            return;
                        }
                        // A nonzero code is the HTTP status the server answered with. Only 400 and
                        // 500 show a toast; other statuses are only logged.
                        if (error.getErrorCode() != 0) {
                            // received error from server

                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());

                            if (error.getErrorCode() == 400) {
                                Toast.makeText(getContext(), "حدث خطأ ما...", Toast.LENGTH_SHORT).show();

                            }

                            if (error.getErrorCode() == 500) {
                                Toast.makeText(getContext(), "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // error.getErrorDetail() : connectionError, parseError, requestCancelledError

                            Log.e("onError errorDetail : ", error.getErrorDetail());

                            // Only a connection error shows a toast; the other error details are
                            // only logged.
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(getContext(), "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                            }


                        }


                    }
                });


    }


    void onItemsLoadComplete() {

        // Called only from onResponse, while onError stops the spinner itself.
        swipeRefreshLayout.setRefreshing(false);

    }

}
