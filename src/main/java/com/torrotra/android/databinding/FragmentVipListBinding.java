/*
 * Wraps the fragment_vip_list layout: a root LinearLayout, an add_people LinearLayout, a VIP
 * RecyclerView and a header TextView. inflate inflates the layout and calls bind. bind looks up
 * add_people, vip_list and vip_list_header in that order, and throws naming the first one it
 * cannot find.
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

public final class FragmentVipListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A child LinearLayout found by id, a separate view from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout addPeople;

  @NonNull
  public final RecyclerView vipList;

  @NonNull
  public final TextView vipListHeader;

  public FragmentVipListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addPeople,
      @NonNull RecyclerView vipList, @NonNull TextView vipListHeader) {
    this.rootView = rootView;
    this.addPeople = addPeople;
    this.vipList = vipList;
    this.vipListHeader = vipListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipListBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the lookup that failed. If only vip_list_header is absent, both
    // earlier lookups succeed, and the message names vip_list_header in package:id/vip_list_header
    // form.
    missingId: {
      id = R.id.add_people;
      LinearLayout addPeople = ViewBindings.findChildViewById(rootView, id);
      if (addPeople == null) {
        break missingId;
      }

      id = R.id.vip_list;
      RecyclerView vipList = ViewBindings.findChildViewById(rootView, id);
      if (vipList == null) {
        break missingId;
      }

      id = R.id.vip_list_header;
      TextView vipListHeader = ViewBindings.findChildViewById(rootView, id);
      if (vipListHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentVipListBinding((LinearLayout) rootView, addPeople, vipList, vipListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
