/*
 * Shows one rental car loaded from the server and lets its owner edit or delete it. Each onResume
 * calls get_car_details, which fetches the car by the car_id intent extra, fills the bound views
 * and stores the car id, type, video and image list in fields. The edit button, the image viewers
 * and the delete request later read those fields, so they only reflect a car once a load has
 * succeeded. The delete dialog built in InitEventDriven posts the loaded car_id and closes the
 * screen on a "200" code. The user type from SharedPrefManager decides which toolbar and contact
 * controls appear, while a comparison of user ids decides whether the edit and delete row is
 * visible.
 */
package com.jalvovia.autocar.Activites;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.MenuListFragment;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.mxn.soul.flowingdrawer_core.ElasticDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.singh.daman.gentletoast.GentleToast;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views marked with BindView are filled by ButterKnife in onCreate, while the toolbar children and
 * the drawer are looked up by hand in InitUi.
 */
public class CarDetailsActivity extends AppCompatActivity {
    @BindView(R.id.video)
    FullscreenVideoLayout video;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_first_image)
    ImageView iv_first_image;
    @BindView(R.id.iv_second_image)
    ImageView iv_second_image;
    @BindView(R.id.iv_third_image)
    ImageView iv_third_image;
    @BindView(R.id.et_3_days_price)
    TextView et_3_days_price;
    @BindView(R.id.et_3_days_no_kilos)
    TextView et_3_days_no_kilos;
    @BindView(R.id.et_1_days_price)
    TextView et_1_days_price;
    @BindView(R.id.et_1_days_no_kilos)
    TextView et_1_days_no_kilos;
    @BindView(R.id.et_month_price)
    TextView et_month_price;
    @BindView(R.id.et_month_no_kilos)
    TextView et_month_no_kilos;
    @BindView(R.id.et_week_price)
    TextView et_week_price;
    @BindView(R.id.et_week_no_kilos)
    TextView et_week_no_kilos;
    @BindView(R.id.et_1_year_price)
    TextView et_1_year_price;
    @BindView(R.id.et_1_year_no_kilos)
    TextView et_1_year_no_kilos;
    @BindView(R.id.et_3_months_no_kilos)
    TextView et_3_months_no_kilos;
    @BindView(R.id.et_3_months_price)
    TextView et_3_months_price;
    @BindView(R.id.tv_renter_age)
    TextView tv_renter_age;
    @BindView(R.id.tv_insurance)
    TextView tv_insurance;
    @BindView(R.id.tv_contact_number)
    TextView tv_contact_number;
    @BindView(R.id.tv_information_about_car)
    TextView tv_information_about_car;
    @BindView(R.id.tv_conditions)
    TextView tv_conditions;
    @BindView(R.id.tv_services)
    TextView tv_services;
    @BindView(R.id.tv__mktab_name)
    TextView tv__mktab_name;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_kind)
    TextView tv_kind;
    /**
     * Image strings of the loaded car, in response order; cleared and refilled on every load, then
     * read by the edit button and by the three image viewers.
     */
    List<String> images_array = new ArrayList<>();
    @BindView(R.id.tv_contact_us)
    TextView tv_contact_us;
    @BindView(R.id.btn_edit_car)
    Button btn_edit_car;
    @BindView(R.id.relative_edit_delete)
    RelativeLayout relative_edit_delete;
    @BindView(R.id.btn_delete_car)
    Button btn_delete_car;
    /**
     * These are found in InitUi rather than bound, so they stay null until InitUi has run.
     */
    ImageView iv_back;
    FlowingDrawer mDrawer;
    ImageView iv_noti, iv_sidebar;
    TextView tv_toolbar_title;
    /**
     * Built once in InitEventDriven and reused; the delete button shows it, and cancel or a
     * successful delete dismisses it.
     */
    Dialog dialog_delete;
    Button btn_ok, btn_cancle;
    /**
     * All stay empty until the first successful load; intent_video stays null when no loaded car
     * has had a video, so the edit screen then gets a null video extra.
     */
    String user_id = "", car_model_id = "", intent_type = "", intent_video;
    /**
     * Set from the response rather than from the intent, and posted by delete_car; it is still
     * empty if deletion is confirmed before any load has succeeded.
     */
    String car_id = "";
    SharedPrefManager sharedPrefManager;
    String country_name = "";
    /**
     * Copied from each loaded car; being static, they hold the last loaded values for the whole
     * process rather than per screen.
     */
    public static String rented_age, insurance, contact, conditions;

    @BindView(R.id.iv_phone)
    ImageView iv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_details_nav);
        // Must run before InitUi, which reads the bound toolbar.
        ButterKnife.bind(this);
        // Asks for the CALL_PHONE permission as soon as the screen opens; the result is not used
        // here.
        callPhone();
        sharedPrefManager = new SharedPrefManager(this);
        // Order matters: InitUi finds the toolbar views that InitEventDriven then attaches
        // listeners to, and sharedPrefManager must exist before InitEventDriven reads the user
        // type.
        InitUi();
        InitEventDriven();
        setupMenu();

    }

    /** Loads the car again each time the screen shows, so it reflects an edit made meanwhile. */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so sharedPrefManager and the bound views already exist when the
        // request is built.
        get_car_details();
    }

    /**
     * Looks up the toolbar's own children and the flowing drawer, then attaches a drawer listener
     * that only logs state changes and slide progress.
     */
    void InitUi() {
        // toolbar UI
        iv_back = toolbar.findViewById(R.id.iv_back);
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title);
        iv_sidebar = toolbar.findViewById(R.id.iv_sidebar);
        iv_noti = toolbar.findViewById(R.id.iv_noti);
        mDrawer = findViewById(R.id.drawerlayout);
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
    }

    /**
     * Wires every click handler, builds the delete dialog and applies the user type to the contact
     * and notification controls; it needs InitUi to have run and sharedPrefManager to be set.
     */
    void InitEventDriven() {

        btn_edit_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards what the screen currently shows, read back from the views, so the edit
                // screen starts from the last loaded values.
                Intent intent = new Intent(getApplicationContext(), EditCarActivity.class);
                // The "size" extra is a string from "0" to "3" that tells the edit screen which
                // image extras exist; for example two images give size "2" plus first_image and
                // second_image.
                if (images_array.size() == 0) {
                    intent.putExtra("size", "0");
                }
                if (images_array.size() == 1) {
                    intent.putExtra("size", "1");
                    intent.putExtra("first_image", images_array.get(0));
                }

                if (images_array.size() == 2) {
                    intent.putExtra("size", "2");
                    intent.putExtra("first_image", images_array.get(0));
                    intent.putExtra("second_image", images_array.get(1));
                }

                if (images_array.size() == 3) {
                    intent.putExtra("size", "3");
                    intent.putExtra("first_image", images_array.get(0));
                    intent.putExtra("second_image", images_array.get(1));
                    intent.putExtra("third_image", images_array.get(2));

                }
                // Null when the loaded car had no video.
                intent.putExtra("video", intent_video);
                intent.putExtra("mktab_name", tv__mktab_name.getText().toString());
                intent.putExtra("brand", tv_brand.getText().toString());
                intent.putExtra("kind", tv_kind.getText().toString());
                intent.putExtra("renter_age", tv_renter_age.getText().toString());
                intent.putExtra("insurance", tv_insurance.getText().toString());
                intent.putExtra("contact_number", tv_contact_number.getText().toString());
                intent.putExtra("type", intent_type);
                intent.putExtra("country_name", country_name);
                intent.putExtra("services", tv_services.getText().toString());
                intent.putExtra("info_about_car", tv_information_about_car.getText().toString());
                intent.putExtra("conditions", tv_conditions.getText().toString());

                // Price and no_kilos extras are sent only for the "auto" type; any other type,
                // including the empty default before a load, sends none.
                if (intent_type.equals("auto")) {
                    intent.putExtra("3_days_price", et_3_days_price.getText().toString());
                    intent.putExtra("3_days_no_kilos", et_3_days_no_kilos.getText().toString());
                    intent.putExtra("1_days_price", et_1_days_price.getText().toString());
                    intent.putExtra("1_days_no_kilos", et_1_days_no_kilos.getText().toString());
                    intent.putExtra("month_price", et_month_price.getText().toString());
                    intent.putExtra("month_no_kilos", et_month_no_kilos.getText().toString());
                    intent.putExtra("week_price", et_week_price.getText().toString());
                    intent.putExtra("week_no_kilos", et_week_no_kilos.getText().toString());
                    intent.putExtra("1_year_price", et_1_year_price.getText().toString());
                    intent.putExtra("1_year_no_kilos", et_1_year_no_kilos.getText().toString());
                    intent.putExtra("3_months_no_kilos", et_3_months_no_kilos.getText().toString());
                    intent.putExtra("3_months_price", et_3_months_price.getText().toString());
                }

                // car_id comes from the loaded response, so the edit screen targets the same car
                // this screen would delete.
                intent.putExtra("car_id", car_id);
                startActivity(intent);

            }
        });
        tv_toolbar_title.setText("تفاصيل السيارة");
        iv_sidebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.openMenu();
            }
        });
        iv_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // Opens the notification screen matching the stored user type; a type other
                    // than "user" or "office" opens nothing.
                    if (sharedPrefManager.getUserDate().getType().equals("user")) {
                        Intent intent = new Intent(getApplicationContext(), NotificationUser.class);
                        startActivity(intent);
                    }
                    if (sharedPrefManager.getUserDate().getType().equals("office")) {
                        Intent intent = new Intent(getApplicationContext(), NotificationOwnerActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Built once here and reused for every delete; the window feature must be requested before
        // setContentView, as Android rejects feature requests after content is added.
        dialog_delete = new Dialog(this);
        //requesting to turn the title OFF
        dialog_delete.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //making the background transparent
        dialog_delete.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //finally setting the view to the dialog
        dialog_delete.setContentView(R.layout.dialog_delete_car);
        // Copies the current window attributes first so only width and height change; the dialog
        // then spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog_delete.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog_delete.getWindow().setAttributes(lp);

        // These buttons live in the dialog's layout, so they are found on the dialog rather than
        // on the activity.
        btn_ok = dialog_delete.findViewById(R.id.btn_confirm_deletion);
        btn_cancle = dialog_delete.findViewById(R.id.btn_cancel_deletion);

        // Confirming only sends the request; the dialog stays open until delete_car gets a "200"
        // code.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_car();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_delete.dismiss();
            }
        });
        btn_delete_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_delete.show();
            }
        });

        // Users see the contact text and no notification icon; every other type hides the contact
        // text. The phone icon is hidden in both branches.
        if (sharedPrefManager.getUserDate().getType().equals("user")) {
            iv_phone.setVisibility(View.GONE);
            iv_noti.setVisibility(View.GONE);
            tv_contact_us.setVisibility(View.VISIBLE);

        } else {
            iv_phone.setVisibility(View.GONE);
            tv_contact_us.setVisibility(View.GONE);

        }

        tv_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the number is whatever tv_contact_number shows, which is empty before the
                // first load.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tv_contact_number.getText().toString()));
                startActivity(intent);

            }
        });
        // Each of the three thumbnails opens the same full-screen viewer over the whole
        // images_array; the formatter returns each string as is, because the list already holds
        // the strings to load.
        iv_first_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImageViewer.Builder<>(CarDetailsActivity.this, images_array)
                        .setFormatter(new ImageViewer.Formatter<String>() {
                            @Override
                            public String format(String image) {
                                return image;
                            }
                        }).hideStatusBar(false).allowZooming(true).allowSwipeToDismiss(true).show();
            }
        });
        iv_second_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImageViewer.Builder<>(CarDetailsActivity.this, images_array)
                        .setFormatter(new ImageViewer.Formatter<String>() {
                            @Override
                            public String format(String image) {
                                return image;
                            }
                        }).hideStatusBar(false).allowZooming(true).allowSwipeToDismiss(true).show();
            }
        });
        iv_third_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImageViewer.Builder<>(CarDetailsActivity.this, images_array)
                        .setFormatter(new ImageViewer.Formatter<String>() {
                            @Override
                            public String format(String image) {
                                return image;
                            }
                        }).hideStatusBar(false).allowZooming(true).allowSwipeToDismiss(true).show();
            }
        });

    }

    /**
     * Adds the side menu fragment only when the container holds none, so a fragment restored by
     * the FragmentManager after recreation is not added a second time.
     */
    private void setupMenu() {
        FragmentManager fm = getSupportFragmentManager();
        MenuListFragment mMenuFragment = (MenuListFragment) fm.findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null) {
            fm.beginTransaction().add(R.id.id_container_menu, new MenuListFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second press leaves the screen.
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the car and fills every view. It also decides whether the owner controls are shown.
     */
    void get_car_details() {
        Log.e("car_id", getIntent().getStringExtra("car_id"));
        // The request uses the car_id intent extra, while the car_id field is taken from the
        // response.
        String url = Connection.Base_url + "carProfile?car_id=" + getIntent().getStringExtra("car_id");
        AndroidNetworking.get(url)
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("response", response.toString());
                            // A missing key or a wrong type throws inside this try and is caught
                            // below; views set before the failing key keep their new values and
                            // the rest keep their old ones.
                            JSONObject car = response.getJSONObject("data").getJSONObject("car");
                            car_id = car.getString("id");
                            user_id = car.getString("user_id");
                            Log.e("user_id_parse", car.getString("user_id"));
                            Log.e("user_id_parse", sharedPrefManager.getUserDate().getId());
                            // The row is shown only when the stored user id equals the car's
                            // user_id, and the second check hides it otherwise, so each reload
                            // sets exactly one state.
                            if (sharedPrefManager.getUserDate().getId().equals(car.getString("user_id"))) {
                                relative_edit_delete.setVisibility(View.VISIBLE);
                            }
                            if (!sharedPrefManager.getUserDate().getId().equals(car.getString("user_id"))) {
                                relative_edit_delete.setVisibility(View.GONE);

                            }
                            car_model_id = car.getString("car_model_id");
                            // This type later decides, in the edit click, whether the price extras
                            // are forwarded.
                            intent_type = car.getString("type");
                            tv_renter_age.setText(car.getString("rented_age"));
                            tv_insurance.setText(car.getString("insurance"));
                            tv_contact_number.setText(car.getString("contact"));
                            rented_age = car.getString("rented_age");
                            insurance = car.getString("insurance");
                            contact = car.getString("contact");
                            // getString returns the text "null" for a JSON null, so both an empty
                            // and a null video are skipped; the video view and intent_video then
                            // keep whatever they held before.
                            if (!(car.getString("video").equals("") || car.getString("video").equals("null"))) {
                                Uri videoUri = Uri.parse(car.getString("video"));
                                intent_video = car.getString("video");
                                video.setVideoURI(videoUri);
                            }
                            // The edit button later reads these texts back from the views, so what
                            // is shown here is what the edit screen receives.
                            tv_services.setText(car.getString("service"));
                            tv_information_about_car.setText(car.getString("info"));
                            tv__mktab_name.setText(car.getString("office_name"));
                            tv_brand.setText(car.getString("car_type"));
                            tv_kind.setText(car.getString("car_model_name"));
                            // Kept only in a field, not shown on screen, and forwarded to the edit
                            // screen.
                            country_name = car.getString("country_name");
                            JSONArray images = car.getJSONArray("images");
                            // Cleared first because onResume reloads on every return; without it
                            // the list would gain a duplicate set of images on each return.
                            images_array.clear();
                            for (int j = 0; j < images.length(); j++) {
                                JSONObject current_object = images.getJSONObject(j);
                                images_array.add(current_object.getString("image"));

                            }
                            // Loads as many thumbnails as there are images, up to three; for
                            // example two images fill the first and second views and leave the
                            // third as it was.
                            if (images.length() == 3) {
                                Picasso.with(getApplicationContext()).load(images_array.get(0)).into(iv_first_image);
                                Picasso.with(getApplicationContext()).load(images_array.get(1)).into(iv_second_image);
                                Picasso.with(getApplicationContext()).load(images_array.get(2)).into(iv_third_image);
                            }
                            if (images.length() == 2) {
                                Picasso.with(getApplicationContext()).load(images_array.get(0)).into(iv_first_image);
                                Picasso.with(getApplicationContext()).load(images_array.get(1)).into(iv_second_image);
                            }
                            if (images.length() == 1) {
                                Picasso.with(getApplicationContext()).load(images_array.get(0)).into(iv_first_image);
                            }
                            tv_conditions.setText(car.getString("conditions"));
                            conditions = car.getString("conditions");
                            // Prices are read by position, not by key: index 0 is one day, 1 three
                            // days, 2 a week, 3 a month, 4 three months and 5 a year. With fewer
                            // than six entries, getJSONObject throws at the first missing index
                            // and the later views are not updated.
                            JSONArray prices = car.getJSONArray("prices");

                            JSONObject current_price_object = prices.getJSONObject(0);
                            et_1_days_price.setText(current_price_object.getString("price"));
                            et_1_days_no_kilos.setText(current_price_object.getString("no_kilos"));

                            JSONObject current_price_object1 = prices.getJSONObject(1);
                            et_3_days_price.setText(current_price_object1.getString("price"));
                            et_3_days_no_kilos.setText(current_price_object1.getString("no_kilos"));

                            JSONObject current_price_object2 = prices.getJSONObject(2);
                            et_week_price.setText(current_price_object2.getString("price"));
                            et_week_no_kilos.setText(current_price_object2.getString("no_kilos"));

                            JSONObject current_price_object3 = prices.getJSONObject(3);
                            et_month_price.setText(current_price_object3.getString("price"));
                            et_month_no_kilos.setText(current_price_object3.getString("no_kilos"));

                            JSONObject current_price_object4 = prices.getJSONObject(4);
                            et_3_months_price.setText(current_price_object4.getString("price"));
                            et_3_months_no_kilos.setText(current_price_object4.getString("no_kilos"));

                            JSONObject current_price_object5 = prices.getJSONObject(5);
                            et_1_year_price.setText(current_price_object5.getString("price"));
                            et_1_year_no_kilos.setText(current_price_object5.getString("no_kilos"));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A non-zero code means the server answered with an error status; only 400
                        // and 500 get a toast and other codes are only logged. Code 0 means no
                        // response arrived, and then only a connectionError detail gets a toast.
                        if (error.getErrorCode() != 0) {
                            // received error from server
                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());
                            if (error.getErrorCode() == 400) {
                                Toast.makeText(getApplicationContext(), "حدث خطأ ما...", Toast.LENGTH_SHORT).show();

                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
    }

    /**
     * Posts the loaded car_id to deleteCar; the screen closes only on a "200" code in the body,
     * and any other code leaves the dialog open with no message.
     */
    void delete_car() {
        String url = Connection.Base_url + "deleteCar";
        AndroidNetworking.post(url)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .addBodyParameter("car_id", car_id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString turns a numeric code into text, so both 200 and "200" in
                            // the body match.
                            if (response.getString("code").equals("200")) {
                                GentleToast.with(CarDetailsActivity.this)
                                        .longToast("تم حذف السيارة بنجاح...")
                                        .setTextColor(R.color.white)
                                        .setBackgroundColor(R.color.color_gold)
                                        .setBackgroundRadius(16)
                                        .setStrokeColor(R.color.color_gray)
                                        .setStrokeWidth(4)
                                        .setImage(R.drawable.tick)
                                        .show();
                                // Dismissed before finish so the dialog window is not leaked when
                                // the activity is destroyed.
                                dialog_delete.dismiss();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Same handling as in get_car_details: only 400, 500 and a connectionError
                        // show a toast.
                        if (error.getErrorCode() != 0) {
                            // received error from server
                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());
                            if (error.getErrorCode() == 400) {
                                Toast.makeText(getApplicationContext(), "حدث خطأ ما...", Toast.LENGTH_SHORT).show();

                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(getApplicationContext(), "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });

    }


    /**
     * Returns true when CALL_PHONE is already held, or below API 23 where install-time grants
     * apply; otherwise it starts the request with code 1 and returns false, and the answer arrives
     * later in onRequestPermissionsResult.
     */
    public boolean callPhone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("permisson", "Permission is granted");
                return true;
            } else {

                Log.v("permisson", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permisson", "Permission is granted");
            return true;
        }
    }

    /**
     * Only logs a grant; the request code is not checked and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty result, which Android delivers when the permission
        // request is interrupted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permisson_taken", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

}
