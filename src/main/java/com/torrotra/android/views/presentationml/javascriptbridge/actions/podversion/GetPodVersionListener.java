/*
 * Receives a pod version lookup result: the version string, or a detail-less error.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion;

import androidx.annotation.NonNull;

/**
 * Listener for the getPodVersion method
 */
public interface GetPodVersionListener {
    void onSuccess(@NonNull String podVersion);

    void onError();
}
