/*
 * Immutable holder for a message body alongside an original body and a result body, with start
 * indexes for the body and the original body. Instances are only built through the constructors
 * and read through the getters.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * This data object holds the body of a message and the different subbodies that
 * result for it from the processing.
 */
public class MessageBodyEntity implements Serializable {
    @NonNull
    private final String body;
    private final int indexStart;
    @NonNull
    private final String originalBody;
    private final int originalIndexStart;
    @NonNull
    private final String resultBody;

    /**
     * Shortcut for an unprocessed body: the same string fills body, originalBody and resultBody,
     * and both start indexes are 0, so new MessageBodyEntity("hi") returns "hi" from all three
     * string getters.
     */
    public MessageBodyEntity(@NonNull String body) {
        this(body, 0, body, 0, body);
    }

    public MessageBodyEntity(@NonNull String body, int indexStart, @NonNull String originalBody,
                             int originalIndexStart, @NonNull String resultBody) {
        this.body = body;
        this.indexStart = indexStart;
        this.originalBody = originalBody;
        this.originalIndexStart = originalIndexStart;
        this.resultBody = resultBody;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    public int getIndexStart() {
        return indexStart;
    }

    @NonNull
    public String getOriginalBody() {
        return originalBody;
    }

    public int getOriginalIndexStart() {
        return originalIndexStart;
    }

    @NonNull
    public String getResultBody() {
        return resultBody;
    }
}
