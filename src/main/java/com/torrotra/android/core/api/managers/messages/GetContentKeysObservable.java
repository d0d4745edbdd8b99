/*
 * Emits the content keys needed to read a set of streams at given rotations, gathered from local
 * storage and, for each stream and rotation pair without a stored key, from one server request.
 * call collects the stored keys, works out the missing pairs, requests them and appends the
 * response to the same list. It then runs GetAccountKeysObservable over all collected keys and
 * waits for it to end. Only then are the keys emitted, skipping any with an empty stream id or
 * wrapped key, so nothing reaches the subscriber before every lookup has finished.
 */
package com.torrotra.android.core.api.managers.messages;

import android.accounts.NetworkErrorException;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.UnwrappedAccountKey;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.key.WrappedContentKeysRotationIdRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import org.apache.commons.lang.StringUtils;

import rx.Observable;
public class GetContentKeysObservable implements Observable.OnSubscribe<ContentKey> {
    /**
     * Pairs a stream with the rotation ids whose content keys are wanted; the set drops repeated
     * ids, and call builds new instances holding only the missing ones.
     */
    public static class StreamRotationIds {
        @NonNull public final StreamData streamData;

        @NonNull public final Set<Long> rotationIds = new HashSet<>();

        public StreamRotationIds(@NonNull final StreamData streamData) {
            this.streamData = streamData;
        }

        @NonNull
        public static Collection<StreamRotationIds> fromStreamDatas(@NonNull final Iterable<StreamData> streamDatas) {
            final List<StreamRotationIds> streamRotationIds = new ArrayList<>();
            for (final StreamData streamData : streamDatas) {
                final StreamRotationIds instance = new StreamRotationIds(streamData);

                instance.addRotation(streamData.stream.rotationId);

                streamRotationIds.add(instance);
            }

            return streamRotationIds;
        }

        public void addRotation(final long rotationId) {
            rotationIds.add(rotationId);
        }

        /**
         * Returns the live set, not a copy, so changes made through it affect this instance.
         */
        @NonNull
        public Collection<Long> getRotationIds() {
            return rotationIds;
        }
    }

    @NonNull public final Collection<StreamRotationIds> streamRotationIds;

    /**
     * When false, no stored keys are read, the list starts empty, and every wanted rotation of
     * every stream is requested from the server.
     */
    public final boolean fetchStoredKeys;

    public GetContentKeysObservable(
            @NonNull final Collection<StreamRotationIds> streamRotationIds,
            boolean fetchStoredKeys
    ) {
        this.streamRotationIds = streamRotationIds;
        this.fetchStoredKeys = fetchStoredKeys;
    }

    @NonNull
    public static Observable<ContentKey> createObservableForStreamRotationIds(
            @NonNull final Collection<StreamRotationIds> streamRotationIds,
            boolean fetchStoredKeys) {
        // Backpressure buffering holds the keys, which are emitted in one burst once all lookups
        // end, until the subscriber requests them.
        return Observable.create(new GetContentKeysObservable(streamRotationIds, fetchStoredKeys)).onBackpressureBuffer();
    }

    @NonNull
    public static Observable<ContentKey> createObservableForStreams(
            @NonNull final Collection<StreamData> streamDatas,
            boolean fetchStoredKeys) {
        return createObservableForStreamRotationIds(
                StreamRotationIds.fromStreamDatas(streamDatas),
                fetchStoredKeys
        );
    }

