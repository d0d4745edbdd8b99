/*
 * Typed holder for the password requirements layout: a check image, title and description text,
 * and six strength section views. bind searches under the given root in declaration order and
 * throws with the resource name of the first missing view. inflate attaches the layout to a
 * non-null parent and binds against that parent, so the parent is the binding's root.
 */
package com.torrotra.modules.ui.password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.password.R;

import java.util.Objects;

public final class ViewPasswordRequirementsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView passwordRequirementsCheck;

  @NonNull
  public final TextView passwordRequirementsDescription;

  @NonNull
  public final TextView passwordRequirementsTitle;

  /**
   * The six strength sections are typed only as View. bind accepts any kind of view carrying these
   * IDs, and callers get only View methods on them without a cast.
   */
  @NonNull
  public final View passwordStrengthSection1;

  @NonNull
  public final View passwordStrengthSection2;

  @NonNull
  public final View passwordStrengthSection3;

  @NonNull
  public final View passwordStrengthSection4;

  @NonNull
  public final View passwordStrengthSection5;

  @NonNull
  public final View passwordStrengthSection6;

  public ViewPasswordRequirementsBinding(@NonNull View rootView,
      @NonNull ImageView passwordRequirementsCheck,
      @NonNull TextView passwordRequirementsDescription,
      @NonNull TextView passwordRequirementsTitle, @NonNull View passwordStrengthSection1,
      @NonNull View passwordStrengthSection2, @NonNull View passwordStrengthSection3,
      @NonNull View passwordStrengthSection4, @NonNull View passwordStrengthSection5,
      @NonNull View passwordStrengthSection6) {
    this.rootView = rootView;
    this.passwordRequirementsCheck = passwordRequirementsCheck;
    this.passwordRequirementsDescription = passwordRequirementsDescription;
    this.passwordRequirementsTitle = passwordRequirementsTitle;
    this.passwordStrengthSection1 = passwordStrengthSection1;
    this.passwordStrengthSection2 = passwordStrengthSection2;
    this.passwordStrengthSection3 = passwordStrengthSection3;
    this.passwordStrengthSection4 = passwordStrengthSection4;
    this.passwordStrengthSection5 = passwordStrengthSection5;
    this.passwordStrengthSection6 = passwordStrengthSection6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups go check, description, title, then sections 1 to 6. With sections 3 and 5 both absent,
   * the break happens at section 3, so the error names password_strength_section_3 and section 5
   * is never searched for.
   */
  @NonNull
  public static ViewPasswordRequirementsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so its last value survives the break and can name
    // the missing view below.
    int id;
    missingId: {
      id = R.id.password_requirements_check;
      ImageView passwordRequirementsCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsCheck == null) {
        break missingId;
      }

      id = R.id.password_requirements_description;
      TextView passwordRequirementsDescription = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsDescription == null) {
        break missingId;
      }

      id = R.id.password_requirements_title;
      TextView passwordRequirementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsTitle == null) {
        break missingId;
      }

      id = R.id.password_strength_section_1;
      View passwordStrengthSection1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection1 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_2;
      View passwordStrengthSection2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection2 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_3;
      View passwordStrengthSection3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection3 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_4;
      View passwordStrengthSection4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection4 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_5;
      View passwordStrengthSection5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection5 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_6;
      View passwordStrengthSection6 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection6 == null) {
        break missingId;
      }

      // Reached only when all nine children exist. rootView is stored as given, with no cast, so
      // any View type can serve as the root.
      return new ViewPasswordRequirementsBinding(rootView, passwordRequirementsCheck,
          passwordRequirementsDescription, passwordRequirementsTitle, passwordStrengthSection1,
          passwordStrengthSection2, passwordStrengthSection3, passwordStrengthSection4,
          passwordStrengthSection5, passwordStrengthSection6);
    }
    // getResourceName converts the remembered id into package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent must be non-null: requireNonNull throws with the message "parent". inflate(int,
   * ViewGroup) with a non-null root always attaches the layout to it.
   */
  @NonNull
  public static ViewPasswordRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_password_requirements, parent);
    // bind gets parent, not the inflated view, so the nine views are searched among parent's
    // descendants and getRoot returns parent itself.
    return ViewPasswordRequirementsBinding.bind(parent);
  }
}
