/*
 * Binds a RelativeLayout row from the listitem_vip_list_add_people_contact layout to its avatar, a
 * selection CheckBox, and name and company-title texts. The inflate overloads create a row and
 * pass it to bind. A list that reuses rows it has already inflated can call bind directly. bind
 * finds the four children in a fixed order and throws at the first one missing, so the returned
 * binding never holds a null view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ListitemVipListAddPeopleContactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView contactAvatar;

  /**
   * The CheckBox is what this row has in place of the contactAdded text in the other contact row
   * layout. Its checked state is kept by the view, so a reused row shows whatever state was last
   * set unless the caller sets it again.
   */
  @NonNull
  public final CheckBox contactCheckbox;

  @NonNull
  public final TextView contactCompanyTitle;

  @NonNull
  public final TextView contactName;

  /**
   * Assigns the views as given. Checking that they exist is left to bind.
   */
  public ListitemVipListAddPeopleContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactAvatar, @NonNull CheckBox contactCheckbox,
      @NonNull TextView contactCompanyTitle, @NonNull TextView contactName) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactCheckbox = contactCheckbox;
    this.contactCompanyTitle = contactCompanyTitle;
    this.contactName = contactName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVipListAddPeopleContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no layout params from its layout_ attributes until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVipListAddPeopleContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params, with attachToRoot false, so inflate
    // returns the row itself. Adding it is done below, and only when asked.
    View root = inflater.inflate(R.layout.listitem_vip_list_add_people_contact, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVipListAddPeopleContactBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Assigning id before each lookup means a break leaves it on the missing view. If
    // contact_checkbox and contact_name are both absent, only contact_checkbox is reported because
    // it is searched first.
    missingId: {
      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contact_checkbox;
      CheckBox contactCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckbox == null) {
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

      // Throws ClassCastException if the row root is not a RelativeLayout.
      return new ListitemVipListAddPeopleContactBinding((RelativeLayout) rootView, contactAvatar,
          contactCheckbox, contactCompanyTitle, contactName);
    }
    // Turns the numeric id into its package:id/entry resource name so the exception names the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
