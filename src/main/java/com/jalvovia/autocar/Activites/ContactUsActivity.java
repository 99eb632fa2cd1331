/*
 * Checks that the message field holds more than whitespace, then posts its text with the stored
 * user's bearer token to the contactUs endpoint and reports the outcome with a toast. The click
 * handler guards the request, and the response listener clears the field only when the server
 * answers code 200.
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
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the signed-in account's message to the server. An empty message is refused on the field.
 */
public class ContactUsActivity extends MenuScreenActivity {
    EditText et_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_nav, "تواصل معنا");
        et_message = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check trims the text, so a message of spaces is refused, but send_message
                // posts the untrimmed text.
                if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
                    et_message.setError("برجاء كتابة الرسالة");
                    return;
                }
                send_message();
            }
        });
    }

    void send_message() {
        AndroidNetworking.post(Connection.Base_url + "contactUs")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .addBodyParameter("message", et_message.getText().toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The code is compared as a string; a success clears the field, and
                            // any other code keeps the text so it can be sent again.
                            if (response.getString("code").equals("200")) {
                                et_message.setText("");
                                Toast.makeText(ContactUsActivity.this, "تم إرسال رسالتك بنجاح", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContactUsActivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response without a code field is only logged, and the user sees no
                            // toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network and HTTP failures are handed to the inherited show_error.
                        show_error(error);
                    }
                });
    }
}
