/*
 * Connects the profile screen layout to typed fields. The FrameLayout root holds name and contact
 * text views, follower and following counts, an avatar with its frame and ring, and a chat button.
 * It also holds containers for follow and connection actions, with accept and ignore buttons. An
 * instance comes from bind, either called directly on an existing tree or through the inflate
 * overloads, and bind resolves all 21 children before calling the constructor. A missing child
 * aborts construction with an exception, so code holding an instance from bind may use any field
 * without null checks.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrotra.android.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView activeFollowerCount;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final FloatingActionButton chatButton;

  @NonNull
  public final Button connectionAccept;

  /**
   * connectionButtonsContainer and connectionContainer are distinct required LinearLayouts. The
   * accept and ignore buttons inside this area are bound as separate fields as well.
   */
  @NonNull
  public final LinearLayout connectionButtonsContainer;

  @NonNull
  public final LinearLayout connectionContainer;

  @NonNull
  public final Button connectionIgnore;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout followContainer;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView mobilePhone;

  @NonNull
  public final TextView postsButton;

  @NonNull
  public final TextView prettyName;

  /**
   * Typed only as View, so only View methods are available on it without a cast. Its concrete
   * class comes from the layout.
   */
  @NonNull
  public final View profileAvatarRing;

  @NonNull
  public final TextView requestState;

  @NonNull
  public final TextView roomsButton;

  @NonNull
  public final TextView signalsButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userInfo;

  @NonNull
  public final TextView workPhone;

  /**
   * The constructor stores the given views without checking them; the non-null guarantee comes
   * from bind. Direct callers must pass real views in the same positional order. Many adjacent
   * parameters share the type TextView, so swapped arguments would still compile.
   */
  public FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activeFollowerCount, @NonNull FrameLayout avatarFrame,
      @NonNull FloatingActionButton chatButton, @NonNull Button connectionAccept,
      @NonNull LinearLayout connectionButtonsContainer, @NonNull LinearLayout connectionContainer,
      @NonNull Button connectionIgnore, @NonNull ImageView contactAvatar, @NonNull TextView email,
      @NonNull LinearLayout followContainer, @NonNull TextView followingCount,
      @NonNull TextView mobilePhone, @NonNull TextView postsButton, @NonNull TextView prettyName,
      @NonNull View profileAvatarRing, @NonNull TextView requestState,
      @NonNull TextView roomsButton, @NonNull TextView signalsButton, @NonNull TextView title,
      @NonNull TextView userInfo, @NonNull TextView workPhone) {
    this.rootView = rootView;
    this.activeFollowerCount = activeFollowerCount;
    this.avatarFrame = avatarFrame;
    this.chatButton = chatButton;
    this.connectionAccept = connectionAccept;
    this.connectionButtonsContainer = connectionButtonsContainer;
    this.connectionContainer = connectionContainer;
    this.connectionIgnore = connectionIgnore;
    this.contactAvatar = contactAvatar;
    this.email = email;
    this.followContainer = followContainer;
    this.followingCount = followingCount;
    this.mobilePhone = mobilePhone;
    this.postsButton = postsButton;
    this.prettyName = prettyName;
    this.profileAvatarRing = profileAvatarRing;
    this.requestState = requestState;
    this.roomsButton = roomsButton;
    this.signalsButton = signalsButton;
    this.title = title;
    this.userInfo = userInfo;
    this.workPhone = workPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container exists to derive layout parameters from, and the result is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Adding the view after inflation, rather than letting the inflater attach it, keeps the
      // value passed to bind equal to the layout root instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the constructor's parameter order, and each assigns id first so that a
    // break reports exactly the child that failed. For example, a layout lacking only work_phone
    // passes the first 20 checks and the message names work_phone.
    missingId: {
      id = R.id.active_follower_count;
      TextView activeFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (activeFollowerCount == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.chat_button;
      FloatingActionButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.connection_accept;
      Button connectionAccept = ViewBindings.findChildViewById(rootView, id);
      if (connectionAccept == null) {
        break missingId;
      }

      id = R.id.connection_buttons_container;
      LinearLayout connectionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.connection_container;
      LinearLayout connectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionContainer == null) {
        break missingId;
      }

      id = R.id.connection_ignore;
      Button connectionIgnore = ViewBindings.findChildViewById(rootView, id);
      if (connectionIgnore == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.follow_container;
      LinearLayout followContainer = ViewBindings.findChildViewById(rootView, id);
      if (followContainer == null) {
        break missingId;
      }

      id = R.id.following_count;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.mobile_phone;
      TextView mobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhone == null) {
        break missingId;
      }

      id = R.id.posts_button;
      TextView postsButton = ViewBindings.findChildViewById(rootView, id);
      if (postsButton == null) {
        break missingId;
      }

      id = R.id.pretty_name;
      TextView prettyName = ViewBindings.findChildViewById(rootView, id);
      if (prettyName == null) {
        break missingId;
      }

      id = R.id.profile_avatar_ring;
      // Because the result is assigned as View, any widget type carrying this ID is accepted here.
      // The other lookups assign to narrower declared types.
      View profileAvatarRing = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarRing == null) {
        break missingId;
      }

      id = R.id.request_state;
      TextView requestState = ViewBindings.findChildViewById(rootView, id);
      if (requestState == null) {
        break missingId;
      }

      id = R.id.rooms_button;
      TextView roomsButton = ViewBindings.findChildViewById(rootView, id);
      if (roomsButton == null) {
        break missingId;
      }

      id = R.id.signals_button;
      TextView signalsButton = ViewBindings.findChildViewById(rootView, id);
      if (signalsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_info;
      TextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.work_phone;
      TextView workPhone = ViewBindings.findChildViewById(rootView, id);
      if (workPhone == null) {
        break missingId;
      }

      // All 21 lookups have succeeded by this point. The root is cast to FrameLayout, which throws
      // ClassCastException if the top view is of another type.
      return new FragmentProfileBinding((FrameLayout) rootView, activeFollowerCount, avatarFrame,
          chatButton, connectionAccept, connectionButtonsContainer, connectionContainer,
          connectionIgnore, contactAvatar, email, followContainer, followingCount, mobilePhone,
          postsButton, prettyName, profileAvatarRing, requestState, roomsButton, signalsButton,
          title, userInfo, workPhone);
    }
    // getResourceName resolves the numeric id through the root's resources into its
    // package:type/name form for the message. The exception thrown is NullPointerException even
    // though no dereference failed, so callers catching it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
