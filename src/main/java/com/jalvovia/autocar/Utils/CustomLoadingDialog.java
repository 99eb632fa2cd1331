package com.jalvovia.autocar.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small untitled dialog that shows a spinning progress bar while a request runs.
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
