package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jalvovia.autocar.Fragments.AutoCarFragment;
import com.jalvovia.autocar.Fragments.ManualCarFragment;
import com.jalvovia.autocar.R;
import com.jalvovia.autocar.Utils.MenuListFragment;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

/**
 * The office's notifications in two tabs: "auto" ones (AutoCarFragment) and "normal" ones
 * (ManualCarFragment). Each tab shows its fragment in the frame below the tabs.
 */
public class NotificationOwnerActivity extends AppCompatActivity {
    FlowingDrawer mDrawer;
    TabLayout tabs_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_owner_nav);

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("الإشعارات");
        // This screen is the notifications screen itself.
        findViewById(R.id.iv_noti).setVisibility(View.INVISIBLE);
        mDrawer = (FlowingDrawer) findViewById(R.id.drawerlayout);
        mDrawer.setTouchMode(2);
        findViewById(R.id.iv_sidebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawer.openMenu();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabs_notification = (TabLayout) findViewById(R.id.tabs_notification);
        tabs_notification.addTab(tabs_notification.newTab().setText("تلقائي"));
        tabs_notification.addTab(tabs_notification.newTab().setText("عادي"));
        tabs_notification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition() == 0 ? new AutoCarFragment() : new ManualCarFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager restores the menu, so a second one is not added. The
        // tabs start on the first one again, so the frame does too.
        if (fm.findFragmentById(R.id.id_container_menu) == null) {
            fm.beginTransaction().add(R.id.id_container_menu, new MenuListFragment()).commit();
        }
        show(new AutoCarFragment());
    }

    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_notification, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
