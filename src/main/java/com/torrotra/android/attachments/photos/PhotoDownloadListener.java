/*
 * Turns AttachmentsDownloader callbacks into signals on an Rx Subscriber. A download that has
 * bytes is converted to a Uri with AttachmentUtils.attachmentToUri, and that single value is
 * emitted before completion. Missing bytes and a failed conversion end the stream with an
 * AttachmentException of code 0. A reported failure passes on the downloader's code.
 */
package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentsDownloader;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.AttachmentUtils;

import rx.Subscriber;
class PhotoDownloadListener implements AttachmentsDownloader.IAttachmentsLoaderListener {
    public final PhotoPagerAdapter adapter;
    public final Subscriber subscriber;
    public final Context context;

    public PhotoDownloadListener(final PhotoPagerAdapter adapter, final Subscriber subscriber, final Context context) {
        this.adapter = adapter;
        this.subscriber = subscriber;
        this.context = context;
    }

    @Override
    public void onSuccess(@NonNull final String s, @NonNull final Attachment attachment, @Nullable final byte[] array) {
        // A success without bytes counts as a failure, using the same code 0 as a failed
        // conversion.
        if (array == null) {
            this.subscriber.onError(new PhotoPagerAdapter.AttachmentException(0));
            return;
        }
        final Uri attachmentToUri = AttachmentUtils.attachmentToUri(this.context, attachment, array);
        if (attachmentToUri == null) {
            this.subscriber.onError(new PhotoPagerAdapter.AttachmentException(0));
            return;
        }
        // Exactly one Uri is emitted, then the stream completes.
        this.subscriber.onNext(attachmentToUri);
        this.subscriber.onCompleted();
    }

    @Override
    public void onFailure(@NonNull final String s, final int n) {
        this.subscriber.onError(new PhotoPagerAdapter.AttachmentException(n));
    }
}
