/*
 * Receives requests captured in the page: one callback for AJAX calls and one for HTML form
 * submissions.
 */
package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;

public interface PostInterceptCustomWebViewClient {
    void putAjaxRequestContents(@NonNull AjaxRequestContents ajaxRequestContents);
    void putFormRequestContents(@NonNull FormRequestContents formRequestContents);
}
