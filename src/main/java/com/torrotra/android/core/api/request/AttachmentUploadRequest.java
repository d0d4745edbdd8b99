package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.network.http.Request;

import app.dispatch.Dispatcher;

/**
 * Implementation of {@link BaseAttachmentUploadRequest} which provides and observer to the request.
 */
public class AttachmentUploadRequest extends BaseAttachmentUploadRequest {

  public static final String ATTACHMENT = "attachment";

  @NonNull
  public final AttachmentUploadObserver observer;

  /**
   * Creates a new {@link AttachmentUploadRequest}
   *
   * @param streamId the id of the stream where the attachment should be sent.
   * @param proxy the {@link AttachmentDataProxy} associated with the attachment data.
   * @param observer provides progress and error notifications for the attachment upload.
   *
   * @see BaseAttachmentUploadRequest
   */
  public AttachmentUploadRequest(@NonNull String streamId, @NonNull AttachmentDataProxy proxy,
      @NonNull AttachmentUploadObserver observer) {
    // The encrypted data is read from the proxy once, at construction, and only that copy goes
    // into the body.
    super(RequestType.ATTACHMENT_UPLOAD, streamId, proxy, proxy.getEncryptedData());
    this.observer = observer;
  }

  /**
   * Progress is reported against the stream id of the request.
   */
  public static void notifyUploadProgress(AttachmentUploadRequest request, long progress) {
    request.observer.onUploadProgress(request.mStreamId, progress);
  }

  /**
   * This runs from the superclass constructor, before observer is assigned, so it must not read
   * observer. The Dispatcher keeps this request and reaches the observer later.
   */
  @Override public void configureRequestBody(@NonNull Request.MultipartBody multipartBody) {
    Dispatcher progressListener = new Dispatcher(this);
    multipartBody.setProgressListener(progressListener);
  }

  @NonNull @Override public String resultKey() {
    return ATTACHMENT;
  }
}
