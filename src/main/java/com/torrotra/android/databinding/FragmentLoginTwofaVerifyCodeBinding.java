/*
 * Wraps the fragment_login_twofa_verify_code layout: a loading modal, a custom VerificationView,
 * and resend and verify buttons under a RelativeLayout root. Either inflate overload inflates the
 * layout unattached, attaches it to the parent when asked, and calls bind. bind resolves the four
 * children by id in sequence. It returns a holder only if none is missing, and otherwise throws
 * with the resource name of the first absent view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.twofa.VerificationView;

public final class FragmentLoginTwofaVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final VerificationView twofaVerificationCode;

  @NonNull
  public final Button twofaVerificationResend;

  @NonNull
  public final Button twofaVerificationVerify;

  public FragmentLoginTwofaVerifyCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularLoadingModal loading,
      @NonNull VerificationView twofaVerificationCode,
      @NonNull Button twofaVerificationResend, @NonNull Button twofaVerificationVerify) {
    this.rootView = rootView;
    this.loading = loading;
    this.twofaVerificationCode = twofaVerificationCode;
    this.twofaVerificationResend = twofaVerificationResend;
    this.twofaVerificationVerify = twofaVerificationVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTwofaVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTwofaVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind. Because addView
    // is called on parent, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_twofa_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginTwofaVerifyCodeBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id.
    int id;
    missingId: {
      // The order of lookups is loading, twofa_verification_code, twofa_verification_resend,
      // twofa_verification_verify; the earliest missing one is what gets reported.
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.twofa_verification_code;
      VerificationView twofaVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (twofaVerificationCode == null) {
        break missingId;
      }

      id = R.id.twofa_verification_resend;
      Button twofaVerificationResend = ViewBindings.findChildViewById(rootView, id);
      if (twofaVerificationResend == null) {
        break missingId;
      }

      id = R.id.twofa_verification_verify;
      Button twofaVerificationVerify = ViewBindings.findChildViewById(rootView, id);
      if (twofaVerificationVerify == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException at this cast.
      return new FragmentLoginTwofaVerifyCodeBinding((RelativeLayout) rootView, loading,
          twofaVerificationCode, twofaVerificationResend, twofaVerificationVerify);
    }
    // id still holds the failed lookup. For example, if only the verify button is missing, the
    // message ends in ":id/twofa_verification_verify".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
