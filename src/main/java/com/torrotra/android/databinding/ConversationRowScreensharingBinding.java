/*
 * Binds the views of the conversation_row_screensharing layout to typed fields. Both inflate
 * overloads build the tree from the layout and pass its root to bind. bind finds four child views
 * by id and stores them with the root in a new instance. Callers that already hold an inflated row
 * can call bind directly.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ConversationRowScreensharingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView conversationMaestro;

  @NonNull
  public final TextView conversationTimeDivider;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final AppCompatImageButton imageView;

  public ConversationRowScreensharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView conversationMaestro, @NonNull TextView conversationTimeDivider,
      @NonNull TextView conversationTitle, @NonNull AppCompatImageButton imageView) {
    this.rootView = rootView;
    this.conversationMaestro = conversationMaestro;
    this.conversationTimeDivider = conversationTimeDivider;
    this.conversationTitle = conversationTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRowScreensharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationRowScreensharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params. Attaching happens
    // below through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_row_screensharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRowScreensharingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. If conversation_time_divider is absent, conversation_title
    // and imageView are never searched, and id still holds the divider's id when control breaks
    // out of the block.
    missingId: {
      id = R.id.conversation_maestro;
      TextView conversationMaestro = ViewBindings.findChildViewById(rootView, id);
      if (conversationMaestro == null) {
        break missingId;
      }

      id = R.id.conversation_time_divider;
      TextView conversationTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (conversationTimeDivider == null) {
        break missingId;
      }

      id = R.id.conversation_title;
      TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageButton imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ConversationRowScreensharingBinding((ConstraintLayout) rootView,
          conversationMaestro, conversationTimeDivider, conversationTitle, imageView);
    }
    // Converts the numeric id of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
