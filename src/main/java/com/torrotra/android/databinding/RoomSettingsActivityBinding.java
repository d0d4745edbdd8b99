/*
 * Gives typed access to the views of the room_settings_activity layout, so callers can reach each
 * switch, radio button, label, icon and row group without calling findViewById themselves. Both
 * inflate overloads build the view tree from R.layout.room_settings_activity and pass its root to
 * bind. bind looks up all 43 child views by id and hands them, with the root cast to LinearLayout,
 * to the constructor. After that the object does not change: every field is final, and getRoot
 * returns the root the instance was built with.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

/**
 * Each public field is the child view with the matching id in the layout, typed as that view's
 * class. If the XML changes a view's class to one that is not assignable to the declared type,
 * bind fails with a ClassCastException, because the generic result of findChildViewById is cast to
 * the local variable's type.
 */
public final class RoomSettingsActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. In bind this is the view passed in, cast to
   * LinearLayout, so the layout root must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView allowCopyDescTv;

  /**
   * The RelativeLayout fields (allowCopyGroup, allowMessagingGroup, externalRoomDetails,
   * hideHistoryGroup, preferencesGroup, privacySettingsGroup, searchableGroup) are held as
   * containers. Nothing in this class sets their visibility or listeners.
   */
  @NonNull
  public final RelativeLayout allowCopyGroup;

  /**
   * The Switch fields come straight from the inflated layout with whatever checked state the XML
   * gives them. This class never reads or changes that state.
   */
  @NonNull
  public final Switch allowCopySwitch;

  @NonNull
  public final TextView allowCopyTv;

  @NonNull
  public final TextView allowInvitesDescriptionTextView;

  @NonNull
  public final Switch allowInvitesSwitch;

  @NonNull
  public final TextView allowInvitesTitleTextView;

  @NonNull
  public final TextView allowMessagingDescTv;

  @NonNull
  public final RelativeLayout allowMessagingGroup;

  @NonNull
  public final Switch allowMessagingSwitch;

  @NonNull
  public final TextView allowMessagingTv;

  @NonNull
  public final RelativeLayout externalRoomDetails;

  @NonNull
  public final TextView hideHistoryDescTv;

  @NonNull
  public final RelativeLayout hideHistoryGroup;

  @NonNull
  public final Switch hideHistorySwitch;

  @NonNull
  public final TextView hideHistoryTv;

  @NonNull
  public final TextView permissionsSettings;

  @NonNull
  public final RelativeLayout preferencesGroup;

  @NonNull
  public final TextView preferencesSettings;

  @NonNull
  public final TextView privacySettings;

  @NonNull
  public final RelativeLayout privacySettingsGroup;

  @NonNull
  public final TextView privateDescriptionTextView;

  /**
   * privateRb and publicRb are two separate RadioButton references. This class does nothing to
   * make them exclusive, so that behaviour depends on how the layout groups them or on caller
   * code.
   */
  @NonNull
  public final RadioButton privateRb;

  @NonNull
  public final TextView privateTitleTextView;

  @NonNull
  public final TextView publicDescriptionTextView;

  @NonNull
  public final RadioButton publicRb;

  @NonNull
  public final TextView publicTitleTextView;

  @NonNull
  public final TextView roomScopeDescTv;

  @NonNull
  public final TextView roomScopeSettings;

  @NonNull
  public final Switch roomScopeSwitch;

  @NonNull
  public final TextView roomScopeTitleTv;

  @NonNull
  public final TextView roomSettingsCanSendMessageDescription;

  /**
   * The ImageView icon fields pair with the TextView description fields of the same prefix. bind
   * requires both of each pair, so the layout cannot leave either one out.
   */
  @NonNull
  public final ImageView roomSettingsCanSendMessageIcon;

  @NonNull
  public final TextView roomSettingsCanViewChatHistoryDescription;

  @NonNull
  public final ImageView roomSettingsCanViewChatHistoryIcon;

  @NonNull
  public final TextView roomSettingsHiddenDescription;

  @NonNull
  public final ImageView roomSettingsHiddenIcon;

  @NonNull
  public final TextView roomSettingsPrivateDescription;

  @NonNull
  public final ImageView roomSettingsPrivateIcon;

  @NonNull
  public final TextView searchableDescriptionTextView;

  @NonNull
  public final RelativeLayout searchableGroup;

  @NonNull
  public final Switch searchableSwitch;

  @NonNull
  public final TextView searchableTitleTextView;

  public RoomSettingsActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView allowCopyDescTv, @NonNull RelativeLayout allowCopyGroup,
      @NonNull Switch allowCopySwitch, @NonNull TextView allowCopyTv,
      @NonNull TextView allowInvitesDescriptionTextView, @NonNull Switch allowInvitesSwitch,
      @NonNull TextView allowInvitesTitleTextView, @NonNull TextView allowMessagingDescTv,
      @NonNull RelativeLayout allowMessagingGroup, @NonNull Switch allowMessagingSwitch,
      @NonNull TextView allowMessagingTv, @NonNull RelativeLayout externalRoomDetails,
      @NonNull TextView hideHistoryDescTv, @NonNull RelativeLayout hideHistoryGroup,
      @NonNull Switch hideHistorySwitch, @NonNull TextView hideHistoryTv,
      @NonNull TextView permissionsSettings, @NonNull RelativeLayout preferencesGroup,
      @NonNull TextView preferencesSettings, @NonNull TextView privacySettings,
      @NonNull RelativeLayout privacySettingsGroup, @NonNull TextView privateDescriptionTextView,
      @NonNull RadioButton privateRb, @NonNull TextView privateTitleTextView,
      @NonNull TextView publicDescriptionTextView, @NonNull RadioButton publicRb,
      @NonNull TextView publicTitleTextView, @NonNull TextView roomScopeDescTv,
      @NonNull TextView roomScopeSettings, @NonNull Switch roomScopeSwitch,
      @NonNull TextView roomScopeTitleTv,
      @NonNull TextView roomSettingsCanSendMessageDescription,
      @NonNull ImageView roomSettingsCanSendMessageIcon,
      @NonNull TextView roomSettingsCanViewChatHistoryDescription,
      @NonNull ImageView roomSettingsCanViewChatHistoryIcon,
      @NonNull TextView roomSettingsHiddenDescription, @NonNull ImageView roomSettingsHiddenIcon,
      @NonNull TextView roomSettingsPrivateDescription, @NonNull ImageView roomSettingsPrivateIcon,
      @NonNull TextView searchableDescriptionTextView, @NonNull RelativeLayout searchableGroup,
      @NonNull Switch searchableSwitch, @NonNull TextView searchableTitleTextView) {
    // Many parameters share a type, for example the TextViews. Swapping two of them would still
    // compile, so each field must be assigned from the parameter of the same name.
    this.rootLayout = rootLayout;
    this.allowCopyDescTv = allowCopyDescTv;
    this.allowCopyGroup = allowCopyGroup;
    this.allowCopySwitch = allowCopySwitch;
    this.allowCopyTv = allowCopyTv;
    this.allowInvitesDescriptionTextView = allowInvitesDescriptionTextView;
    this.allowInvitesSwitch = allowInvitesSwitch;
    this.allowInvitesTitleTextView = allowInvitesTitleTextView;
    this.allowMessagingDescTv = allowMessagingDescTv;
    this.allowMessagingGroup = allowMessagingGroup;
    this.allowMessagingSwitch = allowMessagingSwitch;
    this.allowMessagingTv = allowMessagingTv;
    this.externalRoomDetails = externalRoomDetails;
    this.hideHistoryDescTv = hideHistoryDescTv;
    this.hideHistoryGroup = hideHistoryGroup;
    this.hideHistorySwitch = hideHistorySwitch;
    this.hideHistoryTv = hideHistoryTv;
    this.permissionsSettings = permissionsSettings;
    this.preferencesGroup = preferencesGroup;
    this.preferencesSettings = preferencesSettings;
    this.privacySettings = privacySettings;
    this.privacySettingsGroup = privacySettingsGroup;
    this.privateDescriptionTextView = privateDescriptionTextView;
    this.privateRb = privateRb;
    this.privateTitleTextView = privateTitleTextView;
    this.publicDescriptionTextView = publicDescriptionTextView;
    this.publicRb = publicRb;
    this.publicTitleTextView = publicTitleTextView;
    this.roomScopeDescTv = roomScopeDescTv;
    this.roomScopeSettings = roomScopeSettings;
    this.roomScopeSwitch = roomScopeSwitch;
    this.roomScopeTitleTv = roomScopeTitleTv;
    this.roomSettingsCanSendMessageDescription = roomSettingsCanSendMessageDescription;
    this.roomSettingsCanSendMessageIcon = roomSettingsCanSendMessageIcon;
    this.roomSettingsCanViewChatHistoryDescription = roomSettingsCanViewChatHistoryDescription;
    this.roomSettingsCanViewChatHistoryIcon = roomSettingsCanViewChatHistoryIcon;
    this.roomSettingsHiddenDescription = roomSettingsHiddenDescription;
    this.roomSettingsHiddenIcon = roomSettingsHiddenIcon;
    this.roomSettingsPrivateDescription = roomSettingsPrivateDescription;
    this.roomSettingsPrivateIcon = roomSettingsPrivateIcon;
    this.searchableDescriptionTextView = searchableDescriptionTextView;
    this.searchableGroup = searchableGroup;
    this.searchableSwitch = searchableSwitch;
    this.searchableTitleTextView = searchableTitleTextView;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout. Callers therefore get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to generate layout params from. The
   * layout_* attributes on the XML root are then not applied until the view is added somewhere.
   */
  @NonNull
  public static RoomSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to build the root's layout params from the XML,
   * even when the view is not attached. attachToParent only decides whether the new root is also
   * added as the parent's last child.
   */
  @NonNull
  public static RoomSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // instead of the new root. bind would then search the wrong view, and the root cast would
    // fail.
    View root = inflater.inflate(R.layout.room_settings_activity, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing child view throws only after the
    // root has already been attached to the parent.
    return bind(root);
  }

  /**
   * Works on an already inflated tree, for example one inflated elsewhere with this layout. The
   * lookups run in a fixed order, and the first absent id stops the search, so the exception names
   * only that first missing view even if several are absent. On success every argument to the
   * constructor is non-null.
   */
  @NonNull
  public static RoomSettingsActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below with id
    // still holding the failing id. Reaching the end of the block means a binding was returned.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it always identifies the view
      // that was not found rather than one found earlier.
      id = R.id.allow_copy_desc_tv;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, so an id on the root does not satisfy any of these lookups.
      TextView allowCopyDescTv = ViewBindings.findChildViewById(rootView, id);
      if (allowCopyDescTv == null) {
        break missingId;
      }

      id = R.id.allow_copy_group;
      RelativeLayout allowCopyGroup = ViewBindings.findChildViewById(rootView, id);
      if (allowCopyGroup == null) {
        break missingId;
      }

      id = R.id.allow_copy_switch;
      Switch allowCopySwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowCopySwitch == null) {
        break missingId;
      }

      id = R.id.allow_copy_tv;
      TextView allowCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (allowCopyTv == null) {
        break missingId;
      }

      id = R.id.allow_invites_description_text_view;
      TextView allowInvitesDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowInvitesDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.allow_invites_switch;
      Switch allowInvitesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowInvitesSwitch == null) {
        break missingId;
      }

      id = R.id.allow_invites_title_text_view;
      TextView allowInvitesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (allowInvitesTitleTextView == null) {
        break missingId;
      }

      id = R.id.allow_messaging_desc_tv;
      TextView allowMessagingDescTv = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingDescTv == null) {
        break missingId;
      }

      id = R.id.allow_messaging_group;
      RelativeLayout allowMessagingGroup = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingGroup == null) {
        break missingId;
      }

      id = R.id.allow_messaging_switch;
      Switch allowMessagingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingSwitch == null) {
        break missingId;
      }

      id = R.id.allow_messaging_tv;
      TextView allowMessagingTv = ViewBindings.findChildViewById(rootView, id);
      if (allowMessagingTv == null) {
        break missingId;
      }

      id = R.id.external_room_details;
      RelativeLayout externalRoomDetails = ViewBindings.findChildViewById(rootView, id);
      if (externalRoomDetails == null) {
        break missingId;
      }

      id = R.id.hide_history_desc_tv;
      TextView hideHistoryDescTv = ViewBindings.findChildViewById(rootView, id);
      if (hideHistoryDescTv == null) {
        break missingId;
      }

      id = R.id.hide_history_group;
      RelativeLayout hideHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (hideHistoryGroup == null) {
        break missingId;
      }

      id = R.id.hide_history_switch;
      Switch hideHistorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideHistorySwitch == null) {
        break missingId;
      }

      id = R.id.hide_history_tv;
      TextView hideHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (hideHistoryTv == null) {
        break missingId;
      }

      id = R.id.permissions_settings;
      TextView permissionsSettings = ViewBindings.findChildViewById(rootView, id);
      if (permissionsSettings == null) {
        break missingId;
      }

      id = R.id.preferences_group;
      RelativeLayout preferencesGroup = ViewBindings.findChildViewById(rootView, id);
      if (preferencesGroup == null) {
        break missingId;
      }

      id = R.id.preferences_settings;
      TextView preferencesSettings = ViewBindings.findChildViewById(rootView, id);
      if (preferencesSettings == null) {
        break missingId;
      }

      id = R.id.privacy_settings;
      TextView privacySettings = ViewBindings.findChildViewById(rootView, id);
      if (privacySettings == null) {
        break missingId;
      }

      id = R.id.privacy_settings_group;
      RelativeLayout privacySettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsGroup == null) {
        break missingId;
      }

      id = R.id.private_description_text_view;
      TextView privateDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (privateDescriptionTextView == null) {
        break missingId;
      }

      // The result is assigned to a RadioButton, so a view with this id of another class throws a
      // ClassCastException here rather than returning null.
      id = R.id.private_rb;
      RadioButton privateRb = ViewBindings.findChildViewById(rootView, id);
      if (privateRb == null) {
        break missingId;
      }

      id = R.id.private_title_text_view;
      TextView privateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (privateTitleTextView == null) {
        break missingId;
      }

      id = R.id.public_description_text_view;
      TextView publicDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.public_rb;
      RadioButton publicRb = ViewBindings.findChildViewById(rootView, id);
      if (publicRb == null) {
        break missingId;
      }

      id = R.id.public_title_text_view;
      TextView publicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTitleTextView == null) {
        break missingId;
      }

      id = R.id.room_scope_desc_tv;
      TextView roomScopeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeDescTv == null) {
        break missingId;
      }

      id = R.id.room_scope_settings;
      TextView roomScopeSettings = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeSettings == null) {
        break missingId;
      }

      id = R.id.room_scope_switch;
      Switch roomScopeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeSwitch == null) {
        break missingId;
      }

      id = R.id.room_scope_title_tv;
      TextView roomScopeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomScopeTitleTv == null) {
        break missingId;
      }

      id = R.id.room_settings_can_send_message_description;
      TextView roomSettingsCanSendMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanSendMessageDescription == null) {
        break missingId;
      }

      // The icon lookups follow the same pattern with ImageView. A layout that swapped an
      // ImageView for a plain View would fail at this assignment.
      id = R.id.room_settings_can_send_message_icon;
      ImageView roomSettingsCanSendMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanSendMessageIcon == null) {
        break missingId;
      }

      id = R.id.room_settings_can_view_chat_history_description;
      TextView roomSettingsCanViewChatHistoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanViewChatHistoryDescription == null) {
        break missingId;
      }

      id = R.id.room_settings_can_view_chat_history_icon;
      ImageView roomSettingsCanViewChatHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsCanViewChatHistoryIcon == null) {
        break missingId;
      }

      id = R.id.room_settings_hidden_description;
      TextView roomSettingsHiddenDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsHiddenDescription == null) {
        break missingId;
      }

      id = R.id.room_settings_hidden_icon;
      ImageView roomSettingsHiddenIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsHiddenIcon == null) {
        break missingId;
      }

      id = R.id.room_settings_private_description;
      TextView roomSettingsPrivateDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsPrivateDescription == null) {
        break missingId;
      }

      id = R.id.room_settings_private_icon;
      ImageView roomSettingsPrivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomSettingsPrivateIcon == null) {
        break missingId;
      }

      id = R.id.searchable_description_text_view;
      TextView searchableDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchableDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.searchable_group;
      RelativeLayout searchableGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchableGroup == null) {
        break missingId;
      }

      id = R.id.searchable_switch;
      Switch searchableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchableSwitch == null) {
        break missingId;
      }

      // This is the last of the 43 lookups. Getting past it means every required child was found
      // with a compatible type.
      id = R.id.searchable_title_text_view;
      TextView searchableTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchableTitleTextView == null) {
        break missingId;
      }

      // The root cast is not checked first: a root of another class throws a ClassCastException
      // here, after all child lookups have already succeeded. The argument order must match the
      // constructor's parameter order exactly.
      return new RoomSettingsActivityBinding((LinearLayout) rootView, allowCopyDescTv,
          allowCopyGroup, allowCopySwitch, allowCopyTv, allowInvitesDescriptionTextView,
          allowInvitesSwitch, allowInvitesTitleTextView, allowMessagingDescTv, allowMessagingGroup,
          allowMessagingSwitch, allowMessagingTv, externalRoomDetails, hideHistoryDescTv,
          hideHistoryGroup, hideHistorySwitch, hideHistoryTv, permissionsSettings, preferencesGroup,
          preferencesSettings, privacySettings, privacySettingsGroup, privateDescriptionTextView,
          privateRb, privateTitleTextView, publicDescriptionTextView, publicRb,
          publicTitleTextView, roomScopeDescTv, roomScopeSettings, roomScopeSwitch,
          roomScopeTitleTv, roomSettingsCanSendMessageDescription, roomSettingsCanSendMessageIcon,
          roomSettingsCanViewChatHistoryDescription, roomSettingsCanViewChatHistoryIcon,
          roomSettingsHiddenDescription, roomSettingsHiddenIcon, roomSettingsPrivateDescription,
          roomSettingsPrivateIcon, searchableDescriptionTextView, searchableGroup, searchableSwitch,
          searchableTitleTextView);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry. For example,
    // a missing allow_copy_tv is reported as com.torrotra.android:id/allow_copy_tv, which is
    // easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so callers
    // see the exact id rather than a later failure on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
