/*
 * Adapts one of RemoteDataManager's two authentication use cases to a Kotlin Function2 so it can
 * run as a coroutine block. The scope argument is ignored and only the continuation is passed
 * through.
 */
package com.torrotra.android.core.api;

public final class RemoteInvoker implements kotlin.jvm.functions.Function2 {
  // 0: meeting authentication, otherwise key manager authentication
  public final int type;
  public final RemoteDataManager remoteDataManager;

  public RemoteInvoker(RemoteDataManager remoteDataManager, int type) {
    this.type = type;
    this.remoteDataManager = remoteDataManager;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    // Any non-zero type selects key manager authentication.
    if (this.type != 0) {
      return this.remoteDataManager.keyManagerAuthenticationUseCase.invoke((kotlin.coroutines.Continuation) continuation);
    }
    return this.remoteDataManager.meetingAuthenticationUseCase.invoke((kotlin.coroutines.Continuation) continuation);
  }
}
