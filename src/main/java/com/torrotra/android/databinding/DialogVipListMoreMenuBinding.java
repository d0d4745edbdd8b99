/*
 * Gives typed access to the dialog_vip_list_more_menu layout: a contact name TextView and two
 * LinearLayout rows, contactProfile and contactRemove, inside a LinearLayout root. inflate builds
 * the layout and hands its root to bind, which looks the three children up by ID, in that order,
 * beneath the root. If any is absent, bind throws a NullPointerException naming it, so no binding
 * with a missing child is ever returned.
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

public final class DialogVipListMoreMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final LinearLayout contactProfile;

  @NonNull
  public final LinearLayout contactRemove;

  public DialogVipListMoreMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactName, @NonNull LinearLayout contactProfile,
      @NonNull LinearLayout contactRemove) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.contactProfile = contactProfile;
    this.contactRemove = contactRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipListMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipListMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its root; attachToParent alone
    // decides whether it is then added to parent.
    View root = inflater.inflate(R.layout.dialog_vip_list_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipListMoreMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in the order name, profile, remove, so if both rows are missing only
    // contact_profile is reported.
    missingId: {
      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_profile;
      LinearLayout contactProfile = ViewBindings.findChildViewById(rootView, id);
      if (contactProfile == null) {
        break missingId;
      }

      id = R.id.contact_remove;
      LinearLayout contactRemove = ViewBindings.findChildViewById(rootView, id);
      if (contactRemove == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new DialogVipListMoreMenuBinding((LinearLayout) rootView, contactName, contactProfile,
          contactRemove);
    }
    // id holds whichever lookup broke out of the block, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
