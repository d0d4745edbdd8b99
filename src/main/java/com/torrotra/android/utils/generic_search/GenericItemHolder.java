/*
 * Binds one search result row, either a contact or a conversation stream, into header, subheader
 * and avatar views. The constructor looks up each child view once. bindViewHolder first resets
 * what a reused row may still carry: the subheader drawable, the meeting view and the thumbnail
 * wrapper's visibility. It then fills the row from the item, choosing one or two avatars for a
 * stream and asking the RTC manager whether a meeting is joined or ongoing. onRecycled cancels
 * avatar requests and clears both images before the row is reused.
 */
package com.torrotra.android.utils.generic_search;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.rtc.CallActionView;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * D is the item type a delegate binds; StreamDataHolder fixes it to StreamData.
 */
public class GenericItemHolder<D extends IGenericItem> extends CrossPodAwareViewHolder<D> {
  @NonNull
  public final RelativeLayout thumbnailWrapper;
  @NonNull
  public final ImageView thumbnail1;
  @NonNull
  public final ImageView thumbnail2;
  @NonNull
  public final TextView header;
  @NonNull
  public final TextView subHeader;
  @NonNull
  public final CallActionView meetingOngoingView;
  /**
   * When true, meeting indicators use the share icons instead of the arrow animation or the
   * in-progress icon.
   */
  public final boolean shareMode;

  public GenericItemHolder(@NonNull final View itemView,
      @Nullable final RecyclerViewBaseAdapter.OnItemClickListener listener,
      final boolean shareMode) {
    super(itemView, listener);
    this.shareMode = shareMode;
    thumbnailWrapper = itemView.findViewById(R.id.thumbnail_wrapper);
    thumbnail1 = itemView.findViewById(R.id.thumbnail1);
    thumbnail2 = itemView.findViewById(R.id.thumbnail2);
    header = itemView.findViewById(R.id.header);
    subHeader = itemView.findViewById(R.id.subheader);
    meetingOngoingView = itemView.findViewById(R.id.stream_meeting_ongoing);
  }

  public final void loadAvatar(final Context context, final Contact contact, final ImageView imageView) {
    AvatarManager.getInstance().loadAvatarForContact(imageView, context, contact);
  }

  @Override
  public void onRecycled() {
    // Both thumbnails have their pending avatar requests cancelled and their images cleared before
    // the base class recycles the row, so a reused row does not show the previous item's avatar.
    AvatarManager.getInstance().cancelAvatarRequests(thumbnail1);
    thumbnail1.setImageDrawable(null);
    AvatarManager.getInstance().cancelAvatarRequests(thumbnail2);
    thumbnail2.setImageDrawable(null);
    super.onRecycled();
  }

