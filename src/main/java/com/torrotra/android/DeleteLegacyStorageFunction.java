/*
 * Kotlin two-argument function taking a Boolean and a continuation. It runs the app's logged-out
 * callbacks first, then passes the Boolean to legacy storage deletion, and returns null.
 */
package com.torrotra.android;

import com.torrotra.android.utils.UserSettingsUtils;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DeleteLegacyStorageFunction implements Function2 {
    public static final DeleteLegacyStorageFunction INSTANCE = new DeleteLegacyStorageFunction();

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Boolean deleteStorage = (Boolean)o;
        final Continuation continuation = (Continuation)o2;
        BaseApp.runOnLoggedOutCallbacks();
        UserSettingsUtils.deleteLegacyStorage(deleteStorage);
        return null;
    }
}
