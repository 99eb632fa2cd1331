package com.jalvovia.autocar.Activites;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvovia.autocar.Fragments.AutoCarFragment;
import com.jalvovia.autocar.Fragments.ManualCarFragment;
import com.jalvovia.autocar.R;

/**
 * The office's notifications in two tabs: "auto" ones (AutoCarFragment) and "normal" ones
 * (ManualCarFragment). Each tab shows its fragment in the frame below the tabs.
 */
public class NotificationOwnerActivity extends MenuScreenActivity {
    TabLayout tabs_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_owner_nav, "الإشعارات");
        // This screen is the notifications screen itself.
        iv_noti.setVisibility(View.INVISIBLE);

        tabs_notification = findViewById(R.id.tabs_notification);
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

        // The tabs start on the first one, so the frame does too.
        show(new AutoCarFragment());
    }

    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_notification, fragment).commit();
    }
}
