package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.profile.UserIdFunction;
import com.torrotra.android.session.SessionCommitAction;
import com.torrotra.modules.usecase.RefreshEntitlementUseCase;

import java.util.Objects;

import functional.d_2;

import o9.u0_2;

import rx.Completable;
import rx.Observable;
import rx.i_2;
import rx.internal.operators.OnSubscribeFromArray;
import rx.n_2;

import w9.q_2;

/**
 * Deprecated; both methods below return Boolean observables built around the entitlement refresh.
 */
@Deprecated
public class PodEntitlementUtils {
    @NonNull
    public static Observable<Boolean> createRefreshEntitlementsObservable() {
        // The application context must be a BaseApp, otherwise this cast throws
        // ClassCastException.
        RefreshEntitlementUseCase refreshEntitlementUseCase = ((BaseApp)BaseApp.getContext()).getDependenciesContainer().getUseCaseDependencies().getRefreshEntitlementUseCase();
        Completable podEntitlementSyncCompletable = Completable.e(new SessionCommitAction(refreshEntitlementUseCase));
        // emits TRUE once the pod entitlement sync completes
        Boolean defaultValue = Boolean.TRUE;
        Objects.requireNonNull(defaultValue);
        k9.e_2 defaultValueFunc = new k9.e_2(podEntitlementSyncCompletable, defaultValue);
        n_2.e_2<Object> onSubscribe = new i_2(podEntitlementSyncCompletable, defaultValueFunc);
        d_2<n_2.e_2, n_2.e_2> createHook = q_2.c;
        // With no hook installed, the unwrapped onSubscribe is used as is.
        n_2.e_2 hookedOnSubscribe = createHook != null ? createHook.call_2(onSubscribe) : onSubscribe;
        // Only the sync source goes through RxUtils.makeObservable with its IO default; the user
        // entitlement source is used unwrapped.
        Observable[] observables = {RxUtils.makeObservable(Observable.r(new u0_2<>(hookedOnSubscribe))), PodEntitlementUtils.refreshUserEntitlements()};
        return Observable.h(Observable.r(new OnSubscribeFromArray<>(observables)));
    }

    /**
     * Looks up the user id asynchronously and continues through UserIdFunction.
     */
    @NonNull
    public static Observable<Boolean> refreshUserEntitlements() {
        DataServer dataServer = DataServer.instance();
        return dataServer.getUserIdAsync().d(new UserIdFunction(dataServer, 1));
    }
}
