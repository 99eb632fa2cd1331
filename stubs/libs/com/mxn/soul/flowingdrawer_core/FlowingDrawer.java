// Stand-in for com.mxn.soul.flowingdrawer_core.FlowingDrawer (FlowingDrawer library): the drawer the layouts
// use as their root; all behaviour is in ElasticDrawer.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;

public class FlowingDrawer extends ElasticDrawer {

    public FlowingDrawer(Context context) {
        super(context);
    }

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
