/*
 * Defers one update of a stream's last messages in the local store, holding the list, stream id
 * and fromRemote flag until the action runs.
 */
package com.torrotra.android.core.api;

import java.util.List;

public final class LastMessagesAction implements rx.functions.Action0 {

    public final LocalDataManager  localDataManager;
    public final List              messages;
    public final String            streamId;
    public final boolean           fromRemote;

    public LastMessagesAction( LocalDataManager localDataManager, List messages, String streamId, boolean fromRemote ) {
        this.localDataManager = localDataManager;
        this.messages = messages;
        this.streamId = streamId;
        this.fromRemote = fromRemote;
    }

    @Override
    public void call() {
        // All three values are passed through unchanged; how fromRemote affects the update is
        // decided inside LocalDataManager.
        this.localDataManager.updateLastMessages( this.messages, this.streamId, this.fromRemote );
    }
}
