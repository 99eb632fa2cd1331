/*
 * Shows the stored full name in an editable field, checks that it is not blank, and posts the
 * trimmed name to updateProfile with the bearer token. On code 200 it writes the name the server
 * returns into the stored account and closes. Any other code shows a general error and leaves the
 * screen open for another try, and a failed request goes to the shared show_error.
 */
package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Models.UserModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the stored account's full name (what the menu header shows) through the server, then
 * stores it and goes back to the screen that opened it, whose menu shows the new name.
 */
public class SettingsActivity extends MenuScreenActivity {
    EditText et_fullname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_nav, "الإعدادات");
        et_fullname = findViewById(R.id.et_fullname);
        et_fullname.setText(sharedPrefManager.getUserDate().getFullname());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty; for example, "   " becomes
                // "" and gets the error.
                if (TextUtils.isEmpty(et_fullname.getText().toString().trim())) {
                    et_fullname.setError("برجاء ادخال الاسم");
                    return;
                }
                // update_profile reads and trims the field again when it builds the request, so
                // the name it sends is the one checked here.
                update_profile();
            }
        });
    }

    void update_profile() {
        AndroidNetworking.post(Connection.Base_url + "updateProfile")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .addBodyParameter("fullname", et_fullname.getText().toString().trim())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("code").equals("200")) {
                                // Reads the whole stored account and changes one field, so the
                                // token, type and other fields are written back unchanged.
                                UserModel user = sharedPrefManager.getUserDate();
                                // Takes the name the server saved rather than the typed text, so
                                // the stored copy matches the server.
                                user.setFullname(response.getJSONObject("data").getJSONObject("user").getString("fullname"));
                                sharedPrefManager.setUserDate(user);
                                Toast.makeText(SettingsActivity.this, "تم حفظ البيانات بنجاح", Toast.LENGTH_SHORT).show();
                                // Finishing only on success keeps the typed name on screen when
                                // the server rejects it.
                                finish();
                            } else {
                                Toast.makeText(SettingsActivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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
