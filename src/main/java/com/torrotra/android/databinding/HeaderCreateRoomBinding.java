/*
 * Gives typed access to the root LinearLayout and the eight child views of the header_create_room
 * layout, so callers can use them without their own findViewById calls. Both inflate overloads
 * inflate that layout and pass the new view to bind. bind can also be called on a view that is
 * already inflated. bind looks up each child by id in a fixed order and throws at the first one it
 * cannot find, so any binding it returns has all nine fields set.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;

public final class HeaderCreateRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView changeRoomSettings;

  @NonNull
  public final ContactsCompletionView contactsCompletion;

  @NonNull
  public final LinearLayout createRoomName;

  @NonNull
  public final TextView privacyStatus;

  @NonNull
  public final ImageView privacyStatusIcon;

  @NonNull
  public final ProfanityViolationView profanityView;

  @NonNull
  public final TextView roomDetails;

  @NonNull
  public final EditText roomNameEditText;

  /**
   * Only stores its arguments and checks nothing. bind is the path that confirms each view exists
   * before calling this, so code that builds an instance directly must do that check itself.
   */
  public HeaderCreateRoomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeRoomSettings, @NonNull ContactsCompletionView contactsCompletion,
      @NonNull LinearLayout createRoomName, @NonNull TextView privacyStatus,
      @NonNull ImageView privacyStatusIcon, @NonNull ProfanityViolationView profanityView,
      @NonNull TextView roomDetails, @NonNull EditText roomNameEditText) {
    this.rootView = rootView;
    this.changeRoomSettings = changeRoomSettings;
    this.contactsCompletion = contactsCompletion;
    this.createRoomName = createRoomName;
    this.privacyStatus = privacyStatus;
    this.privacyStatusIcon = privacyStatusIcon;
    this.profanityView = profanityView;
    this.roomDetails = roomDetails;
    this.roomNameEditText = roomNameEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to the constructor, typed more narrowly than View so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static HeaderCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes have no
    // container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given. The parent still supplies
    // layout params, and inflate returns the new root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.header_create_room, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCreateRoomBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding exactly the view that
    // was not found. If several views are absent, only the first one in this order is reported.
    missingId: {
      id = R.id.change_room_settings;
      TextView changeRoomSettings = ViewBindings.findChildViewById(rootView, id);
      if (changeRoomSettings == null) {
        break missingId;
      }

      id = R.id.contacts_completion;
      ContactsCompletionView contactsCompletion = ViewBindings.findChildViewById(rootView, id);
      if (contactsCompletion == null) {
        break missingId;
      }

      id = R.id.create_room_name;
      LinearLayout createRoomName = ViewBindings.findChildViewById(rootView, id);
      if (createRoomName == null) {
        break missingId;
      }

      id = R.id.privacy_status;
      TextView privacyStatus = ViewBindings.findChildViewById(rootView, id);
      if (privacyStatus == null) {
        break missingId;
      }

      id = R.id.privacy_status_icon;
      ImageView privacyStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyStatusIcon == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.room_details;
      TextView roomDetails = ViewBindings.findChildViewById(rootView, id);
      if (roomDetails == null) {
        break missingId;
      }

      id = R.id.room_name_edit_text;
      EditText roomNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEditText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type fails here with
      // ClassCastException even after every child was found.
      return new HeaderCreateRoomBinding((LinearLayout) rootView, changeRoomSettings,
          contactsCompletion, createRoomName, privacyStatus, privacyStatusIcon, profanityView,
          roomDetails, roomNameEditText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/entry name, so a missing privacy_status_icon gives a message ending in
    // ":id/privacy_status_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
