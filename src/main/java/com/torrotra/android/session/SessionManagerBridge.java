/*
 * Declares the session facade used by SessionManagerBridgeImpl. Single-value setters and cache
 * actions each return an rx.Completable, and pod information is changed through a chained editor
 * that ends in commit.
 */
package com.torrotra.android.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.session.domain.AuthenticationType;

/**
 * Every session-changing call returns an rx.Completable instead of storing directly. The implementation
 * wraps each store in an action that is handed to rx.Completable.e.
 */
@Deprecated
public interface SessionManagerBridge {

    /**
     * Each setter returns an editor so that calls can be chained, and commit returns the
     * Completable that applies the edit.
     */
    interface PodInformationEditor {

        @NonNull
        PodInformationEditor setAuthenticationType(@NonNull AuthenticationType authenticationType);

        @NonNull
        PodInformationEditor setAuthenticationTypeSso();

        @NonNull
        PodInformationEditor setAuthenticationTypeUsernamePassword();

        @NonNull
        PodInformationEditor setCepPod(boolean cepPod);

        /**
         * Null is allowed here; the implementation substitutes a fixed default before passing the
         * value on.
         */
        @NonNull
        PodInformationEditor setPodBaseUrl(@Nullable String podBaseUrl);

        @NonNull
        PodInformationEditor setPodName(@Nullable String podName);

        @NonNull
        PodInformationEditor setPublicPod(boolean publicPod);

        @NonNull
        rx.Completable commit();

    }

    /**
     * In the implementation this store is followed by a session refresh, unlike most other
     * setters.
     */
    @NonNull
    rx.Completable setCurrentUserId(@NonNull String currentUserId);

    @NonNull
    PodInformationEditor editPodInformation();

    @NonNull
    rx.Completable setPubNubConfiguration(@NonNull String channel, @NonNull String subscribeKey);

    /**
     * In the implementation, invalidation also refreshes the session and replaces the analytics
     * anonymous id.
     */
    @NonNull
    rx.Completable invalidate();

    @NonNull
    rx.Completable preCache();

    @NonNull
    rx.Completable setFirebaseCloudMessagingToken(@NonNull String firebaseCloudMessagingToken);

    @NonNull
    rx.Completable setKeyManagerAuthentication(@NonNull String keyManagerSessionKey, @NonNull String keyManagerAntiCsrfToken);

    @NonNull
    rx.Completable setAnalyticsAnonymousId(@NonNull String analyticsAnonymousId);

    @NonNull
    rx.Completable setKeyManagerBaseUrl(@NonNull String keyManagerBaseUrl);

    /**
     * The session token may carry a prefix, which the implementation strips when the record is
     * stored.
     */
    @NonNull
    rx.Completable setPodAuthentication(@NonNull String podSessionToken, @NonNull String podAntiCsrfToken);

    @NonNull
    rx.Completable setTrustedDeviceToken(@NonNull String trustedDeviceToken);

}
