/*
 * Holds one LocalDataManager and one id string and, when run, performs the local change picked by
 * actionType: removing a message by CMID, deleting a stream, incrementing a thread's unread count,
 * removing a message's attachments, deleting a typed message, or turning mute off or on. The id is
 * kept in streamId whatever kind of id the chosen operation expects.
 */
package com.torrotra.android.core.api;

/**
 * Runs one of several single-id updates on the local store, selected by actionType.
 */
public final class LocalDataUpdateAction implements rx.functions.Action0 {

    public final LocalDataManager localDataManager;
    public final String            streamId;
    public final int               actionType;

    /**
     * Every branch stores the same two values, so construction is identical for any actionType,
     * including values outside 0 to 6.
     */
    public LocalDataUpdateAction( LocalDataManager localDataManager, String streamId, int actionType ) {
        this.actionType = actionType;
        switch( actionType ) {
            case 0:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
            case 1:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
            case 2:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
            case 3:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
            case 4:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
            case 5:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
            case 6:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
            default:
                this.localDataManager = localDataManager;
                this.streamId = streamId;
                break;
        }
    }

    @Override
    public void call() {
        switch( this.actionType ) {
            case 0:
                // Code 0 passes streamId as the CMID of the message to remove.
                this.localDataManager.removeMessageByCMID( this.streamId );
                break;
            case 1:
                this.localDataManager.deleteStream( this.streamId );
                break;
            case 2:
                this.localDataManager.updateThreadIncrementUnreadCount( this.streamId );
                break;
            case 3:
                // Code 3 passes streamId as the message whose attachments are removed.
                this.localDataManager.removeAttachmentsForMessage( this.streamId );
                break;
            case 4:
                this.localDataManager.deleteTypedMessage( this.streamId );
                break;
            case 5:
                // Code 5 sets mute to false; code 6 and every other unmatched value set it to
                // true, so an unexpected code mutes the stream rather than doing nothing.
                this.localDataManager.updateMuteSetting( this.streamId, false );
                break;
            default:
                this.localDataManager.updateMuteSetting( this.streamId, true );
                break;
        }
    }
}
