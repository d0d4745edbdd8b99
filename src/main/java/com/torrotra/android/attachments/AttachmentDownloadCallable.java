/*
 * Runs a blocking GET for one attachment URL and returns whatever the downloader's HTTP client
 * gives back from performSyncRequest. The constructor captures the downloader, URL, stream data
 * and attachment. call() first stores the stream data and the attachment's encrypted file key in
 * the downloader's decryption interceptor, both under the request URL, and only then sends the
 * request.
 */
package com.torrotra.android.attachments;

import android.net.Uri;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.network.http.Request;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class AttachmentDownloadCallable implements Callable {
    public final AttachmentsDownloader downloader;
    public final String url;
    public final StreamData streamData;
    public final Attachment attachment;

    @Override
    public final Object call() throws IOException {
        AttachmentsDownloader attachmentsDownloader = this.downloader;
        String url = this.url;
        StreamData streamData = this.streamData;
        Attachment attachment = this.attachment;
        // A null downloader throws NullPointerException here, before any request is built or any
        // payload is registered.
        Objects.requireNonNull(attachmentsDownloader);
        Request request = new Request("GET", null, Uri.parse(url), null, null);
        // Both payloads are keyed by the same URL string that builds the Request, and both are in
        // place before performSyncRequest runs.
        attachmentsDownloader.decryptionInterceptor.putPayloadForURL(streamData, url);
        attachmentsDownloader.decryptionInterceptor.putPayloadForURL(attachment.encryptedFileKey, url);
        return attachmentsDownloader.httpClient.performSyncRequest(request);
    }

    public AttachmentDownloadCallable(AttachmentsDownloader attachmentsDownloader, String url, StreamData streamData, Attachment attachment) {
        this.downloader = attachmentsDownloader;
        this.url = url;
        this.streamData = streamData;
        this.attachment = attachment;
    }
}
