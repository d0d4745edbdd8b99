/*
 * Binds the listitem_vip_list_contact layout to typed fields for one contact row. The inflate
 * methods build the view tree and hand it to bind. bind looks up the avatar image, company title,
 * more-menu image and name beneath the root, then stores them with the root RelativeLayout.
 * Callers that already hold an inflated row can call bind directly. Either path stops with a
 * NullPointerException naming the first required id that cannot be found.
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

/**
 * An instance exists only after every lookup in bind has succeeded, so callers can use each field
 * without a null check.
 */
public final class ListitemVipListContactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView contactCompanyTitle;

  @NonNull
  public final ImageView contactMoreMenu;

  @NonNull
  public final TextView contactName;

  public ListitemVipListContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactAvatar, @NonNull TextView contactCompanyTitle,
      @NonNull ImageView contactMoreMenu, @NonNull TextView contactName) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactCompanyTitle = contactCompanyTitle;
    this.contactMoreMenu = contactMoreMenu;
    this.contactName = contactName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVipListContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVipListContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the parent only a source of layout params, and the attach is done
    // by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_vip_list_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVipListContactBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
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

      id = R.id.contact_more_menu;
      ImageView contactMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (contactMoreMenu == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout, or this cast throws ClassCastException after all
      // four lookups have passed.
      return new ListitemVipListContactBinding((RelativeLayout) rootView, contactAvatar,
          contactCompanyTitle, contactMoreMenu, contactName);
    }
    // The order of the checks decides the report. If contact_avatar and contact_name are both
    // absent, id still holds contact_avatar, so the message ends with its full
    // package:id/contact_avatar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
