/*
 * Holds typed references to the logo, title, message and two buttons of the biometric informative
 * layout, so callers avoid repeated id lookups. inflate adds the layout into a given parent and
 * binds against that parent, while bind works on any root that already holds these views. Lookups
 * run in a fixed order, and the first view that is absent stops binding with an exception naming
 * it.
 */
package com.torrotra.modules.ui.biometric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.biometric.R;

import java.util.Objects;

public final class ViewBiometricInformativeBinding implements ViewBinding {
  /**
   * This is the view passed to bind. When created through inflate it is the parent container
   * rather than a new layout root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView biometricInformativeLogo;

  @NonNull
  public final TextView biometricInformativeMessage;

  @NonNull
  public final Button biometricInformativePrimaryButton;

  @NonNull
  public final Button biometricInformativeSecondaryButton;

  @NonNull
  public final TextView biometricInformativeTitle;

  public ViewBiometricInformativeBinding(@NonNull View rootView,
      @NonNull ImageView biometricInformativeLogo, @NonNull TextView biometricInformativeMessage,
      @NonNull Button biometricInformativePrimaryButton,
      @NonNull Button biometricInformativeSecondaryButton,
      @NonNull TextView biometricInformativeTitle) {
    this.rootView = rootView;
    this.biometricInformativeLogo = biometricInformativeLogo;
    this.biometricInformativeMessage = biometricInformativeMessage;
    this.biometricInformativePrimaryButton = biometricInformativePrimaryButton;
    this.biometricInformativeSecondaryButton = biometricInformativeSecondaryButton;
    this.biometricInformativeTitle = biometricInformativeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBiometricInformativeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must not be null, since the layout's views are attached to it and then searched
    // for inside it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views directly
    // to the parent.
    inflater.inflate(R.layout.view_biometric_informative, parent);
    // Because the parent itself is bound, getRoot later returns the container the caller supplied.
    return bind(parent);
  }

  @NonNull
  public static ViewBiometricInformativeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Breaking out of this labeled block skips the return and reaches the error code below, where
    // id still holds the id of the lookup that failed.
    missingId: {
      id = R.id.biometric_informative_logo;
      ImageView biometricInformativeLogo = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeLogo == null) {
        break missingId;
      }

      id = R.id.biometric_informative_message;
      TextView biometricInformativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeMessage == null) {
        break missingId;
      }

      id = R.id.biometric_informative_primary_button;
      Button biometricInformativePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativePrimaryButton == null) {
        break missingId;
      }

      id = R.id.biometric_informative_secondary_button;
      Button biometricInformativeSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeSecondaryButton == null) {
        break missingId;
      }

      // The title is checked last. When several views are absent, the error names the earliest one
      // in this order: logo, message, primary button, secondary button, title.
      id = R.id.biometric_informative_title;
      TextView biometricInformativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeTitle == null) {
        break missingId;
      }

      return new ViewBiometricInformativeBinding(rootView, biometricInformativeLogo,
          biometricInformativeMessage, biometricInformativePrimaryButton,
          biometricInformativeSecondaryButton, biometricInformativeTitle);
    }
    // The numeric id is converted to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
