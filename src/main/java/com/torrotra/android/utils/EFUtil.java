/*
 * Adds the expression-filtering request flags either to a parameter map or to a query string, and
 * maps an EFResultStatus to a message text color. Both flag forms always set
 * enforceExpressionFilteringMinEFV3 to true and add ignoreDLPWarning=true only when asked.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;

import java.util.Map;

public class EFUtil {

  /**
   * @param map the map to add the params to
   * @param ignoreDLPWarning true to also add the "ignoreDLPWarning" param
   *
   * @see #getEFV3QueryParams(boolean)
   */
  public static void addEFV3Params(@NonNull Map map, boolean ignoreDLPWarning) {
    map.put("enforceExpressionFilteringMinEFV3", true);
    if (ignoreDLPWarning) {
      map.put("ignoreDLPWarning", true);
    }
  }

  public static String getEFV3QueryParams(boolean ignoreDLPWarning) {
    final Uri.Builder queryStringBuilder = new Uri.Builder();
    queryStringBuilder.appendQueryParameter("enforceExpressionFilteringMinEFV3",
        String.valueOf(true));
    if (ignoreDLPWarning) {
      queryStringBuilder.appendQueryParameter("ignoreDLPWarning", String.valueOf(true));
    }
    // A Uri.Builder holding only query parameters renders as "?" followed by the pairs, e.g.
    // "?enforceExpressionFilteringMinEFV3=true&ignoreDLPWarning=true".
    return queryStringBuilder.toString();
  }

  public static @ColorInt int getTextColor(Context context, EFResultStatus status) {
    return context.getResources().getColor(getTextColorResId(status));
  }

  public static @ColorRes int getTextColorResId(EFResultStatus status) {
    // Only WARN gets the warn color; any other status, null included, gets the block color.
    if (status == EFResultStatus.WARN) {
      return R.color.message_text_ef_warn;
    } else {
      return R.color.message_text_ef_block;
    }
  }
}
