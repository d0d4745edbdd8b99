package app.network.calls;

import okhttp3.Call;
import okhttp3.ResponseBody;

import retrofit2.CallAdapter;
import retrofit2.i_2;
import retrofit2.l_2;
import retrofit2.s_2;

/**
 * Combines request building, the HTTP call factory and body conversion, and uses callAdapter to
 * produce the return type.
 */
public final class ServiceCallAdapter<ResponseT, ReturnT>
    extends UploadSuccessRunnable<ReturnT> {
  public final s_2 requestFactory;
  public final Call.Factory callFactory;
  public final CallAdapter<ResponseT, ReturnT> callAdapter;
  public final i_2<ResponseBody, ResponseT> responseConverter;

  public ServiceCallAdapter(s_2 requestFactory, Call.Factory callFactory,
      CallAdapter<ResponseT, ReturnT> callAdapter, i_2<ResponseBody, ResponseT> responseConverter) {
    this.requestFactory = requestFactory;
    this.callFactory = callFactory;
    this.callAdapter = callAdapter;
    this.responseConverter = responseConverter;
  }

  /**
   * A new call object is built from args on every invocation, and callAdapter converts it to
   * ReturnT.
   */
  @Override public ReturnT adapt(Object[] args) {
    retrofit2.Call<ResponseT> call =
        new l_2<>(requestFactory, args, callFactory, responseConverter);
    return callAdapter.adapt(call);
  }
}
