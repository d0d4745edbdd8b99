/*
 * A BitmapPoolBase subclass marked for API level 21 whose constructor takes a memory cache and an
 * installer manager.
 */
package bitmaps;

import android.annotation.TargetApi;
import android.os.Build;

import com.facebook.imagepipeline.cache.MemoryCache;
import camera.CameraInstallerManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BitmapPoolApi21 extends BitmapPoolBase {
    public BitmapPoolApi21(MemoryCache memoryCache, CameraInstallerManager cameraInstallerManager) {
    }
}
