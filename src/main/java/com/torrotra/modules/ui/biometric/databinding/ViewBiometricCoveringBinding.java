/*
 * Holds typed references to the logo, the message and the two buttons of the biometric covering
 * layout, so callers avoid repeated id lookups. inflate adds the layout's views into a given
 * parent and then binds against that parent, while bind works on a root that is already inflated.
 * Binding fails with an exception that names the first required view it cannot find.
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

public final class ViewBiometricCoveringBinding implements ViewBinding {
  /**
   * This is the view handed to bind. After inflate it is the caller's parent container, not a
   * newly created view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView biometricCoveringLogo;

  @NonNull
  public final TextView biometricCoveringMessage;

  @NonNull
  public final Button biometricCoveringPrimaryButton;

  @NonNull
  public final Button biometricCoveringSecondaryButton;

  public ViewBiometricCoveringBinding(@NonNull View rootView, @NonNull ImageView biometricCoveringLogo,
      @NonNull TextView biometricCoveringMessage, @NonNull Button biometricCoveringPrimaryButton,
      @NonNull Button biometricCoveringSecondaryButton) {
    this.rootView = rootView;
    this.biometricCoveringLogo = biometricCoveringLogo;
    this.biometricCoveringMessage = biometricCoveringMessage;
    this.biometricCoveringPrimaryButton = biometricCoveringPrimaryButton;
    this.biometricCoveringSecondaryButton = biometricCoveringSecondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBiometricCoveringBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must not be null, because the layout is attached to it and the views are then
    // looked up inside it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to the
    // parent.
    inflater.inflate(R.layout.view_biometric_covering, parent);
    // Binding the parent rather than the inflate result makes getRoot return the container the
    // caller passed in.
    return bind(parent);
  }

  @NonNull
  public static ViewBiometricCoveringBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with id still
    // set. For example, if the message view is missing, id holds the message id and the logo found
    // earlier is dropped.
    missingId: {
      id = R.id.biometric_covering_logo;
      ImageView biometricCoveringLogo = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringLogo == null) {
        break missingId;
      }

      id = R.id.biometric_covering_message;
      TextView biometricCoveringMessage = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringMessage == null) {
        break missingId;
      }

      id = R.id.biometric_covering_primary_button;
      Button biometricCoveringPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringPrimaryButton == null) {
        break missingId;
      }

      id = R.id.biometric_covering_secondary_button;
      Button biometricCoveringSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringSecondaryButton == null) {
        break missingId;
      }

      return new ViewBiometricCoveringBinding(rootView, biometricCoveringLogo,
          biometricCoveringMessage, biometricCoveringPrimaryButton,
          biometricCoveringSecondaryButton);
    }
    // The numeric id is turned into its resource name so the message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
