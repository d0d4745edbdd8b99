package com.torrotra.android.network.http;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.ProgressListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Http request object
 */
public class Request {

  /**
   * Cancelling by tag compares with equals, so cancelling this tag hits every request built
   * without an explicit tag.
   */
  public static final String DEFAULT_REQUEST_TAG = "DEFAULT_REQUEST_TAG";

  @NonNull
  public final String mMethod;
  /**
   * Null means no headers are set. setHeaders can replace this map after construction.
   */
  @Nullable
  public Map<String, List<String>> mHeaders;
  @NonNull
  public final Uri mUrl;
  /**
   * Each entry is appended to the url's existing query by OkHttpClient.toOkHttpRequest.
   */
  @Nullable
  public final Map<String, String> mQueryParameters;
  @Nullable
  public final Body mBody;
  @NonNull
  public String mTag;

  /**
   * Public constructor for Request.
   *
   * @param method          the method
   * @param headers         the headers
   * @param url             the url
   * @param queryParameters the query parameters
   * @param body            the body
   */
  public Request(@NonNull String method,
                 @Nullable Map<String, List<String>> headers,
                 @NonNull Uri url,
                 @Nullable Map<String, String> queryParameters,
                 @Nullable Body body) {
    this(method, headers, url, queryParameters, body, DEFAULT_REQUEST_TAG);
  }

  /**
   * Constructor for a {@link Request} with a tag.
   *
   * @param method          the method
   * @param headers         the headers
   * @param url             the url
   * @param queryParameters the query parameters
   * @param body            the body
   * @param tag             the tag
   */
  public Request(@NonNull String method,
                 @Nullable Map<String, List<String>> headers,
                 @NonNull Uri url,
                 @Nullable Map<String, String> queryParameters,
                 @Nullable Body body,
                 @NonNull String tag) {
    mMethod = method;
    mHeaders = headers;
    mUrl = url;
    mQueryParameters = queryParameters;
    mBody = body;
    mTag = tag;
  }

  /**
   * Body
   *
   * @return the body
   */
  @Nullable
  public Body getBody() {
    return mBody;
  }

  /**
   * Headers
   *
   * @return the headers
   */
  @Nullable
  public Map<String, List<String>> getHeaders() {
    return mHeaders;
  }

  /**
   * Method
   *
   * @return the method
   */
  @NonNull
  public String getMethod() {
    return mMethod;
  }

  /**
   * Query Parameters
   *
   * @return the query parameters
   */
  @Nullable
  public Map<String, String> getQueryParameters() {
    return mQueryParameters;
  }

  /**
   * The tag.
   *
   * @return tag
   */
  @NonNull
  public String getTag() {
    return mTag;
  }

  /**
   * Url
   *
   * @return the url
   */
  @NonNull
  public Uri getUrl() {
    return mUrl;
  }

  public void setHeaders(@Nullable Map<String, List<String>> headers) {
    mHeaders = headers;
  }

  public void setTag(@NonNull String tag) {
    mTag = tag;
  }

  /**
   * Body class with no content.
   */
  public abstract static class Body {

    /**
     * Content
     *
     * @return the content
     */
    @NonNull
    public abstract byte[] getContent();

  }

  /**
   * Simple Form encode body
   */
  public static class FormEncodedBody extends Body {
    @NonNull
    public final Map<Object, Object> mParameters;

    /**
     * On conversion, keys and values are turned into strings with toString, and entries with null
     * values are dropped.
     */
    public FormEncodedBody(@NonNull Map<Object, Object> parameters) {
      mParameters = parameters;
    }

    /**
     * Parameters
     *
     * @return the parameters
     */
    @NonNull
    public Map<Object, Object> getParameters() {
      return mParameters;
    }

    /**
     * Always empty. The form encoding that is sent is built from mParameters in
     * OkHttpClient.toOkHttpRequest.
     */
    @NonNull
    @Override
    public byte[] getContent() {
      return new byte[0];
    }
  }

