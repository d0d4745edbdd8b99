/*
 * Holds one view call with its argument so it can run later on a view through
 * IBaseView.Proxy.Method. The constructor used sets kind: 0 calls requestPermissions with a String
 * array and request code, 1 calls onFollowStatusChanged with a following status and index.
 */
package com.torrotra.android.invitation;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.profile.contract.IFollowInfoView;

public final class ViewCallInvoker implements IBaseView.Proxy.Method {

  public final Object argument;
  public final int index;
  public final int kind;

  public ViewCallInvoker(String[] argument, int index) {
    kind = 0;
    this.argument = argument;
    this.index = index;
  }

  public ViewCallInvoker(IFollowInfoView.FollowingStatus argument, int index) {
    kind = 1;
    this.argument = argument;
    this.index = index;
  }

  @Override
  public final void invoke(final Object /* InviteUsersView, FollowInfoView */ view) {
    switch (kind) {
      case 0: {
        ((IInviteUsersView) view).requestPermissions((String[]) argument, index);
        break;
      }

      case 1: {
        ((IFollowInfoView) view)
            .onFollowStatusChanged((IFollowInfoView.FollowingStatus) argument, index);
        break;
      }
    }
  }
}
