/*
 * Reads the end date from the stored account into a field and, when the button is tapped, posts an
 * authorised renewal request. The answer's code decides what follows: 200 puts the server's
 * for_time into the field and confirms, any other code shows a general error, and a failed request
 * goes to the shared show_error.
 */
package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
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
 * Shows the office's subscription end date and sends a renewal request. No payment is made here,
 * so the server only records the request and the date stays as it is.
 */
public class RenewSubscriptionActivity extends MenuScreenActivity {
    TextView tv_for_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_subscription_nav, "تجديد الاشتراك");
        tv_for_time = findViewById(R.id.tv_for_time);
        // Filled from the stored account rather than the server, so it shows the value last stored
        // locally.
        tv_for_time.setText(sharedPrefManager.getUserDate().getFor_time());
        findViewById(R.id.btn_renew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renew_subscription();
            }
        });
    }

    /**
     * Sends no body; the bearer token alone names the account.
     */
    void renew_subscription() {
        AndroidNetworking.post(Connection.Base_url + "renewSubscription")
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("code").equals("200")) {
                                // Only the field changes here. The stored account keeps its old
                                // for_time, which onCreate reads again the next time this screen
                                // opens.
                                tv_for_time.setText(response.getJSONObject("data").getString("for_time"));
                                Toast.makeText(RenewSubscriptionActivity.this, "تم إرسال طلب تجديد الاشتراك", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RenewSubscriptionActivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A code or data key missing from the answer lands here, and the user
                            // sees nothing.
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
