/*
 * Changes the note on an existing bookmark. It sends the same messageId and note parameters as
 * InsertBookmarkRequest, and only the UPDATE_BOOKMARK type sets it apart.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.RequestType;

public class UpdateBookmarkRequest extends BaseBookmarkRequest {

    public UpdateBookmarkRequest(
        @NonNull String messageId, @NonNull final String note) {
        super(RequestType.UPDATE_BOOKMARK);

        addParameter(REQUEST_ATTR_BOOKMARK_MESSAGE_ID, messageId);
        addParameter(REQUEST_ATTR_BOOKMARK_NOTE, note);
    }
}
