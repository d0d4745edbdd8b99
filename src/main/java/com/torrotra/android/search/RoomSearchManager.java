/*
 * Runs room searches against the DataServer in two forms. search delivers results to all
 * registered listeners through onSearchFinished, while searchObservable returns a mapped
 * Observable that does nothing until the caller subscribes. Both first cancel requests under
 * SEARCH_ROOM_REQUEST_TAG and attach the query as the QUERY property.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.SearchRoomRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import viewactions.ViewActionMethod;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
public class RoomSearchManager
    extends NonObservingBaseManager<RoomSearchManager.IRoomSearchListener> {

    public RoomSearchManager() {
        super(RoomSearchManager.IRoomSearchListener.class);
    }

    @NonNull
    public static List<StreamData> extractStreamList(@NonNull DataResponse response) {
        // An error response gives an empty list; otherwise the streamList entry is cast,
        // unchecked, to a list of StreamData.
        return response.isError() ? new ArrayList<>() : (List<StreamData>) response.get("streamList");
    }

    @NonNull
    public static Observable<List<? extends IGenericItem>> searchObservable(
        @NonNull String query, boolean includeInactiveRooms) {
        DataServer dataServer = DataServer.instance();
        dataServer.cancelServerRequests("SEARCH_ROOM_REQUEST_TAG");
        DataRequest request = new SearchRoomRequest(query, includeInactiveRooms);
        request.addAdditionalProperty("QUERY", query);
        // Turning the raw response into generic items is left to
        // ViewActionMethod.ROOM_SEARCH_RESULT.
        return dataServer.execute(request).map((rx.functions.Func1) ViewActionMethod.ROOM_SEARCH_RESULT::apply);
    }

    public void search(@NonNull String query, boolean includeInactiveRooms,
                       @NonNull ExecutionTrace executionTrace) {
        DataServer dataServer = DataServer.instance();
        dataServer.cancelServerRequests("SEARCH_ROOM_REQUEST_TAG");

        DataRequest request = new SearchRoomRequest(query, includeInactiveRooms);

        request.addAdditionalProperty("QUERY", query);

        // A failed request is reported as an empty result, so listeners still receive
        // onSearchFinished for that query.
        dataServer.execute(request).subscribe(response -> {
            List<StreamData> foundRooms = extractStreamList(response);

            // Call back to the listeners with the found rooms
            ((IRoomSearchListener) allListeners()).onSearchFinished(query, foundRooms, executionTrace);
        }, throwable -> ((IRoomSearchListener) allListeners()).onSearchFinished(query, new ArrayList<>(), executionTrace));
    }

    public interface IRoomSearchListener {

        /**
         * Gets the query that produced the result, so listeners can discard replies for queries
         * they no longer show.
         */
        void onSearchFinished(@NonNull String query, @NonNull List<StreamData> foundRooms, @NonNull ExecutionTrace executionTrace);
    }
}
