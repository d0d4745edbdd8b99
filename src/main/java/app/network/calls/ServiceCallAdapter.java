/*
 * Turns one service-method invocation into its return value. The request factory, HTTP call
 * factory and response converter are fixed at construction. Each invocation's arguments are
 * combined with them into a Retrofit call, which the call adapter then converts.
 */
package app.network.calls;

import okhttp3.Call;
import okhttp3.ResponseBody;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.OkHttpCall;
import retrofit2.RequestFactory;
public final class ServiceCallAdapter<ResponseT, ReturnT>
    extends UploadSuccessRunnable<ReturnT> {
  public final RequestFactory requestFactory;
  public final Call.Factory callFactory;
  public final CallAdapter<ResponseT, ReturnT> callAdapter;
  public final Converter<ResponseBody, ResponseT> responseConverter;

  public ServiceCallAdapter(RequestFactory requestFactory, Call.Factory callFactory,
      CallAdapter<ResponseT, ReturnT> callAdapter, Converter<ResponseBody, ResponseT> responseConverter) {
    this.requestFactory = requestFactory;
    this.callFactory = callFactory;
    this.callAdapter = callAdapter;
    this.responseConverter = responseConverter;
  }

  /**
   * Each invocation gets its own new OkHttpCall; only the four fields are shared between
   * invocations.
   */
  @Override public ReturnT adapt(Object[] args) {
    retrofit2.Call<ResponseT> call =
        new OkHttpCall<>(requestFactory, args, callFactory, responseConverter);
    return callAdapter.adapt(call);
  }
}
