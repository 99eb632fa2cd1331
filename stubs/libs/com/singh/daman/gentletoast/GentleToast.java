// Stand-in for com.singh.daman.gentletoast.GentleToast (GentleToast library), written from the app's call
// sites: a real android.widget.Toast whose view (built in code) is an icon and a text on a rounded,
// outlined background.
package com.singh.daman.gentletoast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class GentleToast {

    private final Context context;
    private CharSequence text = "";
    private int duration = Toast.LENGTH_SHORT;
    private int textColorRes;
    private int backgroundColorRes;
    private int radius;
    private int strokeColorRes;
    private int strokeWidth;
    private int imageRes;

    private GentleToast(Context context) {
        this.context = context;
    }

    public static GentleToast with(Context context) {
        return new GentleToast(context);
    }

    /** The text, shown for Toast.LENGTH_LONG. */
    public GentleToast longToast(String text) {
        this.text = text == null ? "" : text;
        this.duration = Toast.LENGTH_LONG;
        return this;
    }

    /** Colour resource of the text. */
    public GentleToast setTextColor(int colorRes) {
        this.textColorRes = colorRes;
        return this;
    }

    /** Colour resource of the background. */
    public GentleToast setBackgroundColor(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    /** Corner radius in pixels. */
    public GentleToast setBackgroundRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** Colour resource of the outline. */
    public GentleToast setStrokeColor(int colorRes) {
        this.strokeColorRes = colorRes;
        return this;
    }

    /** Outline width in pixels. */
    public GentleToast setStrokeWidth(int width) {
        this.strokeWidth = width;
        return this;
    }

    /** Drawable resource shown before the text. */
    public GentleToast setImage(int drawableRes) {
        this.imageRes = drawableRes;
        return this;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColorRes != 0
                ? ContextCompat.getColor(context, backgroundColorRes) : 0xFF333333);
        background.setCornerRadius(radius);
        if (strokeWidth > 0 && strokeColorRes != 0) {
            background.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColorRes));
        }
        layout.setBackground(background);

        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            int size = Math.round(24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(pad / 2);
            layout.addView(image, lp);
        }

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColorRes != 0 ? ContextCompat.getColor(context, textColorRes) : 0xFFFFFFFF);
        layout.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.show();
    }
}
