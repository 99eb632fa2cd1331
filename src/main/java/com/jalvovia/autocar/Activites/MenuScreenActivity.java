package com.jalvovia.autocar.Activites;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.MenuListFragment;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The toolbar, drawer and side menu of CarSearchActivity and ListOfRequestsActivity, shared by the
 * menu screens: the user's home, notifications, car edit, terms, contact us, settings, renewal.
 */
public abstract class MenuScreenActivity extends AppCompatActivity {
    TextView tv_toolbar_title;
    ImageView iv_back, iv_noti, iv_sidebar;
    FlowingDrawer mDrawer;
    SharedPrefManager sharedPrefManager;

    /**
     * The layout must be a FlowingDrawer holding @layout/toolbar and @layout/drawer_menu.
     */
    void setContentView(int layout, String title) {
        setContentView(layout);
        sharedPrefManager = new SharedPrefManager(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title);
        iv_back = toolbar.findViewById(R.id.iv_back);
        iv_noti = toolbar.findViewById(R.id.iv_noti);
        iv_sidebar = toolbar.findViewById(R.id.iv_sidebar);
        mDrawer = findViewById(R.id.drawerlayout);
        mDrawer.setTouchMode(2);
        tv_toolbar_title.setText(title);

        iv_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPrefManager.getUserDate().getType().equals("user")) {
                    startActivity(new Intent(getApplicationContext(), NotificationUser.class));
                }
                if (sharedPrefManager.getUserDate().getType().equals("office")) {
                    startActivity(new Intent(getApplicationContext(), NotificationOwnerActivity.class));
                }
            }
        });
        iv_sidebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.openMenu();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the menu, so one is added only when none exists.
        if (fm.findFragmentById(R.id.id_container_menu) == null) {
            fm.beginTransaction().add(R.id.id_container_menu, new MenuListFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A spinner's entries after a hint at index 0 that can't be picked, in the colours of
     * AddCarACtivity's spinners.
     */
    ArrayAdapter<String> hint_adapter(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.text_spinner, names) {
            @Override
            public boolean isEnabled(int position) {
                // The first item is the hint.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setTextColor(Color.parseColor("#ffce2f"));
                return tv;
            }
        };
        adapter.setDropDownViewResource(R.layout.text_spinner);
        return adapter;
    }

    /**
     * Lets the user pick a date from today on and writes it into the field as yyyy-MM-dd, the form
     * the server takes.
     */
    void pick_date(final TextView field) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // DatePicker months start at 0.
                field.setText(String.format(Locale.US, "%d-%02d-%02d", y, m + 1, d));
                field.setError(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    void show_error(ANError error) {
        show_error(this, error);
    }

    /**
     * The screens' common error handling: a server code 400 or 500, or no connection, is told to the user.
     */
    static void show_error(Context context, ANError error) {
        if (error.getErrorCode() != 0) {
            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
            Log.e("onError errorBody : ", error.getErrorBody());
            if (error.getErrorCode() == 400) {
                Toast.makeText(context, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
            }
            if (error.getErrorCode() == 500) {
                Toast.makeText(context, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("onError errorDetail : ", error.getErrorDetail());
            if (error.getErrorDetail().equals("connectionError")) {
                Toast.makeText(context, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
