/*
 * Message search that decrypts results with room content keys. On construction it requests the
 * wrapped keys for a Range from 0 to the current public room rotation id.
 * SearchResultActionHandler and ContentKeysSubscriber unwrap these keys and group them by thread,
 * store them here and call onKeysDownloaded. Until then, search sends nothing.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Multimap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.key.WrappedContentKeysRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.formatting.Range;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
public class SocialMessageSearchManager extends MessageSearchManager {

    public Multimap<String, ContentKey> contentKeysByThread;

    public List<ContentKey> contentKeys;

    public SocialMessageSearchManager() {
        DataServer dataServer = DataServer.instance();
        int contentKeyCount = (int) dataServer.getPublicRoomContentKeyRotationId();
        dataServer.execute(new WrappedContentKeysRequest(new Range(0, contentKeyCount)))
                .subscribe(new SearchResultActionHandler(this));
    }

    // Hands a search response on to the shared response handling
    public static void onSearchResponse(SocialMessageSearchManager manager, ExecutionTrace trace, DataResponse response) {
        manager.receiveMessageSearchResponse(response, trace);
    }

    @Override
    public void decryptMessage(@NonNull Message message) {
        // Plain messages, and encrypted ones without a rotation id, are left untouched.
        if (!message.isEncrypted() || message.getRotationId() == null) {
            return;
        }
        // contentKeysByThread must already be loaded. For a thread with no keys, Guava's
        // Multimap.get returns an empty collection, so the loop finds nothing.
        Collection<ContentKey> contentKeyCollection = contentKeysByThread.get(message.threadId);
        String encryptionKey = null;
        // Takes the first key whose rotation matches: a message at rotation 5 in a thread with
        // keys for rotations 3 and 5 uses the rotation 5 key.
        for (ContentKey key : contentKeyCollection) {
            if (key.rotationId == message.getRotationId().longValue()) {
                encryptionKey = key.wrappedContentKey;
                break;
            }
        }
        // If no key matched, or the matching key is empty, it falls back to a key derived from the
        // public room content key for the message's rotation.
        if (StringUtils.isEmpty(encryptionKey)) {
            encryptionKey =
                    CryptoHelper.encryptionKeyByContentKey(
                            DataServer.instance()
                                    .getPublicRoomContentKey(message.getRotationId()));
        }
        ServerMessageConverter.decryptMessage(message, encryptionKey);
    }

    @Override
    public void search(
            @NonNull String query, int before, @Nullable ExecutionTrace executionTrace) {
        if (contentKeysByThread != null) {
            // Runs SearchRequestAction on the IO scheduler. If the keys are not loaded yet, the
            // query is dropped, not queued.
            Observable.create(new SearchRequestAction(
                    this, query, before, executionTrace))
                    .subscribeOn(RxScheduler.getIoScheduler())
                    .subscribe();
        }
    }
}
