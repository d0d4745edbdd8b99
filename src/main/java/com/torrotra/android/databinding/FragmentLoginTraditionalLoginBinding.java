/*
 * Collects the eleven child views of the fragment_login_traditional_login layout under its
 * RelativeLayout root. Besides plain widgets, the children include custom error-aware text fields,
 * bindable buttons, an error panel and a nested header binding. inflate inflates the layout
 * unattached, optionally adds it to a parent, and calls bind. bind resolves every child by id in
 * alphabetical id order; for the header view it also builds a HeaderLoginBinding from it. A holder
 * is returned only when every lookup succeeds, and otherwise bind throws naming the first id that
 * was absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;
import com.torrotra.android.views.layout.ErrorPanel;

public final class FragmentLoginTraditionalLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonResetPassword;

  @NonNull
  public final ErrorPanel errorPanel;

  /**
   * The header is held as a nested binding rather than a raw view, so its own children are reached
   * through this field.
   */
  @NonNull
  public final HeaderLoginBinding header;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final TextView loginVersionText;

  @NonNull
  public final BindableButton next;

  @NonNull
  public final ErrorEditText password;

  @NonNull
  public final ErrorEditText pod;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final BindableButton sso;

  @NonNull
  public final ErrorEditText username;

  public FragmentLoginTraditionalLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonResetPassword, @NonNull ErrorPanel errorPanel,
      @NonNull HeaderLoginBinding header, @NonNull CircularLoadingModal loading,
      @NonNull TextView loginVersionText, @NonNull BindableButton next,
      @NonNull ErrorEditText password, @NonNull ErrorEditText pod, @NonNull TextView signInTitle,
      @NonNull BindableButton sso, @NonNull ErrorEditText username) {
    this.rootView = rootView;
    this.buttonResetPassword = buttonResetPassword;
    this.errorPanel = errorPanel;
    this.header = header;
    this.loading = loading;
    this.loginVersionText = loginVersionText;
    this.next = next;
    this.password = password;
    this.pod = pod;
    this.signInTitle = signInTitle;
    this.sso = sso;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTraditionalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTraditionalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout's root itself, which bind needs; a null parent
    // together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_login_traditional_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginTraditionalLoginBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id.
    int id;
    missingId: {
      // Checks run from button_reset_password through username; when several views are absent,
      // only the first in this sequence is named.
      id = R.id.button_reset_password;
      Button buttonResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetPassword == null) {
        break missingId;
      }

      id = R.id.error_panel;
      ErrorPanel errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is looked up as a plain View because it is handed to HeaderLoginBinding.bind
      // rather than stored directly.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view is confirmed non-null. Any exception thrown by the nested
      // bind propagates out of this method before the remaining eight lookups are made.
      HeaderLoginBinding binding_header = HeaderLoginBinding.bind(header);

      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login_version_text;
      TextView loginVersionText = ViewBindings.findChildViewById(rootView, id);
      if (loginVersionText == null) {
        break missingId;
      }

      id = R.id.next;
      BindableButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.password;
      ErrorEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pod;
      ErrorEditText pod = ViewBindings.findChildViewById(rootView, id);
      if (pod == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      id = R.id.sso;
      BindableButton sso = ViewBindings.findChildViewById(rootView, id);
      if (sso == null) {
        break missingId;
      }

      id = R.id.username;
      ErrorEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root throws
      // ClassCastException after all the lookups have already succeeded.
      return new FragmentLoginTraditionalLoginBinding((RelativeLayout) rootView, buttonResetPassword,
          errorPanel, binding_header, loading, loginVersionText, next, password, pod, signInTitle,
          sso, username);
    }
    // Reached only via a break. If, for example, pod is absent, id is R.id.pod and the message
    // ends in ":id/pod", even when sign_in_title, sso or username are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
