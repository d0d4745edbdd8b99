/*
 * Builds a directory search for people by filling the shared search parameters, adding a cross-pod
 * flag and tagging the request so it can be found by its tag.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

public class SearchPeopleRequest extends SearchRequest {

    public static final String SEARCH_PEOPLE_REQUEST_TAG = "SEARCH_PEOPLE_REQUEST_TAG";

    public SearchPeopleRequest(@NonNull String query, boolean xPodSearchV2) {
        super(query, "directory", "people");
        // The boolean is sent as the text "true" or "false", not as a JSON boolean.
        addParameter("xPodSearchV2", String.valueOf(xPodSearchV2));
        setTag(SEARCH_PEOPLE_REQUEST_TAG);
    }
}
