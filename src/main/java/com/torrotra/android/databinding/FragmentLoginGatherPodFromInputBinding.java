/*
 * Holds typed references to the step of the login flow where a pod name is typed in. That step has
 * a name field with error display, an error panel, a personal-account button, a loading overlay, a
 * next button, title and version text, and a nested header binding. inflate produces the view tree
 * and hands its root to bind. bind looks up each child by ID in a fixed order and builds the
 * header's own binding from the header view. It returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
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

public final class FragmentLoginGatherPodFromInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonPersonalAccount;

  @NonNull
  public final ErrorPanel errorPanel;

  @NonNull
  public final ErrorEditText gatherPodPodname;

  /**
   * Nested binding built from the view with ID header, giving typed access to that included
   * layout's children.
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
  public final TextView signInTitle;

  public FragmentLoginGatherPodFromInputBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonPersonalAccount, @NonNull ErrorPanel errorPanel,
      @NonNull ErrorEditText gatherPodPodname, @NonNull HeaderLoginBinding header,
      @NonNull CircularLoadingModal loading, @NonNull TextView loginVersionText,
      @NonNull BindableButton next, @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.buttonPersonalAccount = buttonPersonalAccount;
    this.errorPanel = errorPanel;
    this.gatherPodPodname = gatherPodPodname;
    this.header = header;
    this.loading = loading;
    this.loginVersionText = loginVersionText;
    this.next = next;
    this.signInTitle = signInTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginGatherPodFromInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginGatherPodFromInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself rather than the parent, which bind
    // needs. The parent is still used for layout params, and the addView below requires it to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_gather_pod_from_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginGatherPodFromInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The check order decides the reported ID. With both error_panel and next absent, the message
    // names error_panel because it comes first.
    missingId: {
      id = R.id.button_personal_account;
      Button buttonPersonalAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonPersonalAccount == null) {
        break missingId;
      }

      id = R.id.error_panel;
      ErrorPanel errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }

      id = R.id.gather_pod_podname;
      ErrorEditText gatherPodPodname = ViewBindings.findChildViewById(rootView, id);
      if (gatherPodPodname == null) {
        break missingId;
      }

      id = R.id.header;
      // Taken as a plain View, since its typed access comes through the nested binding built next.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Reached only once the header view exists, so the nested bind never gets null. Anything it
      // throws propagates unchanged instead of producing the missing-ID message.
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

      id = R.id.sign_in_title;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      return new FragmentLoginGatherPodFromInputBinding((RelativeLayout) rootView,
          buttonPersonalAccount, errorPanel, gatherPodPodname, binding_header, loading,
          loginVersionText, next, signInTitle);
    }
    // Maps the integer ID left in id to its full resource name, such as package:id/next, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
