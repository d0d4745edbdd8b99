/*
 * Wraps one lookup of a single attachment in the local store as an Rx OnSubscribe, so the read
 * runs only when something subscribes.
 */
package com.torrotra.android.core.api;

import rx.Subscriber;
public final class AttachmentOnSubscribe implements rx.Observable.OnSubscribe {

    public final LocalDataManager localDataManager;
    public final String           attachmentId;
    public final boolean          withContent;

    public AttachmentOnSubscribe( LocalDataManager localDataManager, String attachmentId, boolean withContent ) {
        this.localDataManager = localDataManager;
        this.attachmentId = attachmentId;
        this.withContent = withContent;
    }

    @Override
    public void call( Object object ) {
        Subscriber attachment = ( Subscriber ) object;
        // Emits exactly one value, the stored attachment fetched with withContent passed through
        // unchanged, then completes; nothing here sends onError.
        attachment.onNext( this.localDataManager.getAttachment( this.attachmentId, this.withContent ) );
        attachment.onCompleted();
    }
}
