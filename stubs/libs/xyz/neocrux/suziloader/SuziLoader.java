// Stand-in for xyz.neocrux.suziloader.SuziLoader (SuziLoader library), written from the app's call site:
// loads a video file's thumbnail on a background thread and puts it on an ImageView on the main thread.
package xyz.neocrux.suziloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

public class SuziLoader {

    private String path;
    private ImageView target;
    private int kind = MediaStore.Images.Thumbnails.MINI_KIND;

    public SuziLoader() {
    }

    /** The screen the thumbnail is for (the work itself needs no context). */
    public SuziLoader with(Context context) {
        return this;
    }

    /** Path of the video file. */
    public SuziLoader load(String path) {
        this.path = path;
        return this;
    }

    public SuziLoader into(ImageView imageView) {
        this.target = imageView;
        return this;
    }

    /** "micro" for a micro thumbnail, anything else for a mini one. */
    public SuziLoader type(String type) {
        this.kind = "micro".equalsIgnoreCase(type)
                ? MediaStore.Images.Thumbnails.MICRO_KIND
                : MediaStore.Images.Thumbnails.MINI_KIND;
        return this;
    }

    /** Starts the work; a video with no thumbnail leaves the view as it is. */
    public void show() {
        final String videoPath = path;
        final ImageView view = target;
        final int thumbKind = kind;
        if (videoPath == null || videoPath.isEmpty() || view == null) {
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb;
                try {
                    thumb = ThumbnailUtils.createVideoThumbnail(videoPath, thumbKind);
                } catch (RuntimeException e) {
                    thumb = null;
                }
                if (thumb == null) {
                    return;
                }
                final Bitmap bitmap = thumb;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }, "SuziLoader");
        worker.setDaemon(true);
        worker.start();
    }
}
