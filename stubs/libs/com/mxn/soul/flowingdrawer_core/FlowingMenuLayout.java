// Stand-in for com.mxn.soul.flowingdrawer_core.FlowingMenuLayout (FlowingDrawer library): the menu panel,
// a plain FrameLayout placed in a FlowingDrawer with android:layout_gravity="start".
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlowingMenuLayout extends FrameLayout {

    public FlowingMenuLayout(Context context) {
        this(context, null);
    }

    public FlowingMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowingMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touches on the open menu's empty parts must not reach the content below it.
        setClickable(true);
    }
}
