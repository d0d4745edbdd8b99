/*
 * Shared base for the bookmark insert, update and delete requests. It fixes the API path and the
 * parameter names; subclasses supply only a RequestType and their parameter values.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

public abstract class BaseBookmarkRequest extends DataRequest {

    public static final String REQUEST_ATTR_BOOKMARK_NOTE = "note";
    public static final String REQUEST_ATTR_BOOKMARK_MESSAGE_ID = "messageId";

    public BaseBookmarkRequest(@NonNull final RequestType type) {
        super(type);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "api/v1/bookmarks";
    }

}
