/*
 * Packs ten deferred app actions into one RxJava Action0. Each constructor overload records a kind
 * from 0 to 9 and the single object that action needs, and call() switches on the kind, casts the
 * object back and runs one step. The steps cover app start-up, stream and notification updates,
 * message decryption, presenter work, a push service restart, remote logging identity and an
 * analytics reset. Both fields are final and only the constructors set them, so an instance runs
 * the same action every time it is called.
 */
package com.torrotra.android;

import android.content.Context;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.login.logincompletion.LoginCompletionPresenter;
import com.torrotra.android.profile.ProfilePresenter;
import com.torrotra.android.pubnub.PubNubService;
import com.torrotra.android.service.PushRegistrationService;
import com.torrotra.android.session.JavaCoroutinesKt;
import com.torrotra.android.session.SessionInfoLoader;
import com.torrotra.android.session.SessionManagerBridgeImpl;
import com.torrotra.android.signals.create.CreateSignalPresenter;

import rx.functions.Action0;
import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Objects;

public final class DispatchRunnable implements Action0 {
    // selects which deferred action call() runs on the target
    public final int kind;
    /**
     * Each overload sets this together with the kind, so call() can cast it back without a check.
     * Overload choice follows the argument's static type, so a value typed as Context picks kind
     * 8. An Iterable target must hold Message elements.
     */
    public final Object target;

    public DispatchRunnable(final BaseApp target) {
        this.kind = 0;
        this.target = target;
    }

    public DispatchRunnable(final String target) {
        this.kind = 1;
        this.target = target;
    }

    public DispatchRunnable(final LocalDataManager target) {
        this.kind = 2;
        this.target = target;
    }

    public DispatchRunnable(final Iterable target) {
        this.kind = 3;
        this.target = target;
    }

    public DispatchRunnable(final LoginCompletionPresenter target) {
        this.kind = 4;
        this.target = target;
    }

    public DispatchRunnable(final ProfilePresenter target) {
        this.kind = 5;
        this.target = target;
    }

    public DispatchRunnable(final PushRegistrationService target) {
        this.kind = 6;
        this.target = target;
    }

    public DispatchRunnable(final SessionManagerBridgeImpl target) {
        this.kind = 7;
        this.target = target;
    }

    public DispatchRunnable(final Context target) {
        this.kind = 8;
        this.target = target;
    }

    public DispatchRunnable(final CreateSignalPresenter target) {
        this.kind = 9;
        this.target = target;
    }

    @Override
    public final void call() {
        switch (this.kind) {
            // Kind 9 is the only kind without a case label, so it lands here, and the presenter
            // creates a signal with false.
            default: {
                ((CreateSignalPresenter)this.target).createSignal(false);
                return;
            }
            // SymphonyAnalytics.reset logs an IllegalArgumentException instead of throwing it, so
            // this step needs no guard.
            case 8: {
                SymphonyAnalytics.reset((Context)this.target);
                return;
            }
            case 7: {
                final SessionManagerBridgeImpl sessionManagerBridgeImpl = (SessionManagerBridgeImpl)this.target;
                Objects.requireNonNull(sessionManagerBridgeImpl);
                // The two loads run in order: loader kind 0 gives the pod name for remote logging,
                // then kind 1 gives the user identifier. A null identifier clears the identifier
                // instead of setting it.
                RemoteLogging.setPodName((String) JavaCoroutinesKt.runBlocking(new SessionInfoLoader(sessionManagerBridgeImpl, 0)));
                final String s = (String) JavaCoroutinesKt.runBlocking(new SessionInfoLoader(sessionManagerBridgeImpl, 1));
                if (s != null) {
                    RemoteLogging.setUserIdentifier(s);
                    return;
                }
                RemoteLogging.clearUserIdentifier();
                return;
            }
            case 6: {
                final PushRegistrationService pushRegistrationService = (PushRegistrationService)this.target;
                final int default_VALUE = PushRegistrationService.DEFAULT_VALUE;
                Objects.requireNonNull(pushRegistrationService);
                // Stop comes before start, so the service is restarted on the app context. The
                // push registration service then stops itself.
                PubNubService.stopPubNubService(BaseApp.getContext());
                PubNubService.startPubNubService(BaseApp.getContext());
                pushRegistrationService.stopSelf();
                return;
            }
            case 5: {
                final ProfilePresenter profilePresenter = (ProfilePresenter)this.target;
                Objects.requireNonNull(profilePresenter);
                // A one-element list holding the contact looked up by the presenter's userId is
                // handed to createMIM.
                profilePresenter.createStreamManager.createMIM(Collections.singletonList(DataServer.instance().getContact(profilePresenter.userId)));
                return;
            }
            case 4: {
                LoginCompletionPresenter.loadCurrentUser((LoginCompletionPresenter)this.target);
                return;
            }
            case 3: {
                // Each message is decrypted, then its shareMessage if it has one. Only one level
                // is followed, so a share nested inside a share is left as it is. Example: two
                // messages, the second carrying a share, make three decrypt calls.
                for (final Message message : (Iterable<Message>)this.target) {
                    MessagesDecryptionObservable.decryptMessage(message);
                    final Message shareMessage = message.shareMessage;
                    if (shareMessage == null) {
                        continue;
                    }
                    MessagesDecryptionObservable.decryptMessage(shareMessage);
                }
                return;
            }
            case 2: {
                ((LocalDataManager)this.target).clearNotificationsCounts();
                return;
            }
            case 1: {
                // The event carries the stream id from the target and is marked hidden before it
                // is posted to the default EventBus.
                final StreamUpdateEvent streamUpdateEvent = new StreamUpdateEvent((String)this.target);
                streamUpdateEvent.hidden = true;
                EventBus.getDefault().post(streamUpdateEvent);
                return;
            }
            case 0: {
                final BaseApp baseApp = (BaseApp)this.target;
                final Context appContext = BaseApp.appContext;
                // The init service and the broadcast receiver start only when database
                // initialization returns true. Files storage is cleaned in both cases.
                if (baseApp.initializeDatabase()) {
                    baseApp.startInitService();
                    baseApp.registerBroadcastReceiver();
                }
                baseApp.cleanFilesStorage();
                return;
            }
        }
    }
}
