/*
 * Deferred action exposed as a Kotlin no-argument function. The constructor overload fixes the
 * kind and the target, and invoke casts the target back and acts on it. Kind 0 returns the
 * container's value, while kinds 1 and 2 perform a UI step and return null.
 */
package com.torrotra.android;

import com.torrotra.android.main.MainActivity;
import com.torrotra.android.posts.CreatePostPresenter;
import com.torrotra.android.utils.ContainerNonNull;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {
    public final int kind;
    public final Object target;

    public LazyProvider(final ContainerNonNull container) {
        this.kind = 0;
        this.target = container;
    }

    public LazyProvider(final MainActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public LazyProvider(final CreatePostPresenter target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Only kind 2 reaches here: the presenter's view is asked to show its attachment
            // options.
            default: {
                ((CreatePostPresenter) this.target).getView().showAttachmentOptions();
                return null;
            }
            case 1: {
                final MainActivity mainActivity = (MainActivity) this.target;
                final String extra_SELECTED_TAB_TAG = MainActivity.EXTRA_SELECTED_TAB_TAG;
                mainActivity.closeConversationFilter();
                return null;
            }
            case 0: {
                return ((ContainerNonNull) this.target).get();
            }
        }
    }
}
