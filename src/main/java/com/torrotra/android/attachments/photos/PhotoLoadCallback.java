/*
 * Serves as both the success and the error handler of a photo load, chosen by the mode given at
 * construction. Mode 0 treats the value as the Uri of the loaded image, caches it in the adapter's
 * uriCache under the attachment's objectId and shows a preview. Any other mode treats the value as
 * a failure: it reports the failure's code to the adapter's listener when one is set, then shows a
 * placeholder instead.
 */
package com.torrotra.android.attachments.photos;

import android.net.Uri;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.image.ImageLoader;

public final class PhotoLoadCallback implements rx.functions.Action1 {
    public final int mode;
    public final PhotoPagerAdapter adapter;
    public final Attachment attachment;
    public final TargetTouchImageView imageView;

    @Override
    public final void call(final Object o) {
        // Mode is fixed per instance, so one object handles only one outcome. The casts below rely
        // on the caller passing a Uri for mode 0 and an AttachmentException for any other mode.
        switch (this.mode) {
            case 0:
                final PhotoPagerAdapter adapter = this.adapter;
                final Attachment attachment = this.attachment;
                final TargetTouchImageView imageView = this.imageView;
                final Uri uri = (Uri) o;
                adapter.uriCache.put(attachment.objectId, uri);
                ImageLoader.instance().loadImagePreview(imageView, uri);
                break;
            default:
                final PhotoPagerAdapter adapter2 = this.adapter;
                final Attachment attachment2 = this.attachment;
                final TargetTouchImageView imageView2 = this.imageView;
                final Throwable t = (Throwable) o;
                final PhotoPagerAdapter.IPhotoPagerResponseCodeListener listener = adapter2.listener;
                if (listener != null) {
                    final PhotoPagerAdapter.AttachmentException ex = (PhotoPagerAdapter.AttachmentException) t;
                    listener.onResponseCodeReceived(attachment2, ex.getCode());
                }
                ImageLoader.instance().loadImagePlaceHolder(imageView2, attachment2);
                break;
        }
    }

    public PhotoLoadCallback(PhotoPagerAdapter adapter, Attachment attachment, TargetTouchImageView imageView, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.attachment = attachment;
        this.imageView = imageView;
    }
}
