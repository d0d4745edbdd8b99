/*
 * Builds a room search with a fixed row limit. It can optionally narrow the search to rooms the
 * user is a member of, and it tags the request.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

public class SearchRoomRequest extends SearchRequest {

    public static final String SEARCH_ROOM_REQUEST_TAG = "SEARCH_ROOM_REQUEST_TAG";

    public SearchRoomRequest(@NonNull String query, boolean isMyRoomsOnly) {
        // Room searches send an empty subtype.
        super(query, "room", "");
        addParameter("maxrow", 100);
        // When this is false the member parameter is left out entirely, rather than being sent
        // with another value.
        if (isMyRoomsOnly) {
            addParameter("member", "me");
        }
        setTag(SEARCH_ROOM_REQUEST_TAG);
    }
}
