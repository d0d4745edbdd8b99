/*
 * Wraps the localcontact_token layout, whose root is a ContactTokenLayout holding a clear button,
 * an avatar and a name. The inflate methods create that tree and pass it to bind. bind resolves
 * the three children by id and builds the binding only when all three exist. bind can also be used
 * on an existing token view without inflating.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.tokenedittext.ContactTokenLayout;

/**
 * getRoot is typed as ContactTokenLayout rather than View, so callers reach that layout's own API
 * without casting.
 */
public final class LocalcontactTokenBinding implements ViewBinding {
  @NonNull
  public final ContactTokenLayout rootView;

  @NonNull
  public final ImageView clearToken;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final TextView name;

  public LocalcontactTokenBinding(@NonNull ContactTokenLayout rootView,
      @NonNull ImageView clearToken, @NonNull ImageView contactAvatar, @NonNull TextView name) {
    this.rootView = rootView;
    this.clearToken = clearToken;
    this.contactAvatar = contactAvatar;
    this.name = name;
  }

  @Override
  @NonNull
  public ContactTokenLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalcontactTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut never attaches the token; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalcontactTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching waits for the explicit addView. A
    // null parent combined with attachToParent true fails at that addView.
    View root = inflater.inflate(R.layout.localcontact_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalcontactTokenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // clear_token is checked first, so when several children are missing it is the id reported.
      id = R.id.clear_token;
      ImageView clearToken = ViewBindings.findChildViewById(rootView, id);
      if (clearToken == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ContactTokenLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new LocalcontactTokenBinding((ContactTokenLayout) rootView, clearToken, contactAvatar,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
