/*
 * Uploads an attachment's encrypted thumbnail using the shared attachment upload flow. It takes
 * the thumbnail bytes from the proxy and stores the result under the thumbnail key.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.network.http.Request;

public class ThumbnailUploadRequest extends BaseAttachmentUploadRequest {

    public static final String THUMBNAIL = "thumbnail";

    public ThumbnailUploadRequest(@NonNull String desId, @NonNull AttachmentDataProxy proxy) {
        // The bytes are read from the proxy once, when the request is built.
        super(RequestType.THUMBNAIL_UPLOAD, desId, proxy, proxy.getEncryptedThumbnailData());
    }

    @NonNull
    @Override
    public String resultKey() {
        // The base upload flow uses this as the result key in the response.
        return THUMBNAIL;
    }

    @Override
    public void configureRequestBody(@NonNull Request.MultipartBody body) {
        // nothing to configure for thumbnails
    }
}
