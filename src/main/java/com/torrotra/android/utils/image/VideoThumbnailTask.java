/*
 * Makes a thumbnail for a video Uri as a Runnable. Each run calls BitmapUtils.createVideoThumbnail
 * at frameTime, passes a non-null frame through the loader's previewTransform, and posts the
 * result to ImageLoader.mainHandler. The constructor that is used decides how the result is
 * delivered. Mode 0 sets an ImageView with a tag through ImageViewThumbnailSetter. Mode 1 applies
 * an optional extra Transformation and dispatches to a Picasso Target through DispatchTask. The
 * target and tag fields are untyped, and run casts them back according to mode.
 */
package com.torrotra.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Target;
import com.torrotra.android.utils.BitmapUtils;

import app.tasks.DispatchTask;
import display.ImageViewThumbnailSetter;
import com.squareup.picasso.Transformation;
public final class VideoThumbnailTask implements Runnable {
    // 0: result goes to an ImageView; 1: result goes to a request, with an optional extra transformer
    public final int mode;
    public final ImageLoader loader;
    public final Context context;
    public final Uri uri;

    public final int frameTime;
    public final Object target;
    public final Object tag;

    public VideoThumbnailTask(ImageLoader loader, Context context, Uri uri, int frameTime, ImageView imageView, String tag) {
        this.mode = 0;
        this.loader = loader;
        this.context = context;
        this.uri = uri;
        this.frameTime = frameTime;
        this.target = imageView;
        this.tag = tag;
    }

    /**
     * In this mode target holds the extra Transformation, which may be null, and tag holds the
     * Picasso Target.
     */
    public VideoThumbnailTask(ImageLoader loader, Context context, Uri uri, int frameTime, Transformation callback, Target request) {
        this.mode = 1;
        this.loader = loader;
        this.context = context;
        this.uri = uri;
        this.frameTime = frameTime;
        this.target = callback;
        this.tag = request;
    }

    @Override
    public void run() {
        // Any mode other than 0 takes the request path, and the constructors only ever set 0 or 1.
        switch (mode) {
            case 0: {
                ImageView imageView = (ImageView) this.target;
                String imageTag = (String) this.tag;
                Bitmap thumbnail = BitmapUtils.createVideoThumbnail(this.context, this.uri, this.frameTime);
                // A null thumbnail skips the transform and is still posted, so the setter receives
                // null.
                Bitmap result = thumbnail != null ? this.loader.previewTransform.transform(thumbnail) : thumbnail;
                ImageLoader.mainHandler.post(new ImageViewThumbnailSetter(result, imageView, imageTag));
                return;
            }
            default: {
                Transformation callback = (Transformation) this.target;
                Target request = (Target) this.tag;
                Bitmap thumbnail = BitmapUtils.createVideoThumbnail(this.context, this.uri, this.frameTime);

                if (thumbnail != null) {
                    thumbnail = this.loader.previewTransform.transform(thumbnail);
                    if (callback != null) {
                        thumbnail = callback.transform(thumbnail);
                    }
                }

                ImageLoader.mainHandler.post(new DispatchTask(thumbnail, request));
                return;
            }
        }
    }
}
