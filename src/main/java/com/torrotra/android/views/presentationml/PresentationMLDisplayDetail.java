package com.torrotra.android.views.presentationml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Immutable set of everything one render needs. The web view client reads every field when it
 * renders or follows a link.
 */
public class PresentationMLDisplayDetail {

    /**
     * When false, non-symphony links show the not-allowed dialog instead of being opened.
     */
    public final boolean allowOpenUrl;

    /**
     * When true, the renderer first enables copy rather than rendering directly.
     */
    public final boolean isCopyAllowed;

    // The PresentationML content.
    @NonNull
    public final String presentationML;

    // The entity JSON; can be null.
    @Nullable
    public final String entityJSON;

    // The id of this message.
    @NonNull
    public final String messageId;

    // The id of the user.
    @NonNull
    public final String userId;

    // The id of the conversation.
    @NonNull
    public final String conversationId;

    // The type of the conversation.
    @NonNull
    public final String conversationType;

    public PresentationMLDisplayDetail(final boolean allowOpenUrl, final boolean isCopyAllowed,
                                       @NonNull final String presentationML, @Nullable final String entityJSON,
                                       @NonNull final String messageId, @NonNull final String userId,
                                       @NonNull final String conversationId, @NonNull final String conversationType) {
        this.allowOpenUrl = allowOpenUrl;
        this.isCopyAllowed = isCopyAllowed;
        this.presentationML = presentationML;
        this.entityJSON = entityJSON;
        this.messageId = messageId;
        this.userId = userId;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
    }
}
