/*
 * Flattens a MessageStatusModel into RecyclerView rows. Position 0 shows the message itself as a
 * conversation row, the middle positions show the read, delivered, sent and imported states in
 * that order, and the last position is a footer with the conversation, message and meeting ids.
 * updateModel rebuilds the flat states list and the section start positions, which getItem,
 * getHeaderBundle and getItemCount all read. The view type encodes the row kind: a
 * ConversationRowFactory.Type ordinal for the message, 98 for a state row and 99 for the footer.
 * onCreateViewHolder maps each type back to a holder.
 */
package com.torrotra.android.conversations.status;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.conversations.rows.ConversationRowFactory;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class MessageStatusAdapter extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder> {

  /**
   * Concatenation of the model's four state lists; a row position p from 1 to getItemCount() - 2
   * maps to states.get(p - 1).
   */
  public final List<MessageState> states = new ArrayList<>();

  public boolean featureBookmarksEnabled;
  public final boolean isReadOnly;

  /**
   * Null until updateModel is first called; while it is null getItemCount reports zero rows and
   * getItem returns null.
   */
  public MessageStatusModel model;

  /**
   * First row index of each section, set by updateModel. An empty section gets the same index as
   * the section after it.
   */
  public int readHeaderPosition;
  public int deliveredHeaderPosition;
  public int sentHeaderPosition;
  public int importedHeaderPosition;

  public MessageStatusAdapter(@NonNull Context context, boolean hasMessageBookmarkEnabled, boolean isReadOnly) {
    super(context);
    this.featureBookmarksEnabled = hasMessageBookmarkEnabled;
    this.isReadOnly = isReadOnly;
  }

  @Nullable
  public final Bundle getHeaderBundle(int position) {
    if (position == 0) {
      final MessageDetail item = (MessageDetail) getItem(0);
      if (item != null) {
        final Bundle args = new Bundle();
        args.putBoolean("SHOULD_SHOW_TIME_DIVIDER", false);
        args.putBoolean("is_grouped", false);
        args.putBoolean("is_last", true);
        args.putBoolean("is_first", true);
        return args;
      } else {
        return null;
      }
    }

    final String title;

    // an empty section shares its start position with the following one, so later sections are checked first
    if (position == importedHeaderPosition) {
      title = getContext().getString(R.string.str_message_status_imported) + " - " + model.getImported().size();
    } else if (position == sentHeaderPosition) {
      title = getContext().getString(R.string.str_message_sent) + " - " + model.getSent().size();
    } else if (position == deliveredHeaderPosition) {
      title = getContext().getString(R.string.str_message_status_delivered) + " - " + model.getDelivered().size();
    } else if (position == readHeaderPosition) {
      title = getContext().getString(R.string.str_message_status_read) + " - " + model.getRead().size();
    } else {
      title = null;
    }

    if (title != null) {
      final Bundle args = new Bundle(1);
      args.putString("EXTRA_HEADER_TITLE", title);
      return args;
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    if (model == null) {
      return 0;
    }

    int count = 0;
    count += model.getRead().size();
    count += model.getDelivered().size();
    count += model.getSent().size();
    count += model.getImported().size();
    return count + 2; // for header and footer.
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      final MessageDetail item = (MessageDetail) getItem(position);
      if (item != null) {
        ConversationRowFactory.Type messageType = ConversationRowFactory.typeForMessage(getContext(), item.getMessage());
        return messageType.ordinal();
      }
    } else {
      if (position == getItemCount() - 1) {
        return 99;
      }
    }
    return 98;
  }

  @Nullable
  public Object getItem(int position) {
    if (position < 0 || position >= getItemCount()) {
      return null;
    }

    if (position == 0) {
      return model.getMessageDetail();
    } else if (position == getItemCount() - 1) {
      return model.getIdentifiers();
    } else {
      return states.get(position - 1);
    }
  }

  public void setFeatureBookmarksEnabled(boolean enabled) {
    featureBookmarksEnabled = enabled;
  }

  /**
   * Example: with 2 read, 1 delivered, 3 sent and 1 imported state, the headers fall at 1, 3, 4
   * and 7. getItemCount returns 9, so the footer is position 8.
   */
  public void updateModel(@NonNull MessageStatusModel model) {
    this.model = model;

    // Position 0 is the message row, so the first section starts at 1.
    readHeaderPosition = 1;

    deliveredHeaderPosition = readHeaderPosition + model.getRead().size();
    sentHeaderPosition = deliveredHeaderPosition + this.model.getDelivered().size();
    importedHeaderPosition = sentHeaderPosition + this.model.getSent().size();

    // The states list must follow the same read, delivered, sent, imported order as the header
    // positions above, or section titles would be drawn over the wrong rows.
    states.clear();
    states.addAll(this.model.getRead());
    states.addAll(this.model.getDelivered());
    states.addAll(this.model.getSent());
    states.addAll(this.model.getImported());

    // Rebinds every row, since the row count, positions and section titles may all have changed.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Object item = getItem(position);
    // A null item (no model, or position out of range) leaves the holder as it was.
    if (item == null) {
      return;
    }

    if (position == 0) {
      final MessageDetail messageDetail = (MessageDetail) item;
      holder.bindViewHolder(getContext(), messageDetail, getHeaderBundle(position));
      // Gives the message row the same transition name that getTransitionName builds for this
      // message id, so the postponed shared-element transition can find it.
      String transitionName = MessageStatusActivity.getTransitionName(getContext(), model.getIdentifiers().getMessageId());
      ViewCompat.setTransitionName(holder.itemView, transitionName);
    } else {
      holder.bindViewHolder(getContext(), item, getHeaderBundle(position));
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Any type below the enum size is a row-type ordinal from getItemViewType. The row is created
    // with the adapter's bookmark and read-only flags.
    if (viewType < ConversationRowFactory.Type.values().length) {
      return ConversationRowFactory.create(ConversationRowFactory.Type.values()[viewType],
          getLayoutInflater(), parent, null, featureBookmarksEnabled, isReadOnly, true);
    }
    if (viewType == 98) {
      View view = getLayoutInflater().inflate(R.layout.contact_row_message_state, parent, false);
      return new MessageStateViewHolder(view, null);
    }
    if (viewType == 99) {
      View view = getLayoutInflater().inflate(R.layout.message_state_footer, parent, false);
      return new MessageStateFooterViewHolder(view, null);
    }
    // No other value is produced by getItemViewType.
    throw new IllegalArgumentException("Invalid view type: " + viewType);
  }

  /**
   * Footer row for the three ids. Each of the three text views gets its own long-press listener,
   * built with index 0, 1 or 2.
   */
  public static class MessageStateFooterViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageStatusModel.IdentifierData> {
    @NonNull
    public final TextView conversationIdView;
    @NonNull
    public final TextView messageIdView;
    @NonNull
    public final TextView meetingIdView;

    public MessageStateFooterViewHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener listener) {
      super(itemView, listener);
      conversationIdView = itemView.findViewById(R.id.conversation_id);
      messageIdView = itemView.findViewById(R.id.message_id);
      meetingIdView = itemView.findViewById(R.id.meeting_id);

      conversationIdView.setOnLongClickListener(new FooterCopyLongClickListener(this, itemView, 0));
      messageIdView.setOnLongClickListener(new FooterCopyLongClickListener(this, itemView, 1));
      meetingIdView.setOnLongClickListener(new FooterCopyLongClickListener(this, itemView, 2));
    }

    /**
     * Puts id on the clipboard as plain text with an empty label, then shows the toast text resId
     * using the row's context.
     */
    public final void copyToClipboard(@NonNull View itemView, @NonNull String id, @StringRes int resId) {
      final ClipData clipData = BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromPlainText("", id);

      BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(clipData);
      ToastUtils.showDefaultToast(itemView.getContext(), resId);
    }

    @Override
    public void bindViewHolder(@NonNull Context context,
                               @NonNull MessageStatusModel.IdentifierData item,
                               @Nullable Bundle bundle) {
      conversationIdView.setText(String.format(context.getString(R.string.str_message_footer_conversation_id), item.getConversationId()));

      // An empty or null message id becomes an empty string, so String.format never prints "null"
      // in the footer.
      String messageId = "";
      if (StringUtils.isNotEmpty(item.getMessageId())) {
        messageId = item.getMessageId();
      }
      messageIdView.setText(String.format(context.getString(R.string.str_message_footer_message_id), messageId));

      // The meeting id text is set only when an id exists; otherwise the view is hidden, so a
      // recycled row shows no leftover meeting id.
      boolean meetingIdFound = StringUtils.isNotEmpty(item.getMeetingId());
      if (meetingIdFound) {
        meetingIdView.setText(String.format(context.getString(R.string.str_message_footer_meeting_id), item.getMeetingId()));
      }
      ViewUtils.setVisibility(meetingIdView, meetingIdFound);
    }
  }

  /**
   * State row for one user, with an optional section header, name, avatar and timestamp. nameView,
   * with R.color.title, is the one text view handed to the base class's cross-pod handling.
   */
  public static class MessageStateViewHolder extends CrossPodAwareViewHolder<MessageState> {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView timestampView;
    @NonNull
    public final TextView sectionHeaderView;

    public MessageStateViewHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener listener) {
      super(itemView, listener);
      sectionHeaderView = itemView.findViewById(R.id.state_section_header);
      avatarView = itemView.findViewById(R.id.contact_avatar);
      nameView = itemView.findViewById(R.id.contact_name);
      timestampView = itemView.findViewById(R.id.state_timestamp);
    }

    @Override
    public void onRecycled() {
      // Cancels any avatar load still pending for this view and clears the image, so a reused row
      // does not show the previous user's avatar.
      AvatarManager.getInstance().cancelAvatarRequests(avatarView);
      avatarView.setImageDrawable(null);
      super.onRecycled();
    }

    @Override
    public @NonNull List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
      final List<Pair<TextView, Integer>> list = new ArrayList<>();
      list.add(new Pair<>(nameView, R.color.title));
      return list;
    }

    @Override
    public void bindViewHolder(@NonNull Context context,
                               @NonNull MessageState item,
                               @Nullable Bundle bundle) {
      super.bindViewHolder(context, item, bundle);

      // getHeaderBundle passes a bundle only for the first row of a section, so the header shows
      // above that row and is hidden on all the others.
      if (bundle != null) {
        sectionHeaderView.setVisibility(View.VISIBLE);
        sectionHeaderView.setText(bundle.getString("EXTRA_HEADER_TITLE"));
      } else {
        sectionHeaderView.setVisibility(View.GONE);
      }
      nameView.setText(item.getPrettyName());
      // A state under a minute old shows the "now" string. Example: 30 s ago gives "now", 5 min
      // ago gives a relative span rounded to minutes. A future timestamp also shows "now" because
      // the difference is negative.
      if (ClockUtils.currentTimeMillis() - item.getTimestamp() < DateUtils.MINUTE_IN_MILLIS) {
        timestampView.setText(context.getString(R.string.str_generic_token_now));
      } else {
        timestampView.setText(DateUtils.getRelativeTimeSpanString(
            item.getTimestamp(), ClockUtils.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
      }

      // Without a contact, the avatar falls back to loadAvatarForPersonName.
      if (item.getContact() != null) {
        AvatarManager.getInstance().loadAvatarForContact(avatarView, context, item.getContact());
      } else {
        AvatarManager.getInstance().loadAvatarForPersonName(avatarView, context, false);
      }
    }

    @Override
    public boolean isCrossPod(@NonNull MessageState item, @Nullable Bundle bundle) {
      // Only a state with a contact can be cross-pod; a missing contact counts as not cross-pod.
      return item.getContact() != null && item.getContact().getCrossPod();
    }
  }
}
