/*
 * Builds the form a user fills in to list a car for rent, and posts it to the server's addCar
 * endpoint as one multipart request. Three spinners are chained: a country pick in sp_made_in
 * loads that country's car types, and a type pick loads that type's models. Each pick stores an id
 * in country_id, type_id or model_id, and add_car later checks these against their "nothing
 * chosen" values. Gallery results arrive in onActivityResult, which keeps one video file and up to
 * three image files in images_files. add_car checks every required field and sends the shared
 * fields plus as many images[n] file parts as images_files holds.
 */
package com.jalvovia.autocar.Activites;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.jalvovia.autocar.Models.SpinnerModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.CustomLoadingDialog;
import com.jalvovia.autocar.Utils.MenuListFragment;
import com.jalvovia.autocar.Utils.RealPathUtil;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.mxn.soul.flowingdrawer_core.ElasticDrawer;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.singh.daman.gentletoast.GentleToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.neocrux.suziloader.SuziLoader;

/**
 * Form state lives in plain fields shared by asynchronous network callbacks, spinner listeners and
 * activity results. These run at different times, so each field below records who writes it and
 * who reads it.
 */
public class AddCarACtivity extends AppCompatActivity {
    /**
     * Country spinner. Its adapter and listener are set only when the countries response arrives,
     * so it is empty until then.
     */
    @BindView(R.id.sp_made_in)
    Spinner sp_made_in;
    /**
     * Car type spinner, bound to the et_brand id. get_type gives it a new adapter on every country
     * pick.
     */
    @BindView(R.id.et_brand)
    Spinner sp_brand;
    /**
     * Model spinner, bound to the et_kind id. get_model fills it, and its last row opens
     * add_more_dialog instead of choosing a listed model.
     */
    @BindView(R.id.et_kind)
    Spinner sp_kind;
    /**
     * Tapping this card starts the video picker through video_browse.
     */
    @BindView(R.id.card_view_video)
    CardView card_view_video;
    /**
     * Receives the thumbnail of the picked video once onActivityResult has a file path for it.
     */
    @BindView(R.id.iv_upload_video)
    ImageView iv_upload_video;
    /**
     * The three image views are both the tap targets that start each slot's gallery pick and the
     * places where the picked bitmap is shown.
     */
    @BindView(R.id.iv_first_image)
    ImageView iv_first_image;
    @BindView(R.id.iv_second_image)
    ImageView iv_second_image;
    @BindView(R.id.iv_third_image)
    ImageView iv_third_image;
    @BindView(R.id.iv_cash)
    ImageView iv_cash;
    @BindView(R.id.iv_visa_card)
    ImageView iv_visa_card;
    @BindView(R.id.iv_master_card)
    ImageView iv_master_card;
    @BindView(R.id.ib_auto_options)
    ImageButton ib_auto_options;
    @BindView(R.id.btn_add_car)
    Button btn_add_car;
    /**
     * Filled only by the date picker in InitEventDriven. The same text is kept in date_from for
     * the upload.
     */
    @BindView(R.id.et_from_date)
    TextView et_from_date;
    /**
     * Filled only by its date picker. The same text is kept in date_to for the upload.
     */
    @BindView(R.id.et_to_date)
    TextView et_to_date;
    @BindView(R.id.relative_auto)
    RelativeLayout relative_auto;
    /**
     * Prefilled from the stored user's full name in InitUi. add_car sets an error on it when it is
     * empty.
     */
    @BindView(R.id.et__mktab_name)
    TextView et__mktab_name;
    /**
     * Sent as the rented_age part. add_car requires it to be non-empty but does not parse it.
     */
    @BindView(R.id.et_renter_age)
    EditText et_renter_age;
    /**
     * Sent as the insurance part. It is only checked for being non-empty.
     */
    @BindView(R.id.et_insurance)
    EditText et_insurance;
    /**
     * Sent as the contact part. It is only checked for being non-empty.
     */
    @BindView(R.id.et_contact_number)
    EditText et_contact_number;
    /**
     * Sent as the service part. It is required.
     */
    @BindView(R.id.et_services)
    EditText et_services;
    /**
     * Sent as the info part. It is required.
     */
    @BindView(R.id.et_information_about_car)
    EditText et_information_about_car;
    /**
     * Sent as the conditions part. It is required.
     */
    @BindView(R.id.et_conditions)
    EditText et_conditions;
    /**
     * This is the first of twelve price and kilometre fields, two for each of six rental periods.
     * add_car requires all twelve and sends each under its own price_* or no_kilos_* part as the
     * raw text typed.
     */
    @BindView(R.id.et_1_days_price)
    EditText et_1_days_price;
    @BindView(R.id.et_1_days_no_kilos)
    EditText et_1_days_no_kilos;
    @BindView(R.id.et_3_days_price)
    EditText et_3_days_price;
    @BindView(R.id.et_3_days_no_kilos)
    EditText et_3_days_no_kilos;
    @BindView(R.id.et_week_price)
    EditText et_week_price;
    @BindView(R.id.et_week_no_kilos)
    EditText et_week_no_kilos;
    @BindView(R.id.et_month_price)
    EditText et_month_price;
    @BindView(R.id.et_month_no_kilos)
    EditText et_month_no_kilos;
    @BindView(R.id.et_3_months_price)
    EditText et_3_months_price;
    @BindView(R.id.et_3_months_no_kilos)
    EditText et_3_months_no_kilos;
    @BindView(R.id.et_1_year_price)
    EditText et_1_year_price;
    @BindView(R.id.et_1_year_no_kilos)
    EditText et_1_year_no_kilos;
    @BindView(R.id.tv_visa_card)
    TextView tv_visa_card;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.tv_master_card)
    TextView tv_master_card;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video)
    FullscreenVideoLayout video;
    /**
     * These views belong to add_more_dialog's layout, not the activity's. ButterKnife.bind(this)
     * cannot reach them, so onCreate looks them up on the dialog.
     */
    Button btn_send_dialog;
    EditText et_note_dialog;

    /**
     * Parallel lists: index i of the names matches index i of the ids. Position 0 holds the hint
     * text with id 0, so the server's countries start at index 1.
     */
    List<String> list_countries;
    List<Integer> list_countries_ids;
    /**
     * Same pairing for car types, rebuilt on every get_type call. The hint sits at position 0 with
     * id 0.
     */
    ArrayList<String> list_type;
    ArrayList<Integer> list_types_id;
    /**
     * Same pairing for models, except that list_model ends with one extra row for typing a model
     * by hand. It is therefore one entry longer than list_models_id.
     */
    ArrayList<String> list_model;
    ArrayList<Integer> list_models_id;
    ImageView iv_back, iv_close_dialog,iv_noti, iv_sidebar;
    /**
     * Dialog for entering a model name that is not in the list. It is built once in onCreate and
     * shown again each time the last model row is picked.
     */
    Dialog add_more_dialog;
    TextView tv_toolbar_title;
    /**
     * Holds only the preview of the latest image pick. The File built from the same URI is what
     * gets uploaded.
     */
    Bitmap bitmap;
    /**
     * 0 means the hint row is selected or no country has been picked yet. add_car refuses to send
     * while it is 0.
     */
    int country_id = 0;
    /**
     * 0 means the hint row is selected. add_car refuses to send while it is 0, and get_model uses
     * its current value in the request URL.
     */
    int type_id = 0;
    /**
     * -1 means no model chosen, 0 means a model typed in the dialog, and any other value is an id
     * from the server's model list. get_model puts it back to -1 on every type change.
     */
    int model_id = -1;
    /**
     * Names matching the chosen ids. Only model_name is sent, as car_model_name, and it holds the
     * typed text when model_id is 0.
     */
    String country_name, type_name, model_name;
    SharedPrefManager sharedPrefManager;
    CustomLoadingDialog customLoadingDialog;
    /**
     * Empty until a video is picked. onActivityResult then sets it from the picked URI, and it
     * feeds video_file and the thumbnail loader.
     */
    String selectedVideoPath = "";
    /**
     * Request codes that let onActivityResult tell a video pick from an image pick. A result with
     * any other code is reported with the upload-error toast.
     */
    static final int REQUEST_TAKE_GALLERY_VIDEO = 1;
    static final int PICK_IMAGE_REQUEST = 2;
    /**
     * video_file stays null until a video with a resolvable path is picked. image_file_1..3
     * remember each slot's current file, so a re-pick can take the old one back out of
     * images_files.
     */
    File video_file, image_file_1, image_file_2, image_file_3;
    /**
     * image_slot is set by imageBrowse1..3 just before the picker starts and read in
     * onActivityResult. All three image picks share PICK_IMAGE_REQUEST, so this field is the only
     * thing telling their results apart.
     */
    String image_slot = "", filePath;
    /**
     * Files sent as images[0], images[1] and images[2] in the order the slots were last picked,
     * not in slot order. Each filled slot contributes exactly one entry, so the list never holds
     * more than three.
     */
    ArrayList<File> images_files = new ArrayList<>();
    /**
     * Side menu drawer. InitUi configures it, the sidebar icon opens it and onBackPressed closes
     * it.
     */
    FlowingDrawer mDrawer;
    String visa = "";
    String cash = "";
    String master_card = "";
    boolean clickd_visa = false;
    boolean clickd_cash = false;
    boolean clickd_master = false;
    /**
     * Text set by the two date pickers as year-month-day. add_car does not check these, so a date
     * that was never picked goes out as an empty string.
     */
    String date_from = "";
    String date_to = "";
    boolean clickd_auto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_activity_nav);
        // Must come right after setContentView. Every @BindView field stays null until this call,
        // and both InitUi and InitEventDriven use them.
        ButterKnife.bind(this);
        // Source of the stored user's full name, bearer token and city id, read by InitUi, the
        // type and model requests, and add_car.
        sharedPrefManager = new SharedPrefManager(this);
        // Shown by add_car when the upload starts and dismissed in each response callback.
        customLoadingDialog = new CustomLoadingDialog(this, R.style.DialogSlideAnim);
        add_more_dialog = new Dialog(this);
        // Requested before the dialog gets its content, because Android rejects window features
        // requested after setContentView.
        add_more_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_more_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        add_more_dialog.setContentView(R.layout.add_more_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(add_more_dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // These lookups search the dialog's own layout, so they only work after the dialog's
        // setContentView above.
        iv_close_dialog = add_more_dialog.findViewById(R.id.iv_close);
        et_note_dialog = add_more_dialog.findViewById(R.id.et_note);
        btn_send_dialog = add_more_dialog.findViewById(R.id.btn_send);
        // The countries request is asynchronous. sp_made_in gets its adapter later, when the
        // response arrives, and that starts the rest of the spinner chain.
        get_search_countries();
        // InitUi must run before InitEventDriven, because it finds the toolbar views that
        // InitEventDriven attaches listeners to.
        InitUi();
        InitEventDriven();
        setupMenu();
    }

    /**
     * Finds the toolbar's child views, which ButterKnife does not bind here, then configures the
     * drawer and prefills the office name field.
     */
    void InitUi()
    {
        // Looked up inside the toolbar rather than the activity. InitEventDriven calls
        // setOnClickListener on these, so they must be set first.
        iv_back = toolbar.findViewById(R.id.iv_back);
        iv_noti = toolbar.findViewById(R.id.iv_noti);
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title);
        iv_sidebar = toolbar.findViewById(R.id.iv_sidebar);
        mDrawer = findViewById(R.id.drawerlayout);
        mDrawer.setTouchMode(2);
        // The drawer listener only writes log lines for state changes and slide progress. It
        // changes no form state.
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
        // Prefills the name field from the stored user. add_car's first check then passes as long
        // as that stored full name is not empty and the user does not clear it.
        et__mktab_name.setText(sharedPrefManager.getUserDate().getFullname());
    }

    /**
     * Wires every click handler: media pickers, both date fields, drawer, notification screen,
     * submit, back and the model dialog's close icon. Each handler acts on the shared fields
     * described above.
     */
    void InitEventDriven()
    {
        // The video card starts the system chooser. The result arrives later in onActivityResult.
        card_view_video.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                video_browse();
            }
        });
        // Each image view starts the gallery pick for its own slot. The slot is recorded in
        // image_slot before the picker opens.
        iv_first_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                imageBrowse1();
            }
        });
        iv_second_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                imageBrowse2();
            }
        });
        iv_third_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                imageBrowse3();
            }
        });

        // Opens a date picker on today's date. The chosen day is written both to the field and to
        // date_to, which add_car sends.
        et_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // These are copied out once per tap, so each opening of the picker starts at the
                // current day rather than at the last date chosen.
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(v.getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // DatePicker months are zero-based, hence the m + 1. A pick of month index
                        // 2, day 5 in year y gives the text y-3-5, without zero padding.
                        date_to = y + "-" + (m + 1) + "-" + d;
                        et_to_date.setText(date_to);

                    }
                }, year, month, day);
                // The minimum date is just under the current time, so days before today cannot be
                // chosen while today still can.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });

        // Same picker as the to-date field, but the result goes to date_from.
        et_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                final int year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(v.getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // Zero-based month again: m = 11 is written as 12.
                        date_from = y + "-" + (m + 1) + "-" + d;
                        et_from_date.setText(date_from);

                    }
                }, year, month, day);
                // The same lower bound applies to the from date: today is the earliest pick.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });
        // The toolbar title is set in code because the toolbar layout is shared with other
        // screens.
        tv_toolbar_title.setText("اضافة السيارة");
        iv_sidebar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Opens the same drawer that onBackPressed closes when it is visible.
                mDrawer.openMenu();
            }
        });

        iv_noti.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Starts the notification screen on top of this one. This form stays underneath,
                // with its fields as they were.
                Intent intent = new Intent(getApplicationContext(), NotificationOwnerActivity.class);
                startActivity(intent);
            }
        });

        btn_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap runs the full validation in add_car. A request goes out only when all
                // checks pass.
                add_car();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form without sending anything.
                finish();
            }
        });
        iv_close_dialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Closing the dialog without sending leaves model_id unchanged. Right after a type
                // change it is still -1, so add_car will refuse until a model is chosen or typed.
                add_more_dialog.dismiss();
            }
        });
    }

    /**
     * Adds the drawer's menu fragment only when the container has none. A fragment that the
     * fragment manager restores after recreation is therefore not added a second time.
     */
    private void setupMenu() {
        FragmentManager fm = getSupportFragmentManager();
        MenuListFragment mMenuFragment = (MenuListFragment) fm.findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null) {
            fm.beginTransaction().add(R.id.id_container_menu, new MenuListFragment()).commit();
        }
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the countries of manufacture with a GET and fills sp_made_in with them. That
     * spinner's listener starts the type request, so this call heads the country, type and model
     * chain.
     */
    void get_search_countries() {
        String url = Connection.Base_url + "countries?type=making";
        // The lists are rebuilt with the hint at position 0 and id 0. Server rows therefore start
        // at index 1, and names and ids keep the same index.
        list_countries = new ArrayList<>();
        list_countries_ids = new ArrayList<>();
        list_countries.add("بلد الصنع");
        list_countries_ids.add(0);
        // Sent with only an Accept header. The type and model requests also add the user's bearer
        // token.
        AndroidNetworking.get(url)
                .addHeaders("Accept", "application/json")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects data.countries to be an array. If either key is missing, a
                            // JSONException is thrown and only printed, and the spinner then never
                            // gets an adapter.
                            JSONArray countries = response.getJSONObject("data").getJSONArray("countries");
                            for (int i = 0; i < countries.length(); i++) {
                                SpinnerModel country_model = new SpinnerModel();
                                JSONObject current_object = countries.getJSONObject(i);
                                country_model.setId(current_object.getString("id"));
                                country_model.setName(current_object.getString("name"));

                                list_countries.add(country_model.getName());
                                // The id arrives as a string, goes through SpinnerModel, and is
                                // parsed to an int so it can be compared with 0 in add_car.
                                list_countries_ids.add(Integer.valueOf(country_model.getId()));
                            }
                            //Creating the ArrayAdapter instance having the countries list
                            ArrayAdapter<String> countries_adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.text_spinner, list_countries) {
                                @Override
                                @NonNull
                                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    // Text in the closed spinner is white for every item, the hint
                                    // included.
                                    View v = super.getView(position, convertView, parent);
                                    if (((TextView) v).getText().toString().equals("بلد الصنع")) {
                                        ((TextView) v).setTextColor(Color.WHITE);
                                    } else {
                                        ((TextView) v).setTextColor(Color.WHITE);
                                    }
                                    return v;
                                }

                                @Override
                                public boolean isEnabled(int position)
                                {
                                    // Position 0 is the hint. It is disabled so it cannot be
                                    // picked from the dropdown, although the spinner still starts
                                    // on it.
                                    if (position == 0) {
                                        // Disable the first item from Spinner
                                        // First item will be use for hint
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                                @Override
                                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    // Every dropdown row, hint included, gets the same parsed
                                    // colour.
                                    View view = super.getDropDownView(position, convertView, parent);
                                    TextView tv = (TextView) view;
                                    if (position == 0) {
                                        tv.setTextColor(Color.parseColor("#ffce2f"));
                                    } else {
                                        tv.setTextColor(Color.parseColor("#ffce2f"));
                                    }
                                    return view;
                                }
                            };
                            // Dropdown rows reuse the row layout of the closed spinner.
                            countries_adapter.setDropDownViewResource(R.layout.text_spinner);
                            sp_made_in.setAdapter(countries_adapter);
                            // Android also reports the spinner's first selection. This listener
                            // therefore runs once with i = 0 right after the adapter is set,
                            // leaving country_id at 0 and calling get_type.
                            sp_made_in.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                                {
                                    // Index i reads both lists at the same spot. With three
                                    // countries returned, a pick of i = 2 takes the second
                                    // country's id, because index 0 is the hint.
                                    country_id = list_countries_ids.get(i);
                                    country_name = list_countries.get(i);
                                    // Each new country pick reloads the types. That replaces
                                    // sp_brand's adapter, and through its first reported selection
                                    // the model choice is reset as well.
                                    get_type();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A non-zero error code means the server answered with an HTTP error
                        // status. A code of 0 means no status came back, so the error detail
                        // string is checked instead.
                        if (error.getErrorCode() != 0) {
                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());
                            // Only statuses 400 and 500 get a toast. Any other status is only
                            // logged.
                            if (error.getErrorCode() == 400) {
                                Toast.makeText(AddCarACtivity.this, "تم التسجيل مسبقا بنفس البيانات", Toast.LENGTH_SHORT).show();
                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            // Only the connectionError detail gets a toast. Other details are only
                            // logged.
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the car types for the current country_id, sending the user's bearer token, and fills
     * sp_brand. A selection in sp_brand then starts get_model.
     */
    void get_type() {
        // country_id is read when this runs. The first reported country selection (the hint)
        // therefore asks for the types of id 0.
        String url = Connection.Base_url + "carTypes?country_id=" + country_id;
        // Fresh lists with the hint at position 0 and id 0 replace the previous country's types.
        list_type = new ArrayList<>();
        list_types_id = new ArrayList<>();
        list_type.add("نوع السيارة");
        list_types_id.add(0);
        AndroidNetworking.get(url)
                .addHeaders("Accept", "application/json")
                   .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Same parsing as for countries, read from data.carTypes. A missing
                            // key lands in the catch and leaves sp_brand with its previous
                            // adapter.
                            JSONArray car_types = response.getJSONObject("data").getJSONArray("carTypes");
                            for (int i = 0; i < car_types.length(); i++) {
                                SpinnerModel type = new SpinnerModel();
                                JSONObject current_object = car_types.getJSONObject(i);
                                type.setName(current_object.getString("name"));
                                type.setId(current_object.getString("id"));
                                list_type.add(type.getName());
                                list_types_id.add(Integer.valueOf(type.getId()));
                            }

                            //Creating the ArrayAdapter instance having the types list
                            ArrayAdapter<String> types_adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.text_spinner, list_type) {
                                @Override
                                @NonNull
                                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    // The hint test and its else both set white, so the closed
                                    // spinner looks the same for every row.
                                    if (((TextView) v).getText().toString().equals("نوع السيارة")) {
                                        ((TextView) v).setTextColor(Color.WHITE);
                                    } else {
                                        ((TextView) v).setTextColor(Color.WHITE);
                                    }
                                    return v;
                                }

                                @Override
                                public boolean isEnabled(int position)
                                {
                                    // The hint row cannot be picked from the dropdown, which keeps
                                    // type_id from being set to 0 by a user tap.
                                    if (position == 0) {
                                        // Disable the first item from Spinner
                                        // First item will be use for hint
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                                @Override
                                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    // Dropdown rows all get the same colour.
                                    View view = super.getDropDownView(position, convertView, parent);
                                    TextView tv = (TextView) view;
                                    if (position == 0) {
                                        tv.setTextColor(Color.parseColor("#ffce2f"));
                                    } else {
                                        tv.setTextColor(Color.parseColor("#ffce2f"));
                                    }
                                    return view;
                                }
                            };
                            // Dropdown and closed rows share one layout.
                            types_adapter.setDropDownViewResource(R.layout.text_spinner);
                            sp_brand.setAdapter(types_adapter);
                            // This listener runs for the first selection after the adapter is set
                            // and again for each type the user picks.
                            sp_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    // When the hint is reported, type_id falls back to 0, which
                                    // add_car rejects.
                                    type_id = list_types_id.get(i);
                                    type_name = list_type.get(i);
                                    // Every reported selection reloads the models, and that resets
                                    // model_id to -1 before the new list arrives.
                                    get_model();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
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
                                Toast.makeText(AddCarACtivity.this, "تم التسجيل مسبقا بنفس البيانات", Toast.LENGTH_SHORT).show();
                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the models for the current type_id and fills sp_kind. It appends a last row that opens
     * add_more_dialog so a model can be typed by hand.
     */
    void get_model() {
        String url = Connection.Base_url + "carModels?car_type_id=" + type_id;
        // The model spinner starts again at its hint, so a model of the type before is dropped.
        model_id = -1;
        // Both lists start with the hint and id 0. list_model later gets the extra last row
        // without an id, so names and ids line up only up to the last server model.
        list_model = new ArrayList<>();
        list_models_id = new ArrayList<>();
        list_model.add("موديل السيارة");
        list_models_id.add(0);
        AndroidNetworking.get(url)
                .addHeaders("Accept", "application/json")
                   .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Same parsing again, read from data.carModels. Names and ids are
                            // appended at the same index.
                            JSONArray car_types = response.getJSONObject("data").getJSONArray("carModels");
                            for (int i = 0; i < car_types.length(); i++) {
                                SpinnerModel model = new SpinnerModel();
                                JSONObject current_object = car_types.getJSONObject(i);
                                model.setName(current_object.getString("name"));
                                model.setId(current_object.getString("id"));
                                list_model.add(model.getName());
                                list_models_id.add(Integer.valueOf(model.getId()));
                            }
                            // last entry lets the user type a model that is not listed
                            list_model.add("المزيد");
                            //Creating the ArrayAdapter instance having the models list
                            ArrayAdapter<String> models_adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.text_spinner, list_model) {
                                @Override
                                @NonNull
                                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    // The closed spinner shows every row in white, including the
                                    // hint and the extra row.
                                    if (((TextView) v).getText().toString().equals("موديل السيارة")) {
                                        ((TextView) v).setTextColor(Color.WHITE);
                                    } else {
                                        ((TextView) v).setTextColor(Color.WHITE);
                                    }
                                    return v;
                                }

                                @Override
                                public boolean isEnabled(int position)
                                {
                                    // Only the hint is disabled. The extra last row stays enabled
                                    // so it can open the dialog.
                                    if (position == 0) {
                                        // Disable the first item from Spinner
                                        // First item will be use for hint
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                                @Override
                                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                    // All dropdown rows share one colour.
                                    View view = super.getDropDownView(position, convertView, parent);
                                    TextView tv = (TextView) view;
                                    if (position == 0) {
                                        tv.setTextColor(Color.parseColor("#ffce2f"));
                                    } else {
                                        tv.setTextColor(Color.parseColor("#ffce2f"));
                                    }
                                    return view;
                                }
                            };
                            // Dropdown rows use the same layout as the closed spinner.
                            models_adapter.setDropDownViewResource(R.layout.text_spinner);
                            sp_kind.setAdapter(models_adapter);
                            // The first selection reported after the adapter is set has i = 0 and
                            // is ignored here. model_id keeps the -1 that get_model already set.
                            sp_kind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                            {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                                {
                                    // Position 0 is skipped rather than resetting model_id.
                                    if (i != 0)
                                    {
                                        // The extra last row has no id in list_models_id, so it
                                        // must be handled before get(i). With three models,
                                        // list_model has 5 entries and list_models_id has 4: i = 4
                                        // opens the dialog, and i = 1 to 3 read list_models_id at
                                        // the same index.
                                        if(i == list_model.size()-1)
                                        {
                                            // setOnClickListener replaces the previous send
                                            // listener each time the dialog is shown, so one tap
                                            // runs one handler.
                                            add_more_dialog.show();
                                            btn_send_dialog.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // An empty name keeps the dialog open and leaves
                                                    // model_id and model_name as they were.
                                                    if(TextUtils.isEmpty(et_note_dialog.getText().toString()))
                                                    {
                                                        Toast.makeText(AddCarACtivity.this, "يجب إضافة موديل السيارة..", Toast.LENGTH_SHORT).show();
                                                    }
                                                    else
                                                    {
                                                        // 0 marks a typed model. add_car accepts it because
                                                        // it refuses only -1, and the typed text goes out as
                                                        // car_model_name.
                                                        model_id = 0;
                                                        model_name = et_note_dialog.getText().toString();
                                                        add_more_dialog.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                        else
                                        {
                                            // A listed model stores its server id and its name.
                                            // model_name is sent alongside the id.
                                            model_id = list_models_id.get(i);
                                            model_name = list_model.get(i);
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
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
                                Toast.makeText(AddCarACtivity.this, "تم التسجيل مسبقا بنفس البيانات", Toast.LENGTH_SHORT).show();
                            }
                            if (error.getErrorCode() == 500) {
                                Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Starts a chooser for picking a video. The result comes back to onActivityResult under
     * REQUEST_TAKE_GALLERY_VIDEO.
     */
    void video_browse() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }

    /**
     * Handles both gallery results. A cancelled pick or a result without data is dropped silently,
     * and otherwise the request code chooses the video branch, the image branch, or an error
     * toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == AppCompatActivity.RESULT_OK && data != null)
        {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO)
            {

                Uri selectedVideoUri = data.getData();
                // RealPathUtil turns the content URI into a file path, which is then wrapped in a
                // File for the multipart video part.
                selectedVideoPath = RealPathUtil.getRealPath(getApplicationContext(), selectedVideoUri);
                // A video with no file path can be neither logged nor uploaded.
                if (selectedVideoPath == null) {
                    Toast.makeText(this,"برجاء قم باختيار فيديو",Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("selectedVideoPath", selectedVideoPath);
                Log.e("selectedVideoUri", String.valueOf(selectedVideoUri));
                // Replaces any video picked before. Only this last file is sent.
                video_file = new File(selectedVideoPath);
                Log.e("video_file", String.valueOf(video_file));
                // The thumbnail is only a preview. A failure here is printed and leaves
                // video_file, which is already set, in place.
                try {
                    SuziLoader loader = new SuziLoader();
                    loader.with(this).load(selectedVideoPath).into(iv_upload_video).type("mini").show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == PICK_IMAGE_REQUEST) {
                Uri imageUri = data.getData();
                try {
                    // The bitmap is used only for the preview. The file that gets uploaded comes
                    // from the MediaStore DATA path of the same URI; it is made first, so an image
                    // with no path changes neither the preview nor the files.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    File picked = new File(getRealPathFromUri(this, imageUri));
                    // image_slot picks the target. The three checks are not chained with else, but
                    // only one can match because the field holds a single value.
                    if (image_slot.equals("image1")) {

                        // On a slot's first pick its file field is still null. The remove below
                        // then finds nothing, and the list simply grows by one.
                        iv_first_image.setImageBitmap(bitmap);
                        // a re-picked slot replaces its previous file
                        images_files.remove(image_file_1);
                        image_file_1 = picked;
                        Log.e("first_image", String.valueOf(image_file_1));
                        // Removing and then adding moves the slot to the end. Picking slot 2, then
                        // slot 1, then slot 2 again leaves images_files as the slot 1 file
                        // followed by the new slot 2 file.
                        images_files.add(image_file_1);
                    }
                    if (image_slot.equals("image2")) {
                        iv_second_image.setImageBitmap(bitmap);
                        images_files.remove(image_file_2);
                        // Slot 2 follows the same remove-then-add rule, so the list keeps one
                        // entry per filled slot.
                        image_file_2 = picked;
                        images_files.add(image_file_2);
                        Log.e("second_image", String.valueOf(image_file_2));
                    }
                    if (image_slot.equals("image3")) {
                        iv_third_image.setImageBitmap(bitmap);
                        images_files.remove(image_file_3);
                        // Slot 3 follows the same rule. With all three slots filled the list holds
                        // exactly three files.
                        image_file_3 = picked;
                        images_files.add(image_file_3);
                        Log.e("third_image", String.valueOf(image_file_3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "حدث خطأ في عمليه الرفع", Toast.LENGTH_LONG).show();
                }
            } else {
                // Any request code other than the two pick codes shows the upload-error toast.
                Toast.makeText(this, "حدث خطأ في عمليه الرفع", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Opens the gallery image picker for slot 1. The slot is recorded before the picker starts, so
     * the result is matched to it in onActivityResult.
     */
    private void imageBrowse1() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        image_slot = "image1";
        startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
    }
    /**
     * Same as imageBrowse1, but for slot 2 and the second image view.
     */
    private void imageBrowse2() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        image_slot = "image2";
        startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
    }
    /**
     * Same again for slot 3. Setting image_slot before or after building the intent makes no
     * difference, because only startActivityForResult hands control to the picker.
     */
    private void imageBrowse3() {
        image_slot = "image3";
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
    }


    /**
     * Reads the MediaStore DATA column from the first row returned for the URI. The finally block
     * closes the cursor whether the read succeeds or throws. A null cursor, a missing column or an
     * empty result makes a call in the try throw, and the exception reaches the caller, whose
     * catch turns it into the upload-error toast.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            // Asks only for the DATA column, so the cursor has one column, and
            // getColumnIndexOrThrow finds it at whatever index the provider gives it.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // The null check matters when query returned null or threw, leaving nothing to close.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Validates the whole form, then sends one multipart POST to addCar whose file parts depend on
     * how many images were picked. The checks do not stop at the first failure, so every empty
     * field shows its error in one tap and several toasts can queue.
     */
    void add_car()
    {
        // These log lines run before validation, so they show the form as it was when submit was
        // tapped.
        Log.e("et__mktab_name", et__mktab_name.getText().toString());
        Log.e("country_id", String.valueOf(country_id));
        Log.e("type_id", String.valueOf(type_id));
        Log.e("model_id", String.valueOf(model_id));
        Log.e("et_renter_age", et_renter_age.getText().toString());
        Log.e("et_insurance", et_insurance.getText().toString());
        Log.e("et_contact_number", et_contact_number.getText().toString());
        Log.e("cash", cash);
        Log.e("visa", visa);
        Log.e("master_card", master_card);
        Log.e("et_services", et_services.getText().toString());
        Log.e("et_info", et_information_about_car.getText().toString());
        Log.e("clickd_auto",String.valueOf(clickd_auto));
        Log.e("video_file",String.valueOf(video_file));
        // cancel becomes true on any failed check. Nothing is sent while it is true.
        boolean cancel = false;
        // The name field is a TextView prefilled in InitUi, and setError still marks it when
        // empty.
        if (TextUtils.isEmpty(et__mktab_name.getText().toString())) {
            et__mktab_name.setError("برجاء ادخال اسم المكتب");
            cancel = true;
        }
        // 0 is the hint id, and also the value before any country response has arrived.
        if (country_id == 0) {
            Toast.makeText(AddCarACtivity.this, "برجاء إختيار بلد الصنع", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        // 0 means the type hint is selected, including right after a new country was picked.
        if (type_id == 0) {
            Toast.makeText(AddCarACtivity.this, "برجاء إختيار نوع السياره", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        // Only -1 is refused. A typed model (0) and any listed id pass.
        if (model_id == -1) {
            Toast.makeText(AddCarACtivity.this, "برجاء إختيار موديل السيارة", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        // Required fields are only tested for empty text. Content and number format are left to
        // the server.
        if (TextUtils.isEmpty(et_renter_age.getText().toString())) {
            et_renter_age.setError("برجاء ادخال سنة الصنع");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_insurance.getText().toString())) {
            et_insurance.setError("برجاء ادخال رقم التأمين");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_contact_number.getText().toString())) {
            et_contact_number.setError("برجاء ادخال رقم التواصل");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_services.getText().toString())) {
            et_services.setError("برجاء ادخال الخدمات المتاحة");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_information_about_car.getText().toString())) {
            et_information_about_car.setError("برجاء ادخال معلومات عن السيارة");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_conditions.getText().toString())) {
            et_conditions.setError("برجاء ادخال الشروط");
            cancel = true;
        }

        // The six period prices and six kilometre limits are each required separately, so one
        // empty period shows up to two errors.
        if (TextUtils.isEmpty(et_1_days_price.getText().toString()))
        {
            et_1_days_price.setError("برجاء ادخال سعر اليوم الواحد");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_1_days_no_kilos.getText().toString()))
        {
            et_1_days_no_kilos.setError("برجاء ادخال  عدد الكيلومترات في اليوم الواحد");
            cancel = true;
        }

        if (TextUtils.isEmpty(et_3_days_price.getText().toString())) {
            et_3_days_price.setError("برجاء ادخال سعر ثلاثة أيام");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_3_days_no_kilos.getText().toString())) {
            et_3_days_no_kilos.setError("برجاء ادخال عدد الكيلومترات في ثلاثة أيام");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_week_price.getText().toString())) {
            et_week_price.setError("برجاء ادخال سعر الأسبوع");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_week_no_kilos.getText().toString())) {
            et_week_no_kilos.setError("برجاء ادخال عدد الكيلومترات في الأسبوع");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_month_price.getText().toString())) {
            et_month_price.setError("برجاء ادخال سعر الشهر");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_month_no_kilos.getText().toString())) {
            et_month_no_kilos.setError("برجاء ادخال عدد الكيلومترات في الشهر");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_3_months_price.getText().toString())) {
            et_3_months_price.setError("برجاء ادخال سعر ثلاثة شهور");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_3_months_no_kilos.getText().toString())) {
            et_3_months_no_kilos.setError("برجاء ادخال عدد الكيلومترات في ثلاثة شهور");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_1_year_price.getText().toString())) {
            et_1_year_price.setError("برجاء ادخال سعر السنة");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_1_year_no_kilos.getText().toString())) {
            et_1_year_no_kilos.setError("برجاء ادخال  عدد الكيلومترات في السنة");
            cancel = true;
        }
        // On a failed check only the field errors and toasts are shown, and no request or loading
        // dialog starts.
        if (cancel)
        {
            Log.e("eror", "eeeeeeeeeeeeeeeeee");
        } else
        {
            // The loading dialog stays up until one of the response callbacks dismisses it.
            customLoadingDialog.show();
            Log.e("car_model_id",String.valueOf(model_id));
            Log.e("car_type_id",String.valueOf(type_id));
            Log.e("car_model_name",model_name);
            Log.e("insurance",et_insurance.getText().toString());
            Log.e("contact",et_contact_number.getText().toString());
            Log.e("rented_age",et_renter_age.getText().toString());
            Log.e("service",et_services.getText().toString());
            Log.e("info",et_information_about_car.getText().toString());
            Log.e("conditions",et_conditions.getText().toString());
            Log.e("rented_age",et_renter_age.getText().toString());
            Log.e("type","normal");
            // city_id comes from the stored user, not from the form, and is sent as the city_id
            // part in every branch.
            Log.e("city_id",sharedPrefManager.getUserDate().getCity_id());
            // The four size branches send the same fields and differ in their image parts and
            // request priority. images_files never holds more than three, so exactly one branch
            // runs.
            if (images_files.size()== 0) {
                String url = Connection.Base_url + "addCar";
                // No images picked: the request carries the text parts plus the video file part
                // only.
                AndroidNetworking.upload(url)
                        .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                        .addHeaders("Accept", "application/json")
                        .addMultipartParameter("car_model_id",String.valueOf(model_id))
                        .addMultipartParameter("car_type_id",String.valueOf(type_id))
                        .addMultipartParameter("car_model_name",model_name)
                        .addMultipartParameter("insurance",et_insurance.getText().toString())
                        .addMultipartParameter("contact",et_contact_number.getText().toString())
                        .addMultipartParameter("rented_age",et_renter_age.getText().toString())
                        .addMultipartParameter("service",et_services.getText().toString())
                        .addMultipartParameter("info",et_information_about_car.getText().toString())
                        .addMultipartParameter("conditions",et_conditions.getText().toString())
                        .addMultipartParameter("date_from",date_from)
                        .addMultipartParameter("date_to",date_to)
                        .addMultipartFile("video",video_file)
                        .addMultipartParameter("type","auto")
                        .addMultipartParameter("price_day",et_1_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_day",et_1_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_day",et_3_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_day",et_3_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_week",et_week_price.getText().toString())
                        .addMultipartParameter("no_kilos_week",et_week_no_kilos.getText().toString())
                        .addMultipartParameter("price_month",et_month_price.getText().toString())
                        .addMultipartParameter("no_kilos_month",et_month_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_months",et_3_months_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_months",et_3_months_no_kilos.getText().toString())
                        .addMultipartParameter("price_year",et_1_year_price.getText().toString())
                        .addMultipartParameter("no_kilos_year",et_1_year_no_kilos.getText().toString())
                        .addMultipartParameter("city_id",sharedPrefManager.getUserDate().getCity_id())
                        .build()
                        .setUploadProgressListener(new UploadProgressListener() {
                            // Upload progress is received but not shown.
                            @Override
                            public void onProgress(long bytesUploaded, long totalBytes) {

                            }
                        })
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Dismissing first clears the loading dialog whatever the body
                                // holds.
                                try
                                {
                                    customLoadingDialog.dismiss();
                                    Log.e("response_add", response.toString());
                                    // The code field in the body decides the outcome: 400 shows a
                                    // failure toast, 200 a success toast and closes the screen,
                                    // and any other value is only logged.
                                    if(response.getString("code").equals("400"))
                                    {
                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("حدث خطأ ما...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.hold)
                                                .show();


                                    }
                                    // getString is called again, so a body without a code field
                                    // throws here or above and ends in the catch.
                                    if (response.getString("code").equals("200"))
                                    {

                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("تم اضافة السيارة بنجاح...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.tick)
                                                .show();
                                        // Closing happens only on code 200, so after a failure the
                                        // form keeps what was typed for another try.
                                        finish();

                                    }
                                }
                                catch (Exception e) {
                                    // A body without a code field ends here with only the stack
                                    // trace.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // Dismissed before anything else, so a failed request never leaves
                                // the loading dialog up.
                                customLoadingDialog.dismiss();
                                // Same split as in the spinner requests: a non-zero code is an
                                // HTTP status, and 0 means the error detail must be read instead.
                                if (error.getErrorCode() != 0)
                                {
                                    Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                                    Log.e("onError errorBody : ", error.getErrorBody());
                                    // The toast for 400 here reports a generic failure, unlike the
                                    // spinner requests.
                                    if (error.getErrorCode() == 400) {
                                        Toast.makeText(AddCarACtivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                                    }
                                    if (error.getErrorCode() == 500) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Log.e("onError errorDetail : ", error.getErrorDetail());
                                    // Only a connection failure gets a toast when no status came
                                    // back.
                                    if (error.getErrorDetail().equals("connectionError")) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
            }
            // One image picked: the same fields plus images[0], which is the only file in
            // images_files.
            if (images_files.size() == 1) {
                String url = Connection.Base_url + "addCar";
                AndroidNetworking.upload(url)
                        .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                        .addHeaders("Accept", "application/json")
                        .addMultipartParameter("car_model_id",String.valueOf(model_id))
                        .addMultipartParameter("car_type_id",String.valueOf(type_id))
                        .addMultipartParameter("car_model_name",model_name)
                        .addMultipartParameter("insurance",et_insurance.getText().toString())
                        .addMultipartParameter("contact",et_contact_number.getText().toString())
                        .addMultipartParameter("rented_age",et_renter_age.getText().toString())
                        .addMultipartParameter("service",et_services.getText().toString())
                        .addMultipartParameter("info",et_information_about_car.getText().toString())
                        .addMultipartParameter("conditions",et_conditions.getText().toString())
                        .addMultipartParameter("date_from",date_from)
                        .addMultipartParameter("date_to",date_to)
                        .addMultipartFile("video",video_file)
                        .addMultipartFile("images[0]",images_files.get(0))
                        .addMultipartParameter("type","auto")
                        .addMultipartParameter("price_day",et_1_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_day",et_1_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_day",et_3_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_day",et_3_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_week",et_week_price.getText().toString())
                        .addMultipartParameter("no_kilos_week",et_week_no_kilos.getText().toString())
                        .addMultipartParameter("price_month",et_month_price.getText().toString())
                        .addMultipartParameter("no_kilos_month",et_month_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_months",et_3_months_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_months",et_3_months_no_kilos.getText().toString())
                        .addMultipartParameter("price_year",et_1_year_price.getText().toString())
                        .addMultipartParameter("no_kilos_year",et_1_year_no_kilos.getText().toString())
                        .addMultipartParameter("city_id",sharedPrefManager.getUserDate().getCity_id())
                        .setPriority(Priority.HIGH)
                        .build()
                        .setUploadProgressListener(new UploadProgressListener() {
                            // Progress is ignored here too.
                            @Override
                            public void onProgress(long bytesUploaded, long totalBytes) {

                            }
                        })
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try
                                {
                                    // The body handling is the same as in the no-image branch: 400
                                    // shows failure, and 200 shows success and closes the screen.
                                    customLoadingDialog.dismiss();
                                    Log.e("response_add", response.toString());
                                    if(response.getString("code").equals("400"))
                                    {
                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("حدث خطأ ما...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.hold)
                                                .show();


                                    }
                                    // Only code 200 closes the form.
                                    if (response.getString("code").equals("200"))
                                    {
                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("تم اضافة السيارة بنجاح...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.tick)
                                                .show();
                                        // After success the activity finishes, and the listed car
                                        // is left to the server.
                                        finish();

                                    }
                                }
                                catch (Exception e) {
                                    // Missing or malformed body fields end here without closing
                                    // the form.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // The dialog is dismissed first, whatever the error kind.
                                customLoadingDialog.dismiss();
                                if (error.getErrorCode() != 0)
                                {
                                    Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                                    Log.e("onError errorBody : ", error.getErrorBody());
                                    // HTTP 400 shows the generic failure toast and 500 the
                                    // server-connection toast.
                                    if (error.getErrorCode() == 400) {
                                        Toast.makeText(AddCarACtivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                                    }
                                    if (error.getErrorCode() == 500) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Log.e("onError errorDetail : ", error.getErrorDetail());
                                    if (error.getErrorDetail().equals("connectionError")) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
            }
            // Two images picked: images[0] and images[1] follow images_files order, which is the
            // order the two slots were last picked.
            if(images_files.size() == 2)
            {
                String url = Connection.Base_url + "addCar";
                AndroidNetworking.upload(url)
                        .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                        .addHeaders("Accept", "application/json")
                        .addMultipartParameter("car_model_id",String.valueOf(model_id))
                        .addMultipartParameter("car_type_id",String.valueOf(type_id))
                        .addMultipartParameter("car_model_name",model_name)
                        .addMultipartParameter("insurance",et_insurance.getText().toString())
                        .addMultipartParameter("contact",et_contact_number.getText().toString())
                        .addMultipartParameter("rented_age",et_renter_age.getText().toString())
                        .addMultipartParameter("service",et_services.getText().toString())
                        .addMultipartParameter("info",et_information_about_car.getText().toString())
                        .addMultipartParameter("conditions",et_conditions.getText().toString())
                        .addMultipartParameter("date_from",date_from)
                        .addMultipartParameter("date_to",date_to)
                        .addMultipartFile("video",video_file)
                        .addMultipartFile("images[0]",images_files.get(0))
                        .addMultipartFile("images[1]",images_files.get(1))
                        .addMultipartParameter("type","auto")
                        .addMultipartParameter("price_day",et_1_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_day",et_1_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_day",et_3_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_day",et_3_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_week",et_week_price.getText().toString())
                        .addMultipartParameter("no_kilos_week",et_week_no_kilos.getText().toString())
                        .addMultipartParameter("price_month",et_month_price.getText().toString())
                        .addMultipartParameter("no_kilos_month",et_month_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_months",et_3_months_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_months",et_3_months_no_kilos.getText().toString())
                        .addMultipartParameter("price_year",et_1_year_price.getText().toString())
                        .addMultipartParameter("no_kilos_year",et_1_year_no_kilos.getText().toString())
                        .addMultipartParameter("city_id",sharedPrefManager.getUserDate().getCity_id())
                        .setPriority(Priority.HIGH)
                        .build()
                        .setUploadProgressListener(new UploadProgressListener() {
                            // Progress is ignored here too.
                            @Override
                            public void onProgress(long bytesUploaded, long totalBytes) {

                            }
                        })
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try
                                {
                                    // The loading dialog closes before the body is inspected.
                                    customLoadingDialog.dismiss();
                                    Log.e("response_add", response.toString());
                                    // The same code check as in the other branches.
                                    if(response.getString("code").equals("400"))
                                    {
                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("حدث خطأ ما...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.hold)
                                                .show();


                                    }
                                    // Success closes the form. Any other code leaves it open.
                                    if (response.getString("code").equals("200"))
                                    {
                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("تم اضافة السيارة بنجاح...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.tick)
                                                .show();
                                        finish();

                                    }
                                }
                                catch (Exception e) {
                                    // A missing code field ends here without closing the form.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // The dialog is dismissed before the error is inspected.
                                customLoadingDialog.dismiss();
                                // A non-zero value is an HTTP status. 0 means the error detail is
                                // read instead.
                                if (error.getErrorCode() != 0)
                                {
                                    Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                                    Log.e("onError errorBody : ", error.getErrorBody());
                                    if (error.getErrorCode() == 400) {
                                        Toast.makeText(AddCarACtivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                                    }
                                    if (error.getErrorCode() == 500) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Log.e("onError errorDetail : ", error.getErrorDetail());
                                    // Only a connection failure is reported to the user.
                                    if (error.getErrorDetail().equals("connectionError")) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
            }
            // Three images picked, the most images_files can hold: images[0] to images[2] in the
            // order the slots were last picked, so re-picking slot 1 last sends its file as
            // images[2].
            if(images_files.size() == 3)
            {
                String url = Connection.Base_url + "addCar";
                AndroidNetworking.upload(url)
                        .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                        .addHeaders("Accept", "application/json")
                        .addMultipartParameter("car_model_id",String.valueOf(model_id))
                        .addMultipartParameter("car_type_id",String.valueOf(type_id))
                        .addMultipartParameter("car_model_name",model_name)
                        .addMultipartParameter("insurance",et_insurance.getText().toString())
                        .addMultipartParameter("contact",et_contact_number.getText().toString())
                        .addMultipartParameter("rented_age",et_renter_age.getText().toString())
                        .addMultipartParameter("service",et_services.getText().toString())
                        .addMultipartParameter("info",et_information_about_car.getText().toString())
                        .addMultipartParameter("conditions",et_conditions.getText().toString())
                        .addMultipartParameter("date_from",date_from)
                        .addMultipartParameter("date_to",date_to)
                        .addMultipartFile("video",video_file)
                        .addMultipartFile("images[0]",images_files.get(0))
                        .addMultipartFile("images[1]",images_files.get(1))
                        .addMultipartFile("images[2]",images_files.get(2))
                        .addMultipartParameter("type","auto")
                        .addMultipartParameter("price_day",et_1_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_day",et_1_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_day",et_3_days_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_day",et_3_days_no_kilos.getText().toString())
                        .addMultipartParameter("price_week",et_week_price.getText().toString())
                        .addMultipartParameter("no_kilos_week",et_week_no_kilos.getText().toString())
                        .addMultipartParameter("price_month",et_month_price.getText().toString())
                        .addMultipartParameter("no_kilos_month",et_month_no_kilos.getText().toString())
                        .addMultipartParameter("price_3_months",et_3_months_price.getText().toString())
                        .addMultipartParameter("no_kilos_3_months",et_3_months_no_kilos.getText().toString())
                        .addMultipartParameter("price_year",et_1_year_price.getText().toString())
                        .addMultipartParameter("no_kilos_year",et_1_year_no_kilos.getText().toString())
                        .addMultipartParameter("city_id",sharedPrefManager.getUserDate().getCity_id())
                        .setPriority(Priority.HIGH)
                        .build()
                        .setUploadProgressListener(new UploadProgressListener() {
                            // Progress is ignored here as well.
                            @Override
                            public void onProgress(long bytesUploaded, long totalBytes) {

                            }
                        })
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try
                                {
                                    // The loading dialog closes before the body is read.
                                    customLoadingDialog.dismiss();
                                    Log.e("response_add", response.toString());
                                    // 400 shows the failure toast and keeps the form open for
                                    // another try.
                                    if(response.getString("code").equals("400"))
                                    {
                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("حدث خطأ ما...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.hold)
                                                .show();


                                    }
                                    // 200 shows the success toast and then finishes the activity.
                                    if (response.getString("code").equals("200"))
                                    {
                                        GentleToast.with(AddCarACtivity.this)
                                                .longToast("تم اضافة السيارة بنجاح...")
                                                .setTextColor(R.color.white)
                                                .setBackgroundColor(R.color.color_gold)
                                                .setBackgroundRadius(16)
                                                .setStrokeColor(R.color.color_gray)
                                                .setStrokeWidth(4)
                                                .setImage(R.drawable.tick)
                                                .show();
                                        finish();

                                    }
                                }
                                catch (Exception e) {
                                    // A body without a code field ends here.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // The dialog is dismissed before the error is inspected, as in the
                                // other branches.
                                customLoadingDialog.dismiss();
                                // The same status-or-detail split as every other error callback in
                                // this class.
                                if (error.getErrorCode() != 0)
                                {
                                    Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                                    Log.e("onError errorBody : ", error.getErrorBody());
                                    if (error.getErrorCode() == 400) {
                                        Toast.makeText(AddCarACtivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                                    }
                                    if (error.getErrorCode() == 500) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Log.e("onError errorDetail : ", error.getErrorDetail());
                                    // With no HTTP status, only a connectionError detail gets a
                                    // toast, and other details are only logged.
                                    if (error.getErrorDetail().equals("connectionError")) {
                                        Toast.makeText(AddCarACtivity.this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
            }

        }
    }
}
