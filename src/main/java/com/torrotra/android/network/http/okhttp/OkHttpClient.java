/*
 * Implements Client on top of an OkHttp client that the constructors build with a TLS-only
 * connection spec, 60-second connect and read timeouts, wrapped app interceptors and, when a
 * credentials provider is given, an authenticator that calls back into retryWithCredentials. Each
 * app Request is turned into an OkHttp request by toOkHttpRequest, which maps the body type,
 * appends query parameters, flattens headers and copies the tag. Sync and async calls both run
 * inside a FirebaseHttpMonitoring trace that is started before the call and stopped when it ends.
 * The tag copied onto each OkHttp request is what cancelRequests matches against the dispatcher's
 * queued and running calls.
 */
package com.torrotra.android.network.http.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.request.UploadTrackingRequestBody;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.performance.network.FirebaseHttpMonitoring;
import com.torrotra.android.performance.network.HttpMonitoring;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.firebase.perf.FirebasePerformance;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClient implements Client {

  /**
   * JsonBody strings are sent with this type, so OkHttp encodes them as UTF-8.
   */
  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  /**
   * PlainTextBody strings are sent with this type and are also encoded as UTF-8.
   */
  public static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

  @NonNull
  public final FirebasePerformance monitoringConfig;

  /**
   * When null, no authenticator is installed, so 401 and 407 challenges reach the caller as
   * ordinary responses.
   */
  @Nullable
  public final SymphonyCredentialsProvider credentialsProvider;

  /**
   * Built once in the constructor and shared by every call; the cancel methods work through its
   * dispatcher.
   */
  @NonNull
  public final okhttp3.OkHttpClient httpClient;

  /**
   * Constructor.
   *
   * @param interceptors Request interceptors
   * @param followRedirects Enable follow redirects or not
   * @param credentialsProvider Provider of credentials for authentication challenges
   * @param monitoringConfig Configuration for the http monitoring
   */
  public OkHttpClient(@Nullable Interceptor[] interceptors, boolean followRedirects, @Nullable SymphonyCredentialsProvider credentialsProvider, @NonNull FirebasePerformance monitoringConfig) {
    this.monitoringConfig = monitoringConfig;
    // Listing only COMPATIBLE_TLS leaves out OkHttp's cleartext spec, so plain http URLs are
    // refused. The write timeout is left at OkHttp's default.
    final okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder()
        .connectionSpecs(Collections.singletonList(ConnectionSpec.COMPATIBLE_TLS))
        .connectTimeout(Client.REQUEST_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(Client.REQUEST_TIMEOUT, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .followRedirects(followRedirects);

    if (interceptors != null) {
      // Each app interceptor is wrapped in an adapter and added in array order, so the first
      // element sees the request first and the response last.
      for (Interceptor interceptor : interceptors) {
        httpClientBuilder.addInterceptor(new OkHttpInterceptor(interceptor));
      }
    }

    this.credentialsProvider = credentialsProvider;
    if(this.credentialsProvider != null) {
      // The authenticator only calls back while a request is running, and by then the constructor
      // has finished and httpClient is set.
      httpClientBuilder.authenticator(new CredentialsAuthenticator(this));
    }

    httpClient = httpClientBuilder.build();
  }

  /**
   * Constructor.
   * @param httpClientBuilder Builder of the underlying okhttp client
   * @param credentialsProvider Provider of credentials for authentication challenges
   * @param monitoringConfig Configuration for the http monitoring
   */
  @VisibleForTesting
  public OkHttpClient(@NonNull okhttp3.OkHttpClient.Builder httpClientBuilder, @Nullable SymphonyCredentialsProvider credentialsProvider, @NonNull FirebasePerformance monitoringConfig) {
    // The builder is used as supplied: no TLS spec, timeouts or interceptors are added here, only
    // the authenticator.
    this.monitoringConfig = monitoringConfig;
    this.credentialsProvider = credentialsProvider;
    if(this.credentialsProvider != null) {
      httpClientBuilder.authenticator(new CredentialsAuthenticator(this));
    }

    httpClient = httpClientBuilder.build();
  }

  public static void cancelCallsByTag(@NonNull String tag, @NonNull List<Call> calls) {
    for (final Call call : calls) {
      // Matching uses String.equals, so calls whose tag is null or of another type never match and
      // are left running.
      if (tag.equals(call.request().tag())) {
        call.cancel();
      }
    }
  }

  /**
   * Converts our own request to an okhttp request.
   *
   * @param request request
   * @return okhttp3.Request
   */
  @NonNull
  public static Request toOkHttpRequest(@NonNull com.torrotra.android.network.http.Request request) {
    // The body stays null when the request has none or its body is not one of the five handled
    // types; OkHttp's method() then rejects methods such as POST that require a body.
    RequestBody requestBody = null;
    if (request.getBody() != null) {
      if (request.getBody() instanceof com.torrotra.android.network.http.Request.FormEncodedBody) {
        com.torrotra.android.network.http.Request.FormEncodedBody formEncodedBody = (com.torrotra.android.network.http.Request.FormEncodedBody) request.getBody();
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // Entries with a null value are skipped, and keys and values go through toString, so key 1
        // with value true is sent as "1=true".
        for (Object key : formEncodedBody.getParameters().keySet()) {
          Object value = formEncodedBody.getParameters().get(key);
          if (value != null) {
            bodyBuilder.add(key.toString(), value.toString());
          }
        }

        requestBody = bodyBuilder.build();
      } else if (request.getBody() instanceof com.torrotra.android.network.http.Request.JsonBody) {
        com.torrotra.android.network.http.Request.JsonBody jsonBody = (com.torrotra.android.network.http.Request.JsonBody) request.getBody();
        requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonBody.getJson());
      } else if (request.getBody() instanceof com.torrotra.android.network.http.Request.MultipartBody) {
        final com.torrotra.android.network.http.Request.MultipartBody multipartBody = (com.torrotra.android.network.http.Request.MultipartBody) request.getBody();
        // Passing true lets a progress listener attached to the body receive upload progress.
        requestBody = convertMultipartBody(multipartBody, true);
      } else if (request.getBody() instanceof com.torrotra.android.network.http.Request.PlainTextBody) {
        final com.torrotra.android.network.http.Request.PlainTextBody plainBody = (com.torrotra.android.network.http.Request.PlainTextBody) request.getBody();
        requestBody = RequestBody.create(TEXT_MEDIA_TYPE, plainBody.getBody());
      } else if (request.getBody() instanceof com.torrotra.android.network.http.Request.RawBody) {
        com.torrotra.android.network.http.Request.RawBody rawBody = (com.torrotra.android.network.http.Request.RawBody) request.getBody();
        // The content type is null when the mime string could not be parsed, and OkHttp then sends
        // the body without a Content-Type.
        requestBody = RequestBody.create(rawBody.getContentType(), rawBody.getBody());
      }
    }

    HttpUrl.Builder urlBuilder = HttpUrl.parse(request.getUrl().toString()).newBuilder();

    if (request.getQueryParameters() != null) {
      for (String key : request.getQueryParameters().keySet()) {
        urlBuilder.addQueryParameter(key, request.getQueryParameters().get(key));
      }
    }

    Request.Builder builder = new Request.Builder()
        .url(urlBuilder.build())
        .method(request.getMethod(), requestBody);

    if (request.getHeaders() != null) {
      // headers() replaces the builder's whole header set with the flattened map.
      builder.headers(headerMultiMapToObject(request.getHeaders()));
    }

    if (request.getTag() != null) {
      builder.tag(request.getTag());
    }

    return builder.build();
  }

  @NonNull
  public static RequestBody convertMultipartBody(@NonNull com.torrotra.android.network.http.Request.MultipartBody multipartBody, boolean isClientThread) {
    final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
    bodyBuilder.setType(MultipartBody.FORM);

    for (String key : multipartBody.getFormData().keySet()) {
      final Object formattedData = multipartBody.getFormData().get(key);

      // Values that are neither a String nor a FormFileData add no part to the body.
      if (formattedData instanceof String) {
        bodyBuilder.addFormDataPart(key, (String) formattedData);
      } else if (formattedData instanceof com.torrotra.android.network.http.Request.FormFileData) {
        final com.torrotra.android.network.http.Request.FormFileData formFileData = (com.torrotra.android.network.http.Request.FormFileData) formattedData;
        final MediaType mediaType = MediaType.parse(formFileData.getContentType());

        RequestBody fileBody;
        if (multipartBody.getProgressListener() != null && isClientThread) {
          // Track the upload progress only if there is a listener attached.
          fileBody = new UploadTrackingRequestBody(formFileData.getData(), formFileData.getContentType(),
              progress -> multipartBody.getProgressListener().transferred(progress));
        } else {
          fileBody = RequestBody.create(mediaType, formFileData.getData());
        }
        // A null filename adds a file part without a filename.
        bodyBuilder.addFormDataPart(key, formFileData.getFilename(), fileBody);
      }
    }

    return bodyBuilder.build();
  }

  @NonNull
  public static Headers headerMultiMapToObject(@NonNull Map<String, List<String>> headers) {
    Headers.Builder okHeadersBuilder = new Headers.Builder();

    for (String key : headers.keySet()) {
      List<String> values = headers.get(key);

      if (CollectionUtils.isNotEmpty(values)) {
        for (String value : values) {
          if (value != null) {
            okHeadersBuilder.add(key, value);
          }
        }
      }
    }

    return okHeadersBuilder.build();
  }

  @Nullable
  public final Request retryWithCredentials(@NonNull Response response) {
    boolean proxyRequest = response.code() == HttpURLConnection.HTTP_PROXY_AUTH;

    String headerKey = proxyRequest ? "Proxy-Authorization" : "Authorization";

    String maybeExistingAuthCredentials = response.request().header(headerKey);
    if (maybeExistingAuthCredentials != null && maybeExistingAuthCredentials.startsWith("Basic")) {
      // Avoid infinite loop if authentication fails with Basic scheme
      return null;
    }

    SymphonyCredentialsProvider.Credentials credentials;
    if (credentialsProvider != null) {
      credentials = credentialsProvider.getCredentials(response.request().url().host());
    } else {
      credentials = null;
    }
    if (credentials == null) {
      return null; // No credentials available
    }

    // Builds the "Basic" header value from the username and password.
    String authCredentials = okhttp3.Credentials.basic(credentials.getUsername(), credentials.getPassword());
    return response.request().newBuilder()
        .header(headerKey, authCredentials)
        .build();
  }

  @Override
  public void cancelAllRequests() {
    // Cancels every queued and running call on this OkHttp client, whatever its tag.
    httpClient.dispatcher().cancelAll();
  }

  @Override
  public void cancelRequests(@NonNull String tag) {
    // Both lists are checked because a call with the tag may be waiting in the queue or already
    // running.
    cancelCallsByTag(tag, httpClient.dispatcher().queuedCalls());
    cancelCallsByTag(tag, httpClient.dispatcher().runningCalls());
  }

  @Override
  public void performAsyncRequest(@NonNull com.torrotra.android.network.http.Request request, @NonNull Callback callback) {

    Request okHttpRequest = toOkHttpRequest(request);

    // The trace starts before the call is queued, so its duration includes time spent waiting in
    // the dispatcher.
    HttpMonitoring monitoring = new FirebaseHttpMonitoring(monitoringConfig, okHttpRequest.url().url(), okHttpRequest.method());
    monitoring.start();

    monitoring.setRequest(request);

    Call call = httpClient.newCall(okHttpRequest);

    // Wall-clock start time, used only for the slow-request log below.
    final long start = System.currentTimeMillis();
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {

        // The trace stops before the callback runs, so the caller's handling time is not measured.
        monitoring.stop();

        callback.onFailure(e);
      }

      @Override
      public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {

        OkHttpResponse okHttpResponse = new OkHttpResponse(response);
        // The response is given to the monitor before the trace stops.
        monitoring.setResponse(okHttpResponse);

        monitoring.stop();

        long delta = System.currentTimeMillis() - start;
        // The 5000 ms threshold includes queue time; a delta of 6200 logs "Long request time:
        // (6200 ms)" at debug level.
        if (delta >= 5000) {
          Log.d("Long request time: (%d ms)", delta);
        }

        try {
          // The body is closed once the callback returns, so the callback must read it through
          // getBody inside onResponse, which caches the bytes.
          callback.onResponse(okHttpResponse);
        } finally {
          CloseableUtils.closeQuietly(response.body());
        }
      }
    });
  }

  @NonNull
  @Override
  public com.torrotra.android.network.http.Response performSyncRequest(@NonNull com.torrotra.android.network.http.Request request) throws IOException {
    // Declared outside the try so the finally block can close the body.
    okhttp3.Response response = null;
    Request okHttpRequest = toOkHttpRequest(request);

    HttpMonitoring monitoring = new FirebaseHttpMonitoring(monitoringConfig, okHttpRequest.url().url(), okHttpRequest.method());
    monitoring.start();

    monitoring.setRequest(request);

    OkHttpResponse okHttpResponse = null;
    try {
      Call call = httpClient.newCall(okHttpRequest);
      // execute() blocks the calling thread; an IOException reaches the caller after the finally
      // block has stopped the trace.
      response = call.execute();

      okHttpResponse = new OkHttpResponse(response);
      monitoring.setResponse(okHttpResponse);
    } finally {
      if(response != null) {
        // Closing here releases the connection, and the returned OkHttpResponse can only serve
        // body bytes that were cached before this point.
        CloseableUtils.closeQuietly(response.body());
      }
      // The trace stops whether the call succeeded or threw.
      monitoring.stop();
    }

    return okHttpResponse;
  }

  @Override
  public boolean bypassRequestInterceptionForUrl(@NonNull String url) {
    // No URL may skip interception.
    return false;
  }

  @Override
  public void clearCookies() {
  }
}
