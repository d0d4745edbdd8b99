package com.torrotra.android.core.api.request;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.core.api.converters.ServerAttachmentConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;

import java.util.List;
import java.util.Map;

/**
 * Request for uploading attachments.
 *
 * <p> This class is abstract and cannot be instantiated. You can attach different kind of observers
 * to the request, allowing you to keep track of progress and failure scenarios.</p>
 *
 * <p>This class is abstract, so subclasses must implement the <code>configureRequestBody(Request.MultipartBody)
 * </code> and <code>resultKey()</code> methods.</p>
 *
 * @see AttachmentUploadRequest
 */
abstract class BaseAttachmentUploadRequest extends DataRequest {

  public static final String ATTACHMENT_DATA_PROXY = "dataProxy";

  public static final String ERROR_TYPE = "errorType";

  public final String mStreamId;

  public BaseAttachmentUploadRequest(@NonNull RequestType requestType, @NonNull String streamId,
      @NonNull AttachmentDataProxy dataProxy, @Nullable byte[] encryptedData) {
    // The body is built before any field is assigned, which is why buildBody is static and takes
    // everything it needs as arguments.
    super(requestType, buildBody(dataProxy, encryptedData));
    mStreamId = streamId;

    setHeader("is-encrypted", "true");
    Request.MultipartBody multipartBody = (Request.MultipartBody) getRequestBody();
    // The cast holds because buildBody always returns a MultipartBody. Because this runs from the
    // constructor, fields a subclass assigns after super() are still unset here.
    configureRequestBody(multipartBody);

    addAdditionalProperty("OBJECT_ID", dataProxy.getObjectId());
    addAdditionalProperty("size", dataProxy.getNumberOfDecryptedBytes());
    addAdditionalProperty("STREAM_ID", streamId);

    // The proxy itself is kept alongside its object id and decrypted size.
    addAdditionalProperty(ATTACHMENT_DATA_PROXY, dataProxy);
  }

  private static Request.MultipartBody buildBody(@NonNull AttachmentDataProxy attachmentDataProxy,
      @Nullable byte[] encryptedData) {
    // multipart body carrying the encrypted file
    Request.MultipartBody requestBody = new Request.MultipartBody();
    Request.FormFileData fileData =
        new Request.FormFileData(attachmentDataProxy.getName(), attachmentDataProxy.getMimeType(),
            encryptedData);
    requestBody.setFormFileData("file", fileData);
    return requestBody;
  }

  /**
   * Allows subclasses to configure the <code>Request.MultipartBody</code> of this request by
   * attaching listeners which allows interrupting or monitoring the process.
   *
   * @param multipartBody the request multipartBody to configure.
   */
  public abstract void configureRequestBody(@NonNull Request.MultipartBody multipartBody);

  @NonNull
  @Override
  public String getApiPath() {
    // streamId goes in as a query parameter, so Uri encodes it.
    return Uri.parse("maestro/api/v1/attachments")
        .buildUpon()
        .appendQueryParameter("streamId", mStreamId)
        .build()
        .toString();
  }

  @NonNull
  @Override
  public DataResponse processErrorResponse(@Nullable Map<String, Object> parsedData,
      @Nullable Response response) {
    DataResponse dataResponse = super.processErrorResponse(parsedData, response);

    // The error type is set only when both the parsed data and the response exist. The "raw" text
    // must match one of the two messages exactly; anything else stays Unknown.
    if (parsedData != null && response != null) {
      AttachmentUploadObserver.AttachmentErrorType errorType =
          AttachmentUploadObserver.AttachmentErrorType.Unknown;
      Object raw = parsedData.get("raw");
      if (raw != null) {
        String rawMsg = raw.toString();
        if (rawMsg.equals("File type not allowed")) {
          errorType = AttachmentUploadObserver.AttachmentErrorType.FileType;
        } else if (rawMsg.equals("Not allowed to send internal content")) {
          errorType = AttachmentUploadObserver.AttachmentErrorType.MissingEntitlement;
        }
      }

      dataResponse.put(ERROR_TYPE, errorType);
    }

    return dataResponse;
  }

  @NonNull
  @Override
  public DataResponse processResponse(@NonNull Map<String, Object> requestResponse,
      @NonNull Response response) {
    DataResponse dataResponse = super.processResponse(requestResponse, response);
    List<Map<String, Object>> metadataList =
        (List<Map<String, Object>>) requestResponse.get("fileMetaDatas");
    // "fileMetaDatas" takes precedence, and "data" is read only when it is absent.
    if (metadataList == null) {
      metadataList = (List<Map<String, Object>>) requestResponse.get("data");
    }

    if (metadataList != null) {
      for (Map meta : metadataList) {
        // Entries without a fileId are skipped. Each attachment found is put under the same
        // resultKey() and gets the object id stored at construction.
        if (meta.get("fileId") != null) {
          Attachment attachment = ServerAttachmentConverter.convertFromJson(meta);
          attachment.objectId = (String) getAdditionalProperty("OBJECT_ID");

          // add it to the response
          dataResponse.put(resultKey(), attachment);
        }
      }
    }

    return dataResponse;
  }

  /**
   * @return the result key
   */
  @NonNull
  public abstract String resultKey();
}
