/*
 * HTTP status codes that report the outcome of an attachment download.
 */
package com.torrotra.android.network;

import java.net.HttpURLConnection;

public class AttachmentConstants {

  /**
   * Attachment loading success.
   */
  public static final int ATTACHMENT_LOADING_SUCCESS = 200;

  /**
   * This is 413, which DecryptionInterceptor also reports when decryption runs out of memory.
   */
  public static final int ATTACHMENT_TOO_BIG = HttpURLConnection.HTTP_ENTITY_TOO_LARGE;

  public static final int DENIED_STATUS_CODE = 403;
}
