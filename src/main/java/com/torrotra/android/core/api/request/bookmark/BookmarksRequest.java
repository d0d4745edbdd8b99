/*
 * Lists bookmarked messages whose bookmark falls in a from/to time window, capped at limit.
 * Results are ordered by bookmark date, descending because "asc" is false. processResponse
 * converts each map in the response's "data" list into a Message through ServerMessageConverter
 * and stores the messages under BOOKMARKS. A missing or empty "data" list gives an empty list, so
 * the key is always present.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookmarksRequest extends DataRequest {

    public static final String BOOKMARKS = "bookmarks";

    /**
     * These values are copied into the request parameters in the constructor, so they always match
     * what was sent. The getters return the same values.
     */
    public final long fromTime;
    public final long toTime;
    public final int limit;

    public BookmarksRequest(final long fromTime, final long toTime, final int limit) {
        super(RequestType.BOOKMARKS);
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.limit = limit;

        addParameter("from", fromTime);
        addParameter("to", toTime);
        addParameter("limit", limit);
        addParameter("asc", false);
        addParameter("orderByBookmarkedDate", true);
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public int getLimit() {
        return limit;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // The path matches BaseBookmarkRequest's, but this class extends DataRequest directly, so
        // the path is repeated here.
        return "api/v1/bookmarks";
    }

    @NonNull
    @Override
    public DataResponse processResponse(
        @NonNull final Map<String, Object> rawResponse,
        @NonNull final Response httpResponse) {

        final DataResponse response = super.processResponse(rawResponse, httpResponse);

        final List<Message> bookmarks = new ArrayList<>();
        List<?> bookmarksRoot = (List<?>) rawResponse.get("data");
        if(CollectionUtils.isNotEmpty(bookmarksRoot)) {
            // One container is created per response, and the same instance is passed to every
            // convert call for the messages in this page.
            ContainerNullable<Integer> podIdContainer = ContainerNullable.createPodIdContainer();
            for(Map<String,Object> responseMessage : (List<Map<String,Object>>) bookmarksRoot ) {
                Message newMessage = ServerMessageConverter.convert(responseMessage, podIdContainer);
                bookmarks.add(newMessage);
            }
        }
        response.put(BOOKMARKS, bookmarks);
        return response;
    }
}
