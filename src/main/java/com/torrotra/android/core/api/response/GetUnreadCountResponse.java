/*
 * Carries the unread counters and the unread chat messages returned for a GetUnreadCountRequest.
 * Every field is final and set once in a constructor.
 */
package com.torrotra.android.core.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.GetUnreadCountRequest;

import java.util.List;

/**
 * Unread counters of the user. Every value is null when the server did not send it.
 */
public class GetUnreadCountResponse extends BaseDataResponse {

    @Nullable
    public final Integer chatsCount;
    @Nullable
    public final Integer mentionsCount;
    @Nullable
    public final Integer imCount;
    @Nullable
    public final List<Message> unreadChats;

    public GetUnreadCountResponse(@NonNull GetUnreadCountRequest request) {
        // Used when no counters are available. Every counter and the chat list stay null, which
        // callers must tell apart from a count of zero.
        this(request, null, null, null, null);
    }

    public GetUnreadCountResponse(@NonNull GetUnreadCountRequest request, @Nullable Integer chatsCount,
            @Nullable Integer mentionsCount, @Nullable Integer imCount, @Nullable List<Message> unreadChats) {
        super(request);
        this.chatsCount = chatsCount;
        this.mentionsCount = mentionsCount;
        this.imCount = imCount;
        this.unreadChats = unreadChats;
    }
}
