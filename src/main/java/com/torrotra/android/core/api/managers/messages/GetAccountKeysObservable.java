/*
 * Emits the unwrapped account keys for a set of rotation ids. Keys already held locally are
 * emitted first; then, if any id has no stored key, the account keys returned by a server request
 * follow. The ids come from a RotationIdsToCheck chosen by the two factories, one built from
 * content keys and one from a single rotation id. findCachedAccountKeys does the local matching
 * and returns CachedAccountKeys, whose flag tells call whether a server request is needed.
 */
package com.torrotra.android.core.api.managers.messages;

import android.accounts.NetworkErrorException;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.request.key.WrappedAccountKeysRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.RxUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import rx.Subscriber;
import rx.Observable;
public class GetAccountKeysObservable implements Observable.OnSubscribe<UnwrappedAccountKey> {
    /**
     * call reads get() once per subscription, so each subscriber works with the ids as they are at
     * that moment.
     */
    public interface RotationIdsToCheck {
        @NonNull Set<Long> get();
    }

    @NonNull public final RotationIdsToCheck rotationIdsToCheck;

    public GetAccountKeysObservable(@NonNull final RotationIdsToCheck rotationIdsToCheck) {
        this.rotationIdsToCheck = rotationIdsToCheck;
    }

    @NonNull
    public static Observable<UnwrappedAccountKey> createObservableForContentKeys(
            @NonNull final Collection<ContentKey> contentKeys
    ) {
        // Backpressure buffering holds the cached keys, which call emits in a loop without
        // checking demand, until the subscriber requests them.
        return RxUtils.makeObservable(new GetAccountKeysObservable(new FilteredRotationIds(contentKeys)))
                .onBackpressureBuffer();
    }

    @NonNull
    public static Observable<UnwrappedAccountKey> createObservableForRotationIds(final long rotationId) {
        return RxUtils.makeObservable(new GetAccountKeysObservable(new SingletonRotationIds(rotationId)))
                .onBackpressureBuffer();
    }

    // region : call
    @Override
    public void call(@NonNull final Subscriber<? super UnwrappedAccountKey> subscriber) {
        // Cached keys go out before any server request, so a subscriber may already hold some keys
        // when a later request fails.
        final CachedAccountKeys cachedAccountKeys = findCachedAccountKeys(rotationIdsToCheck.get());

        for (final UnwrappedAccountKey accountKey : cachedAccountKeys.unwrappedAccountKeys) {
            subscriber.onNext(accountKey);
        }

        // If there is any account key needed that is not stored on database,
        // then try to get it from server, then notify its response.
        // Otherwise, just finalize subscription.
        final Observable queryObs;
        if (cachedAccountKeys.hasNonCachedAccountIds) {
            // The request names no rotation ids, and every key in its response is emitted, so a
            // key may reach the subscriber both from the cache and from the server.
            queryObs = DataServer.instance().execute(new WrappedAccountKeysRequest());
        } else {
            // With nothing missing, the empty observable completes at once, which completes the
            // subscriber through the same inner subscriber.
            queryObs = Observable.empty();
        }

        queryObs.subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(final Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(final DataResponse dataResponse) {
                // An error response ends the stream with a plain NetworkErrorException; keys
                // emitted before it stay delivered.
                if (dataResponse.isError()) {
                    subscriber.onError(new NetworkErrorException());
                } else {
                    for (final UnwrappedAccountKey accountKey : (Collection<UnwrappedAccountKey>) dataResponse.get(WrappedAccountKeysRequest.ACCOUNT_KEY)) {
                        subscriber.onNext(accountKey);
                    }
                }
            }
        });
    }
    // endregion

    @NonNull
    @VisibleForTesting
    public static CachedAccountKeys findCachedAccountKeys(@NonNull final Set<Long> rotationIds) {
        // Cache any locally stored account key we might need,
        // and note whether any rotation id has no stored account key.
        boolean hasNonCachedAccountIds = false;
        final Set<UnwrappedAccountKey> cachedAccountKeys = new HashSet<>();
        // Stored keys for all ids are fetched in one lookup and then matched per id; for example,
        // ids {5, 7} with a stored key only for 5 give {key5} and hasNonCachedAccountIds true,
        // while an empty id set gives an empty set and false.
        final Collection<UnwrappedAccountKey> storedAccountKeys = DataServer.instance().getAccountKeys(rotationIds);
        for (final Long rotationId : rotationIds) {
            boolean noCachedAccountKeyFound = true;
            for (final UnwrappedAccountKey accountKey : storedAccountKeys) {
                // Only the first matching stored key per id is kept, and a null id never matches,
                // so it counts as uncached and triggers a server request.
                if (rotationId != null && rotationId.equals(accountKey.getRotationId())) {
                    noCachedAccountKeyFound = false;
                    cachedAccountKeys.add(accountKey);
                    break;
                }
            }
            if (noCachedAccountKeyFound) {
                // We were unable to find cached account key for the required rotationId.
                hasNonCachedAccountIds = true;
            }
        }

        return new CachedAccountKeys(cachedAccountKeys, hasNonCachedAccountIds);
    }

    /**
     * Result of the local lookup: the stored keys found, plus whether at least one id had none.
     */
    @VisibleForTesting
    public static final class CachedAccountKeys {
        @VisibleForTesting
        @NonNull public final Set<UnwrappedAccountKey> unwrappedAccountKeys;

        @VisibleForTesting
        public final boolean hasNonCachedAccountIds;

        public CachedAccountKeys(@NonNull final Set<UnwrappedAccountKey> unwrappedAccountKeys, final boolean hasNonCachedAccountIds) {
            this.unwrappedAccountKeys = unwrappedAccountKeys;
            this.hasNonCachedAccountIds = hasNonCachedAccountIds;
        }
    }
}
