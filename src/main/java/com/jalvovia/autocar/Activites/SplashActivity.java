/*
 * Lets the person pick a user or owner role, stores it under key "typ" in the private "type"
 * preferences, and then routes onward after a short delay through ToMainActivity. When
 * SharedPrefManager already reports a login, both buttons are hidden and routing starts at once
 * from the stored role, so no tap can replace it. Every routing request shares the one Handler,
 * which lets a newer request cancel an older pending one. The camera permission is checked on each
 * launch, whatever the login state, and requested when missing.
 */
package com.jalvovia.autocar.Activites;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.SharedPrefManager;

public class SplashActivity extends AppCompatActivity {

    SharedPrefManager mSharedPrefManager;
    SharedPreferences sp_type;
    /**
     * Set by the taps and read from preferences at start, but only logged; routing reads the
     * preference itself.
     */
    String type_to_load;
    /**
     * Created with the activity on the main thread, so it posts to the main looper and its
     * runnables may start activities.
     */
    Handler handler = new Handler();

    @BindView(R.id.btn_user)
    TextView btn_user;

    @BindView(R.id.btn_owner)
    TextView btn_owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Binding must come before InitUi, which attaches listeners to btn_user and btn_owner;
        // unbound they would still be null.
        ButterKnife.bind(this);
        sp_type = getBaseContext().getSharedPreferences("type", MODE_PRIVATE);
        mSharedPrefManager = new SharedPrefManager(this);
        InitUi();
        // Null when no role has ever been chosen; String.valueOf below then logs the text "null".
        type_to_load = sp_type.getString("typ", null);
        if (mSharedPrefManager.getLoginStatus()) {
            Log.e("laaa", String.valueOf(type_to_load));
            btn_owner.setVisibility(View.GONE);
            btn_user.setVisibility(View.GONE);
            ToMainActivity();
        }

        // Runs on every launch, even during an automatic redirect; the return value is ignored and
        // the answer arrives in onRequestPermissionsResult.
        isCameraPermissionGranted();

    }

    void InitUi() {
        // A tap highlights its button, records the role in the field and in preferences, then
        // schedules routing. apply updates the in-memory preferences at once, so the delayed
        // runnable reads the new role even before the disk write ends.
        btn_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_user.setTextColor(Color.parseColor("#ffce2f"));
                type_to_load = "user";
                SharedPreferences.Editor editor = sp_type.edit();
                editor.putString("typ", "user");
                editor.apply();
                ToMainActivity();
            }
        });


        btn_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_owner.setTextColor(Color.parseColor("#ffce2f"));
                type_to_load = "owner";
                SharedPreferences.Editor editor = sp_type.edit();
                editor.putString("typ", "owner");
                editor.apply();
                ToMainActivity();
            }
        });
    }

    /**
     * Waits 2000 ms on the main thread's looper. It then opens sign-in when not logged in,
     * otherwise a home screen chosen by the stored type. Any value other than "user", including
     * none, leads to CarSearchActivity. The splash finishes in every case. A later tap starts the
     * wait again in place of the earlier one, so one screen opens.
     */
    private void ToMainActivity() {
        // A null token removes every pending runnable on this handler, not only those posted with
        // a given token.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!mSharedPrefManager.getLoginStatus()) {
                    Intent mainIntent = new Intent(SplashActivity.this, SignInActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(mainIntent);

                } else {

                    // The default "" sends a missing role to the else branch, so equals is never
                    // called on null.
                    if (sp_type.getString("typ", "").equals("user")) {
                        Intent intent = new Intent(getApplicationContext(), HomeUserActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CarSearchActivity.class);
                        startActivity(intent);
                    }

                }
                SplashActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * Returns true below API 23, where install-time grants apply, or when the camera is already
     * granted; otherwise it asks with request code 1 and returns false before the user answers.
     */
    public boolean isCameraPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("permisson", "Permission is granted");
                return true;
            } else {

                Log.v("permisson", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permisson", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first entry is logged; requestCode is not checked, and a refusal or
        // an empty result array, as after an interrupted request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permisson_taken", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

}
