/*
 * Inflates or adopts a contact row built on a RelativeLayout and exposes its button, marker view,
 * two text lines and thumbnail as final fields. inflate reads the layout and hands its root to
 * bind. bind finds each child by ID in a fixed order and constructs the holder only once all five
 * are present. Otherwise it throws with the name of the first ID it could not find.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscFollowInfoContactRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View crossPodMarker;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final ImageView thumbnail;

  public RscFollowInfoContactRowBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull View crossPodMarker, @NonNull TextView header, @NonNull TextView subheader,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.button = button;
    this.crossPodMarker = crossPodMarker;
    this.header = header;
    this.subheader = subheader;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscFollowInfoContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscFollowInfoContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done separately below. When
    // attachToParent is true the parent must therefore not be null, or addView throws.
    View root = inflater.inflate(R.layout.rsc_follow_info_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscFollowInfoContactRowBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    // The labelled block runs the lookups in field order, and id always holds the ID last tried,
    // so a break leaves it pointing at the missing view. For example, if header and thumbnail are
    // both absent, the checks stop at header and only that name is reported.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cross_pod_marker;
      View crossPodMarker = ViewBindings.findChildViewById(rootView, id);
      if (crossPodMarker == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new RscFollowInfoContactRowBinding((RelativeLayout) rootView, button, crossPodMarker,
          header, subheader, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
