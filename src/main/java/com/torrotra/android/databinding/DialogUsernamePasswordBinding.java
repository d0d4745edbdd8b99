/*
 * Gives typed access to the dialog_username_password layout: a LinearLayout root holding a host
 * TextView and two EditText fields for username and password. An instance comes either from
 * inflate, which builds the layout and passes its root to bind, or from bind on a view inflated
 * elsewhere. bind finds each child by ID in a fixed order and throws at the first one it cannot
 * find, so a binding returned by bind never has a null field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogUsernamePasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ssoHost;

  @NonNull
  public final EditText ssoPassword;

  @NonNull
  public final EditText ssoUsername;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that confirms they exist
   * under the root.
   */
  public DialogUsernamePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ssoHost, @NonNull EditText ssoPassword, @NonNull EditText ssoUsername) {
    this.rootView = rootView;
    this.ssoHost = ssoHost;
    this.ssoPassword = ssoPassword;
    this.ssoUsername = ssoUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies its layout params; the root is added by hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_username_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsernamePasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup jumps past the return with id still naming the absent view.
    missingId: {
      id = R.id.sso_host;
      TextView ssoHost = ViewBindings.findChildViewById(rootView, id);
      if (ssoHost == null) {
        break missingId;
      }

      id = R.id.sso_password;
      EditText ssoPassword = ViewBindings.findChildViewById(rootView, id);
      if (ssoPassword == null) {
        break missingId;
      }

      id = R.id.sso_username;
      EditText ssoUsername = ViewBindings.findChildViewById(rootView, id);
      if (ssoUsername == null) {
        break missingId;
      }

      return new DialogUsernamePasswordBinding((LinearLayout) rootView, ssoHost, ssoPassword,
          ssoUsername);
    }
    // The numeric ID becomes its full resource name, so a missing password field yields a message
    // ending in sso_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
