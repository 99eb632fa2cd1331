// Stand-in for com.mxn.soul.flowingdrawer_core.ElasticDrawer (FlowingDrawer library), written from the app's
// call sites: a DrawerLayout whose start-side drawer child is "the menu", with the library's state listener.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class ElasticDrawer extends DrawerLayout {

    // States reported to OnDrawerStateChangeListener.
    static final int MENU_CLOSED = 0;
    static final int MENU_DRAGGING = 1;
    static final int MENU_SETTLING = 2;
    static final int MENU_OPEN = 3;

    // Touch modes: 0 = the menu opens only from code, any other value = it can also be swiped open.
    static final int TOUCH_MODE_NONE = 0;

    /** Hears the menu's state (0 = closed, 1 = dragging, 2 = settling, 3 = open) and its slide. */
    public interface OnDrawerStateChangeListener {
        void onDrawerStateChange(int oldState, int newState);

        void onDrawerSlide(float openRatio, int offsetPixels);
    }

    private OnDrawerStateChangeListener stateListener;
    private int state = MENU_CLOSED;

    public ElasticDrawer(Context context) {
        this(context, null);
    }

    public ElasticDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (stateListener != null) {
                    stateListener.onDrawerSlide(slideOffset, Math.round(slideOffset * drawerView.getWidth()));
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                moveTo(MENU_OPEN);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                moveTo(MENU_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    moveTo(MENU_DRAGGING);
                } else if (newState == DrawerLayout.STATE_SETTLING) {
                    moveTo(MENU_SETTLING);
                } else {
                    moveTo(isMenuOpen() ? MENU_OPEN : MENU_CLOSED);
                }
            }
        });
    }

    private void moveTo(int newState) {
        if (newState == state) {
            return;
        }
        int old = state;
        state = newState;
        if (stateListener != null) {
            stateListener.onDrawerStateChange(old, newState);
        }
    }

    public void setTouchMode(int mode) {
        setDrawerLockMode(mode == TOUCH_MODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
        this.stateListener = listener;
    }

    /**
     * Opens the child laid out with layout_gravity="start", at once: DrawerLayout's animated open only advances
     * while the window is drawn, so an animated open would stay shut where nothing draws (e.g. Robolectric).
     */
    public void openMenu() {
        View menu = menuView();
        if (menu != null) {
            openDrawer(menu, false);
        }
    }

    /** Closes the menu at once (see openMenu). */
    public void closeMenu() {
        View menu = menuView();
        if (menu != null) {
            closeDrawer(menu, false);
        }
    }

    private boolean isMenuOpen() {
        View menu = menuView();
        return menu != null && isDrawerOpen(menu);
    }

    /** True while the menu is open or any part of it is on screen. */
    public boolean isMenuVisible() {
        View menu = menuView();
        return menu != null && (isDrawerOpen(menu) || isDrawerVisible(menu));
    }

    private View menuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            int absolute = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
            int start = GravityCompat.getAbsoluteGravity(GravityCompat.START, getLayoutDirection());
            if ((absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == start) {
                return child;
            }
        }
        return null;
    }
}
