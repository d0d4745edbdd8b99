package app.network.calls;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CallResponse<T> {
  /**
   * Create a synthetic successful response with {@code body} as the deserialized body.
   */
  public static <T> CallResponse<T> success(T body, Response rawResponse) {
    if (!rawResponse.isSuccessful()) {
      throw new IllegalArgumentException("rawResponse must be successful response");
    }
    // A synthetic success never carries an error body.
    return new CallResponse<>(rawResponse, body, null);
  }
  /**
   * Every getter calls rawResponse, so a null one makes them throw NullPointerException.
   */
  public final Response rawResponse;
  public final T body;
  public final ResponseBody errorBody;
  /**
   * No checks are made here, so body and errorBody may both be null whatever the status.
   */
  public CallResponse(Response rawResponse, T body, ResponseBody errorBody) {
    this.rawResponse = rawResponse;
    this.body = body;
    this.errorBody = errorBody;
  }
  /** Returns the HTTP status code. */
  public int getCode() {
    return rawResponse.code();
  }
  /** Returns whether the raw response is successful. */
  public boolean isSuccessful() {
    return rawResponse.isSuccessful();
  }
  @Override public String toString() {
    return rawResponse.toString();
  }
}
