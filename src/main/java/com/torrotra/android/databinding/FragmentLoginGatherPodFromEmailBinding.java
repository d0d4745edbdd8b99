/*
 * Holds typed references to the email step of the login flow: an error-aware email field, a
 * loading overlay, a next button, title and version text, and a nested binding for an included
 * header. inflate produces the view tree and hands its root to bind. bind resolves each child by
 * ID in a fixed order and wraps the header view in its own HeaderLoginBinding. It either returns a
 * complete binding or throws a NullPointerException naming the first missing ID.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentLoginGatherPodFromEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ErrorEditText gatherPodEmail;

  /**
   * Holds a nested binding rather than a raw view, giving callers typed access to the header's own
   * children.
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

  public FragmentLoginGatherPodFromEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorEditText gatherPodEmail, @NonNull HeaderLoginBinding header,
      @NonNull CircularLoadingModal loading, @NonNull TextView loginVersionText,
      @NonNull BindableButton next, @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.gatherPodEmail = gatherPodEmail;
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
  public static FragmentLoginGatherPodFromEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginGatherPodFromEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the root itself for bind. The addView below
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_gather_pod_from_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginGatherPodFromEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // IDs are checked top to bottom, so with several views absent the message names the earliest,
    // for example gather_pod_email before loading.
    missingId: {
      id = R.id.gather_pod_email;
      ErrorEditText gatherPodEmail = ViewBindings.findChildViewById(rootView, id);
      if (gatherPodEmail == null) {
        break missingId;
      }

      id = R.id.header;
      // Found as a plain View because only the nested binding needs its concrete type.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view is found, so HeaderLoginBinding.bind always receives a
      // non-null view. An exception thrown there propagates out of this method unchanged and
      // bypasses the missing-ID message.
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

      return new FragmentLoginGatherPodFromEmailBinding((RelativeLayout) rootView, gatherPodEmail,
          binding_header, loading, loginVersionText, next, signInTitle);
    }
    // Resolves the failed ID to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
