/*
 * Fetches certificate authority signatures in bulk for a set of conversation threads. Each
 * signature is written straight onto the matching thread object that the caller passed in. The
 * same collection is returned, so the caller sees the changed threads both through its own
 * references and through the response.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.ContentKeysConverter;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class SignaturesRequest extends DataRequest {

    /**
     * Kept from construction so processResponse can match signatures back to these exact thread
     * objects.
     */
    public Collection<GetContentKeysObservable.StreamRotationIds> streamRotationIds;

    public static final String STREAMS = "streams";

    public SignaturesRequest(@NonNull Collection<GetContentKeysObservable.StreamRotationIds> streamRotationIds) {
        super(RequestType.CA_SIGNATURE);
        this.streamRotationIds = streamRotationIds;
        // Only the thread objects are sent. The rotation ids in each entry are not part of the
        // request data.
        ArrayList<ConversationThread> threadIds = new ArrayList<>();
        for (GetContentKeysObservable.StreamRotationIds threadAndContentKey : streamRotationIds) {
            threadIds.add(threadAndContentKey.streamData.stream);
        }
        addParameter("data", ContentKeysConverter.convertConversationThreadIds(threadIds));
    }

    @Override
    @NonNull
    public String getApiPath() {
        return "certificateauthority/bulk";
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> objects, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(objects, response);
        // The collection put here is the same object the caller gave, not a copy.
        dataResponse.put(STREAMS, streamRotationIds);

        // Maps thread id to signature. Threads the server left out have no entry.
        Map<String, String> result = ContentKeysConverter.convertFromCertAuthority(objects);

        for (GetContentKeysObservable.StreamRotationIds threadAndContentKey : streamRotationIds) {
            // When the same thread appears in several entries, each one gets the same signature.
            String sig = result.get(threadAndContentKey.streamData.stream.threadId);
            // A missing signature leaves any existing userSignature untouched rather than clearing
            // it.
            if (sig != null) {
                threadAndContentKey.streamData.stream.userSignature = sig;
            }
        }

        return dataResponse;
    }
}
