/*
 * Receives a call's outcome, either as a CallResponse or as a Throwable.
 */
package app.network.calls;

import retrofit2.Call;

public interface Callback<T> {
  void onResponse(Call<T> call, CallResponse<T> response);

  void onFailure(Call<T> call, Throwable t);
}
