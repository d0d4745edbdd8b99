/*
 * Holds typed references to the views of the create-post layout, so callers can reach those views
 * without repeated ID lookups. Each inflate overload inflates the layout and hands its root to
 * bind. bind looks up every required child by ID in a fixed order. It either builds the binding or
 * throws, naming the first ID it could not find. All fields are final and set only in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.composer.TextComposer;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

public final class FragmentCreatePostBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so binding a root of any other type fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout attachmentsOptionFragmentContainer;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final GrowingAutoComplete growingAutoComplete;

  @NonNull
  public final RecyclerView pictureList;

  @NonNull
  public final TextComposer postText;

  @NonNull
  public final ProfanityViolationView profanityView;

  /**
   * Scroll container found under the ID root. It is a child of the tree and is distinct from
   * rootView, which is the tree's top view.
   */
  @NonNull
  public final NestedScrollView root;

  public FragmentCreatePostBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout attachmentsOptionFragmentContainer, @NonNull RecyclerView fileList,
      @NonNull GrowingAutoComplete growingAutoComplete, @NonNull RecyclerView pictureList,
      @NonNull TextComposer postText, @NonNull ProfanityViolationView profanityView,
      @NonNull NestedScrollView root) {
    this.rootView = rootView;
    this.attachmentsOptionFragmentContainer = attachmentsOptionFragmentContainer;
    this.fileList = fileList;
    this.growingAutoComplete = growingAutoComplete;
    this.pictureList = pictureList;
    this.postText = postText;
    this.profanityView = profanityView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the parent supply layout params. The
    // call also returns the inflated root rather than the parent, and bind needs that root. A true
    // attachToParent therefore requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_create_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePostBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // IDs are checked in field order, so when several views are absent the exception names the
    // earliest one. For example, attachments_option_fragment_container is named before file_list.
    missingId: {
      id = R.id.attachments_option_fragment_container;
      FrameLayout attachmentsOptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsOptionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.growing_auto_complete;
      GrowingAutoComplete growingAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (growingAutoComplete == null) {
        break missingId;
      }

      id = R.id.picture_list;
      RecyclerView pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.post_text;
      TextComposer postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.root;
      NestedScrollView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new FragmentCreatePostBinding((RelativeLayout) rootView,
          attachmentsOptionFragmentContainer, fileList, growingAutoComplete, pictureList, postText,
          profanityView, root);
    }
    // Turns the numeric ID left in id into its full resource name, of the form package:id/entry,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
