/*
 * Activity base that runs an app-level init check in onCreate and only then calls
 * onInitializedCreate; if the check fails, the activity finishes. Both onCreate and
 * setContentView(int) are final, so subclasses do their setup in onInitializedCreate.
 */
package com.torrotra.android.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DependenciesContainer;

public abstract class SymphonyFrameworkInitializableActivity extends BaseReactiveActivity {

  public @NonNull DependenciesContainer getDependenciesContainer() {
    // Expects the application object to be a BaseApp; any other class fails the cast.
    final BaseApp app = (BaseApp) getApplicationContext();
    return app.getDependenciesContainer();
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On failure onInitializedCreate never runs, so anything it sets up, such as the adapter in
    // BaseTabViewActivity, stays null.
    if (BaseApp.getCoreComponentFactory().activityInit(this)) {
      onInitializedCreate(savedInstanceState);
    } else {
      finish();
    }
  }

  /**
   * Inflates the layout without a parent and passes the view to the setContentView(View) overload.
   */
  @Override
  public final void setContentView(final @LayoutRes int resId) {
    setContentView(getLayoutInflater().inflate(resId, null));
  }

  public abstract void onInitializedCreate(@Nullable Bundle savedInstanceState);
}
