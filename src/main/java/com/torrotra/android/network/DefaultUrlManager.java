/*
 * Opens URLs in other apps. openAppUrl sends an ACTION_VIEW intent for the parsed URI, and
 * openWebUrl hands the URI to the router's external viewer. Both show a long toast when no app
 * took the link.
 */
package com.torrotra.android.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.framework.IUrlManager;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;

public class DefaultUrlManager implements IUrlManager {
  @Override
  public void openAppUrl(Context context, String url, String title) {
    // The title argument is not used.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // NEW_TASK lets the intent start from a context that is not an activity, such as the
    // application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setData(Uri.parse(url));
    if (!IntentUtils.startActivitySafely(context, intent)) {
      ToastUtils.showToast(context, R.string.str_message_open_app_url_no_apps, Toast.LENGTH_LONG);
    }
  }

  @Override
  public boolean openWebUrl(@NonNull Context context, @NonNull String url) {
    boolean openUrl = Router.startExternalViewUriActivity(context, Uri.parse(url));

    if (!openUrl) {
      ToastUtils.showToast(context, R.string.str_message_open_web_url_no_apps, Toast.LENGTH_LONG);

    }
    // Callers get whether an app was launched, in addition to the toast shown on failure.
    return openUrl;
  }
}
