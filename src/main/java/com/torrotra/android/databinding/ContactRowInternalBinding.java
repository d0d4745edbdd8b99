/*
 * Binds the contact_row_internal layout, a LinearLayout root with five required children, into
 * final typed fields. Both inflate overloads hand the inflated root to bind. bind finds each child
 * by id and, instead of returning a partial binding, throws a NullPointerException naming the
 * first one that is missing.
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

public final class ContactRowInternalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView contactCompanyTitle;

  @NonNull
  public final TextView contactName;

  /**
   * Declared as a plain View, so any widget type carrying this id passes the lookup.
   */
  @NonNull
  public final View crossPodMarker;

  @NonNull
  public final TextView owner;

  public ContactRowInternalBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactAvatar,
      @NonNull TextView contactCompanyTitle, @NonNull TextView contactName,
      @NonNull View crossPodMarker, @NonNull TextView owner) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactCompanyTitle = contactCompanyTitle;
    this.contactName = contactName;
    this.crossPodMarker = crossPodMarker;
    this.owner = owner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens below, only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_row_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowInternalBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Checks run in this order: avatar, company title, name, marker, owner. In a layout lacking
    // both contact_name and owner, id is left at contact_name, and that is the only name reported.
    missingId: {
      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contact_company_title;
      TextView contactCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactCompanyTitle == null) {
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

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ContactRowInternalBinding((LinearLayout) rootView, contactAvatar,
          contactCompanyTitle, contactName, crossPodMarker, owner);
    }
    // Resolves the stored id to its resource name, so the exception identifies the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
