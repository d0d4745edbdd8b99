/*
 * Binds the fragment_login_twofa_add_number layout: a loading modal, two EditText fields for a
 * phone country code and a phone number, and a submit button under a RelativeLayout root. The
 * inflate overloads inflate the layout without attaching it, add it to the parent on request, and
 * finish in bind. bind looks up the four children in a fixed order. It returns a holder only when
 * all four exist, and otherwise throws naming the first missing one.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;

public final class FragmentLoginTwofaAddNumberBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final EditText twofaAddPhoneCountryCode;

  @NonNull
  public final EditText twofaAddPhoneNumber;

  @NonNull
  public final Button twofaAddSubmit;

  public FragmentLoginTwofaAddNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularLoadingModal loading, @NonNull EditText twofaAddPhoneCountryCode,
      @NonNull EditText twofaAddPhoneNumber, @NonNull Button twofaAddSubmit) {
    this.rootView = rootView;
    this.loading = loading;
    this.twofaAddPhoneCountryCode = twofaAddPhoneCountryCode;
    this.twofaAddPhoneNumber = twofaAddPhoneNumber;
    this.twofaAddSubmit = twofaAddSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTwofaAddNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTwofaAddNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the new root rather than parent. Attachment is done
    // separately, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_twofa_add_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginTwofaAddNumberBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id.
    int id;
    missingId: {
      // The order is loading, twofa_add_phone_country_code, twofa_add_phone_number,
      // twofa_add_submit. If the country code and submit views are both missing, the exception
      // names the country code view.
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.twofa_add_phone_country_code;
      EditText twofaAddPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (twofaAddPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.twofa_add_phone_number;
      EditText twofaAddPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (twofaAddPhoneNumber == null) {
        break missingId;
      }

      id = R.id.twofa_add_submit;
      Button twofaAddSubmit = ViewBindings.findChildViewById(rootView, id);
      if (twofaAddSubmit == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a layout with another root type throws
      // ClassCastException here.
      return new FragmentLoginTwofaAddNumberBinding((RelativeLayout) rootView, loading,
          twofaAddPhoneCountryCode, twofaAddPhoneNumber, twofaAddSubmit);
    }
    // At this point id still holds the failed lookup, so the message names exactly one view even
    // when more than one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
