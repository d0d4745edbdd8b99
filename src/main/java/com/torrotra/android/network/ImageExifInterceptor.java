/*
 * Response-body interceptor that rewrites downloaded image bytes to apply their EXIF rotation, and
 * returns the received bytes if that correction fails.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.BitmapUtils;
import com.torrotra.modules.logging.Log;

import java.util.Map;

public class ImageExifInterceptor implements Interceptor {
  @Override
  public boolean modifiesResponseBody() {
    return true;
  }

  @Nullable
  @Override
  public byte[] modifyResponseBody(@NonNull Response response, @NonNull Map<String, Object> attributeMap) {
    byte[] responseBody = response.getBody();
    // Catching Throwable also covers errors such as OutOfMemoryError, so a failed correction does
    // not fail the download.
    try {
      return BitmapUtils.correctExifRotation(responseBody);
    } catch (Throwable e) {
      Log.e(e, "Failed to get Exif orientation");
    }

    // Return original image file in case of any exceptions.
    return responseBody;
  }
}
