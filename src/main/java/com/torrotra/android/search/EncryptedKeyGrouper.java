/*
 * Resolves each content key's wrapped key through CryptoHelper and regroups the keys by stream id.
 * call walks every value of the input multimap and overwrites wrappedContentKey in place on each
 * ContentKey, including ones that are then dropped. It keeps only keys whose resolved value is
 * non-empty and returns them in a new ArrayListMultimap.
 */
package com.torrotra.android.search;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.crypto.CryptoHelper;

import java.util.Collection;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;

public final class EncryptedKeyGrouper implements Callable {
    public final Multimap contentKeys;

    public EncryptedKeyGrouper(Multimap contentKeys) {
        this.contentKeys = contentKeys;
    }

    @Override
    public final Object call() {
        Multimap contentKeys = this.contentKeys;
        ArrayListMultimap multimap = ArrayListMultimap.create();
        for (ContentKey key : (Collection<ContentKey>) contentKeys.values()) {
            // The input multimap's own keys are ignored: grouping uses the streamId carried by
            // each ContentKey, and the list-backed multimap keeps every key filed under the same
            // stream.
            String streamId = key.streamId;
            // Replaces the wrapped key with the resolved encryption key; keys that resolve to nothing are dropped
            if (StringUtils.isNotEmpty(key.wrappedContentKey = CryptoHelper.encryptionKeyByContentKey(key.wrappedContentKey))) {
                multimap.put(streamId, key);
            }
        }
        return multimap;
    }
}
