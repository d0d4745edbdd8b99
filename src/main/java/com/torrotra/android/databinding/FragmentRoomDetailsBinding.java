/*
 * Ties the room details layout to final fields. The ScrollView root holds an editable room name
 * and description, avatar and visibility icons, invite and searchable toggle sections, a profanity
 * warning view, an action button and an included dial-in block. bind looks up each child in turn
 * and hands the view found for the included block to DialInDetailsViewBinding.bind, so that field
 * holds a nested binding rather than a raw view. The inflate overloads inflate the layout and end
 * in the same bind, and a missing child stops construction with an exception naming its ID.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.ProfanityViolationView;

public final class FragmentRoomDetailsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView chatroomFindroomTextview;

  @NonNull
  public final RelativeLayout chatroomInviteSection;

  @NonNull
  public final Switch chatroomInviteSwitch;

  @NonNull
  public final TextView chatroomInviteTitle;

  /**
   * This field is a binding, not a view: the included layout's own children are reached through
   * it. It is built from the view found under dial_in_info_layout.
   */
  @NonNull
  public final DialInDetailsViewBinding dialInInfoLayout;

  @NonNull
  public final ProfanityViolationView profanityView;

  @NonNull
  public final TextView roomActionButton;

  @NonNull
  public final ImageView roomAvatar;

  @NonNull
  public final EditText roomDesc;

  @NonNull
  public final EditText roomName;

  @NonNull
  public final ImageView roomVisibilityIcon;

  @NonNull
  public final RelativeLayout searchableSection;

  @NonNull
  public final Switch searchableSwitch;

  @NonNull
  public final TextView searchableTitle;

  /**
   * Parameters are positional, and several of them share a type (TextView, Switch, RelativeLayout,
   * EditText, ImageView), so a reordered direct call would still compile.
   */
  public FragmentRoomDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView chatroomFindroomTextview, @NonNull RelativeLayout chatroomInviteSection,
      @NonNull Switch chatroomInviteSwitch, @NonNull TextView chatroomInviteTitle,
      @NonNull DialInDetailsViewBinding dialInInfoLayout,
      @NonNull ProfanityViolationView profanityView, @NonNull TextView roomActionButton,
      @NonNull ImageView roomAvatar, @NonNull EditText roomDesc, @NonNull EditText roomName,
      @NonNull ImageView roomVisibilityIcon, @NonNull RelativeLayout searchableSection,
      @NonNull Switch searchableSwitch, @NonNull TextView searchableTitle) {
    this.rootView = rootView;
    this.chatroomFindroomTextview = chatroomFindroomTextview;
    this.chatroomInviteSection = chatroomInviteSection;
    this.chatroomInviteSwitch = chatroomInviteSwitch;
    this.chatroomInviteTitle = chatroomInviteTitle;
    this.dialInInfoLayout = dialInInfoLayout;
    this.profanityView = profanityView;
    this.roomActionButton = roomActionButton;
    this.roomAvatar = roomAvatar;
    this.roomDesc = roomDesc;
    this.roomName = roomName;
    this.roomVisibilityIcon = roomVisibilityIcon;
    this.searchableSection = searchableSection;
    this.searchableSwitch = searchableSwitch;
    this.searchableTitle = searchableTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the root is not attached here. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_room_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the child that was missing. The
    // code after the block turns that id into the message.
    missingId: {
      id = R.id.chatroom_findroom_textview;
      TextView chatroomFindroomTextview = ViewBindings.findChildViewById(rootView, id);
      if (chatroomFindroomTextview == null) {
        break missingId;
      }

      id = R.id.chatroom_invite_section;
      RelativeLayout chatroomInviteSection = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInviteSection == null) {
        break missingId;
      }

      id = R.id.chatroom_invite_switch;
      Switch chatroomInviteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInviteSwitch == null) {
        break missingId;
      }

      id = R.id.chatroom_invite_title;
      TextView chatroomInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInviteTitle == null) {
        break missingId;
      }

      id = R.id.dial_in_info_layout;
      // The included block is first located as a plain View and null-checked here, so a missing
      // dial_in_info_layout is reported by this method like any other child.
      View dialInInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialInInfoLayout == null) {
        break missingId;
      }
      // The nested bind runs before profanity_view and the later children are looked up. Whatever
      // it does with an incomplete included layout therefore happens first.
      DialInDetailsViewBinding binding_dialInInfoLayout = DialInDetailsViewBinding.bind(dialInInfoLayout);

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.room_action_button;
      TextView roomActionButton = ViewBindings.findChildViewById(rootView, id);
      if (roomActionButton == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      ImageView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.room_desc;
      EditText roomDesc = ViewBindings.findChildViewById(rootView, id);
      if (roomDesc == null) {
        break missingId;
      }

      id = R.id.room_name;
      EditText roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_visibility_icon;
      ImageView roomVisibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomVisibilityIcon == null) {
        break missingId;
      }

      id = R.id.searchable_section;
      RelativeLayout searchableSection = ViewBindings.findChildViewById(rootView, id);
      if (searchableSection == null) {
        break missingId;
      }

      id = R.id.searchable_switch;
      Switch searchableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchableSwitch == null) {
        break missingId;
      }

      id = R.id.searchable_title;
      TextView searchableTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchableTitle == null) {
        break missingId;
      }

      // The ScrollView cast requires the inflated root to be a ScrollView. Any other top view
      // throws ClassCastException after all lookups have passed.
      return new FragmentRoomDetailsBinding((ScrollView) rootView, chatroomFindroomTextview,
          chatroomInviteSection, chatroomInviteSwitch, chatroomInviteTitle,
          binding_dialInInfoLayout, profanityView, roomActionButton, roomAvatar, roomDesc, roomName,
          roomVisibilityIcon, searchableSection, searchableSwitch, searchableTitle);
    }
    // id here is the last one assigned before the break; for example, it is searchable_title if
    // only that child is missing. getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
