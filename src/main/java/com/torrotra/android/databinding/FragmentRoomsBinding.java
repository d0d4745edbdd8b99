/*
 * Wraps the fragment_rooms layout in typed fields: the root RelativeLayout, the empty-state view
 * and the room RecyclerView, so callers avoid repeated id lookups. Both inflate overloads inflate
 * the layout and hand its root to bind. Code that already holds an inflated root can call bind
 * directly. bind finds the two children by id and either builds the binding or throws.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.EmptyCollectionView;

public final class FragmentRoomsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  @NonNull
  public final RecyclerView roomList;

  public FragmentRoomsBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyCollectionView emptyDisclaimer, @NonNull RecyclerView roomList) {
    this.rootView = rootView;
    this.emptyDisclaimer = emptyDisclaimer;
    this.roomList = roomList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params and the view stays detached. Attaching happens
    // through addView below, so attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still holding the id just searched, so only
    // the first absent view is reported. For example, if room_list is absent, id is R.id.room_list
    // and the message names it in package:id/room_list form.
    missingId: {
      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      id = R.id.room_list;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new FragmentRoomsBinding((RelativeLayout) rootView, emptyDisclaimer, roomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
