/*
 * Runs one of two steps of the follow flow, chosen by action. Code 0 sends a FollowingRequest for
 * the received string, tagged with this handler's userId, and hands the response to
 * ProfileResponseHandler code 2. Any other code forwards a received Boolean to the manager's
 * listeners as onFollowingUpdate.
 */
package com.torrotra.android.profile;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.follow.FollowingRequest;

import java.util.Objects;

import functional.Action;

public final class FollowUserHandler implements Action {

  public final int action;
  public final ProfileManager manager;
  public final String userId;

  @Override
  public final void call(Object obj)  {
    switch (action) {
      case 0:
        ProfileManager CallUpdates = manager;
        String userId = this.userId;
        String str = (String) obj;
        Objects.requireNonNull(CallUpdates);
        DataRequest followingRequest = new FollowingRequest(str);
        followingRequest.addAdditionalProperty("USER_ID", userId);
        // ProfileResponseHandler code 2 reads the USER_ID property back to learn whose following
        // state to refresh.
        DataServer.instance().execute(followingRequest).subscribe(new ProfileResponseHandler(CallUpdates, 2));
        return;
      default:
        NonObservingBaseManager BaseManager = manager;
        String userId2 = this.userId;
        Boolean bool = (Boolean) obj;
        ((ProfileManager.IProfileManagerListener) BaseManager.allListeners()).onFollowingUpdate(userId2, bool);
    }
  }

  public FollowUserHandler(ProfileManager manager, String userId, int action) {
    this.action = action;
    this.manager = manager;
    this.userId = userId;
  }
}
