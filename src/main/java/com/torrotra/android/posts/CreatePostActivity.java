/*
 * Screen that hosts CreatePostFragment under a toolbar with a back button, and forwards permission
 * results to that fragment.
 */
package com.torrotra.android.posts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.views.StatusBanner;

public class CreatePostActivity extends BaseActivity {

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_appbar_base);
        setupToolbarWithBack(getString(R.string.str_post_post_to_wall));

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            final CreatePostFragment fragment = new CreatePostFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, fragment, "CreatePostFragment")
                    .commit();
        }
    }

    @Nullable
    @Override
    public StatusBanner getStatusBanner() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults
    ) {
        // The fragment is found by the tag used when it was added. If nothing is attached under
        // that tag, the result is dropped; a fragment that is not a BaseFragment would fail the
        // cast.
        final Fragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("CreatePostFragment");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // Declared final, so subclasses cannot turn on screenshot blocking for this screen.
        return false;
    }

}
