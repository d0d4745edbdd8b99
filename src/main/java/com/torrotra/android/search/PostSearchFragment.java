/*
 * Post-search variant: supplies a PostSearchManager and starts a post-search trace tagged with the
 * pod name and user id.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

public class PostSearchFragment extends MessageSearchFragment {

  @Override
  public MessageSearchManager createSearchManager() {
    return new PostSearchManager();
  }

  @NonNull
  @Override
  public ExecutionTrace startTraceSearchMessage() {
    return SymphonyExecutionTraceManager
        .startTraceSearchPost(getDependenciesContainer().getRemoteDataManager().getPodName(),
                              getDependenciesContainer().getDataServer().getUserId());
  }

  @Override
  public boolean isMemberOfRoom(final String streamId) {
    // No stream is ever reported as one the user is a member of.
    return false;
  }
}
