/*
 * Collects a made-in country, an optional type and model, and a date range, posts them to
 * makeOrder, and opens CarSearchActivity with the order_id the server returns. onCreate finds the
 * views, attaches one shared selection listener to all three spinners, and then requests the
 * countries. fill stores each list's ids as the spinner's tag, and the listener reads that tag to
 * turn a position into an id. Choosing a country or a type resets the ids beneath it and loads the
 * next list, and search reads the three ids when the button is pressed.
 */
package com.jalvovia.autocar.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's home: made-in country, car type and model (chained spinners as in AddCarACtivity)
 * and from/to dates. The search is stored as an order on the server, and CarSearchActivity then
 * lists the cars of that order. Type and model may stay on their hint (id 0): the server then
 * matches by the country or the type.
 */
public class HomeUserActivity extends MenuScreenActivity {
    /**
     * The date fields are TextViews filled through the inherited pick_date, not typed in.
     */
    TextView et_from_date, et_to_date;
    Spinner sp_made_in, sp_brand, sp_kind;
    /**
     * 0 means the hint is selected; type and model are sent as 0 when left on it.
     */
    int country_id = 0, type_id = 0, model_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_user_nav, "الرئيسية");
        sp_made_in = findViewById(R.id.sp_made_in);
        // The type and model spinners are bound to the ids et_brand and et_kind.
        sp_brand = findViewById(R.id.et_brand);
        sp_kind = findViewById(R.id.et_kind);
        et_from_date = findViewById(R.id.et_from_date);
        et_to_date = findViewById(R.id.et_to_date);
        InitEventDriven();
        // The listeners are attached before this request, so the first selection of the filled
        // spinner already reaches them.
        fill(sp_made_in, "countries?type=making", "countries", "بلد الصنع");
    }

    void InitEventDriven() {
        // The home is the first screen of the task, so there is nothing to go back to.
        iv_back.setVisibility(View.INVISIBLE);
        AdapterView.OnItemSelectedListener picked = new AdapterView.OnItemSelectedListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each spinner carries the ids of its entries as its tag, index 0 being the hint.
                int id = ((List<Integer>) adapterView.getTag()).get(i);
                if (adapterView == sp_made_in) {
                    country_id = id;
                    // A new country drops any type and model chosen under the previous one.
                    type_id = 0;
                    model_id = 0;
                    // The hint has nothing under it to load.
                    if (id != 0) {
                        fill(sp_brand, "carTypes?country_id=" + country_id, "carTypes", "نوع السيارة");
                    }
                } else if (adapterView == sp_brand) {
                    type_id = id;
                    // Likewise, a new type drops the model.
                    model_id = 0;
                    if (id != 0) {
                        fill(sp_kind, "carModels?car_type_id=" + type_id, "carModels", "موديل السيارة");
                    }
                } else {
                    // The model spinner loads nothing further; the hint gives 0.
                    model_id = id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
        sp_made_in.setOnItemSelectedListener(picked);
        sp_brand.setOnItemSelectedListener(picked);
        sp_kind.setOnItemSelectedListener(picked);
        View.OnClickListener date = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped field is handed to the inherited pick_date.
                pick_date((TextView) v);
            }
        };
        et_from_date.setOnClickListener(date);
        et_to_date.setOnClickListener(date);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Fills the spinner from the server list named key, after a disabled hint entry with id 0.
     */
    void fill(final Spinner spinner, String path, final String key, final String hint) {
        AndroidNetworking.get(Connection.Base_url + path)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The list sits under data with the key passed in: countries, carTypes
                            // or carModels.
                            JSONArray rows = response.getJSONObject("data").getJSONArray(key);
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<Integer> ids = new ArrayList<>();
                            names.add(hint);
                            ids.add(0);
                            for (int i = 0; i < rows.length(); i++) {
                                names.add(rows.getJSONObject(i).getString("name"));
                                ids.add(Integer.valueOf(rows.getJSONObject(i).getString("id")));
                            }
                            // The tag is set before the adapter, so the selection the new adapter
                            // causes finds its ids already in place. For example, rows A (4) and B
                            // (7) give the tag [0, 4, 7], and position 2 reads 7.
                            spinner.setTag(ids);
                            spinner.setAdapter(hint_adapter(names));
                        } catch (JSONException e) {
                            // A malformed reply is only logged, and the spinner keeps its previous
                            // entries.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed request also leaves the spinner as it was.
                        show_error(error);
                    }
                });
    }

    /**
     * Stores the search as an order of this user and opens its results.
     */
    void search() {
        boolean cancel = false;
        // Only the country and both dates are required, and all three checks run so every missing
        // one is flagged together.
        if (country_id == 0) {
            Toast.makeText(this, "برجاء إختيار بلد الصنع", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        // An empty date gets an error mark on the field itself, while a missing country gets only
        // a toast.
        if (TextUtils.isEmpty(et_from_date.getText())) {
            et_from_date.setError("برجاء اختيار تاريخ البداية");
            cancel = true;
        }
        if (TextUtils.isEmpty(et_to_date.getText())) {
            et_to_date.setError("برجاء اختيار تاريخ النهاية");
            cancel = true;
        }
        if (cancel) {
            return;
        }
        AndroidNetworking.post(Connection.Base_url + "makeOrder")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .addBodyParameter("country_id", String.valueOf(country_id))
                .addBodyParameter("car_type_id", String.valueOf(type_id))
                .addBodyParameter("car_model_id", String.valueOf(model_id))
                .addBodyParameter("from", et_from_date.getText().toString())
                .addBodyParameter("to", et_to_date.getText().toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The code is compared as a string; only 200 reads data.order_id and
                            // opens the results.
                            if (response.getString("code").equals("200")) {
                                Intent intent = new Intent(getApplicationContext(), CarSearchActivity.class);
                                // A 200 reply without data or order_id throws into the catch
                                // below, and no screen opens.
                                intent.putExtra("order_id", response.getJSONObject("data").getString("order_id"));
                                startActivity(intent);
                            } else {
                                // The server's message is shown when present, otherwise a generic
                                // error text.
                                Toast.makeText(HomeUserActivity.this, response.optString("message", "حدث خطأ ما..."), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply without a code is only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network and HTTP failures go to the inherited show_error.
                        show_error(error);
                    }
                });
    }
}
