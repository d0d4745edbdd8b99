/*
 * Gives typed access to the ScrollView root of the header_create_signal layout and its eleven
 * child views: text fields, two checkboxes, their labels, a tag collection and a RecyclerView.
 * Both inflate overloads inflate the layout and pass it to bind, which can also wrap a view that
 * is already inflated. bind searches for each child by id in a fixed order, stops at the first one
 * it cannot find and throws with that id's name. A returned binding therefore always holds every
 * view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tags.TagCollection;

public final class HeaderCreateSignalBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView aggregateSignalSubtext;

  @NonNull
  public final TextView aggregateSignalText;

  /**
   * R.id.profanity_view is also looked up by the room header binding. Each lookup is limited to
   * the views under the root it is given, so the two layouts sharing this id do not interfere.
   */
  @NonNull
  public final ProfanityViolationView profanityView;

  @NonNull
  public final CheckBox signalAggregateCheckbox;

  @NonNull
  public final EditText signalNameEditText;

  @NonNull
  public final EditText signalTagTextEdit;

  @NonNull
  public final TagCollection signalTagsList;

  @NonNull
  public final CheckBox signalVisibilityCheckbox;

  @NonNull
  public final RecyclerView signalsContactHint;

  @NonNull
  public final TextView visibilitySignalSubtext;

  @NonNull
  public final TextView visibilitySignalText;

  /**
   * Stores the twelve views exactly as passed. Nothing here checks them; bind does that before
   * calling.
   */
  public HeaderCreateSignalBinding(@NonNull ScrollView rootView,
      @NonNull TextView aggregateSignalSubtext, @NonNull TextView aggregateSignalText,
      @NonNull ProfanityViolationView profanityView, @NonNull CheckBox signalAggregateCheckbox,
      @NonNull EditText signalNameEditText, @NonNull EditText signalTagTextEdit,
      @NonNull TagCollection signalTagsList, @NonNull CheckBox signalVisibilityCheckbox,
      @NonNull RecyclerView signalsContactHint, @NonNull TextView visibilitySignalSubtext,
      @NonNull TextView visibilitySignalText) {
    this.rootView = rootView;
    this.aggregateSignalSubtext = aggregateSignalSubtext;
    this.aggregateSignalText = aggregateSignalText;
    this.profanityView = profanityView;
    this.signalAggregateCheckbox = signalAggregateCheckbox;
    this.signalNameEditText = signalNameEditText;
    this.signalTagTextEdit = signalTagTextEdit;
    this.signalTagsList = signalTagsList;
    this.signalVisibilityCheckbox = signalVisibilityCheckbox;
    this.signalsContactHint = signalsContactHint;
    this.visibilitySignalSubtext = visibilitySignalSubtext;
    this.visibilitySignalText = visibilitySignalText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, which is the view to add to a hierarchy or set as content.
    return rootView;
  }

  @NonNull
  public static HeaderCreateSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCreateSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the new ScrollView rather than the parent.
    // Attaching, when requested, is done separately on the next lines.
    View root = inflater.inflate(R.layout.header_create_signal, parent, false);
    // A true attachToParent with a null parent fails at addView, so the flag needs a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCreateSignalBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup updates id first, so breaking out of this block leaves id naming the view that
    // was missing. With eleven lookups in order, the earliest missing one wins. For example, if
    // both signal_tags_list and visibility_signal_text are absent, only signal_tags_list is
    // reported.
    missingId: {
      id = R.id.aggregate_signal_subtext;
      TextView aggregateSignalSubtext = ViewBindings.findChildViewById(rootView, id);
      if (aggregateSignalSubtext == null) {
        break missingId;
      }

      id = R.id.aggregate_signal_text;
      TextView aggregateSignalText = ViewBindings.findChildViewById(rootView, id);
      if (aggregateSignalText == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.signal_aggregate_checkbox;
      CheckBox signalAggregateCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (signalAggregateCheckbox == null) {
        break missingId;
      }

      id = R.id.signal_name_edit_text;
      EditText signalNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (signalNameEditText == null) {
        break missingId;
      }

      id = R.id.signal_tag_text_edit;
      EditText signalTagTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (signalTagTextEdit == null) {
        break missingId;
      }

      id = R.id.signal_tags_list;
      TagCollection signalTagsList = ViewBindings.findChildViewById(rootView, id);
      if (signalTagsList == null) {
        break missingId;
      }

      id = R.id.signal_visibility_checkbox;
      CheckBox signalVisibilityCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (signalVisibilityCheckbox == null) {
        break missingId;
      }

      id = R.id.signals_contact_hint;
      // The RecyclerView is only located here. Its adapter and layout manager must be set by
      // whoever uses the binding.
      RecyclerView signalsContactHint = ViewBindings.findChildViewById(rootView, id);
      if (signalsContactHint == null) {
        break missingId;
      }

      id = R.id.visibility_signal_subtext;
      TextView visibilitySignalSubtext = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySignalSubtext == null) {
        break missingId;
      }

      id = R.id.visibility_signal_text;
      TextView visibilitySignalText = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySignalText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new HeaderCreateSignalBinding((ScrollView) rootView, aggregateSignalSubtext,
          aggregateSignalText, profanityView, signalAggregateCheckbox, signalNameEditText,
          signalTagTextEdit, signalTagsList, signalVisibilityCheckbox, signalsContactHint,
          visibilitySignalSubtext, visibilitySignalText);
    }
    // Only breaks reach this point. The numeric id is turned into its full resource name so the
    // exception message identifies the layout child by its package:id/entry name rather than by a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
