/*
 * Holds typed references to the views of the fragment_login_open_email layout: a loading modal,
 * two buttons and an address text view under a FrameLayout root. Both inflate overloads inflate
 * that layout and pass its root to bind. bind looks up each child by id in a fixed order and
 * builds the holder only when all four are found. Otherwise it throws an exception that names the
 * first id it could not find. getRoot hands back the root view so the caller can place it on
 * screen.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;

public final class FragmentLoginOpenEmailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final Button openEmail;

  @NonNull
  public final TextView openEmailAddress;

  @NonNull
  public final Button openEmailResend;

  public FragmentLoginOpenEmailBinding(@NonNull FrameLayout rootView,
      @NonNull CircularLoadingModal loading, @NonNull Button openEmail,
      @NonNull TextView openEmailAddress, @NonNull Button openEmailResend) {
    this.rootView = rootView;
    this.loading = loading;
    this.openEmail = openEmail;
    this.openEmailAddress = openEmailAddress;
    this.openEmailResend = openEmailResend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOpenEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params declared on the layout's
    // root element have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginOpenEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which is
    // the view bind expects. Attaching is then done by hand, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_login_open_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginOpenEmailBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id.
    int id;
    missingId: {
      // Lookups run in the order loading, open_email, open_email_address, open_email_resend, so
      // when several views are absent only the earliest in this order is reported.
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.open_email;
      Button openEmail = ViewBindings.findChildViewById(rootView, id);
      if (openEmail == null) {
        break missingId;
      }

      id = R.id.open_email_address;
      TextView openEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (openEmailAddress == null) {
        break missingId;
      }

      id = R.id.open_email_resend;
      Button openEmailResend = ViewBindings.findChildViewById(rootView, id);
      if (openEmailResend == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a different root type throws
      // ClassCastException here.
      return new FragmentLoginOpenEmailBinding((FrameLayout) rootView, loading, openEmail,
          openEmailAddress, openEmailResend);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if
    // open_email is absent the message ends in ":id/open_email", and the two later lookups are
    // never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
