/*
 * Shows a two-column grid of car requests loaded page by page from the server's mostSearched
 * endpoint, with a toolbar, a flowing side drawer menu and pull-to-refresh. onCreate binds views
 * and listeners, onResume clears the list and asks for page one, and get_requests parses each
 * answer and appends the cars to requests_list, the same list the adapter displays. A scroll
 * listener asks for next_page_url when the last row comes into view, gated by the loading flag.
 * Each request gets a number in page_request, and only the answer to the latest one changes the
 * list or the flags.
 */
package com.jalvovia.autocar.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Adapters.ListOfRequestsAdapter;
import com.jalvovia.autocar.Models.ListOfRequestsModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.MenuListFragment;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.mxn.soul.flowingdrawer_core.ElasticDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InitUi must run before InitEventDriven and before the scroll listener is added, because both use
 * views and the layout manager that it assigns.
 */
public class ListOfRequestsActivity extends AppCompatActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    ImageView iv_noti;
    ImageView iv_back;
    ImageView iv_sidebar;
    TextView tv_toolbar_title;

    SharedPrefManager sharedPrefManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    FlowingDrawer mDrawer;
    /**
     * Filled by the scroll listener on each downward scroll and read only there.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only while another page exists and no request for it has been started. The response
     * sets it, the scroll listener clears it, and a failed request sets it back.
     */
    Boolean loading = false;

    /**
     * Holds next_page_url from the last answer; it is null before the first answer and the text
     * "null" when the server sends a JSON null, which is how the last page shows.
     */
    String nextUrl;
    /**
     * Counts the page requests. Only the answer to the latest one is used, so a page that arrives
     * after the list started again from page one is dropped.
     */
    int page_request = 0;


    ListOfRequestsAdapter listOfRequestsAdapter;
    public ArrayList<ListOfRequestsModel> requests_list;
    RecyclerView rv_list_of_requests;

    GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_requests_nav);
        ButterKnife.bind(this);
        sharedPrefManager = new SharedPrefManager(this);


        swipeRefreshLayout = findViewById(R.id.swipe_refresh_list_of_requests);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page one is fetched again from scratch, and get_requests appends to
                // requests_list. The spinner stops when the answer comes.
                requests_list.clear();
                // The grid is told about the emptied list before the request, so it never keeps
                // rows that are gone from requests_list.
                rv_list_of_requests.getAdapter().notifyDataSetChanged();
                get_requests(Connection.Base_url + "mostSearched");
            }
        });

        InitUi();
        InitEventDriven();
        setupMenu();

        rv_list_of_requests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Upward or sideways scrolls never load a page, since dy is 0 or negative for
                // them.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (loading) {
                        // Fires when the last row is on screen: with 10 items, 4 visible and the
                        // first visible at position 6, 4 + 6 = 10 >= 10 loads the next page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request is sent, so more scroll events while it
                            // runs don't ask for the same page again.
                            loading = false;
                            Log.e("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                            if (nextUrl != null) {
                                get_requests(nextUrl);
                            }


                        }
                    }
                }
            }
        });


    }


    void InitUi() {

        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title);
        iv_sidebar = toolbar.findViewById(R.id.iv_sidebar);
        iv_noti = toolbar.findViewById(R.id.iv_noti);
        iv_back = toolbar.findViewById(R.id.iv_back);

        mDrawer = findViewById(R.id.drawerlayout);


        // Sets the drawer's touch mode before the state listener is attached; the listener only
        // logs.
        mDrawer.setTouchMode(2);
        mDrawer.setOnDrawerStateChangeListener(new ElasticDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // 0 is the closed state
                if (newState == 0) {
                    Log.i("MainActivity", "Drawer STATE_CLOSED");
                }
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
                Log.i("MainActivity", "openRatio=" + openRatio + " ,offsetPixels=" + offsetPixels);
            }
        });

        // Two items per row; the scroll check counts items, not rows.
        gridLayoutManager = new GridLayoutManager(ListOfRequestsActivity.this, 2);


        rv_list_of_requests = findViewById(R.id.rv_list_of_requests);
        requests_list = new ArrayList<>();
        // The adapter gets the same list instance, so clears and appends on requests_list reach
        // the grid after notifyDataSetChanged.
        listOfRequestsAdapter = new ListOfRequestsAdapter(requests_list, ListOfRequestsActivity.this);

        rv_list_of_requests.setLayoutManager(gridLayoutManager);
        rv_list_of_requests.setAdapter(listOfRequestsAdapter);


    }

    /**
     * Reads the stored user's type; only "user" changes the title, and other types keep the title
     * from the layout.
     */
    void InitEventDriven() {
        if(sharedPrefManager.getUserDate().getType().equals("user")){
            tv_toolbar_title.setText("قائمة الطلبات");
        }



        iv_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two separate checks: "user" and "office" each open their own notification
                // screen, and any other type does nothing on tap.
                if(sharedPrefManager.getUserDate().getType().equals("user")){

                    Intent intent = new Intent(getApplicationContext(), NotificationUser.class);
                    startActivity(intent);
                }

                if(sharedPrefManager.getUserDate().getType().equals("office")){
                    Intent intent = new Intent(getApplicationContext(), NotificationOwnerActivity.class);
                    startActivity(intent);
                }
            }
        });


        iv_sidebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.openMenu();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Adds the menu fragment only when the container has none, so recreation, which restores the
     * fragment, doesn't add a second one.
     */
    private void setupMenu() {
        FragmentManager fm = getSupportFragmentManager();
        MenuListFragment mMenuFragment = (MenuListFragment) fm.findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null) {
            // get new fragment
            fm.beginTransaction().add(R.id.id_container_menu, new MenuListFragment()).commit();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is closed.
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Appends one page of cars to requests_list; callers that want page one clear the list first.
     * The token from SharedPrefManager goes in the Authorization header on each call.
     */
    public void get_requests(String url) {

        Log.e("eee","eeee");
        // Numbered before sending: onResume sends 1 and a pull sends 2, so a late answer to 1 sees
        // 1 != 2 and is dropped.
        final int request = ++page_request;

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
                        // The spinner stops before parsing, so it also stops when the JSON is
                        // malformed.
                        onItemsLoadComplete();
                        try {
                            Log.e("response", "" + response);

                            // Expects data.cars to hold the item array and next_page_url; a
                            // missing key throws JSONException and the page is skipped.
                            JSONObject cars = response.getJSONObject("data").getJSONObject("cars");
                            JSONArray dataarray = cars.getJSONArray("data");
                            nextUrl = cars.get("next_page_url").toString();
                            // Scrolling may load again only when a real next URL came back.
                            loading = !nextUrl.equals("null");

                            for (int i = 0; i < dataarray.length(); i++) {
                                JSONObject current_object = dataarray.getJSONObject(i);


                                ListOfRequestsModel listOfRequestsModel = new ListOfRequestsModel();

                                listOfRequestsModel.setCar_id(current_object.getString("id"));

                                // A kilometre suffix is added to the number for display.
                                listOfRequestsModel.setTv_car_kilo_metrs(current_object.getString("no_kilos") + " ك.م");
                                listOfRequestsModel.setCar_model_id(current_object.getString("car_model_id"));
                                listOfRequestsModel.setTv_car_model(current_object.getString("car_model_name"));
                                listOfRequestsModel.setTv_car_name(current_object.getString("car_type"));
                                listOfRequestsModel.setRent_from(current_object.getString("from"));
                                listOfRequestsModel.setRent_to(current_object.getString("to"));
                                listOfRequestsModel.setSearch_time(current_object.getString("search_duration"));
                                // rent_from is filled from "from" above, but the label is set only
                                // when the "rent_from" field is an empty string.
                                if (current_object.getString("rent_from").equals("")) {
                                    listOfRequestsModel.setRent_from("ليست مؤجرة");
                                }
                                listOfRequestsModel.setIv_car(current_object.getString("image"));
                                listOfRequestsModel.setType(current_object.getString("type"));



                                requests_list.add(listOfRequestsModel);


                            }
                            // One notify per page, after all items are added.
                            Log.e("requests_list", requests_list.toString());
                            rv_list_of_requests.getAdapter().notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        // Errors of superseded requests are ignored, just like their answers.
                        if (request != page_request) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // The page did not come, so a scroll may ask for it again.
                        loading = nextUrl != null && !nextUrl.equals("null");
                        // Only codes 400 and 500 show a toast; other codes are only logged.
                        if (error.getErrorCode() != 0) {

                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());

                            if (error.getErrorCode() == 400) {

                                Toast.makeText(ListOfRequestsActivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                            }
                            if (error.getErrorCode() == 500) {

                                Toast.makeText(ListOfRequestsActivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            // With no code, only a connection error detail shows a toast; other
                            // details are only logged.
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(ListOfRequestsActivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Called from both answer paths of the latest request.
     */
    void onItemsLoadComplete() {
        // Stop refresh animation
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is where the first load happens. Clearing first
        // keeps a return to the activity from duplicating entries, and the grid is told at once,
        // so a scroll before the answer looks for no rows that are gone.
        requests_list.clear();
        // The grid is told right after the clear, before the new page arrives.
        rv_list_of_requests.getAdapter().notifyDataSetChanged();

        get_requests(Connection.Base_url + "mostSearched");



    }
}
