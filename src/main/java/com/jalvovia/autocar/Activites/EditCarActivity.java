/*
 * Fills a car-edit form from the launching intent, lets the user replace up to three images and a
 * video, and lets them choose country, type and model; it then uploads everything as one multipart
 * request. onCreate binds the views and builds the model dialog and the prices array before InitUi
 * fills the form and InitEventDriven wires the clicks. Spinner selections go through picked, which
 * stores ids in fields and loads the next list through load_list; the dialog can set a typed model
 * instead. edit_car validates, reads those ids and the picked files, and closes the screen when
 * the server answers code 200.
 */
package com.jalvovia.autocar.Activites;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.CustomLoadingDialog;
import com.jalvovia.autocar.Utils.RealPathUtil;
import com.singh.daman.gentletoast.GentleToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.neocrux.suziloader.SuziLoader;

/**
 * Edits a car of the office. Opened from CarDetailsActivity, whose extras prefill the form; the
 * spinners are chained like AddCarACtivity's and preselect the car's country, type and model by
 * name. The form goes as a multipart request to editCar.
 */
public class EditCarActivity extends MenuScreenActivity {
    /**
     * Plays the car's stored video when the intent carries its URL.
     */
    @BindView(R.id.video)
    FullscreenVideoLayout video;
    @BindView(R.id.iv_upload_video)
    ImageView iv_upload_video;
    @BindView(R.id.iv_first_image)
    ImageView iv_first_image;
    @BindView(R.id.iv_second_image)
    ImageView iv_second_image;
    @BindView(R.id.iv_third_image)
    ImageView iv_third_image;
    @BindView(R.id.et__mktab_name)
    EditText et__mktab_name;
    @BindView(R.id.sp_made_in)
    Spinner sp_made_in;
    /**
     * The type and model spinners are bound to the ids named et_brand and et_kind.
     */
    @BindView(R.id.et_brand)
    Spinner sp_brand;
    @BindView(R.id.et_kind)
    Spinner sp_kind;
    @BindView(R.id.et_renter_age)
    EditText et_renter_age;
    @BindView(R.id.et_insurance)
    EditText et_insurance;
    @BindView(R.id.et_contact_number)
    EditText et_contact_number;
    @BindView(R.id.et_to_date)
    TextView et_to_date;
    @BindView(R.id.et_from_date)
    TextView et_from_date;
    @BindView(R.id.et_services)
    EditText et_services;
    @BindView(R.id.et_information_about_car)
    EditText et_information_about_car;
    @BindView(R.id.et_conditions)
    EditText et_conditions;
    @BindView(R.id.et_3_days_price)
    EditText et_3_days_price;
    @BindView(R.id.et_3_days_no_kilos)
    EditText et_3_days_no_kilos;
    @BindView(R.id.et_1_days_price)
    EditText et_1_days_price;
    @BindView(R.id.et_1_days_no_kilos)
    EditText et_1_days_no_kilos;
    @BindView(R.id.et_month_price)
    EditText et_month_price;
    @BindView(R.id.et_month_no_kilos)
    EditText et_month_no_kilos;
    @BindView(R.id.et_week_price)
    EditText et_week_price;
    @BindView(R.id.et_week_no_kilos)
    EditText et_week_no_kilos;
    @BindView(R.id.et_1_year_price)
    EditText et_1_year_price;
    @BindView(R.id.et_1_year_no_kilos)
    EditText et_1_year_no_kilos;
    @BindView(R.id.et_3_months_price)
    EditText et_3_months_price;
    @BindView(R.id.et_3_months_no_kilos)
    EditText et_3_months_no_kilos;
    @BindView(R.id.btn_add_car)
    Button btn_add_car;
    @BindView(R.id.relative_auto)
    RelativeLayout relative_auto;
    @BindView(R.id.delete_date)
    ImageView delete_date;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Dialog for a model missing from the list; its text becomes model_name and sets model_id to
     * 0.
     */
    Dialog add_more_dialog;
    EditText et_note_dialog;
    /**
     * Shown while the edit uploads, and dismissed in both response callbacks.
     */
    CustomLoadingDialog customLoadingDialog;
    /** 0 = the hint (nothing chosen); model_id -1 = no model chosen, 0 = a model typed in the dialog. */
    int country_id = 0, type_id = 0, model_id = -1;
    /**
     * model_name and type start from the intent extras kind and type; slot holds the index, as
     * text "0" to "2", of the image whose picker is open.
     */
    String model_name = "", type = "", slot = "";
    /**
     * Request codes that tell onActivityResult whether a video or an image came back.
     */
    static final int REQUEST_TAKE_GALLERY_VIDEO = 1;
    static final int PICK_IMAGE_REQUEST = 2;
    /** Picked images by slot; a slot left null keeps the car's stored image. */
    File[] image_files = new File[3];
    /**
     * Stays null unless a new video is picked, and while it is null no video part is sent.
     */
    File video_file;
    /**
     * Twelve fields in pairs, price then kilometres, for each period from one day to one year;
     * InitUi's keys and edit_car's periods index it as 2*i and 2*i+1.
     */
    EditText[] prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_nav, "تعديل السيارة");
        // Binding must follow setContentView so the ids exist in the tree; the prices array is
        // built only afterwards because it copies the bound references, which are null before
        // bind.
        ButterKnife.bind(this);
        customLoadingDialog = new CustomLoadingDialog(this, R.style.DialogSlideAnim);
        add_more_dialog = new Dialog(this);
        add_more_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_more_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        add_more_dialog.setContentView(R.layout.add_more_dialog);
        // The model note field lives inside the dialog's own layout, so it is looked up there and
        // not in the activity.
        et_note_dialog = add_more_dialog.findViewById(R.id.et_note);
        prices = new EditText[]{et_1_days_price, et_1_days_no_kilos, et_3_days_price, et_3_days_no_kilos,
                et_week_price, et_week_no_kilos, et_month_price, et_month_no_kilos, et_3_months_price,
                et_3_months_no_kilos, et_1_year_price, et_1_year_no_kilos};
        InitUi();
        InitEventDriven();
        // Starts the chain: types and models are requested only after a country, and then a type,
        // is selected.
        load_list(Connection.Base_url + "countries?type=making", "countries", "بلد الصنع", "country_name", sp_made_in);
    }

    /** The form filled from the extras. */
    void InitUi() {
        Intent intent = getIntent();
        // type decides whether the price table is shown and whether edit_car checks and sends the
        // prices.
        type = intent.getStringExtra("type");
        // Prefilling model_name lets the car's current model name be sent unless a list entry or
        // the dialog replaces it.
        model_name = intent.getStringExtra("kind");
        et__mktab_name.setText(intent.getStringExtra("mktab_name"));
        et_renter_age.setText(intent.getStringExtra("renter_age"));
        et_insurance.setText(intent.getStringExtra("insurance"));
        et_contact_number.setText(intent.getStringExtra("contact_number"));
        et_services.setText(intent.getStringExtra("services"));
        et_information_about_car.setText(intent.getStringExtra("info_about_car"));
        et_conditions.setText(intent.getStringExtra("conditions"));
        // Same order as prices: each period's price then its kilometres.
        String[] keys = {"1_days_price", "1_days_no_kilos", "3_days_price", "3_days_no_kilos", "week_price",
                "week_no_kilos", "month_price", "month_no_kilos", "3_months_price", "3_months_no_kilos",
                "1_year_price", "1_year_no_kilos"};
        // A missing extra sets null text, which the field shows as empty.
        for (int i = 0; i < keys.length; i++) prices[i].setText(intent.getStringExtra(keys[i]));
        // Only "auto" cars carry prices; the others have no price table.
        relative_auto.setVisibility("auto".equals(type) ? View.VISIBLE : View.GONE);
        String[] images = {intent.getStringExtra("first_image"), intent.getStringExtra("second_image"),
                intent.getStringExtra("third_image")};
        ImageView[] views = {iv_first_image, iv_second_image, iv_third_image};
        for (int i = 0; i < 3; i++) {
            // Blank or missing URLs are skipped, so that slot keeps the layout's image.
            if (images[i] != null && !images[i].equals("")) Picasso.with(this).load(images[i]).into(views[i]);
        }
        String video_url = intent.getStringExtra("video");
        // A URL the player rejects is only logged, so the rest of the form still opens.
        try {
            if (video_url != null && !video_url.equals("")) video.setVideoURI(Uri.parse(video_url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void InitEventDriven() {
        View.OnClickListener pick_image = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot comes from which view was tapped; any view other than the first two
                // maps to "2".
                slot = v == iv_first_image ? "0" : v == iv_second_image ? "1" : "2";
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST);
            }
        };
        iv_first_image.setOnClickListener(pick_image);
        iv_second_image.setOnClickListener(pick_image);
        iv_third_image.setOnClickListener(pick_image);
        iv_upload_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                // Offers a chooser over the apps that provide video content.
                startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });
        View.OnClickListener pick_date = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped field is handed to the inherited pick_date.
                pick_date((TextView) v);
            }
        };
        et_from_date.setOnClickListener(pick_date);
        et_to_date.setOnClickListener(pick_date);
        delete_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_from_date.setText("");
                et_to_date.setText("");
            }
        });
        add_more_dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_more_dialog.dismiss();
            }
        });
        add_more_dialog.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty model name keeps the dialog open with a toast. Otherwise model_id 0
                // tells edit_car that a typed model is present, and picked resets it to -1 only
                // when a new type is chosen.
                if (TextUtils.isEmpty(et_note_dialog.getText().toString())) {
                    Toast.makeText(EditCarActivity.this, "يجب إضافة موديل السيارة..", Toast.LENGTH_SHORT).show();
                } else {
                    model_id = 0;
                    model_name = et_note_dialog.getText().toString();
                    add_more_dialog.dismiss();
                }
            }
        });
        btn_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_car();
            }
        });
    }

    /**
     * Fills one of the chained spinners (hint at index 0 with id 0, models end with "المزيد") and
     * selects the entry named by the extra selected_key, so the car's own values come up first.
     */
    void load_list(String url, final String key, final String hint, final String selected_key, final Spinner spinner) {
        // names and ids are parallel lists, both starting with the hint and id 0, so the position
        // a spinner reports is the index into ids. For models, the extra entry "المزيد" has no id.
        // Example: models A (5) and B (9) give names [hint, A, B, المزيد] and ids [0, 5, 9], so
        // position 2 picks 9 and position 3 opens the dialog.
        final List<String> names = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();
        names.add(hint);
        ids.add(0);
        AndroidNetworking.get(url)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The list sits under data with the key passed in, such as countries,
                            // carTypes or carModels.
                            JSONArray list = response.getJSONObject("data").getJSONArray(key);
                            for (int i = 0; i < list.length(); i++) {
                                names.add(list.getJSONObject(i).getString("name"));
                                // Ids arrive as strings and are parsed; a non-numeric one throws,
                                // and the catch below leaves the spinner without the new adapter.
                                ids.add(Integer.valueOf(list.getJSONObject(i).getString("id")));
                            }
                            if (spinner == sp_kind) names.add("المزيد");
                            spinner.setAdapter(hint_adapter(names));
                            // indexOf gives -1 when the extra is missing or unmatched, and 0 would
                            // be the hint, so only a real entry is preselected. For example, an
                            // extra naming the third type gives position 3.
                            int position = names.indexOf(getIntent().getStringExtra(selected_key));
                            if (position > 0) spinner.setSelection(position);
                            // The listener is attached after the selection is set; the spinner
                            // reports its selection once it is laid out, so the preselected entry
                            // still reaches picked and loads the next list.
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    picked(spinner, i, names, ids);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed list request leaves the spinner as it was and is reported
                        // through the inherited show_error.
                        show_error(error);
                    }
                });
    }

    /** A country reloads the types, a type reloads the models; the last model entry opens the "more" dialog. */
    void picked(Spinner spinner, int i, List<String> names, List<Integer> ids) {
        if (spinner == sp_made_in) {
            // country_id takes the entry's id, 0 for the hint, and the type list is requested for
            // it.
            country_id = ids.get(i);
            load_list(Connection.Base_url + "carTypes?country_id=" + country_id, "carTypes", "نوع السيارة", "brand", sp_brand);
        } else if (spinner == sp_brand) {
            type_id = ids.get(i);
            // A new type drops any earlier model choice until one is picked from the new list or
            // typed in the dialog.
            model_id = -1;
            load_list(Connection.Base_url + "carModels?car_type_id=" + type_id, "carModels", "موديل السيارة", "kind", sp_kind);
        } else if (i == names.size() - 1) {
            add_more_dialog.show();
        } else if (i != 0) {
            model_id = ids.get(i);
            model_name = names.get(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing, so earlier picked files stay.
        if (resultCode != RESULT_OK || data == null) return;
        try {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                // The content URI is turned into a file path for the upload; a URI that can't be
                // resolved throws into the catch below.
                String path = RealPathUtil.getRealPath(getApplicationContext(), data.getData());
                video_file = new File(path);
                // Shows a thumbnail of the chosen video on the upload button.
                new SuziLoader().with(this).load(path).into(iv_upload_video).type("mini").show();
            } else if (requestCode == PICK_IMAGE_REQUEST) {
                ImageView[] views = {iv_first_image, iv_second_image, iv_third_image};
                // slot was set by the image click just before the picker opened.
                int i = Integer.parseInt(slot);
                views[i].setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
                // The path is resolved with AddCarACtivity's static helper; the File is read only
                // when edit_car uploads it.
                image_files[i] = new File(AddCarACtivity.getRealPathFromUri(this, data.getData()));
            }
        } catch (Exception e) {
            // Any failure while reading the result ends in one generic upload-error toast.
            e.printStackTrace();
            Toast.makeText(this, "حدث خطأ في عمليه الرفع", Toast.LENGTH_LONG).show();
        }
    }

    /** setError on an empty field, as AddCarACtivity does; true when it was empty. */
    boolean empty(EditText field, String message) {
        if (!TextUtils.isEmpty(field.getText().toString())) return false;
        field.setError(message);
        return true;
    }

    void edit_car() {
        // The checks are combined with |= rather than ||, so every empty field is marked at once
        // instead of stopping at the first.
        boolean cancel = empty(et__mktab_name, "برجاء ادخال اسم المكتب");
        cancel |= empty(et_renter_age, "برجاء ادخال سنة الصنع");
        cancel |= empty(et_insurance, "برجاء ادخال رقم التأمين");
        cancel |= empty(et_contact_number, "برجاء ادخال رقم التواصل");
        cancel |= empty(et_services, "برجاء ادخال الخدمات المتاحة");
        cancel |= empty(et_information_about_car, "برجاء ادخال معلومات عن السيارة");
        cancel |= empty(et_conditions, "برجاء ادخال الشروط");
        if ("auto".equals(type)) {
            // Every price and kilometre field is required for auto cars only.
            for (EditText price : prices) cancel |= empty(price, "برجاء ادخال السعر وعدد الكيلومترات");
        }
        // The choice checks are chained, so only the first missing choice is toasted; model_id 0
        // from the dialog passes like a listed id.
        if (country_id == 0) {
            Toast.makeText(this, "برجاء إختيار بلد الصنع", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (type_id == 0) {
            Toast.makeText(this, "برجاء إختيار نوع السياره", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (model_id == -1) {
            Toast.makeText(this, "برجاء إختيار موديل السيارة", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        if (cancel) return;
        // From here the loading dialog stays up until one of the callbacks dismisses it.
        customLoadingDialog.show();
        // The request is multipart so files can travel with the fields. car_id comes unchanged
        // from the intent, and car_model_name is whichever of the kind extra, a picked list name
        // or the dialog text was set last.
        ANRequest.MultiPartBuilder request = AndroidNetworking.upload(Connection.Base_url + "editCar")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .addHeaders("Accept", "application/json")
                .addMultipartParameter("car_id", getIntent().getStringExtra("car_id"))
                .addMultipartParameter("car_model_id", String.valueOf(model_id))
                .addMultipartParameter("car_type_id", String.valueOf(type_id))
                .addMultipartParameter("car_model_name", model_name)
                .addMultipartParameter("insurance", et_insurance.getText().toString())
                .addMultipartParameter("contact", et_contact_number.getText().toString())
                .addMultipartParameter("rented_age", et_renter_age.getText().toString())
                .addMultipartParameter("service", et_services.getText().toString())
                .addMultipartParameter("info", et_information_about_car.getText().toString())
                .addMultipartParameter("conditions", et_conditions.getText().toString())
                .addMultipartParameter("type", type)
                .addMultipartParameter("city_id", sharedPrefManager.getUserDate().getCity_id());
        if ("auto".equals(type)) {
            // Period i pairs with prices[2*i] and prices[2*i+1]; for i = 2 (week) that is
            // et_week_price and et_week_no_kilos, sent as price_week and no_kilos_week.
            String[] periods = {"day", "3_day", "week", "month", "3_months", "year"};
            for (int i = 0; i < periods.length; i++) {
                request.addMultipartParameter("price_" + periods[i], prices[2 * i].getText().toString())
                        .addMultipartParameter("no_kilos_" + periods[i], prices[2 * i + 1].getText().toString());
            }
        }
        for (int i = 0; i < 3; i++) {
            // Only replaced slots are sent, each under its own index; picking just the second
            // image sends images[1] alone.
            if (image_files[i] != null) request.addMultipartFile("images[" + i + "]", image_files[i]);
        }
        if (video_file != null) request.addMultipartFile("video", video_file);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The loading dialog is dismissed first in both callbacks.
                customLoadingDialog.dismiss();
                Log.e("response_edit", response.toString());
                // optString yields an empty string when code is missing, so such a reply counts as
                // a failure instead of throwing.
                boolean done = response.optString("code").equals("200");
                GentleToast.with(EditCarActivity.this)
                        .longToast(done ? "تم تعديل السيارة بنجاح..." : "حدث خطأ ما...")
                        .setTextColor(R.color.white)
                        .setBackgroundColor(R.color.color_gold)
                        .setBackgroundRadius(16)
                        .setStrokeColor(R.color.color_gray)
                        .setStrokeWidth(4)
                        .setImage(done ? R.drawable.tick : R.drawable.hold)
                        .show();
                // Only success closes the screen; on failure the form stays filled for another
                // try.
                if (done) finish();
            }

            @Override
            public void onError(ANError error) {
                customLoadingDialog.dismiss();
                // The request failed outright; show_error reports it and the form stays as
                // entered.
                show_error(error);
            }
        });
    }
}
