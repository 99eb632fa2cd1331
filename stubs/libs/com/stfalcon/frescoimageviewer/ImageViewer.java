// Stand-in for com.stfalcon.frescoimageviewer.ImageViewer (FrescoImageViewer library), written from the app's
// call sites: a full-screen black dialog paging through the images (loaded with Picasso), starting at the
// first one. A tap or Back closes it; when zooming is allowed a double tap toggles a 2x zoom.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer {

    /** Turns a list item into the image URL to show. */
    public interface Formatter<T> {
        String format(T t);
    }

    private final Dialog dialog;

    private ImageViewer(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private Formatter<T> formatter;
        private boolean hideStatusBar = true;
        private boolean allowZooming = true;
        private boolean allowSwipeToDismiss = true;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images == null ? new ArrayList<T>() : images;
        }

        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder<T> hideStatusBar(boolean hide) {
            this.hideStatusBar = hide;
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            this.allowZooming = allow;
            return this;
        }

        /** Whether a tap on the image closes the viewer (Back always does). */
        public Builder<T> allowSwipeToDismiss(boolean allow) {
            // Here a tap on the image closes the viewer when this is true; in FrescoImageViewer
            // this flag instead turns on closing the viewer with a vertical swipe.
            this.allowSwipeToDismiss = allow;
            return this;
        }

        public ImageViewer show() {
            final List<String> urls = new ArrayList<>();
            for (T item : images) {
                urls.add(formatter != null ? formatter.format(item) : String.valueOf(item));
            }
            final Dialog dialog = new Dialog(context, hideStatusBar
                    ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                    : android.R.style.Theme_Black_NoTitleBar);
            dialog.setCancelable(true);

            ViewPager pager = new ViewPager(context);
            pager.setBackgroundColor(Color.BLACK);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return urls.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView image = pageView(dialog, urls.get(position));
                    container.addView(image, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return image;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // Always opens on the first image; the library's builder can also start at another
            // position.
            pager.setCurrentItem(0);

            dialog.setContentView(pager);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();
            return new ImageViewer(dialog);
        }

        private ImageView pageView(final Dialog dialog, String url) {
            final ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setBackgroundColor(Color.BLACK);
            if (url != null && !url.trim().isEmpty()) {
                // Images are loaded with Picasso into a plain ImageView here, while the library
                // draws them with Fresco.
                Picasso.with(context).load(url).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allowSwipeToDismiss) {
                        dialog.dismiss();
                    }
                }
            });
            final GestureDetector detector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            return image.performClick();
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (allowZooming) {
                                // Zoom here is only a double tap that toggles between 1x and 2x;
                                // the library's zoomable view also supports pinch zoom.
                                float scale = image.getScaleX() > 1f ? 1f : 2f;
                                image.setScaleX(scale);
                                image.setScaleY(scale);
                            }
                            return true;
                        }
                    });
            image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
            return image;
        }
    }
}
