/*
 * Binds the connection_request_row layout, a CardView root with nine required child views, into
 * one object with a final typed field per view. Callers either inflate the layout through one of
 * the inflate overloads or pass an already built root to bind, and both paths end in bind. bind
 * looks up each child by id in a fixed order. If any lookup fails it builds nothing and throws a
 * NullPointerException naming the missing resource, so every field of a returned binding is
 * non-null.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ConnectionRequestRowBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final Button connectionAccept;

  @NonNull
  public final LinearLayout connectionButtonsContainer;

  @NonNull
  public final Button connectionIgnore;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final TextView connectionTimestamp;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView contactName;

  /**
   * Typed only as View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View crossPodMarker;

  public ConnectionRequestRowBinding(@NonNull CardView rootView, @NonNull TextView companyName,
      @NonNull Button connectionAccept, @NonNull LinearLayout connectionButtonsContainer,
      @NonNull Button connectionIgnore, @NonNull TextView connectionStatus,
      @NonNull TextView connectionTimestamp, @NonNull ImageView contactAvatar,
      @NonNull TextView contactName, @NonNull View crossPodMarker) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.connectionAccept = connectionAccept;
    this.connectionButtonsContainer = connectionButtonsContainer;
    this.connectionIgnore = connectionIgnore;
    this.connectionStatus = connectionStatus;
    this.connectionTimestamp = connectionTimestamp;
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
    this.crossPodMarker = crossPodMarker;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionRequestRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionRequestRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only informs the layout params of the root. Attachment is left to the next
    // step so that bind always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.connection_request_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since the view is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionRequestRowBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order and the first failure ends the block. If connection_accept and
    // connection_ignore are both absent, id is left at connection_accept, because its check runs
    // first, and only that one is reported.
    missingId: {
      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.connection_accept;
      Button connectionAccept = ViewBindings.findChildViewById(rootView, id);
      if (connectionAccept == null) {
        break missingId;
      }

      id = R.id.connection_buttons_container;
      LinearLayout connectionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.connection_ignore;
      Button connectionIgnore = ViewBindings.findChildViewById(rootView, id);
      if (connectionIgnore == null) {
        break missingId;
      }

      id = R.id.connection_status;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.connection_timestamp;
      TextView connectionTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (connectionTimestamp == null) {
        break missingId;
      }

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

      // Reached only when all nine lookups found a view. The cast throws ClassCastException if the
      // root is not a CardView.
      return new ConnectionRequestRowBinding((CardView) rootView, companyName, connectionAccept,
          connectionButtonsContainer, connectionIgnore, connectionStatus, connectionTimestamp,
          contactAvatar, contactName, crossPodMarker);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
