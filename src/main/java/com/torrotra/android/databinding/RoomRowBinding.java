/*
 * Holds typed references to one room row from the room_row layout. The row has a RelativeLayout
 * root, a plain View marker, an avatar ImageView, and TextViews for the member count and the room
 * name. Either inflate method builds the row and passes its root to bind. bind fetches the four
 * children in a fixed order and throws, naming the first missing one. With a parent and
 * attachToParent false, a row takes its layout params from a container such as a list without
 * being added to it.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RoomRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View crossPodMarker;

  @NonNull
  public final ImageView roomAvatar;

  @NonNull
  public final TextView roomMemberCount;

  @NonNull
  public final TextView roomName;

  public RoomRowBinding(@NonNull RelativeLayout rootView, @NonNull View crossPodMarker,
      @NonNull ImageView roomAvatar, @NonNull TextView roomMemberCount, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.crossPodMarker = crossPodMarker;
    this.roomAvatar = roomAvatar;
    this.roomMemberCount = roomMemberCount;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false resolves the row's layout params yet returns the row
    // itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.room_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves the failing ID behind. For example,
    // with the marker and avatar present but room_member_count absent, the exception names
    // room_member_count and the name lookup never runs.
    missingId: {
      id = R.id.cross_pod_marker;
      View crossPodMarker = ViewBindings.findChildViewById(rootView, id);
      if (crossPodMarker == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      ImageView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.room_member_count;
      TextView roomMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (roomMemberCount == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new RoomRowBinding((RelativeLayout) rootView, crossPodMarker, roomAvatar,
          roomMemberCount, roomName);
    }
    // Looks up the resource name of whichever ID the labeled block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
