package com.torrotra.android.attachments.photos;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentsDownloader;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.AttachmentUtils;

import rx.Subscriber;
/**
 * Turns downloader callbacks into subscriber events. Success emits exactly one URI and then
 * completes. Every other outcome ends in onError.
 */
class PhotoDownloadListener implements AttachmentsDownloader.IAttachmentsLoaderListener {
    public final PhotoPagerAdapter this$0;
    public final Subscriber val$subscriber;
    public final Context val$context;

    public PhotoDownloadListener(final PhotoPagerAdapter this$0, final Subscriber val$subscriber, final Context val$context) {
        this.this$0 = this$0;
        this.val$subscriber = val$subscriber;
        this.val$context = val$context;
    }

    @Override
    public void onSuccess(@NonNull final String s, @NonNull final Attachment attachment, @Nullable final byte[] array) {
        // Missing bytes and a failed URI conversion both report code 0.
        if (array == null) {
            this.val$subscriber.onError(new PhotoPagerAdapter.AttachmentException(0));
            return;
        }
        final Uri attachmentToUri = AttachmentUtils.attachmentToUri(this.val$context, attachment, array);
        if (attachmentToUri == null) {
            this.val$subscriber.onError(new PhotoPagerAdapter.AttachmentException(0));
            return;
        }
        this.val$subscriber.onNext(attachmentToUri);
        this.val$subscriber.onCompleted();
    }

    @Override
    public void onFailure(@NonNull final String s, final int n) {
        // The downloader's failure code is passed on unchanged.
        this.val$subscriber.onError(new PhotoPagerAdapter.AttachmentException(n));
    }
}
