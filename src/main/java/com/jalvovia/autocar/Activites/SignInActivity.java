/*
 * Checks that phone and password are filled, then posts them with the account type to login. On
 * code 200 the user object from the answer is stored and the task is replaced by the home screen.
 * Any other code tells the user the phone or password is wrong, and a failed request goes to
 * MenuScreenActivity's show_error. The three static helpers read the splash choice from the "type"
 * preferences and are shared with SignUpActivity, which calls them in the same order: account_type
 * for the request, then save_user, then open_home.
 */
package com.jalvovia.autocar.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Models.UserModel;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.Connection;
import com.jalvovia.autocar.Utils.SharedPrefManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs an account of the type chosen on the splash in ("user" stays user, "owner" is an office),
 * stores it and opens the same home as the splash. The register link opens the rules screen.
 */
public class SignInActivity extends AppCompatActivity {
    EditText et_phone, et_password;
    Button btn_sign_in;
    TextView tv_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        btn_sign_in = findViewById(R.id.btn_sign_in);
        tv_register = findViewById(R.id.tv_register);

        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign_in();
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ClientAgreement.class));
            }
        });
    }

    void sign_in() {
        // Fields are checked in order, and the first empty one stops the call with its own error.
        // Text is sent untrimmed, so a single space passes.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            et_phone.setError("برجاء ادخال رقم الهاتف");
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            et_password.setError("برجاء ادخال كلمة المرور");
            return;
        }
        // The request carries no token; the token comes back inside the user object.
        AndroidNetworking.post(Connection.Base_url + "login")
                .addHeaders("Accept", "application/json")
                .addBodyParameter("phone", et_phone.getText().toString())
                .addBodyParameter("password", et_password.getText().toString())
                .addBodyParameter("type", account_type(this))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("code").equals("200")) {
                                // save_user runs first and throws on any missing user key. In that
                                // case no account is stored, no screen opens, and the catch below
                                // only logs it.
                                save_user(SignInActivity.this, response.getJSONObject("data").getJSONObject("user"));
                                open_home(SignInActivity.this);
                            } else {
                                Toast.makeText(SignInActivity.this, "رقم الهاتف أو كلمة المرور غير صحيحة", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        MenuScreenActivity.show_error(SignInActivity.this, error);
                    }
                });
    }

    /**
     * The server's account type for the splash choice: "user" stays "user", anything else is an
     * office.
     */
    static String account_type(AppCompatActivity activity) {
        // The read defaults to "", so a visitor with no stored choice is sent as an office; for
        // example, typ "owner" and typ "" both give "office".
        String typ = activity.getSharedPreferences("type", MODE_PRIVATE).getString("typ", "");
        return typ.equals("user") ? "user" : "office";
    }

    /**
     * Stores the server's user object and marks the visitor as logged in.
     */
    static void save_user(AppCompatActivity activity, JSONObject user) throws JSONException {
        // Every key is read before anything is stored, so a missing one throws JSONException and
        // leaves the stored account as it was.
        UserModel userModel = new UserModel();
        userModel.setId(user.getString("id"));
        userModel.setType(user.getString("type"));
        userModel.setFullname(user.getString("fullname"));
        userModel.setAvatar(user.getString("avatar"));
        userModel.setFor_time(user.getString("for_time"));
        userModel.setToken(user.getString("token"));
        userModel.setCity_id(user.getString("city_id"));
        SharedPrefManager sharedPrefManager = new SharedPrefManager(activity);
        sharedPrefManager.setUserDate(userModel);
        // The login is marked only after the account is stored, so the status never points at an
        // account not yet written.
        sharedPrefManager.setLoginStatus(true);
    }

    /**
     * Routes as SplashActivity does once signed in, and clears the task behind the home screen.
     */
    static void open_home(AppCompatActivity activity) {
        String typ = activity.getSharedPreferences("type", MODE_PRIVATE).getString("typ", "");
        // Uses the same typ test as account_type: "user" goes to HomeUserActivity, and any other
        // value, including "", goes to CarSearchActivity.
        Intent intent = new Intent(activity, typ.equals("user") ? HomeUserActivity.class : CarSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK removes every screen below the home screen, so pressing back
        // there does not return to sign-in or the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
