package com.torrotra.android.posts;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.utils.DialogUtil;

/**
 * Asks the view to confirm a delete (type 0) or share (other types) of a post.
 */
public final class ConfirmationDialogProxy implements IBaseView.Proxy.Method {
  /**
   * 0 asks to confirm a delete. Any other value asks to confirm a share.
   */
  public final int type;
  public final DialogUtil.Listener listener;

  /**
   * The stored listener is passed unchanged to the view. A view other than ViewPostView throws
   * ClassCastException.
   */
  @Override
  public final void invoke(Object o) {
    switch (type) {
      case 0:
        ((ViewPostView) o).deletePostAskForConfirmation(listener);
        return;
      default:
        ((ViewPostView) o).sharePostAskForConfirmation(listener);
        return;
    }
  }

  public ConfirmationDialogProxy(DialogUtil.Listener listener, int type) {
    this.type = type;
    this.listener = listener;
  }
}
