/*
 * Binds the conversation_row_maestro layout, a LinearLayout root with two required TextView
 * children, into final typed fields. Both inflate overloads route the new root through bind. bind
 * looks up each child by id and throws a NullPointerException naming the first missing one instead
 * of returning a partial binding.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ConversationRowMaestroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView conversationMaestro;

  @NonNull
  public final TextView conversationTimeDivider;

  public ConversationRowMaestroBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationMaestro, @NonNull TextView conversationTimeDivider) {
    this.rootView = rootView;
    this.conversationMaestro = conversationMaestro;
    this.conversationTimeDivider = conversationTimeDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRowMaestroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationRowMaestroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only informs layout params. Attachment follows separately, when requested,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_row_maestro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRowMaestroBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // conversation_maestro is looked up before conversation_time_divider. If both are absent, id
    // stays at conversation_maestro, which is the only name reported.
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ConversationRowMaestroBinding((LinearLayout) rootView, conversationMaestro,
          conversationTimeDivider);
    }
    // Maps the stored id to its package:id/entry name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
