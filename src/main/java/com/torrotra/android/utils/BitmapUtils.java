/*
 * Image helpers working on encoded bytes and bitmaps: Exif rotation fixes, sampled decoding with
 * scaling to a bound, compression by mime type, video thumbnails and tinted bitmaps from
 * drawables. decodeByteArray chains decodeSampledBitmapFromStream with scaleToFit, and
 * correctExifRotation re-encodes through bitmapToCompressedByteArray.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torrotra.modules.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    private static final int COMPRESS_QUALITY = 90;

    /**
     * Returns the image turned upright as its Exif orientation asks, re-encoded as JPEG; images
     * without a rotation are returned unchanged.
     */
    @NonNull
    public static byte[] correctExifRotation(@NonNull byte[] imageBytes) {
        // Only the three plain rotations are handled; normal, flipped or transposed orientations
        // return the input unchanged.
        int degrees;
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(imageBytes));
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: return imageBytes;
            }
        } catch (IOException e) {
            // Unreadable Exif data leaves the image as it was.
            return imageBytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        // Bytes that cannot be decoded are returned as given.
        if (bitmap == null) {
            return imageBytes;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Always JPEG, whatever the source format; the re-encoded bytes carry no Exif orientation,
        // so the turn is not applied twice.
        return bitmapToCompressedByteArray(rotated, "image/jpeg");
    }

    /**
     * Decodes the image scaled down, keeping its aspect ratio, to fit within maxWidth x maxHeight.
     */
    @Nullable
    public static Bitmap decodeByteArray(@NonNull byte[] imageBytes, int maxWidth, int maxHeight) {
        // Sampling only gets close to the bound, so scaleToFit finishes the job. For 4000x3000
        // into 1000x1000, sampling gives 2000x1500 and scaling gives 1000x750.
        Bitmap bitmap = decodeSampledBitmapFromStream(imageBytes, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        return scaleToFit(bitmap, maxWidth, maxHeight);
    }

    /**
     * Decodes the image with the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight.
     */
    @Nullable
    public static Bitmap decodeSampledBitmapFromStream(@NonNull byte[] imageBytes, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        int sampleSize = 1;
        // For 4000x3000 and a 1000x1000 request: size 2 gives 2000x1500, which fits, while size 4
        // would give 750 rows, so the loop stops at 2. If the bounds could not be read, the loop
        // does not run and the decode below returns null.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    /**
     * Compresses as PNG or WEBP when the mime type names them, otherwise as JPEG.
     */
    @NonNull
    public static byte[] bitmapToCompressedByteArray(@NonNull Bitmap bitmap, @Nullable String mimeType) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // A substring check, so "image/png" and "image/webp" both match.
        if (mimeType != null && mimeType.contains("png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (mimeType != null && mimeType.contains("webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 90 affects JPEG and WEBP; PNG is lossless and ignores it.
        bitmap.compress(format, COMPRESS_QUALITY, outputStream);
        return outputStream.toByteArray();
    }

    @Nullable
    public static Bitmap createVideoThumbnail(@NonNull Context context, @NonNull Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.e(e, "Failed to create video thumbnail");
            return null;
        } finally {
            try {
                // Released in finally so the retriever is freed on success and failure alike.
                retriever.release();
            } catch (Exception ignored) {
                // The frame is already taken.
            }
        }
    }

    /**
     * The first frame of the video, scaled down to fit within targetSize x targetSize.
     */
    @Nullable
    public static Bitmap createVideoThumbnail(@NonNull Context context, @NonNull Uri uri, int targetSize) {
        Bitmap frame = createVideoThumbnail(context, uri);
        // A non-positive target size returns the frame at its own size.
        return frame != null && targetSize > 0 ? scaleToFit(frame, targetSize, targetSize) : frame;
    }

    @Nullable
    public static Bitmap getBitmapFromVectorDrawable(@NonNull Context context, @DrawableRes int drawableId,
                                                     @ColorRes int tintColorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint from changing other drawables loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColorId));
        // Some drawables report no intrinsic size (-1), and a bitmap needs at least 1x1, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @NonNull
    private static Bitmap scaleToFit(@NonNull Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio keeps both sides within the bound: 2000x1500 into 1000x1000 gives
        // min(0.5, 0.67) = 0.5.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Never scales up; images already within the bound are returned as they are.
        if (scale >= 1f) {
            return bitmap;
        }
        // Rounding could give 0 for a very thin image, so each side keeps at least 1 pixel.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
