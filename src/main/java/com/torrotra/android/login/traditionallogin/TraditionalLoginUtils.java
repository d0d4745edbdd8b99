/*
 * Helper that ignores the given intent and returns a new SimpleLoginData made with the default
 * constructor; the activity uses it when its extras carry no login data.
 */
package com.torrotra.android.login.traditionallogin;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.torrotra.android.login.model.SimpleLoginData;

final class TraditionalLoginUtils {

    @NonNull
    public static SimpleLoginData createSimpleLoginData(@NonNull Intent intent) {
        return new SimpleLoginData();
    }

    public TraditionalLoginUtils() {
    }
}
