/*
 * Builds the encrypted message search. The constructor fills the request parameters by calling
 * three overridable hooks: the search type, the extra parameters and the eQuery tokenizer. The
 * tokenizer fetches the public room content keys from DataServer and turns the search text into
 * encrypted tokens. It tokenizes once per public key, plus once more for each thread key whose
 * rotation id matches a public key. On response, the parsed message matches and the original query
 * are returned together.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ConverterUtils;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.formatting.Range;
import com.torrotra.android.network.http.Response;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * SearchPostRequest extends this class and overrides the hooks. Those overrides run during this
 * constructor.
 */
public class SearchSocialMessageRequest extends DataRequest {

    public static final String MESSAGE_MATCHES = "MESSAGE_MATCHES";
    public static final String QUERY_KEY = "QUERY_KEY";

    /**
     * Kept only so processResponse can hand the plain query back under QUERY_KEY. It is never sent
     * as a parameter.
     */
    public String query;

    public SearchSocialMessageRequest(@NonNull String query,
                                      @NonNull List<ContentKey> threadContentKeys,
                                      @NonNull Range range) {
        // This type is used even though the search goes to a path separate from SearchRequest's.
        super(RequestType.ENCRYPTED_SEARCH_V2_STATE);
        this.query = query;
        // Called during construction, so an override sees a subclass that is not yet fully
        // initialised.
        addParameter("type", getSearchType());
        // The range length becomes the row limit and its start becomes the offset. For example, a
        // range starting at 20 with length 10 asks for rows 20 to 29.
        addParameter("maxrow", range.getLength());
        addParameter("startingrow", range.getStart());
        // Tokenizing needs the public room keys to already be available from DataServer. Without
        // them, eQuery comes out empty.
        String eQuery = generateEQueryFromSearchText(query, threadContentKeys);
        addParameter("eQuery", eQuery);

        // An empty map adds nothing. The default here always adds threadtype.
        Map<Object, Object> additional = additionalParameters();
        if (additional.size() > 0) {
            addParameters(additional);
        }
    }

    /**
     * Sent as the type parameter; subclasses return their own value.
     */
    public String getSearchType() {
        return "socialmessage";
    }

    /**
     * Returned as a singleton map, so an override must return a new map rather than modify this
     * one.
     */
    @NonNull
    public Map<Object, Object> additionalParameters() {
        return Collections.singletonMap("threadtype", "im,myrooms,other");
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "search/encrypted_search_v2";
    }

    /**
     * The tokenizing key always comes from the public room key. For a matching thread key, the
     * thread's wrapped content key is passed as the second argument in place of the tokenizing
     * key.
     */
    public String generateEQueryFromSearchText(String searchText, @NonNull List<ContentKey> threadContentKeys) {
        Collection<ContentKey> publicRoomContentKeys = DataServer.instance().getAllPublicRoomContentKeys();
        // A set, so the same token produced by more than one key pair is sent only once.
        HashSet<String> tokens = new HashSet<>(threadContentKeys.size());

        // The first pass covers every public room key on its own, even when there are no thread
        // keys.
        for (ContentKey publicRoomContentKey : publicRoomContentKeys) {
            String tokenizingKey = CryptoHelper.encryptionKeyByContentKey(publicRoomContentKey.wrappedContentKey);
            tokens.addAll(CryptoHelper.tokenize(searchText,
                    tokenizingKey,
                    tokenizingKey,
                    publicRoomContentKey.rotationId));
        }

        for (ContentKey threadContentKey : threadContentKeys) {
            for (ContentKey publicRoomContentKey : publicRoomContentKeys) {
                // Only pairs whose rotation ids are equal are tokenized. A thread key with a
                // rotation id that no public key has adds no tokens.
                if (threadContentKey.rotationId == publicRoomContentKey.rotationId) {
                    String tokenizingKey = CryptoHelper.encryptionKeyByContentKey(publicRoomContentKey.wrappedContentKey);
                    tokens.addAll(CryptoHelper.tokenize(searchText,
                            threadContentKey.wrappedContentKey,
                            tokenizingKey,
                            publicRoomContentKey.rotationId));
                }
            }
        }
        // With no tokens, an empty string is returned instead of serialising an empty set.
        if (tokens.size() > 0) {
            return JsonConverter.convertMapToJson(tokens);
        }
        return "";
    }

    @Override
    @NonNull
    public DataResponse processResponse(@NonNull Map<String, Object> objects, @NonNull Response response) {
        // The query is echoed back so the caller can match the results to the search that produced
        // them.
        DataResponse dataResponse = super.processResponse(objects, response);
        dataResponse.put(MESSAGE_MATCHES, ConverterUtils.messageMatchesFromJSON(objects));
        dataResponse.put(QUERY_KEY, query);
        return dataResponse;
    }
}