  @NonNull
  @Override
  public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
    // Only the header is listed, paired with the colour resource handed to the base class for
    // cross-pod rows; the subheader is left out.
    final List<Pair<TextView, Integer>> textViews = new ArrayList<>();
    textViews.add(new Pair<>(header, R.color.black_alpha_54));
    return textViews;
  }

  @Override
  public void bindViewHolder(@NonNull final Context context, @NonNull final D item, @Nullable final Bundle bundle) {
    super.bindViewHolder(context, item, bundle);
    // Resets everything the stream branches below may change, because a row that last showed a
    // meeting would otherwise keep its drawable, meeting view or hidden thumbnail wrapper.
    subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    meetingOngoingView.setVisibility(View.GONE);
    thumbnailWrapper.setVisibility(View.VISIBLE);
    header.setText(item.getHeader());
    subHeader.setText(item.getSubHeader());
    if (item instanceof StreamData) {
      final StreamData streamData = (StreamData) item;
      // Layout params are changed in place, so each stream bind first sizes thumbnail1 to the full
      // wrapper before any shrinking below.
      final int avWidth = thumbnailWrapper.getLayoutParams().width;
      final int avHeight = thumbnailWrapper.getLayoutParams().height;
      thumbnail1.getLayoutParams().width = avWidth;
      thumbnail1.getLayoutParams().height = avHeight;
      thumbnail2.setVisibility(View.GONE);
      if (streamData.stream.isMultipleParticipants()
          && streamData.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
        // Collects at most two members other than the current user, and stops as soon as two are
        // found.
        final List<Contact> contacts = new ArrayList<>();
        for (final Contact member : streamData.getContacts()) {
          if (!member.isCurrentUser()) {
            contacts.add(member);
          }
          if (2 == contacts.size()) {
            break;
          }
        }
        // Two members show two avatars, each at 70% of the wrapper: a 48x48 wrapper gives
        // (int)(48*0.7) = 33, so both thumbnails become 33x33.
        if (contacts.size() > 1) {
          final int acceptableWidth = (int) (avWidth * 0.7);
          final int acceptableHeight = (int) (avHeight * 0.7);
          thumbnail1.getLayoutParams().width = acceptableWidth;
          thumbnail1.getLayoutParams().height = acceptableHeight;
          thumbnail2.getLayoutParams().width = acceptableWidth;
          thumbnail2.getLayoutParams().height = acceptableHeight;
          thumbnail2.setVisibility(View.VISIBLE);
          loadAvatar(context, contacts.get(0), thumbnail1);
          loadAvatar(context, contacts.get(1), thumbnail2);
        } else {
          AvatarManager.getInstance()
              .loadAvatarForConversationThread(thumbnail1, contacts.get(0), context, streamData.stream);
        }
      } else {
        // Streams that are not multi-participant IM threads get an avatar derived from the room
        // title, with the cross-pod flag passed through.
        AvatarManager.getInstance()
            .loadAvatarForRoomName(thumbnail1, context, streamData.getTitle(), streamData.stream.crossPod);
      }

      // A joined meeting takes precedence over an ongoing one. INVISIBLE hides the avatars but
      // keeps the wrapper's space for the meeting view shown in its place.
      if (BaseApp.getCoreComponentFactory().getRTCManager().isJoined(streamData.stream.threadId)) {
        thumbnailWrapper.setVisibility(View.INVISIBLE);
        subHeader.setVisibility(View.VISIBLE);
        final SpannableStringBuilder sbString = new SpannableStringBuilder(
            context.getString(R.string.str_rtc_chats_joined_meeting));
        // The span runs from 0 to the full length, so the whole label is bold.
        sbString.setSpan(new StyleSpan(Typeface.BOLD), 0, sbString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subHeader.setText(sbString);
        // In share mode the meeting view shows the share icon; otherwise it runs the arrow
        // rotation animation.
        if (shareMode) {
          meetingOngoingView.setIcon(R.drawable.ic_xshare_large);
        } else {
          meetingOngoingView.showArrowRotationAnimation(true);
        }
        meetingOngoingView.setIconColor(R.color.rtc_accept_call_color);
        meetingOngoingView.setVisibility(View.VISIBLE);
      } else if (BaseApp.getCoreComponentFactory().getRTCManager().meetingExistsForStreamId(streamData.stream.threadId)) {
        subHeader.setVisibility(View.VISIBLE);
        final SpannableStringBuilder sbString = new SpannableStringBuilder(
            context.getString(R.string.str_rtc_chats_ongoing_meeting));
        sbString.setSpan(new StyleSpan(Typeface.BOLD), 0, sbString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subHeader.setText(sbString);
        if (shareMode) {
          subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_xshare_medium, 0, 0,0);
        } else {
          subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meeting_in_progress, 0, 0, 0);
        }
        // Padding is in pixels between the icon and the text.
        subHeader.setCompoundDrawablePadding(8);
      }
    } else if (item instanceof Contact) {
      // A contact item shows its own avatar in thumbnail1 only.
      loadAvatar(context, (Contact) item, thumbnail1);
    }
  }

  @Override
  public boolean isCrossPod(@NonNull D item, @Nullable Bundle bundle) {
    return item.getCrossPod();
  }
}
