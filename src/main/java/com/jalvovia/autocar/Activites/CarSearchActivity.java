/*
 * Shows a two-column grid of cars that the server sends page by page. A "user" account sees the
 * cars for the order id in the starting intent, and any other account sees its office's own cars.
 * onResume and the swipe refresh ask for page one, and the scroll listener asks for nextUrl once
 * the last row is on screen. Both fetch methods share cars_list, nextUrl, loading and
 * page_request: each answer adds its cars to the list, stores the next page url and sets loading
 * again, while page_request makes only the latest request count. The adapter picked in onResume
 * shows that same list.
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
import com.jalvovia.autocar.Adapters.CarSearchResultsAdapter;
import com.jalvovia.autocar.Adapters.OwnerCarsAdapter;
import com.jalvovia.autocar.Models.CarSeearchResultsModel;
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

public class CarSearchActivity extends AppCompatActivity {
    TextView tv_toolbar_title;
    ImageView iv_noti, iv_sidebar;
    FlowingDrawer mDrawer;
    /**
     * Filled by ButterKnife.bind in onCreate, so InitUi, which reads its child views, must run
     * after the bind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in InitUi and also read by the scroll listener to decide when the end of the list is
     * reached.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Worked out again on every downward scroll event; they hold no state between events.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only while a next page exists and no request for it is out. It starts false, so
     * scrolling does nothing until the first page has come back.
     */
    Boolean loading = false;

    /**
     * The server's next_page_url as text. It is the four-letter string "null" on the last page,
     * because toString of the JSON null value gives that. It stays a Java null until the first
     * page has been parsed.
     */
    String nextUrl;
    /**
     * Counts the page requests. Only the answer to the latest one is used, so a page that arrives
     * after the list started again from page one is dropped.
     */
    int page_request = 0;


    /**
     * The account type and token are read from it again on each call, not stored here.
     */
    SharedPrefManager sharedPrefManager;
    RecyclerView rv_search_result;
    /**
     * The one list that both adapters hold. The fetch methods add to it and then notify whichever
     * adapter is attached.
     */
    ArrayList<CarSeearchResultsModel> cars_list;
    CarSearchResultsAdapter carSearchResultsAdapter;
    OwnerCarsAdapter ownerCarsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_search_nav);
        ButterKnife.bind(this);

        // Must be set before InitEventDriven and before any fetch, since both read the account
        // type through it.
        sharedPrefManager = new SharedPrefManager(this);
        // Assigned before any request goes out, because every response and error handler stops its
        // spinner.
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_car_search);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The fetch appends, so the old rows are removed before page one is
                        // requested again. The spinner stops when the answer comes.
                        cars_list.clear();
                        rv_search_result.getAdapter().notifyDataSetChanged();
                        // Any type other than "user", not only "office", gets the office cars url.
                        if (sharedPrefManager.getUserDate().getType().equals("user")) {

                            get_searched_cars(Connection.Base_url + "userCars?order_id=" + getIntent().getStringExtra("order_id"));
                        } else {
                            get_owner_cars(Connection.Base_url + "officeCars");
                        }
                    }
                }
        );


        InitUi();
        InitEventDriven();
        rv_search_result.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling down can ask for a page, so scrolling back up never starts a
                // request.
                if (dy > 0) //check for scroll down
                {

                    // Example: 4 rows on screen, first visible position 6 and 10 items in all give
                    // 4 + 6 >= 10, so the next page is asked for.
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // The flag is cleared before the request is sent, so further scroll
                            // events cannot queue the same page again. The next response sets it
                            // back, and so does a failed request.
                            loading = false;
                            Log.e("...", "Last Item Wow !");
                            //Do pagination.. i.e. fetch new data
                            if (sharedPrefManager.getUserDate().getType().equals("user")) {

                                // The order id is added to nextUrl here, in the same way as the
                                // order_id query on the first request.
                                get_searched_cars(nextUrl + "&&order_id=" + getIntent().getStringExtra("order_id"));
                                Log.e("search", nextUrl);
                            } else {
                                get_owner_cars(nextUrl);
                            }
                        }
                    }
                }
            }
        });

        setupMenu();
    }

    /**
     * Finds the toolbar's child views and the drawer, and builds both adapters on the same new
     * list. Neither adapter is attached here: onResume attaches one, chosen by account type.
     */
    void InitUi() {
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title);
        iv_sidebar = toolbar.findViewById(R.id.iv_sidebar);
        iv_noti = toolbar.findViewById(R.id.iv_noti);
        mDrawer = findViewById(R.id.drawerlayout);
        mDrawer.setTouchMode(2);
        mDrawer.setOnDrawerStateChangeListener(new ElasticDrawer.OnDrawerStateChangeListener() {

            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                if (newState == 0) {
                    Log.i("MainActivity", "Drawer STATE_CLOSED");
                }
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
                Log.i("MainActivity", "openRatio=" + openRatio + " ,offsetPixels=" + offsetPixels);
            }
        });
        // Two columns. The scroll check uses this manager's counts, which are counted in items,
        // not rows.
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv_search_result = findViewById(R.id.rv_search_result);
        cars_list = new ArrayList<>();

        carSearchResultsAdapter = new CarSearchResultsAdapter(cars_list, this);
        ownerCarsAdapter = new OwnerCarsAdapter(cars_list, this);

        rv_search_result.setLayoutManager(gridLayoutManager);

    }


    /**
     * Sets the title and the notification icon by account type. A type that is neither "user" nor
     * "office" keeps the layout's title, and its icon click starts nothing.
     */
    void InitEventDriven() {
        if (sharedPrefManager.getUserDate().getType().equals("user")) {
            tv_toolbar_title.setText("البحث عن سيارة");
            // Hidden but still clickable in code; the click handler below has a "user" branch as
            // well.
            iv_noti.setVisibility(View.INVISIBLE);
        }
        if (sharedPrefManager.getUserDate().getType().equals("office")) {
            tv_toolbar_title.setText("سياراتى");
        }
        iv_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPrefManager.getUserDate().getType().equals("user")) {
                    Intent intent = new Intent(getApplicationContext(), NotificationUser.class);
                    startActivity(intent);
                }
                if (sharedPrefManager.getUserDate().getType().equals("office")) {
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

    }
    /**
     * The fragment is added only when the container is empty. After the activity is recreated, the
     * fragment manager brings the old menu back, so it is not added twice.
     */
    private void setupMenu() {
        FragmentManager fm = getSupportFragmentManager();
        MenuListFragment mMenuFragment = (MenuListFragment) fm.findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null) {
            fm.beginTransaction().add(R.id.id_container_menu, new MenuListFragment()).commit();
        }

    }


    /**
     * Back closes an open drawer first, and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sends a GET with the saved bearer token. On a code of "200" it parses data.cars into models,
     * adds them to cars_list and stores the next page url. Errors stop the spinner, set loading
     * again and show a toast for some cases.
     */
    void get_searched_cars(String url) {
        // Each call takes a new number. Example: onResume sends request 1, then a refresh sends
        // request 2. When the answer to 1 arrives, page_request is 2, so that answer is ignored
        // and does not add old rows to the new list.
        final int request = ++page_request;

        AndroidNetworking.get(url)

                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (request != page_request) {
                            return;
                        }
                        // The spinner stops before parsing, so it also stops when the code is not
                        // "200" or parsing throws.
                        onItemsLoadComplete();
                        try {
                            Log.e("response", response + "");
                            // Any other code leaves the list unchanged and shows nothing to the
                            // user. nextUrl keeps its value, and loading is set back from it.
                            if (response.getString("code").equals("200")) {
                                JSONObject data = response.getJSONObject("data");
                                JSONObject cars = data.getJSONObject("cars");
                                nextUrl = cars.get("next_page_url").toString();
                                // Only a real next url sets loading again, so the last page ends
                                // paging until a refresh or resume.
                                loading = !nextUrl.equals("null");
                                JSONArray dataarray = cars.getJSONArray("data");
                                for (int i = 0; i < dataarray.length(); i++) {
                                    CarSeearchResultsModel carSeearchResultsModel = new CarSeearchResultsModel();
                                    JSONObject current_object = dataarray.getJSONObject(i);

                                    carSeearchResultsModel.setTv_car_kilo_metrs(current_object.getString("no_kilos"));
                                    carSeearchResultsModel.setCar_model_id(current_object.getString("car_model_id"));
                                    carSeearchResultsModel.setTv_car_name(current_object.getString("car_type"));
                                    carSeearchResultsModel.setTv_car_model(current_object.getString("car_model_name"));
                                    carSeearchResultsModel.setIv_car(current_object.getString("image"));
                                    carSeearchResultsModel.setCar_id(current_object.getString("id"));


                                    // An empty price array sets only the daily price, to "0", and
                                    // leaves the other prices unset. A non-empty one is read at
                                    // indexes 0 to 5, in the order day, 3 days, week, month, 3
                                    // months, year. With fewer than six entries, getJSONObject
                                    // throws, the catch below takes over, and this car and the
                                    // rest of the page are not added.
                                    JSONArray price = current_object.getJSONArray("price");
                                    if (price.length() == 0) {
                                        carSeearchResultsModel.setPrice_per_day("0");
                                    }
                                    if (price.length() > 0) {
                                        JSONObject current_price_object = price.getJSONObject(0);
                                        carSeearchResultsModel.setPrice_per_day(current_price_object.getString("price"));
                                        carSeearchResultsModel.setNo_kios_perday(current_price_object.getString("no_kilos"));
                                        Log.e("noKilos", current_price_object.getString("no_kilos"));

                                        JSONObject current_price_object1 = price.getJSONObject(1);
                                        carSeearchResultsModel.setNo_kilos_per_3_day(current_price_object1.getString("no_kilos"));
                                        carSeearchResultsModel.setPrice_per_3_day(current_price_object1.getString("price"));
                                        Log.e("price1", current_price_object1.getString("price"));

                                        JSONObject current_price_object2 = price.getJSONObject(2);
                                        carSeearchResultsModel.setNo_kilos_per_week(current_price_object2.getString("no_kilos"));
                                        carSeearchResultsModel.set_price_per_week(current_price_object2.getString("price"));
                                        JSONObject current_price_object3 = price.getJSONObject(3);
                                        carSeearchResultsModel.setPrice_per_month(current_price_object3.getString("price"));
                                        carSeearchResultsModel.setNo_kilos_per_month_(current_price_object3.getString("no_kilos"));
                                        JSONObject current_price_object4 = price.getJSONObject(4);

                                        carSeearchResultsModel.setPrice_per_3_month(current_price_object4.getString("price"));
                                        carSeearchResultsModel.setNo_kilos_per_3_month(current_price_object4.getString("no_kilos"));

                                        JSONObject current_price_object5 = price.getJSONObject(5);

                                        carSeearchResultsModel.setPrice_per_year(current_price_object5.getString("price"));
                                        carSeearchResultsModel.setNo_kilos_year(current_price_object5.getString("no_kilos"));

                                    }

                                    // Rows are added one by one, so rows added before an exception
                                    // stay in the list even though notify is then skipped.
                                    cars_list.add(carSeearchResultsModel);


                                }

                                // One notify after the whole page, not one per row.
                                rv_search_result.getAdapter().notifyDataSetChanged();
                            } else {
                                loading = nextUrl != null && !nextUrl.equals("null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (request != page_request) {
                            return;
                        }
                        // The error path does not go through onItemsLoadComplete, so it stops the
                        // spinner itself.
                        swipeRefreshLayout.setRefreshing(false);
                        // The page did not come, so a scroll may ask for it again.
                        loading = nextUrl != null && !nextUrl.equals("null");
                        // An error code of 0 means no HTTP response came back, and the library
                        // then puts the reason in the error detail instead.
                        if (error.getErrorCode() != 0) {
                            // received error from server
                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());
                            // Only 400 and 500 show a toast; other status codes are only logged.
                            if (error.getErrorCode() == 400) {
                                Toast.makeText(CarSearchActivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();

                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(CarSearchActivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(CarSearchActivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
    }


    /**
     * Works like get_searched_cars, but uses the office list and does not check the response's
     * "code" field. It also stores each car's "type" value. The headers are the same, only in a
     * different order.
     */
    void get_owner_cars(String url) {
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
                        onItemsLoadComplete();
                        Log.e("response_ll", response + "");
                        try {
                            // With no code check, a body without data.cars throws JSONException
                            // here. The catch below then leaves the list as it was.
                            JSONObject data = response.getJSONObject("data");
                            JSONObject cars = data.getJSONObject("cars");
                            nextUrl = cars.get("next_page_url").toString();
                            loading = !nextUrl.equals("null");
                            JSONArray data_array = cars.getJSONArray("data");
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject current_object = data_array.getJSONObject(i);
                                CarSeearchResultsModel carSeearchResultsModel = new CarSeearchResultsModel();
                                carSeearchResultsModel.setCar_id(current_object.getString("id"));
                                carSeearchResultsModel.setCar_model_id(current_object.getString("car_model_id"));
                                carSeearchResultsModel.setTv_car_model(current_object.getString("car_model_name"));
                                carSeearchResultsModel.setTv_car_name(current_object.getString("car_type"));
                                carSeearchResultsModel.setIv_car(current_object.getString("image"));
                                // Only the office path stores this field. Search results leave it
                                // unset.
                                carSeearchResultsModel.setType(current_object.getString("type"));

                                // Same price rule as in get_searched_cars: an empty array gives a
                                // daily price of "0", and a non-empty one must have six entries or
                                // the page stops at this car.
                                JSONArray price = current_object.getJSONArray("price");
                                if (price.length() == 0) {
                                    carSeearchResultsModel.setPrice_per_day("0");
                                }
                                if (price.length() > 0) {
                                    JSONObject current_price_object = price.getJSONObject(0);
                                    carSeearchResultsModel.setPrice_per_day(current_price_object.getString("price"));
                                    carSeearchResultsModel.setNo_kios_perday(current_price_object.getString("no_kilos"));
                                    Log.e("noKilos", current_price_object.getString("no_kilos"));

                                    JSONObject current_price_object1 = price.getJSONObject(1);
                                    carSeearchResultsModel.setNo_kilos_per_3_day(current_price_object1.getString("no_kilos"));
                                    carSeearchResultsModel.setPrice_per_3_day(current_price_object1.getString("price"));
                                    Log.e("price1", current_price_object1.getString("price"));

                                    JSONObject current_price_object2 = price.getJSONObject(2);
                                    carSeearchResultsModel.setNo_kilos_per_week(current_price_object2.getString("no_kilos"));
                                    carSeearchResultsModel.set_price_per_week(current_price_object2.getString("price"));
                                    JSONObject current_price_object3 = price.getJSONObject(3);
                                    carSeearchResultsModel.setPrice_per_month(current_price_object3.getString("price"));
                                    carSeearchResultsModel.setNo_kilos_per_month_(current_price_object3.getString("no_kilos"));
                                    JSONObject current_price_object4 = price.getJSONObject(4);

                                    carSeearchResultsModel.setPrice_per_3_month(current_price_object4.getString("price"));
                                    carSeearchResultsModel.setNo_kilos_per_3_month(current_price_object4.getString("no_kilos"));

                                    JSONObject current_price_object5 = price.getJSONObject(5);

                                    carSeearchResultsModel.setPrice_per_year(current_price_object5.getString("price"));
                                    carSeearchResultsModel.setNo_kilos_year(current_price_object5.getString("no_kilos"));
                                }
                                cars_list.add(carSeearchResultsModel);

                            }
                            // Notifies the attached adapter once, after the whole page has been
                            // added.
                            rv_search_result.getAdapter().notifyDataSetChanged();

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A stale answer is ignored, so it does not stop the spinner or change
                        // loading for the newer request.
                        if (request != page_request) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // The page did not come, so a scroll may ask for it again.
                        loading = nextUrl != null && !nextUrl.equals("null");
                        if (error.getErrorCode() != 0) {
                            // received error from server
                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());
                            if (error.getErrorCode() == 400) {
                                Toast.makeText(CarSearchActivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();

                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(CarSearchActivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(CarSearchActivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
    }

    /**
     * Called first in each current successful response, so the refresh spinner stops whatever the
     * body holds.
     */
    void onItemsLoadComplete() {

        swipeRefreshLayout.setRefreshing(false);

    }


    @Override
    protected void onResume() {
        super.onResume();
        cars_list.clear();

        // The request is sent before the adapter is attached. Its answer comes back later on the
        // main thread, by which time the adapter below is set.
        if (sharedPrefManager.getUserDate().getType().equals("user")) {

            get_searched_cars(Connection.Base_url + "userCars?order_id=" + getIntent().getStringExtra("order_id"));
        } else {
            get_owner_cars(Connection.Base_url + "officeCars");
        }


        // Picks the adapter by account type, the same way as the url above. Both adapters hold
        // cars_list, so either one shows the rows the fetch adds.
        if (sharedPrefManager.getUserDate().getType().equals("user")) {
            rv_search_result.setAdapter(carSearchResultsAdapter);
        } else {
            rv_search_result.setAdapter(ownerCarsAdapter);
        }

    }
}
