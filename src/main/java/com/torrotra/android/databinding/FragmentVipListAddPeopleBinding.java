/*
 * Wraps the fragment_vip_list_add_people layout: a root LinearLayout, a label TextView, a contact
 * RecyclerView and a VipListAddPeopleCompletionView search field. inflate inflates the layout and
 * calls bind. bind resolves the three children in the order add_label, contact_list,
 * contact_search, and throws on the first one that is missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.vip.addpeople.VipListAddPeopleCompletionView;

public final class FragmentVipListAddPeopleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addLabel;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final VipListAddPeopleCompletionView contactSearch;

  public FragmentVipListAddPeopleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addLabel, @NonNull RecyclerView contactList,
      @NonNull VipListAddPeopleCompletionView contactSearch) {
    this.rootView = rootView;
    this.addLabel = addLabel;
    this.contactList = contactList;
    this.contactSearch = contactSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipListAddPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipListAddPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vip_list_add_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipListAddPeopleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id. If
    // add_label and contact_list are found but contact_search is not, id is R.id.contact_search
    // and the message names it.
    missingId: {
      id = R.id.add_label;
      TextView addLabel = ViewBindings.findChildViewById(rootView, id);
      if (addLabel == null) {
        break missingId;
      }

      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contact_search;
      // findChildViewById is generic, so its result is assigned to the declared view type without
      // a written cast. A view of another class under this id would fail with ClassCastException
      // at this assignment.
      VipListAddPeopleCompletionView contactSearch = ViewBindings.findChildViewById(rootView, id);
      if (contactSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentVipListAddPeopleBinding((LinearLayout) rootView, addLabel, contactList,
          contactSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
