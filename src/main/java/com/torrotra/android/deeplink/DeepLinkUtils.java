package com.torrotra.android.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helpers over DeepLink.
 */
public final class DeepLinkUtils {

    /**
     * The link as the verify-email screen reads it (token "evt", optional "pod"), or null when it
     * is not an email verification link carrying a token.
     */
    @Nullable
    public static Uri toVerifyEmailUri(@NonNull DeepLink deepLink) {
        if (deepLink.getActionType() != ActionType.VERIFY_EMAIL) {
            return null;
        }
        final Uri uri = deepLink.getUri();
        return uri.isHierarchical() && uri.getQueryParameter("evt") != null ? uri : null;
    }
}
