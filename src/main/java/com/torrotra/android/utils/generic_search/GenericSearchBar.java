/*
 * Turns the activity's toolbar into its action bar with the given title and a close icon whose
 * click finishes the activity. It also turns the input field's text into a stream of query
 * strings.
 */
package com.torrotra.android.utils.generic_search;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torrotra.android.R;
import com.torrotra.android.utils.SearchableDebouncer;

import rx.Observable;
// Sets up the activity's toolbar as a search bar and exposes the typed query
class GenericSearchBar {
  /**
   * Kept so the close listener can finish this activity.
   */
  @NonNull
  public final AppCompatActivity activity;

  public GenericSearchBar(@NonNull final AppCompatActivity activity, @StringRes final int title) {
    this.activity = activity;

    final String screenTitle = activity.getString(title);

    final Toolbar toolbar = activity.findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
    toolbar.setTitle(screenTitle);
    toolbar.setNavigationIcon(R.drawable.ic_close_black);
    toolbar.setNavigationOnClickListener(new GenericSearchBarCloseListener(this));
    activity.setSupportActionBar(toolbar);

    final ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
  }

  /**
   * Each call builds a new debounced observable over the input field's text and converts every
   * emitted value to a String.
   */
  @NonNull
  public Observable<String> getQueryObserver() {
    return SearchableDebouncer
        .debounceTextWatcher((EditText) activity.findViewById(R.id.input))
        .map(Object::toString);
  }
}
