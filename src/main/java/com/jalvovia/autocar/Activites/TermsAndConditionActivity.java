/*
 * Sets up a list with its adapter over terms_list, then fetches the terms with the stored bearer
 * token and fills the list. On code 200 the list is cleared, refilled from data.terms in the
 * server's order, and the adapter is told to redraw. Any other code leaves the list as it was
 * (empty on first load) with no message, and a failed request goes to the shared show_error.
 */
package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Adapters.TermsAndConditionAdapter;
import com.jalvovia.autocar.Models.TermsAndConditionModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The terms and conditions from the server, one numbered row (title and note) each.
 */
public class TermsAndConditionActivity extends MenuScreenActivity {
    /**
     * Created with the field, so the adapter built in onCreate holds this same list; get_terms
     * fills it in place rather than replacing it.
     */
    ArrayList<TermsAndConditionModel> terms_list = new ArrayList<>();
    TermsAndConditionAdapter termsAndConditionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition_nav, "الشروط والأحكام");
        RecyclerView rv_terms = findViewById(R.id.rv_terms);
        rv_terms.setLayoutManager(new LinearLayoutManager(this));
        termsAndConditionAdapter = new TermsAndConditionAdapter(terms_list, this);
        // The adapter is attached before the fetch, so the screen shows an empty list until the
        // answer comes.
        rv_terms.setAdapter(termsAndConditionAdapter);
        get_terms();
    }

    void get_terms() {
        AndroidNetworking.get(Connection.Base_url + "terms")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("code").equals("200")) {
                                JSONArray terms = response.getJSONObject("data").getJSONArray("terms");
                                // Clearing first means a repeated call replaces the rows instead
                                // of adding them twice.
                                terms_list.clear();
                                for (int i = 0; i < terms.length(); i++) {
                                    JSONObject current_object = terms.getJSONObject(i);
                                    TermsAndConditionModel term = new TermsAndConditionModel();
                                    // The number is taken from the server as a string, not counted
                                    // from i.
                                    term.setTv_number(current_object.getString("number"));
                                    term.setTv_title(current_object.getString("title"));
                                    term.setTv_note(current_object.getString("note"));
                                    terms_list.add(term);
                                }
                                termsAndConditionAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A missing key stops the loop partway. Rows already added stay in the
                            // list, but the adapter is not told about them.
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
