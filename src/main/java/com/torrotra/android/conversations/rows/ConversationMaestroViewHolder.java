/*
 * Binds a maestro row. Its text is the message body, or for Chime events a localized string built
 * from the sender's prettyName. A time divider is shown when the flags bundle asks for it.
 * Vertical spacing depends on the neighbouring rows' types read from the bundle, which are 0 when
 * absent. bindViewHolder stores the context in a field before calling applyPaddings, which reads
 * it, so applyPaddings must not run before a bind.
 */
package com.torrotra.android.conversations.rows;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

/** ViewHolder used for maestro messages in conversations */
public class ConversationMaestroViewHolder
    extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {
  @NonNull public TextView maestroTv;
  @NonNull public TextView timeDividerTv;
  /**
   * Set on each bind; null before the first bind, and applyPaddings dereferences it.
   */
  public Context context;

  public ConversationMaestroViewHolder(
      @NonNull final View view,
      @Nullable final RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
    super(view, clickListener);
    maestroTv = view.findViewById(R.id.conversation_maestro);
    timeDividerTv = view.findViewById(R.id.conversation_time_divider);
  }

  /**
   * Applies proper paddings for views in this holder
   *
   * @param previousMessageType previous message type: 1 for a maestro message, 2 for a bubble
   *     message
   * @param nextMessageType next message type: 1 for a maestro message, 2 for a bubble message
   * @param hideTimeDivider whether the time divider is hidden and the top padding applied
   */
  public final void applyPaddings(
      int previousMessageType, int nextMessageType, boolean hideTimeDivider) {
    // Bottom padding: only a following bubble row (type 2) gets padding_maestro_message; any other
    // next type, including 0, gets none.
    if (nextMessageType == 2) {
      itemView.setPadding(
          itemView.getPaddingLeft(),
          itemView.getPaddingTop(),
          itemView.getPaddingRight(),
          context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_message));
    } else {
      itemView.setPadding(
          itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
    }

    // With the divider hidden, the top padding depends on the previous row; for any other previous
    // type, such as 0, the top padding is left at its current value.
    if (hideTimeDivider) {
      timeDividerTv.setVisibility(View.GONE);
      if (previousMessageType == 2) {
        itemView.setPadding(
            itemView.getPaddingLeft(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_message_maestro),
            itemView.getPaddingRight(),
            itemView.getPaddingBottom());
      } else if (previousMessageType == 1) {
        itemView.setPadding(
            itemView.getPaddingLeft(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_maestro),
            itemView.getPaddingRight(),
            itemView.getPaddingBottom());
      }
    }
  }

  public final int getPreviousMessageType(@Nullable Bundle formatFlagsBundle) {
    return formatFlagsBundle != null
        ? formatFlagsBundle.getInt("PREVIOUS_MESSAGE_TYPE", 0)
        : 0;
  }

  @Override
  public void bindViewHolder(
      @NonNull Context context,
      @NonNull MessageDetail messageDetail,
      @Nullable Bundle formatFlagsBundle) {
    this.context = context;
    final Message message = messageDetail.getMessage();

    String body = message.body;
    if (message.eventType == Message.EventType.Chime) {
      // The chime template is filled with prettyName and replaces the body entirely.
      body = String.format(context.getString(R.string.str_message_chime), message.prettyName);
    }

    maestroTv.setText(body);

    final boolean showTimeDivider =
        formatFlagsBundle != null
            && formatFlagsBundle.getBoolean("SHOULD_SHOW_TIME_DIVIDER");
    if (showTimeDivider) {
      final int previousMessageType = getPreviousMessageType(formatFlagsBundle);
      final String timeDividerText = MessageUtil.getTimeDividerText(message);
      // Zeroing the item padding first means the space above comes only from the divider's own top
      // padding; applyPaddings below then sets just the bottom, because it is passed false.
      itemView.setPadding(0, 0, 0, 0);

      timeDividerTv.setText(timeDividerText);

      // Example: after a maestro row the divider gets padding_maestro_maestrodaystamp above, and
      // after a bubble row padding_bubble_daystamp; both get padding_daystamp_maestro below. For
      // any other previous type the divider keeps its existing padding.
      if (previousMessageType == 1) {
        timeDividerTv.setPadding(
            timeDividerTv.getPaddingLeft(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_maestrodaystamp),
            timeDividerTv.getPaddingRight(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_daystamp_maestro));
      } else if (previousMessageType == 2) {
        timeDividerTv.setPadding(
            timeDividerTv.getPaddingLeft(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_bubble_daystamp),
            timeDividerTv.getPaddingRight(),
            context.getResources().getDimensionPixelSize(R.dimen.padding_daystamp_maestro));
      }
      timeDividerTv.setVisibility(View.VISIBLE);

      int previousType = getPreviousMessageType(formatFlagsBundle);
      int nextType =
              formatFlagsBundle == null
                      ? 0
                      : formatFlagsBundle.getInt("NEXT_MESSAGE_TYPE", 0);
      applyPaddings(previousType, nextType, false);
    } else {
      int previousType = getPreviousMessageType(formatFlagsBundle);
      int nextType =
              formatFlagsBundle == null
                      ? 0
                      : formatFlagsBundle.getInt("NEXT_MESSAGE_TYPE", 0);
      // Example: previous maestro (1) and next bubble (2) with no divider gives a hidden divider,
      // a top of padding_maestro_maestro and a bottom of padding_maestro_message.
      applyPaddings(previousType, nextType, true);
    }
  }
}
