/*
 * Removes the bookmark from one message, identified only by the messageId parameter, at the shared
 * bookmark path.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.RequestType;

public class DeleteBookmarkRequest extends BaseBookmarkRequest {

    public DeleteBookmarkRequest(@NonNull final String messageId) {
        super(RequestType.DELETE_BOOKMARK);

        addParameter(REQUEST_ATTR_BOOKMARK_MESSAGE_ID, messageId);
    }
}