  /**
   * Json body class.
   */
  public static class JsonBody extends Body {
    @NonNull
    public final String mJson;

    public JsonBody(@NonNull String json) {
      this.mJson = json;
    }

    @NonNull
    @Override
    public byte[] getContent() {
      // Uses the platform default charset, which is UTF-8 on Android.
      return mJson.getBytes();
    }

    /**
     * Json
     *
     * @return the json
     */
    @NonNull
    public String getJson() {
      return mJson;
    }
  }

  /**
   * Raw body class.
   */
  public static class RawBody extends Body {

    @NonNull
    public final String mBody;

    @Nullable
    public final MediaType mContentType;

    public RawBody(@NonNull String body, @NonNull String mimeType) {
      mBody = body;
      // MediaType.parse returns null for an unparseable mime type, and the body is then sent
      // without a content type.
      mContentType = MediaType.parse(mimeType);
    }

    /**
     * The body
     *
     * @return body
     */
    @NonNull
    public String getBody() {
      return mBody;
    }

    @NonNull
    @Override
    public byte[] getContent() {
      return mBody.getBytes();
    }

    /**
     * The content type of the body
     *
     * @return content type
     */
    @Nullable
    public MediaType getContentType() {
      return mContentType;
    }

  }

  /**
   * Sent as text/plain; charset=utf-8.
   */
  public static class PlainTextBody extends Body {
    @NonNull
    public final String mBody;

    public PlainTextBody(@NonNull String body) {
      mBody = body;
    }

    @NonNull
    @Override
    public byte[] getContent() {
      return mBody.getBytes();
    }

    @NonNull
    public String getBody() {
      return mBody;
    }
  }

  /**
   * Mutipart body class.
   */
  public static class MultipartBody extends Body {

    /**
     * Values are either a String or a FormFileData. convertMultipartBody ignores any other value
     * type.
     */
    @NonNull
    public final Map<String, Object> mFormData;

    @Nullable
    public ProgressListener mProgressListener;

    public MultipartBody() {
      mFormData = new HashMap<>();
    }

    /**
     * Form data
     *
     * @return the form data map
     */
    @NonNull
    public Map<String, Object> getFormData() {
      return mFormData;
    }

    /**
     * The progress listener for this request.
     *
     * @return progress listener
     */
    @Nullable
    public ProgressListener getProgressListener() {
      return mProgressListener;
    }

    /**
     * Reusing a key replaces the earlier part. HashMap iteration does not keep insertion order, so
     * part order is unspecified.
     */
    public void setFormData(@NonNull String key, @NonNull String value) {
      mFormData.put(key, value);
    }

    public void setFormFileData(@NonNull String key, @NonNull FormFileData value) {
      mFormData.put(key, value);
    }

    public void setProgressListener(@NonNull ProgressListener listener) {
      mProgressListener = listener;
    }

    @NonNull
    @Override
    public byte[] getContent() {
      // Always empty. The parts are built from mFormData by OkHttpClient.convertMultipartBody.
      return new byte[0];
    }
  }

  /**
   * Form File Data class
   */
  public static class FormFileData {
    @Nullable
    public final String mFilename;
    @NonNull
    public final String mContentType;
    @Nullable
    public final byte[] mData;

    public FormFileData(@Nullable String filename, @NonNull String contentType, @Nullable byte[] data) {
      mFilename = filename;
      mContentType = contentType;
      mData = data;
    }

    /**
     * Content Type
     *
     * @return the content type
     */
    @NonNull
    public String getContentType() {
      return mContentType;
    }

    /**
     * Data
     *
     * @return the data
     */
    @Nullable
    public byte[] getData() {
      return mData;
    }

    /**
     * Filename
     *
     * @return the filename
     */
    @Nullable
    public String getFilename() {
      return mFilename;
    }
  }
}
