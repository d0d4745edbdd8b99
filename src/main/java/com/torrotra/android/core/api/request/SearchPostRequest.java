/*
 * Runs the encrypted search against posts instead of social messages by overriding three hooks
 * that the SearchSocialMessageRequest constructor calls. These hooks set the search type, the
 * extra parameters and how the search text becomes tokens. It always passes an empty thread key
 * list, so only the public room content keys feed the tokens. Unlike the parent, it gathers tokens
 * in a list, so duplicate tokens are kept.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.formatting.Range;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchPostRequest extends SearchSocialMessageRequest {

    /**
     * The parent constructor calls the overridden methods below before this constructor body runs.
     * They must therefore not rely on any field of this class.
     */
    public SearchPostRequest(@NonNull String query, @NonNull Range range) {
        super(query, ImmutableList.<ContentKey>of(), range);
    }

    @Override
    public String getSearchType() {
        return "posts";
    }

    @NonNull
    @Override
    public Map<Object, Object> additionalParameters() {
        // Replaces the parent's threadtype parameter rather than adding to it, so a post search
        // sends connectorid and no threadtype.
        return Collections.singletonMap("connectorid", "lc");
    }

    /**
     * Makes one tokenize call per public room key, using that key as both keys. Then it makes one
     * more call for each thread key and public key pair whose rotation ids match. With public keys
     * at rotations 1 and 2 and one thread key at rotation 2, that comes to three calls.
     */
    @Override
    public String generateEQueryFromSearchText(String searchText, @NonNull List<ContentKey> contentKeys) {
        Collection<ContentKey> publicRoomContentKeys = DataServer.instance().getAllPublicRoomContentKeys();
        // The capacity comes from the thread key count, which is zero on the constructor path, so
        // the list simply grows as tokens are added.
        ArrayList<String> tokens = new ArrayList<>(contentKeys.size());
        for (ContentKey publicRoomContentKey : publicRoomContentKeys) {
            String tokenizingKey = CryptoHelper.encryptionKeyByContentKey(publicRoomContentKey.wrappedContentKey);
            tokens.addAll(CryptoHelper.tokenize(searchText,
                    tokenizingKey,
                    tokenizingKey,
                    publicRoomContentKey.rotationId));
        }

        // When called from the constructor, contentKeys is empty, so this loop adds nothing.
        for (ContentKey threadContentKey : contentKeys) {
            for (ContentKey publicRoomContentKey : publicRoomContentKeys) {
                if (threadContentKey.rotationId == publicRoomContentKey.rotationId) {
                    String tokenizingKey = CryptoHelper.encryptionKeyByContentKey(publicRoomContentKey.wrappedContentKey);
                    tokens.addAll(CryptoHelper.tokenize(searchText,
                            threadContentKey.wrappedContentKey,
                            tokenizingKey,
                            publicRoomContentKey.rotationId));
                }
            }
        }
        // If there are no public room keys, no tokens are produced and eQuery is sent as an empty
        // string rather than an empty JSON collection.
        if (tokens.size() > 0) {
            return JsonConverter.convertMapToJson(tokens);
        }
        return "";
    }
}
