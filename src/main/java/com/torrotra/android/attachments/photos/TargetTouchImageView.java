/*
 * Lets Picasso load straight into a zoomable TouchImageView by acting as its Target. Placeholder
 * and error drawables are shown centered without scaling, while a loaded bitmap is fitted to the
 * view.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ortiz.touch.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
class TargetTouchImageView extends TouchImageView implements Target {

  public TargetTouchImageView(@NonNull Context context) {
    super(context);
  }

  @Override
  public void onBitmapFailed(@Nullable Drawable drawable) {
    setScaleType(ImageView.ScaleType.CENTER);
    setImageDrawable(drawable);
  }

  @Override
  public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull Picasso.LoadedFrom loadedFrom) {
    // FIT_CENTER is set before the bitmap so the image is scaled to fit, replacing the CENTER left
    // by onPrepareLoad.
    setScaleType(ImageView.ScaleType.FIT_CENTER);
    setImageBitmap(bitmap);
  }

  @Override
  public void onPrepareLoad(@Nullable Drawable drawable) {
    setScaleType(ImageView.ScaleType.CENTER);
    setImageDrawable(drawable);
  }
}
