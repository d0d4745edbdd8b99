/*
 * Releases a resource by casting it to Bitmap and recycling it, so any argument that is not a
 * Bitmap throws ClassCastException.
 */
package bitmaps;

import android.graphics.Bitmap;

import com.facebook.common.references.ResourceReleaser;

public class BitmapRecycler implements ResourceReleaser {
    public static BitmapRecycler instance;

    @Override
    public void release(Object object) {
        Bitmap bitmap = (Bitmap) object;
        bitmap.recycle();
    }
}
