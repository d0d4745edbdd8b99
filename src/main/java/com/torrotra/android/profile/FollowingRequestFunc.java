/*
 * RxJava mapping function with two modes, picked by action. Code 0 turns an id string into the
 * server's following observable; any other code turns it into a user-info request observable.
 */
package com.torrotra.android.profile;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.signals.create.FunctionDispatcher;

import rx.internal.util.ScalarSynchronousObservable;

import rx.functions.Func1;

public final class FollowingRequestFunc implements Func1 {

  public final int action;
  public final DataServer dataServer;

  @Override
  public final Object call(Object obj) {
    switch (action) {
      case 0:
        return dataServer.getFollowingAsync((String) obj);
      default:
        DataServer DataServer2 = dataServer;
        String str2 = (String) obj;
        // A null id skips the server call and emits a single Boolean.FALSE, so the downstream
        // chain still gets a value.
        return str2 != null ? DataServer2.execute(new UserInfoRequest(str2)).map(FunctionDispatcher.errorStateChecker) : ScalarSynchronousObservable.create(Boolean.FALSE);
    }
  }

  public FollowingRequestFunc(DataServer dataServer, int action) {
    this.action = action;
    this.dataServer = dataServer;
  }
}
