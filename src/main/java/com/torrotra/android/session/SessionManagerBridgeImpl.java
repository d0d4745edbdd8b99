/*
 * Implements the session bridge by wrapping each request in a lazy rx.Completable built on an
 * action class with a kind code, so nothing is stored until the result is subscribed. Current user
 * id, preCache, invalidate and pod name commits chain refreshSession after the store with andThen,
 * so the refresh runs only if the store completes; the other setters store without refreshing. The
 * action classes read the dependencies kept here when they run, and pod edits go through a nested
 * editor that tracks whether the name changed.
 */
package com.torrotra.android.session;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.DispatchRunnable;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.modules.session.domain.AuthenticationType;
import com.torrotra.modules.session.manager.PodInformationManager;
import com.torrotra.modules.session.manager.SessionManager;
import com.torrotra.modules.session.manager.di.SessionManagerDependencies;


@Deprecated
public class SessionManagerBridgeImpl implements SessionManagerBridge {

    @NonNull
    public final Context context;

    @NonNull
    public final SessionManagerDependencies dependencies;

    /**
     * Read once at construction; invalidate and preCache go through it, while the setters look up
     * their managers from dependencies on every call.
     */
    @NonNull
    public final SessionManager sessionManager;

    public SessionManagerBridgeImpl(@NonNull Context context, @NonNull SessionManagerDependencies dependencies) {
        this.context = context;
        this.dependencies = dependencies;
        this.sessionManager = dependencies.getSessionManager();
    }

    /**
     * Wraps a PodInformationManager.Editor. Its setters forward to that editor immediately and
     * return this, and commit turns the pending edit into a Completable.
     */
    public static class PodInformationEditorImpl implements PodInformationEditor {

        @NonNull
        public final PodInformationManager.Editor editor;

        @NonNull
        public final SessionManagerBridgeImpl bridge;

        // Set once the pod name changes, so that commit() also refreshes the session
        public boolean podNameSet = false;

        public PodInformationEditorImpl(@NonNull SessionManagerBridgeImpl bridge, @NonNull PodInformationManager.Editor editor) {
            this.bridge = bridge;
            this.editor = editor;
        }

        @Override
        @NonNull
        public rx.Completable commit() {
            rx.Completable commitCompletable = rx.Completable.create(new SessionCommitAction(this));
            // podNameSet is read when commit() is called, not on subscription, so a setPodName
            // made after commit() does not add the refresh to the returned Completable.
            return podNameSet ? commitCompletable.andThen(this.bridge.refreshSession()) : commitCompletable;
        }

        @Override
        @NonNull
        public SessionManagerBridge.PodInformationEditor setAuthenticationType(@NonNull AuthenticationType authenticationType) {
            this.editor.setAuthenticationType(authenticationType);
            return this;
        }

        @Override
        @NonNull
        public PodInformationEditor setAuthenticationTypeSso() {
            return this.setAuthenticationType(AuthenticationType.SSO);
        }

        @Override
        @NonNull
        public PodInformationEditor setAuthenticationTypeUsernamePassword() {
            return this.setAuthenticationType(AuthenticationType.USERNAME_PASSWORD);
        }

        @Override
        @NonNull
        public PodInformationEditor setCepPod(boolean cepPod) {
            this.editor.setCepPod(cepPod);
            return this;
        }

        @Override
        @NonNull
        public PodInformationEditor setPodBaseUrl(@Nullable String podBaseUrl) {
            // A null URL is replaced by a fixed default before SessionUtils.toPodBaseUrl is
            // applied.
            String appliedUrl = (podBaseUrl != null) ? podBaseUrl : "https://default-pod.example";
            this.editor.setPodBaseUrl(SessionUtils.toPodBaseUrl(appliedUrl));
            return this;
        }

        @Override
        @NonNull
        public PodInformationEditor setPodName(@Nullable String podName) {
            String appliedName = (podName != null) ? podName : "default-pod.example";
            this.editor.setPodName(SessionUtils.toPodName(appliedName));
            // Set even when a null name was replaced by the default, so any setPodName call makes
            // commit also refresh the session.
            this.podNameSet = true;
            return this;
        }

