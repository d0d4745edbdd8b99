/*
 * Binds the fragment_message_status layout, whose FrameLayout root contains one RecyclerView for a
 * message state list. The inflate overloads inflate the layout unattached, add it to the parent
 * when asked, and call bind. bind fetches the list by id and returns the holder, or throws naming
 * the list's id when the list is missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentMessageStatusBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView messageStateList;

  public FragmentMessageStatusBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView messageStateList) {
    this.rootView = rootView;
    this.messageStateList = messageStateList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root. The later addView means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageStatusBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id.
    int id;
    missingId: {
      id = R.id.message_state_list;
      RecyclerView messageStateList = ViewBindings.findChildViewById(rootView, id);
      if (messageStateList == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root throws ClassCastException here.
      return new FragmentMessageStatusBinding((FrameLayout) rootView, messageStateList);
    }
    // Only one lookup exists, so this message always names message_state_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
