/*
 * Wraps the activity_vip_list_add_people layout, binding only its LinearLayout root; no child ids
 * are looked up. inflate creates the tree, and bind checks for null and casts.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class ActivityVipListAddPeopleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityVipListAddPeopleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipListAddPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipListAddPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent afterwards when asked, so the root returned by
    // inflate is the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.activity_vip_list_add_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipListAddPeopleBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check bind makes; a root that is not a LinearLayout
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVipListAddPeopleBinding((LinearLayout) rootView);
  }
}
