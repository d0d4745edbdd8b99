/*
 * Single click listener that handles four click actions, chosen by a kind each constructor fixes.
 * onClick casts target and payload back to the types that constructor took. Kind 0 opens the post
 * view for the message id, 1 forwards the message detail to the holder's share listener, 2 passes
 * the menu item to the fragment's options handler, and 3 runs the adapter's item callback.
 */
package com.torrotra.android.base;

import android.view.MenuItem;
import android.view.View;

import com.torrotra.android.conversations.ConversationsFragment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.signals.OnPostMessageClickListener;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.ui.conversations.ConversationItem;
import com.torrotra.modules.ui.conversations.ConversationItemAdapter;

public final class ItemClickListener implements View.OnClickListener {

  /**
   * Set to 0 to 3 by the constructor and never changed; target and payload are kept as Object and
   * cast in onClick.
   */
  public final int kind;
  public final Object target;
  public final Object payload;

  public ItemClickListener(final BaseActivity target, final Message payload) {
    this.kind = 0;
    this.target = target;
    this.payload = payload;
  }

  public ItemClickListener(final BaseMessagePostViewHolder target, final MessageDetail payload) {
    this.kind = 1;
    this.target = target;
    this.payload = payload;
  }

  public ItemClickListener(final ConversationsFragment target, final MenuItem payload) {
    this.kind = 2;
    this.target = target;
    this.payload = payload;
  }

  public ItemClickListener(final ConversationItemAdapter target, final ConversationItem payload) {
    this.kind = 3;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void onClick(final View view) {
    switch (kind) {
      case 0: {
        final BaseActivity activity = (BaseActivity) this.target;
        final Message message = (Message) this.payload;

        Router.startViewPostActivity(activity, message.messageId);
        return;
      }
      case 1: {
        final BaseMessagePostViewHolder viewHolder = (BaseMessagePostViewHolder) this.target;
        final MessageDetail messageDetail = (MessageDetail) this.payload;

        // The listener is read at click time, so one set after construction is used; if none is
        // set, the click does nothing.
        OnPostMessageClickListener clickListener = viewHolder.getClickListener();
        if (clickListener != null) {
          clickListener.onShareClickListener(messageDetail);
        }
        return;
      }
      case 2: {
        final ConversationsFragment fragment = (ConversationsFragment) this.target;
        final MenuItem item = (MenuItem) this.payload;

        fragment.onOptionsItemSelected(item);
        return;
      }
      // Reached only for kind 3, the only other value the constructors produce.
      default: {
        final ConversationItemAdapter adapter = (ConversationItemAdapter) this.target;
        final ConversationItem conversationItem = (ConversationItem) this.payload;
        adapter.onConversationItemClicked.invoke(conversationItem);
        return;
      }
    }
  }
}
