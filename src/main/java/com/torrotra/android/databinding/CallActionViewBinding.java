/*
 * Binds the call_action_view layout: a RelativeLayout root with an upload ImageView and three
 * plain Views named pulse, pulse_cap and rotate. The inflate overloads create the tree and pass
 * its root to bind. bind looks the four children up by id in order and throws a
 * NullPointerException naming the first missing one, so a returned binding has every field set.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class CallActionViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivActionUpload;

  /**
   * pulse, pulseCap and rotate are bound as plain View, so this class puts no constraint on their
   * widget type; any view with the right id passes.
   */
  @NonNull
  public final View pulse;

  @NonNull
  public final View pulseCap;

  @NonNull
  public final View rotate;

  public CallActionViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivActionUpload,
      @NonNull View pulse, @NonNull View pulseCap, @NonNull View rotate) {
    this.rootView = rootView;
    this.ivActionUpload = ivActionUpload;
    this.pulse = pulse;
    this.pulseCap = pulseCap;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the RelativeLayout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.call_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallActionViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // Each lookup searches the children of rootView, so the root's own id is never matched against
    // these ids.
    missingId: {
      id = R.id.iv_action_upload;
      ImageView ivActionUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivActionUpload == null) {
        break missingId;
      }

      id = R.id.pulse;
      View pulse = ViewBindings.findChildViewById(rootView, id);
      if (pulse == null) {
        break missingId;
      }

      id = R.id.pulse_cap;
      View pulseCap = ViewBindings.findChildViewById(rootView, id);
      if (pulseCap == null) {
        break missingId;
      }

      id = R.id.rotate;
      View rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new CallActionViewBinding((RelativeLayout) rootView, ivActionUpload, pulse, pulseCap,
          rotate);
    }
    // Example: with the upload icon and pulse found but pulse_cap missing, id is R.id.pulse_cap
    // and rotate is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
