/*
 * Serves as two callbacks in one class, and the constructor decides which one. Built with a
 * fragment, call(Object) takes a read-only flag and sets up the message status list, its adapter
 * and the pod entitlement observer. Built with a model, invoke(Object) passes that model to a
 * message status view. Each method casts the stored target to its own type, so only the method
 * matching the constructor used may be called.
 */
package com.torrotra.android.conversations.status;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.ConversationsObserver;
import com.torrotra.android.utils.BooleanUtils;

import functional.Action;

public final class MessageStatusCallbacks implements IBaseView.Proxy.Method, Action {

  public final Object target;

  public MessageStatusCallbacks(MessageStatusFragment target) {
    this.target = target;
  }

  public MessageStatusCallbacks(MessageStatusModel target) {
    this.target = target;
  }

  @Override
  public void call(Object value) {
    MessageStatusFragment fragment = (MessageStatusFragment) target;
    Boolean readOnly = (Boolean) value;

    int crashes = MessageStatusFragment.initialIndex;

    // A null flag counts as not read-only.
    boolean isReadOnly = BooleanUtils.nullToFalse(readOnly);

    // The save-message item shows only when a view model exists and reports bookmarks as enabled.
    boolean shouldShowSaveMessageItem = null != fragment.viewModel && fragment.viewModel.hasMessageBookmarkEnabled();
    fragment.adapter = new MessageStatusAdapter(
        fragment.requireContext(),
        shouldShowSaveMessageItem,
        isReadOnly
    );

    fragment.messageStateList.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
    fragment.messageStateList.setAdapter(fragment.adapter);
    // The observer is bound to the view lifecycle, so it stops when the fragment's view is
    // destroyed.
    if (null != fragment.viewModel) {
      fragment.viewModel.getPodEntitlement()
          .observe(fragment.getViewLifecycleOwner(), new ConversationsObserver(fragment));
    }
  }

  @Override
  public void invoke(Object view) {
    MessageStatusModel model = (MessageStatusModel) target;
    ((IMessageStatusView) view).updateModel(model);
  }
}
