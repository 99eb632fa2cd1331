/*
 * Shows a scrolling, paged list of the signed-in user's notifications of type auto, fetched from
 * the server. onCreateView sets up three things: a swipe-to-refresh that empties the list and
 * reloads page one, a scroll listener that asks for the next page once the last row is on screen,
 * and the first request. get_auto_notification sends each page request with the stored bearer
 * token. It appends the parsed items to notification_list, which the adapter shares. The fields
 * loading, nextUrl and page_request are shared by the scroll listener and the response callbacks,
 * and together they decide whether a page may be fetched and which one.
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
import android.widget.RelativeLayout;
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

public class AutoCarFragment extends Fragment {

    RecyclerView rv_notifaction_owner_auto;
    NotifiactionOwnerAdapter notifiactionOwnerAdapter;
    ArrayList<NotificationOwnerModel> notification_list;
    LinearLayoutManager linearLayoutManager;
    /**
     * True only while a next page exists and no request for it is pending. The scroll listener
     * clears it before fetching, so further scroll events do not send the same page twice. Each
     * response or error sets it again from nextUrl.
     */
    Boolean loading = false;
    /**
     * Scratch values, read again on each downward scroll to test whether the bottom of the list is
     * on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * URL of the next page as the server sent it. It holds the text "null" once the last page is
     * reached, and is null before the first answer.
     */
    String nextUrl;
    /**
     * Counts the page requests. Only the answer to the latest one is used, so a page that arrives
     * after the list started again from page one is dropped.
     */
    int page_request = 0;
    SharedPrefManager sharedPrefManager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Panel shown in place of the list and the swipe layout when the first page has no items.
     */
    RelativeLayout relativeNoResults;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auto_car_fragment, container, false);
        sharedPrefManager=new SharedPrefManager(getContext());

        relativeNoResults=view.findViewById(R.id.relativeNoResults);


        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_notification);

        // The listener uses notification_list and the RecyclerView, which are assigned further
        // down. It runs only on a user swipe, after onCreateView has set them. Clearing first
        // makes the reloaded first page start from an empty list, so the no-results check applies
        // to it again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notification_list.clear();
                rv_notifaction_owner_auto.getAdapter().notifyDataSetChanged();
                // Going through get_auto_notification raises page_request, so a later page still
                // in flight from before the refresh is dropped when it arrives.
                get_auto_notification(Connection.Base_url + "officeNotifications?type=auto");
            }
        });


        rv_notifaction_owner_auto = view.findViewById(R.id.rv_notifaction_owner_auto);

        notification_list = new ArrayList<>();

        notifiactionOwnerAdapter = new NotifiactionOwnerAdapter(notification_list, getActivity());

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);


        rv_notifaction_owner_auto.setLayoutManager(linearLayoutManager);


        InitEventDriven();


        rv_notifaction_owner_auto.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: with 10 items, first visible position 4 and 6 rows on screen, 4
                        // + 6 = 10 reaches the total, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.e("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data

                            get_auto_notification(nextUrl);

                        }
                    }
                }
            }
        });


        // The answer comes back asynchronously, so the adapter attached below is already in place
        // when items are applied.
        get_auto_notification(Connection.Base_url + "officeNotifications?type=auto");


        rv_notifaction_owner_auto.setAdapter(notifiactionOwnerAdapter);


        return view;
    }

    void InitEventDriven() {

    }

    void get_auto_notification(String url) {
        // Each call takes a new number, and the callbacks compare it with page_request to see
        // whether a newer request has started since. Example: page two goes out as request 2, a
        // refresh then sends request 3, and the late page-two answer (2 ≠ 3) is ignored.
        final int request = ++page_request;


        // The token is read from the user data kept by SharedPrefManager and sent as a bearer
        // Authorization header.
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
                        // Stops the refresh spinner before parsing, so it stops even if the body
                        // fails to parse.
                        onItemsLoadComplete();

                        try {
                            Log.e("responseAuto", response.toString());

                            JSONObject data_object = response.getJSONObject("data");

                            JSONObject notifications = data_object.getJSONObject("notifications");

                            // A JSON null in next_page_url comes back as JSONObject.NULL, whose
                            // toString is "null". That is why the check below compares strings.
                            nextUrl = notifications.get("next_page_url").toString();

                            loading = !nextUrl.equals("null");

                            JSONArray data_array = notifications.getJSONArray("data");

                            // A first page with no items, refreshed or not, swaps the list and
                            // swipe layout for the no-results panel. An empty later page adds
                            // nothing.
                            if (data_array.length() == 0 && notification_list.isEmpty()) {

                                relativeNoResults.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                                rv_notifaction_owner_auto.setVisibility(View.GONE);
                            }
                            else
                            {
                                for (int i = 0; i < data_array.length(); i++) {

                                    JSONObject current_object = data_array.getJSONObject(i);

                                    NotificationOwnerModel notificationOwnerModel = new NotificationOwnerModel();


                                    notificationOwnerModel.setContent_notifcation(current_object.getString("content"));


                                    // The avatar and the display name both come from the nested
                                    // from_user object.
                                    JSONObject from_user = current_object.getJSONObject("from_user");


                                    notificationOwnerModel.setImage(from_user.getString("avatar"));

                                    notificationOwnerModel.setUser_name(from_user.getString("name"));


                                    // Every item from this endpoint is tagged "auto", matching the
                                    // type=auto query.
                                    notificationOwnerModel.setType("auto");


                                    notification_list.add(notificationOwnerModel);

                                }


                                // The adapter holds notification_list itself, so notifying it
                                // shows the appended items and keeps the list where it was.
                                notifiactionOwnerAdapter.notifyDataSetChanged();

                            }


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
                        // A nonzero code is the HTTP status of the server's answer. Only 400 and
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

                            // Of the error details, only a connection error shows a toast; the
                            // others are only logged.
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
