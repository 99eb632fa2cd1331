/*
 * Checks in turn that name, phone and password are filled, then posts them to register with the
 * account type from SignInActivity.account_type. The answer's code is tested against 200, 409 and
 * 400 separately. 200 stores the returned user and opens home through SignInActivity's helpers,
 * 409 marks the phone as already registered, and 400 shows a general error. Any other code leaves
 * the screen as it is with no message, and a failed request goes to MenuScreenActivity's
 * show_error.
 */
package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * Registers a new account of the type chosen on the splash, then signs it in and routes it as
 * SignInActivity does.
 */
public class SignUpActivity extends AppCompatActivity {
    EditText et_fullname, et_phone, et_password;
    Button btn_sign_up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        et_fullname = findViewById(R.id.et_fullname);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        btn_sign_up = findViewById(R.id.btn_sign_up);
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign_up();
            }
        });
    }

    void sign_up() {
        // The first empty field gets the error and stops the call. Values are not trimmed, so
        // spaces count as filled.
        if (TextUtils.isEmpty(et_fullname.getText().toString())) {
            et_fullname.setError("برجاء ادخال الاسم بالكامل");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            et_phone.setError("برجاء ادخال رقم الهاتف");
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            et_password.setError("برجاء ادخال كلمة المرور");
            return;
        }
        AndroidNetworking.post(Connection.Base_url + "register")
                .addHeaders("Accept", "application/json")
                .addBodyParameter("fullname", et_fullname.getText().toString())
                .addBodyParameter("phone", et_phone.getText().toString())
                .addBodyParameter("password", et_password.getText().toString())
                .addBodyParameter("type", SignInActivity.account_type(this))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("code").equals("200")) {
                                // Stores the account before opening home. A missing user key
                                // throws here, so nothing is stored or opened and the catch only
                                // logs it.
                                SignInActivity.save_user(SignUpActivity.this, response.getJSONObject("data").getJSONObject("user"));
                                SignInActivity.open_home(SignUpActivity.this);
                            }
                            // Each test reads code afresh. One value can match at most one of the
                            // three strings, so only one branch runs.
                            if (response.getString("code").equals("409")) {
                                // The error is set on the phone field to point at the input to
                                // change, and the screen stays open for a new number.
                                et_phone.setError("رقم الهاتف مسجل من قبل");
                                Toast.makeText(SignUpActivity.this, "رقم الهاتف مسجل من قبل", Toast.LENGTH_SHORT).show();
                            }
                            if (response.getString("code").equals("400")) {
                                Toast.makeText(SignUpActivity.this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        MenuScreenActivity.show_error(SignUpActivity.this, error);
                    }
                });
    }
}
