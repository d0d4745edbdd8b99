package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataRequestProcessingException;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MapParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base class for requests to server. Do not instantiate directly, use
 * {@link DataRequest}.
 *
 * @param <T> The {@link BaseDataResponse} returned for this class.
 */
public abstract class BaseDataRequest<T extends BaseDataResponse> {

  public static final String OS_ANDROID = "android";

  // The type of the request
  @NonNull
  public final RequestType requestType;

  // Holds the request's body, if any.
  @Nullable
  public final Request.Body requestBody;

  // Request id
  @NonNull
  public final String requestId;

  // Request headers
  public final Map<String, String> headers = new HashMap<>();

  // Request parameters
  @NonNull
  public final Map<Object, Object> parameters;

  @NonNull public String tag = "DEFAULT_REQUEST_TAG";

  /**
   * Creates a new {@link BaseDataRequest} with the provided request type and no request body.
   *
   * @param requestType The {@link RequestType} of the request.
   */
  public BaseDataRequest(@NonNull RequestType requestType) {
    this(requestType, null);
  }

  /**
   * Creates a new {@link BaseDataRequest} with the provided request type and request body.
   *
   * @param requestType The {@link RequestType} of the request.
   * @param requestBody The {@link Request.Body} to send with the request, if any.
   */
  public BaseDataRequest(@NonNull RequestType requestType,
      @Nullable Request.Body requestBody) {
    this.requestType = requestType;
    this.requestBody = requestBody;
    // parameters is created here, so subclass constructors can add parameters straight after
    // super().
    this.parameters = new HashMap<>();

    // All data requests have a unique ID associated with them.
    requestId = UUID.randomUUID().toString();

    // send the request id as the client UUID header
    setHeader("X-Client-UUID", requestId);
  }

  /**
   * Adds a parameter to the list of request parameters.
   *
   * @param key The parameter name.
   * @param value The parameter value.
   */
  public final void addParameter(@Nullable Object key, @Nullable Object value) {
    // HashMap accepts null keys and values. A repeated key replaces the earlier value.
    parameters.put(key, value);
  }

  /**
   * Adds a list of parameters to the list of request parameters.
   *
   * @param parameters The parameters to add to the current request's parameters.
   */
  public final void addParameters(@NonNull Map<Object, Object> parameters) {
    // Entries with a key already present replace the existing values.
    this.parameters.putAll(parameters);
  }

  /**
   * The API path of the request. It is abstract as each endpoint URL is particular for each request
   * type.
   *
   * @return the API endpoint that the request should go to at the server.
   */
  @NonNull
  public abstract String getApiPath();

  /**
   * @return the list of request headers.
   */
  @NonNull
  public final Map<String, String> getHeaders() {
    // This is the live map, not a copy, so a caller's changes alter the headers that are sent.
    return headers;
  }

  /**
   * @return A list of all the parameters in the query string.
   */
  @NonNull
  public final Map<Object, Object> getParameters() {
    return parameters;
  }

  @Nullable
  public final Request.Body getRequestBody() {
    return requestBody;
  }

  /**
   * @return the ID of the request.
   */
  @NonNull
  public final String getRequestId() {
    return requestId;
  }

  /**
   * @return the type of request this object is.
   */
  @NonNull
  public final RequestType getRequestType() {
    return requestType;
  }

  /**
   * @return the TAG of the request.
   */
  @NonNull
  public final String getTag() {
    return tag;
  }

  /**
   * @return true if the request type is monitorable.
   */
  public final boolean isRequestTypeMonitorable() {
    return getRequestType().isMonitorable();
  }

  /**
   * Processes a malformed response from the server.
   *
   * @param requestResponse A map constructed from the JSON response.
   * @param networkResponse The actual network response.
   * @return A {@link BaseDataResponse} for the failure case.
   */
  @NonNull
  public T processErrorResponse(@Nullable Map<String, Object> requestResponse,
      @Nullable Response networkResponse) {
    // The subclass result comes first. Status code and body length are filled only when the
    // network response exists, and "status" and "message" only when the parsed map exists as well.
    // isError is then forced to true whatever the subclass set.
    T response = internalProcessErrorResponse(requestResponse, networkResponse);

    if (networkResponse != null) {
      response.setStatusCode(networkResponse.getStatusCode());
      // A null body counts as length 0.
      response.setLength(
          networkResponse.getBody() != null ? networkResponse.getBody().length : 0);

      if (requestResponse != null) {
        MapParser requestResponseParser = new MapParser(requestResponse);
        response.setStatus(requestResponseParser.getStringValue("status"));
        response.setMessage(requestResponseParser.getStringValue("message"));
      }
    }

    response.setIsError(true);
    return response;
  }

  /**
   * Processes an error in parsing the response from the server.
   *
   * @param jsonException The exception caught while trying to parse the response.
   * @return A {@link BaseDataResponse} containing the details of the error case.
   */
  @NonNull
  public final T processParsingErrorResponse(@NonNull DataRequestProcessingException jsonException) {
    // Final, so a parsing error always marks the response as an error and carries the exception.
    T response = internalProcessParsingErrorResponse(jsonException);
    response.setIsError(true);
    response.setNetworkError(jsonException);
    return response;
  }

  /**
   * Processes a valid response from the server.
   *
   * @param requestResponse A map constructed from the JSON response.
   * @param networkResponse The actual network response.
   * @return A {@link BaseDataResponse} for the success case.
   */
  @NonNull
  public T processResponse(@NonNull Map<String, Object> requestResponse,
      @NonNull Response networkResponse) {
    // networkResponse must be non-null because, unlike the error path, it is not checked. Status
    // code and length overwrite whatever the subclass set, and isError is forced to false.
    T response = internalProcessResponse(requestResponse, networkResponse);
    response.setIsError(false);
    response.setStatusCode(networkResponse.getStatusCode());
    response.setLength(networkResponse.getBody() != null ? networkResponse.getBody().length : 0);
    return response;
  }

  /**
   * Processes a malformed response from the server.
   *
   * @param parsedData A map constructed from the JSON response.
   * @param response The actual network response.
   * @return A {@link BaseDataResponse} for the failure case.
   */
  @NonNull
  public abstract T internalProcessErrorResponse(@Nullable Map<String, Object> parsedData,
      @Nullable Response response);

  /**
   * Processes an error in parsing the response from the server.
   *
   * @param jsonException The exception caught while trying to parse the response.
   * @return A {@link BaseDataResponse} containing the details of the error case.
   */
  @NonNull
  public abstract T internalProcessParsingErrorResponse(
      @NonNull DataRequestProcessingException jsonException);

  /**
   * Processes a valid response from the server.
   *
   * @param rawData A map constructed from the JSON response.
   * @param response The actual network response.
   * @return A {@link BaseDataResponse} for the success case.
   */
  @NonNull
  public abstract T internalProcessResponse(@NonNull Map<String, Object> rawData,
      @NonNull Response response);

  /**
   * Assigns a new header value for the specified key.
   *
   * @param key The name of the header.
   * @param value The value of the header.
   */
  public final void setHeader(@Nullable String key, @Nullable String value) {
    // A repeated key replaces the earlier value, so setting "X-Client-UUID" again would replace
    // the request id header.
    headers.put(key, value);
  }

  /**
   * Assigns a tag to the request.
   *
   * @param tag The tag of the request.
   */
  public final void setTag(@NonNull String tag) {
    // Until this is called, the tag stays "DEFAULT_REQUEST_TAG".
    this.tag = tag;
  }
}
