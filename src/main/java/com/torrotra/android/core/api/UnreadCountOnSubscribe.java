/*
 * Emits one value from the local store on subscription, either the unread counts for streams or
 * the stored settings, picked by queryType, then completes.
 */
package com.torrotra.android.core.api;

import rx.Subscriber;
public final class UnreadCountOnSubscribe implements rx.Observable.OnSubscribe {

    /**
     * 0 reads unread counts and any other value reads settings; the constructor stores the manager
     * the same way in both branches.
     */
    public final int              queryType;
    public final LocalDataManager localDataManager;

    public UnreadCountOnSubscribe( LocalDataManager localDataManager, int queryType ) {
        this.queryType = queryType;
        switch( queryType ) {
            case 0:
                this.localDataManager = localDataManager;
                break;
            default:
                this.localDataManager = localDataManager;
                break;
        }

    }

    @Override
    public void call( Object object ) {
        switch( this.queryType ) {
            case 0:
                Subscriber unreadCount = ( Subscriber ) object;
                String tag = LocalDataManager.LOG_PERFORMANCE_PREFERENCE;
                // Emits the unread counts for streams as a single value.
                unreadCount.onNext( this.localDataManager.getUnreadCountForStreams() );
                unreadCount.onCompleted();
                break;
            default:
                Subscriber settings = ( Subscriber ) object;
                String preferenceKey = LocalDataManager.LOG_PERFORMANCE_PREFERENCE;
                // Any queryType other than 0 lands here and emits the settings instead of a count.
                settings.onNext( this.localDataManager.getSettings() );
                settings.onCompleted();
                break;
        }
    }
}
