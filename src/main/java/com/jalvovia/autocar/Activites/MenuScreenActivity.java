package com.jalvovia.autocar.Activites;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.MenuListFragment;
import com.jalvovia.autocar.Utils.SharedPrefManager;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

/**
 * The toolbar, drawer and side menu of CarSearchActivity and ListOfRequestsActivity, shared by the
 * menu screens: the user's home, notifications, terms, contact us, settings, renewal.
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
     * The screens' common error handling: a server code 400 or 500, or no connection, is told to the user.
     */
    void show_error(ANError error) {
        if (error.getErrorCode() != 0) {
            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
            Log.e("onError errorBody : ", error.getErrorBody());
            if (error.getErrorCode() == 400) {
                Toast.makeText(this, "حدث خطأ ما...", Toast.LENGTH_SHORT).show();
            }
            if (error.getErrorCode() == 500) {
                Toast.makeText(this, "خطأ فى الاتصال بالسيرفر...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("onError errorDetail : ", error.getErrorDetail());
            if (error.getErrorDetail().equals("connectionError")) {
                Toast.makeText(this, "خطأ فى الاتصال بالانترنت...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
