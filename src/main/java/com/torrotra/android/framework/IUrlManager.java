/*
 * Declares opening an in-app URL for a page ID and opening a web URL, the latter returning a
 * boolean.
 */
package com.torrotra.android.framework;

import android.content.Context;

import androidx.annotation.NonNull;

public interface IUrlManager {
    public void openAppUrl(Context context, String pageId, String urlRequestString);
    boolean openWebUrl(@NonNull Context context, @NonNull String urlString);
}
