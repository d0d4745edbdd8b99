/*
 * Builds RxJava 1 streams that refresh the user's entitlements. One source runs the refresh use
 * case taken from the application's dependency container, and the other looks up the user id and
 * follows it with a request. createRefreshEntitlementsObservable merges the two, so subscribers
 * receive Boolean items from both sources.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.profile.FollowingRequestFunc;
import com.torrotra.android.session.SessionCommitAction;
import com.torrotra.modules.usecase.RefreshEntitlementUseCase;

import java.util.Objects;

import rx.Completable;
import rx.Observable;

@Deprecated
public class PodEntitlementUtils {
    @NonNull
    public static Observable<Boolean> createRefreshEntitlementsObservable() {
        // Requires the application context to be a BaseApp; the cast fails otherwise.
        RefreshEntitlementUseCase refreshEntitlementUseCase = ((BaseApp)BaseApp.getContext()).getDependenciesContainer().getUseCaseDependencies().getRefreshEntitlementUseCase();
        Completable podEntitlementSyncCompletable = Completable.create(new SessionCommitAction(refreshEntitlementUseCase));
        // emits TRUE once the pod entitlement sync completes
        Boolean defaultValue = Boolean.TRUE;
        Objects.requireNonNull(defaultValue);
        // Only the sync half is moved to the I/O scheduler and observed on the main thread; the
        // second source keeps whatever threading getUserIdAsync gives it. The merged stream
        // completes after both sources complete, and an error from either source ends it.
        return Observable.merge(RxUtils.makeObservable(podEntitlementSyncCompletable.toSingleDefault(defaultValue).toObservable()), PodEntitlementUtils.refreshUserEntitlements());
    }

    /**
     * Looks up the user id asynchronously and continues through FollowingRequestFunc, which requests the user info.
     */
    @NonNull
    public static Observable<Boolean> refreshUserEntitlements() {
        DataServer dataServer = DataServer.instance();
        return dataServer.getUserIdAsync().flatMap(new FollowingRequestFunc(dataServer, 1));
    }
}
