/*
 * Holds typed references to the views of the incoming-call screen: the accept and decline
 * controls, the avatar parts, layout guidelines and status text. inflate builds the view tree and
 * passes its root to bind. bind resolves all twelve children by ID in a fixed order. It either
 * returns a binding with every field populated or throws a NullPointerException naming the first
 * ID it could not find. Fields are final, so a binding cannot be pointed at a different tree after
 * construction.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrotra.android.R;

public final class FragmentIncomingCallBinding implements ViewBinding {
  /**
   * Top of the tree and the value of getRoot. bind casts its argument to ConstraintLayout, so a
   * root of another type raises a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarFrame;

  @NonNull
  public final FloatingActionButton buttonAccept;

  @NonNull
  public final TextView buttonAcceptTitle;

  @NonNull
  public final FloatingActionButton buttonDecline;

  @NonNull
  public final TextView buttonDeclineTitle;

  @NonNull
  public final ImageView contactAvatar;

  /**
   * Guidelines are positioning helpers in a ConstraintLayout with no visible content. They are
   * held here because bind requires them like any other view.
   */
  @NonNull
  public final Guideline guidelineAvatar;

  @NonNull
  public final Guideline guidelineInfo;

  /**
   * Declared only as View, so any view type carrying this ID satisfies bind, and callers need a
   * cast for subclass methods.
   */
  @NonNull
  public final View profileAvatarRing;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTitle;

  public FragmentIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarFrame, @NonNull FloatingActionButton buttonAccept,
      @NonNull TextView buttonAcceptTitle, @NonNull FloatingActionButton buttonDecline,
      @NonNull TextView buttonDeclineTitle, @NonNull ImageView contactAvatar,
      @NonNull Guideline guidelineAvatar, @NonNull Guideline guidelineInfo,
      @NonNull View profileAvatarRing, @NonNull TextView textViewInfo,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.buttonAccept = buttonAccept;
    this.buttonAcceptTitle = buttonAcceptTitle;
    this.buttonDecline = buttonDecline;
    this.buttonDeclineTitle = buttonDeclineTitle;
    this.contactAvatar = contactAvatar;
    this.guidelineAvatar = guidelineAvatar;
    this.guidelineInfo = guidelineInfo;
    this.profileAvatarRing = profileAvatarRing;
    this.textViewInfo = textViewInfo;
    this.textViewStatus = textViewStatus;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params while attach stays false, so the inflater
    // returns the root itself for bind. Attaching then happens through addView, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step stores the ID before the lookup, so when the block is left, id names exactly the
    // view that failed. If both button_accept and contact_avatar are absent, the message names
    // button_accept because it is checked earlier.
    missingId: {
      id = R.id.avatar_frame;
      ConstraintLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.button_accept;
      FloatingActionButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_accept_title;
      TextView buttonAcceptTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptTitle == null) {
        break missingId;
      }

      id = R.id.button_decline;
      FloatingActionButton buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.button_decline_title;
      TextView buttonDeclineTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeclineTitle == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.guideline_avatar;
      Guideline guidelineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAvatar == null) {
        break missingId;
      }

      id = R.id.guideline_info;
      Guideline guidelineInfo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineInfo == null) {
        break missingId;
      }

      id = R.id.profile_avatar_ring;
      // Looked up without a narrower type, so this check fails only when no view has the ID at
      // all.
      View profileAvatarRing = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarRing == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textView_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new FragmentIncomingCallBinding((ConstraintLayout) rootView, avatarFrame, buttonAccept,
          buttonAcceptTitle, buttonDecline, buttonDeclineTitle, contactAvatar, guidelineAvatar,
          guidelineInfo, profileAvatarRing, textViewInfo, textViewStatus, textViewTitle);
    }
    // getResourceName turns the integer ID into a readable name such as package:id/button_accept
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
