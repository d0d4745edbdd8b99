/*
 * Holds typed references to the views of the stream_data_row layout: header, subheader, timestamp,
 * two thumbnails, their wrapper and the CallActionView. Both inflate overloads create the row and
 * pass it to bind. bind looks up every child by ID in a fixed order and either builds the holder
 * or throws, naming the first ID not found. The fields are final and set once, so a holder keeps
 * referring to the views of the row it was bound to.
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
import com.torrotra.android.rtc.CallActionView;

public final class StreamDataRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final CallActionView streamMeetingOngoing;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final ImageView thumbnail1;

  @NonNull
  public final ImageView thumbnail2;

  @NonNull
  public final RelativeLayout thumbnailWrapper;

  @NonNull
  public final TextView timestamp;

  /**
   * Stores the views as given without checking them; bind is the path that confirms each one
   * exists before calling this.
   */
  public StreamDataRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView header,
      @NonNull CallActionView streamMeetingOngoing, @NonNull TextView subheader,
      @NonNull ImageView thumbnail1, @NonNull ImageView thumbnail2,
      @NonNull RelativeLayout thumbnailWrapper, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.header = header;
    this.streamMeetingOngoing = streamMeetingOngoing;
    this.subheader = subheader;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnailWrapper = thumbnailWrapper;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamDataRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamDataRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use parent for the root's layout params
    // while leaving attachment to the next step; attachToParent true requires a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.stream_data_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamDataRowBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup stores its ID before searching, so a break leaves id on the first view not
    // found; e.g. if header exists but stream_meeting_ongoing does not, the exception names
    // stream_meeting_ongoing and no later lookups run.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.stream_meeting_ongoing;
      CallActionView streamMeetingOngoing = ViewBindings.findChildViewById(rootView, id);
      if (streamMeetingOngoing == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = R.id.thumbnail1;
      ImageView thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail2;
      ImageView thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail_wrapper;
      RelativeLayout thumbnailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailWrapper == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new StreamDataRowBinding((RelativeLayout) rootView, header, streamMeetingOngoing,
          subheader, thumbnail1, thumbnail2, thumbnailWrapper, timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
