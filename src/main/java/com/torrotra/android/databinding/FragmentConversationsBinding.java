/*
 * Binds the fragment_conversations layout to typed fields. The root is a NoTopInsetRelativeLayout
 * that holds the message list and its containers, progress indicators, several buttons, a reply
 * preview, an auto-complete field, a rich-text editor container and an included progress-bar
 * layout. The inflate overloads inflate the layout detached, optionally attach it to a parent, and
 * then call bind. bind looks up thirteen ids in a fixed order, wraps the included layout in its
 * own binding, and throws an exception naming the first id without a view, so a returned instance
 * has every field filled.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.conversations.RichTextEditorContainer;
import com.torrotra.android.views.NoTopInsetRelativeLayout;
import com.torrotra.android.views.toolbar.ConversationReplyPreview;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

public final class FragmentConversationsBinding implements ViewBinding {
  /**
   * The root typed as the custom layout class, which is the same object getRoot returns.
   */
  @NonNull
  public final NoTopInsetRelativeLayout rootView;

  /**
   * The progress bar and its surrounding container are bound separately, so callers can reach the
   * bar itself and also its enclosing RelativeLayout.
   */
  @NonNull
  public final ProgressBar attachmentUploadProgressBar;

  @NonNull
  public final RelativeLayout attachmentUploadProgressContainer;

  @NonNull
  public final FrameLayout attachmentsOptionFragmentContainer;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final Button conversationNewMessage;

  @NonNull
  public final ConversationReplyPreview conversationReplyPreview;

  @NonNull
  public final Button conversationUnreadMessage;

  @NonNull
  public final RecyclerView conversationsMessages;

  @NonNull
  public final FrameLayout conversationsMessagesContainer;

  @NonNull
  public final GrowingAutoComplete growingAutoComplete;

  /**
   * Holds the included layout's binding, not a view, and its views are reached through that
   * object.
   */
  @NonNull
  public final CircularProgressBarBinding loadMoreProgressBar;

  @NonNull
  public final RichTextEditorContainer richTextEditorContainer;

  public FragmentConversationsBinding(@NonNull NoTopInsetRelativeLayout rootView,
      @NonNull ProgressBar attachmentUploadProgressBar,
      @NonNull RelativeLayout attachmentUploadProgressContainer,
      @NonNull FrameLayout attachmentsOptionFragmentContainer,
      @NonNull LinearLayout bottomSection, @NonNull ImageView cancelBtn,
      @NonNull Button conversationNewMessage,
      @NonNull ConversationReplyPreview conversationReplyPreview,
      @NonNull Button conversationUnreadMessage, @NonNull RecyclerView conversationsMessages,
      @NonNull FrameLayout conversationsMessagesContainer,
      @NonNull GrowingAutoComplete growingAutoComplete,
      @NonNull CircularProgressBarBinding loadMoreProgressBar,
      @NonNull RichTextEditorContainer richTextEditorContainer) {
    this.rootView = rootView;
    this.attachmentUploadProgressBar = attachmentUploadProgressBar;
    this.attachmentUploadProgressContainer = attachmentUploadProgressContainer;
    this.attachmentsOptionFragmentContainer = attachmentsOptionFragmentContainer;
    this.bottomSection = bottomSection;
    this.cancelBtn = cancelBtn;
    this.conversationNewMessage = conversationNewMessage;
    this.conversationReplyPreview = conversationReplyPreview;
    this.conversationUnreadMessage = conversationUnreadMessage;
    this.conversationsMessages = conversationsMessages;
    this.conversationsMessagesContainer = conversationsMessagesContainer;
    this.growingAutoComplete = growingAutoComplete;
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.richTextEditorContainer = richTextEditorContainer;
  }

  @Override
  @NonNull
  public NoTopInsetRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and its layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, and attaching happens in the next step. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.attachment_upload_progress_bar;
      // Each lookup sets id first, so whichever check breaks out leaves id naming the view that
      // was not found.
      ProgressBar attachmentUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.attachment_upload_progress_container;
      RelativeLayout attachmentUploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentUploadProgressContainer == null) {
        break missingId;
      }

      id = R.id.attachments_option_fragment_container;
      FrameLayout attachmentsOptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsOptionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.conversation_new_message;
      Button conversationNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (conversationNewMessage == null) {
        break missingId;
      }

      id = R.id.conversation_reply_preview;
      // The found view is returned typed as ConversationReplyPreview. A view with this id but a
      // different class fails with a ClassCastException, not the missing-view message.
      ConversationReplyPreview conversationReplyPreview = ViewBindings.findChildViewById(rootView, id);
      if (conversationReplyPreview == null) {
        break missingId;
      }

      id = R.id.conversation_unread_message;
      Button conversationUnreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (conversationUnreadMessage == null) {
        break missingId;
      }

      id = R.id.conversations_messages;
      RecyclerView conversationsMessages = ViewBindings.findChildViewById(rootView, id);
      if (conversationsMessages == null) {
        break missingId;
      }

      id = R.id.conversations_messages_container;
      FrameLayout conversationsMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationsMessagesContainer == null) {
        break missingId;
      }

      id = R.id.growing_auto_complete;
      GrowingAutoComplete growingAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (growingAutoComplete == null) {
        break missingId;
      }

      // This id is shared by name with the attachments-list binding, and here too it marks an
      // included layout rather than a single view.
      id = R.id.load_more_progress_bar;
      View loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }
      // The included layout is bound before rich_text_editor_container is checked. Any failure
      // inside the nested binding therefore surfaces before the last lookup runs.
      CircularProgressBarBinding binding_loadMoreProgressBar = CircularProgressBarBinding.bind(loadMoreProgressBar);

      // Last lookup. Reaching the return below means all thirteen ids resolved.
      id = R.id.rich_text_editor_container;
      RichTextEditorContainer richTextEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (richTextEditorContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a NoTopInsetRelativeLayout, and the
      // constructor arguments follow the field order.
      return new FragmentConversationsBinding((NoTopInsetRelativeLayout) rootView,
          attachmentUploadProgressBar, attachmentUploadProgressContainer,
          attachmentsOptionFragmentContainer, bottomSection, cancelBtn, conversationNewMessage,
          conversationReplyPreview, conversationUnreadMessage, conversationsMessages,
          conversationsMessagesContainer, growingAutoComplete, binding_loadMoreProgressBar,
          richTextEditorContainer);
    }
    // Example: with every view present except growing_auto_complete, id holds
    // R.id.growing_auto_complete here. load_more_progress_bar and rich_text_editor_container were
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