    // region : call
    @Override
    public void call(final Subscriber<? super ContentKey> subscriber) {
        // One list is shared by every stage: stored keys first, then server keys appended in
        // onNext, and it is read for emission only after both lookups finish.
        final List<ContentKey> cachedContentKeys = new ArrayList<>();

        if (fetchStoredKeys) {
            cachedContentKeys.addAll(DataServer.instance().getKeysForStreams(streamRotationIds));
        }

        // Collect the rotations of each stream that have no stored content key.
        final List<StreamRotationIds> missingKeyFromDB = new ArrayList<>();
        for (final StreamRotationIds sri : streamRotationIds) {
            final StreamRotationIds missingRotationIds = new StreamRotationIds(sri.streamData);

            for (long rotation : sri.getRotationIds()) {
                boolean notInDB = true;
                for (ContentKey key : cachedContentKeys) {
                    // A key matches when its streamId equals the stream's threadId and its
                    // rotation matches; for example, stream t1 wanting {3, 4} with only (t1, 3)
                    // stored leaves {4} missing.
                    if (key.streamId.equals(sri.streamData.stream.threadId)
                            && key.rotationId == rotation) {
                        notInDB = false;
                        break;
                    }
                }

                if (notInDB) {
                    missingRotationIds.addRotation(rotation);
                }
            }

            // Streams with nothing missing are left out, so when every pair is stored the server
            // request is skipped.
            if (missingRotationIds.getRotationIds().size() > 0) {
                missingKeyFromDB.add(missingRotationIds);
            }
        }

        if (CollectionUtils.isNotEmpty(missingKeyFromDB)) {
            final List<StreamData> streamsMissingRotation = new ArrayList<>();
            for (StreamRotationIds sri : missingKeyFromDB) {
                for (long rotation : sri.getRotationIds()) {
                    // Each missing pair becomes its own thread holding just the thread id and
                    // rotation, so a stream missing two rotations adds two entries to the single
                    // request.
                    final ConversationThread thread = new ConversationThread();
                    thread.threadId = sri.streamData.stream.threadId;
                    thread.rotationId = rotation;
                    streamsMissingRotation.add(new StreamData(thread));
                }
            }

            final WrappedContentKeysRotationIdRequest
                    getMissingContentKeysForStreamRotations = new WrappedContentKeysRotationIdRequest(streamsMissingRotation);

            DataServer.instance().execute(getMissingContentKeysForStreamRotations)
                    .subscribe(new Subscriber<DataResponse>() {
                        @Override
                        public void onCompleted() {
                            // The account-key stream is subscribed for its completion and errors
                            // only; the keys it emits are dropped here, and content keys are
                            // released only after it ends.
                            RxUtils.makeObservable(GetAccountKeysObservable.createObservableForContentKeys(cachedContentKeys))
                                    .subscribe(new Subscriber<UnwrappedAccountKey>() {
                                        @Override
                                        public void onCompleted() {
                                            // Keys with an empty stream id or wrapped content key
                                            // are logged as warnings and skipped instead of
                                            // failing the stream; the rest are emitted in list
                                            // order.
                                            for (final ContentKey contentKey : cachedContentKeys) {
                                                if (StringUtils.isEmpty(contentKey.streamId)) {
                                                    Log.w(new NetworkErrorException("Empty stream id"));
                                                } else if (StringUtils.isEmpty(contentKey.wrappedContentKey)) {
                                                    Log.w(new NetworkErrorException("Empty content key"));
                                                } else {
                                                    subscriber.onNext(contentKey);
                                                }
                                            }

                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onError(final Throwable e) {
                                            // An account-key failure ends the subscriber before
                                            // any content key is emitted, including stored ones.
                                            subscriber.onError(e);
                                        }

                                        @Override
                                        public void onNext(final UnwrappedAccountKey unwrappedAccountKey) {
                                            // Ignore data.
                                        }
                                    });
                        }

                        @Override
                        public void onError(final Throwable e) {
                            // A failed content-key request also ends the subscriber with no keys
                            // emitted, even those already found in storage.
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNext(final DataResponse dataResponse) {
                            // onNext may run more than once before onCompleted, and only a
                            // non-empty "contentKeys" collection is appended to the shared list.
                            final Collection<ContentKey> contentKeys =
                                    (Collection<ContentKey>) dataResponse.get("contentKeys");

                            if (CollectionUtils.isNotEmpty(contentKeys)) {
                                cachedContentKeys.addAll(contentKeys);
                            }
                        }
                    });
        } else {
            // With nothing missing, the same account-key wait and filtered emission run directly
            // over the stored keys, and the subscriber completes once that stream ends.
            RxUtils.makeObservable(GetAccountKeysObservable.createObservableForContentKeys(cachedContentKeys))
                    .subscribe(new Subscriber<UnwrappedAccountKey>() {
                        @Override
                        public void onCompleted() {
                            for (final ContentKey contentKey : cachedContentKeys) {
                                if (StringUtils.isEmpty(contentKey.streamId)) {
                                    Log.w(new NetworkErrorException("Empty stream id"));
                                } else if (StringUtils.isEmpty(contentKey.wrappedContentKey)) {
                                    Log.w(new NetworkErrorException("Empty content key"));
                                } else {
                                    subscriber.onNext(contentKey);
                                }
                            }

                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(final Throwable e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNext(final UnwrappedAccountKey unwrappedAccountKey) {
                            // Do nothing.
                        }
                    });
        }
    }
    // endregion
}
