/*
 * Defers a bulk insert into the local store as an Rx Action0, choosing streams or messages by
 * actionType.
 */
package com.torrotra.android.core.api;

import java.util.List;

public final class InsertAction implements rx.functions.Action0 {

    public final int               actionType;
    public final LocalDataManager localDataManager;
    public final List              items;

    public InsertAction( LocalDataManager localDataManager, List items, int actionType ) {
        this.actionType = actionType;
        this.localDataManager = localDataManager;
        this.items = items;
    }

    @Override
    public void call() {
        switch( this.actionType ) {
            case 0:
                this.localDataManager.insertStreams( this.items );
                break;
            // Any actionType other than 0, not only 1, inserts the list as messages, so the list
            // must then hold message objects.
            default:
                this.localDataManager.insertMessages( this.items );
                break;
        }
    }
}
