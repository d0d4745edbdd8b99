/*
 * Supplies the pod's analytics base URL, to which request paths are appended.
 */
package com.torrotra.android.analytics;

import androidx.annotation.NonNull;

public interface ISymphonyAnalyticsURLProvider {
    @NonNull
    String getPodAnalyticsUrl();
}
