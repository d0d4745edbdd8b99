/*
 * Bookmarks a message with a note by sending messageId and note. The parameters are the same as
 * UpdateBookmarkRequest's; the two differ only in RequestType.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.RequestType;

public class InsertBookmarkRequest extends BaseBookmarkRequest {

    public InsertBookmarkRequest(
        @NonNull String messageId, @NonNull final String note) {
        super(RequestType.INSERT_BOOKMARK);

        addParameter(REQUEST_ATTR_BOOKMARK_MESSAGE_ID, messageId);
        addParameter(REQUEST_ATTR_BOOKMARK_NOTE, note);
    }
}
