/*
 * Binds the contact_row_message_state layout, a LinearLayout root with five required children,
 * into final typed fields. Either inflate overload passes the new root to bind. bind resolves
 * every child by id and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding never holds a null view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ContactRowMessageStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView contactName;

  /**
   * Typed only as View, so the id may sit on any kind of widget.
   */
  @NonNull
  public final View crossPodMarker;

  @NonNull
  public final TextView stateSectionHeader;

  @NonNull
  public final TextView stateTimestamp;

  public ContactRowMessageStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactAvatar, @NonNull TextView contactName,
      @NonNull View crossPodMarker, @NonNull TextView stateSectionHeader,
      @NonNull TextView stateTimestamp) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
    this.crossPodMarker = crossPodMarker;
    this.stateSectionHeader = stateSectionHeader;
    this.stateTimestamp = stateTimestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowMessageStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the row root gets no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowMessageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout params. Attaching is
    // done separately below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_row_message_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowMessageStateBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups go avatar, name, marker, section header, timestamp. If only state_timestamp is
    // missing, the first four succeed and id ends at state_timestamp, which is then named in the
    // exception.
    missingId: {
      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.cross_pod_marker;
      View crossPodMarker = ViewBindings.findChildViewById(rootView, id);
      if (crossPodMarker == null) {
        break missingId;
      }

      id = R.id.state_section_header;
      TextView stateSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (stateSectionHeader == null) {
        break missingId;
      }

      id = R.id.state_timestamp;
      TextView stateTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (stateTimestamp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ContactRowMessageStateBinding((LinearLayout) rootView, contactAvatar, contactName,
          crossPodMarker, stateSectionHeader, stateTimestamp);
    }
    // getResourceName maps the numeric id back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
