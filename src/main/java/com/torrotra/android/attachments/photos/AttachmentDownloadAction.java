package com.torrotra.android.attachments.photos;

import android.content.Context;

import com.torrotra.android.attachments.AttachmentsDownloader;
import com.torrotra.android.core.api.coreObjects.Attachment;

import rx.Subscriber;
import rx.Observable;
/**
 * Starts download and decryption with the given key, passing PhotoDownloadListener the adapter, the
 * emitter and the context. The adapter's streamData is read when call runs, not at construction.
 */
public final class AttachmentDownloadAction implements Observable.OnSubscribe {

    public final PhotoPagerAdapter adapter;
    public final Attachment attachment;
    public final String key;
    public final Context context;

    @Override
    public final void call(final Object o) {
        final PhotoPagerAdapter adapter = this.adapter;
        final Attachment attachment = this.attachment;
        final String key = this.key;
        final Context context = this.context;
        final Subscriber emitter = (Subscriber) o;
        AttachmentsDownloader.instance().downloadAndDecrypt(attachment, key, adapter.streamData, new PhotoDownloadListener(adapter, emitter, context));
    }

    public AttachmentDownloadAction(PhotoPagerAdapter adapter, Attachment attachment, String key, Context context) {
        this.adapter = adapter;
        this.attachment = attachment;
        this.key = key;
        this.context = context;
    }

}