        @Override
        @NonNull
        public PodInformationEditor setPublicPod(boolean publicPod) {
            this.editor.setPublicPod(publicPod);
            return this;
        }

    }

    @NonNull
    public final rx.Completable refreshSession() {
        // A new rx.Completable is built on each call, and the methods below append it to their own action.
        return rx.Completable.fromAction(new DispatchRunnable(this));
    }

    @NonNull
    @Override
    public rx.Completable invalidate() {
        // The steps run in order: the session manager invalidates, the session refreshes, a
        // DispatchRunnable built on the context runs, then the analytics id is stored. A failure
        // at any step skips the rest. The id is read from SymphonyAnalytics when invalidate() is
        // called, not when the chain reaches that step.
        return rx.Completable.create(new SessionCacheAction(this, 0))
                .andThen(this.refreshSession())
                .andThen(rx.Completable.fromAction(new DispatchRunnable(this.context)).andThen(this.setAnalyticsAnonymousId(SymphonyAnalytics.getAnonymousId(this.context))));
    }

    @NonNull
    @Override
    public rx.Completable preCache() {
        // Kind 1 selects preCache in SessionCacheAction, and the refresh runs only after it
        // completes.
        return rx.Completable.create(new SessionCacheAction(this, 1))
                .andThen(this.refreshSession());
    }

    @NonNull
    @Override
    public rx.Completable setCurrentUserId(@NonNull String currentUserId) {
        return rx.Completable.create(new SessionInfoSetter(this, currentUserId, 2))
                .andThen(this.refreshSession());
    }

    @NonNull
    @Override
    public PodInformationEditorImpl editPodInformation() {
        // Each call takes a new Editor from PodInformationManager.edit() and wraps it in a new
        // PodInformationEditorImpl, whose podNameSet starts false.
        return new PodInformationEditorImpl(this, this.dependencies.getPodInformationManager().edit());
    }

    @NonNull
    @Override
    public rx.Completable setPubNubConfiguration(@NonNull String pubNubChannel, @NonNull String pubNubSubscribeKey) {
        // Kind 0 stores the PubNub configuration without a session refresh.
        return rx.Completable.create(new SessionAuthSetter(this, pubNubChannel, pubNubSubscribeKey, 0));
    }

    @NonNull
    @Override
    public rx.Completable setFirebaseCloudMessagingToken(@NonNull String firebaseCloudMessagingToken) {
        return rx.Completable.create(new SessionInfoSetter(this, firebaseCloudMessagingToken, 1));
    }

    @NonNull
    @Override
    public rx.Completable setKeyManagerAuthentication(@NonNull String keyManagerSessionKey, @NonNull String keyManagerAntiCsrfToken) {
        // Kind 1 strips every kmsession= from the session key at subscription.
        return rx.Completable.create(new SessionAuthSetter(this, keyManagerSessionKey, keyManagerAntiCsrfToken, 1));
    }

    @NonNull
    @Override
    public rx.Completable setAnalyticsAnonymousId(@NonNull String analyticsAnonymousId) {
        return rx.Completable.create(new SessionInfoSetter(this, analyticsAnonymousId, 4));
    }

    @NonNull
    @Override
    public rx.Completable setKeyManagerBaseUrl(@NonNull String keyManagerBaseUrl) {
        return rx.Completable.create(new SessionInfoSetter(this, keyManagerBaseUrl, 0));
    }

    @NonNull
    @Override
    public rx.Completable setPodAuthentication(@NonNull String podSessionToken, @NonNull String podAntiCsrfToken) {
        // Kind 2 reaches the default branch, which stores the pod authentication with skey=
        // stripped.
        return rx.Completable.create(new SessionAuthSetter(this, podSessionToken, podAntiCsrfToken, 2));
    }

    @NonNull
    @Override
    public rx.Completable setTrustedDeviceToken(@NonNull String trustedDeviceToken) {
        // Unlike the other prefixes, td= is removed here, when the method is called, so td=xyz is
        // stored as xyz under kind 3.
        return rx.Completable.create(new SessionInfoSetter(this, trustedDeviceToken.replace("td=", ""), 3));
    }

}
