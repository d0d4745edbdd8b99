/*
 * Message search backed by SocialMessageSearchManager. It keeps the thread ids of the user's
 * rooms, refreshed on every resume through the room manager, so isMemberOfRoom can tell whether a
 * tapped result needs a room join first.
 */
package com.torrotra.android.search;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SocialMessageSearchFragment extends MessageSearchFragment {

    public Set<String> memberRoomIds;

    @Override
    public MessageSearchManager createSearchManager() {
        return new SocialMessageSearchManager();
    }

    @Override
    public boolean isMemberOfRoom(String threadId) {
        // Returns false for every room until the first onFindRooms reply fills the set.
        return memberRoomIds.contains(threadId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberRoomIds = new HashSet<>();
    }

    @Override
    public void onFindRooms(
            @NonNull List<StreamData> rooms, @NonNull List<StreamData> userRooms) {
        super.onFindRooms(rooms, userRooms);
        // Cleared before refilling, so rooms the user has left since the last reply no longer
        // count as joined.
        memberRoomIds.clear();
        for (StreamData room : userRooms) {
            memberRoomIds.add(room.stream.threadId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mRoomManager.findRoomsByUserId(getDependenciesContainer()
                .getDataServer().getUserId());
    }

    @Override
    @NonNull
    public ExecutionTrace startTraceSearchMessage() {
        // Traces are tagged with the pod name and the current user id.
        return SymphonyExecutionTraceManager.startTraceSearchMessage(
                getDependenciesContainer().getRemoteDataManager().getPodName(),
                getDependenciesContainer().getDataServer().getUserId());
    }
}
