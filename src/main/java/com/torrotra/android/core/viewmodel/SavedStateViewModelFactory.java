/*
 * Builds saved-state view models but registers none: every create call throws an
 * IllegalArgumentException naming the requested class, whatever its key, class or handle.
 */
package com.torrotra.android.core.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

public class SavedStateViewModelFactory extends AbstractSavedStateViewModelFactory {

    public SavedStateViewModelFactory(@NonNull SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs) {
        // The superclass uses the owner's saved-state registry and these default arguments to
        // build the SavedStateHandle it passes to create.
        super(owner, defaultArgs);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
                                          @NonNull SavedStateHandle handle) {
        throw new IllegalArgumentException(String.format("ViewModel with class=%s is not registered in SavedStateViewModelFactory", modelClass));
    }
}
