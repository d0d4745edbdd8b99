/*
 * Logs in to the key manager with an existing session key and reuses KMLoginRequest's response
 * parsing.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.RequestType;

/**
 * Calls below path to login to Key Manager
 *
 */
public class KMSkeyLoginRequest extends KMLoginRequest {

    public KMSkeyLoginRequest(@Nullable final String skey) {
        super(RequestType.KM_SKEY_LOGIN);
        // A null skey sends no parameter; otherwise any "skey=" text is removed, so "skey=abc" is
        // sent as "abc".
        if (skey != null) {
            addParameter("skey", skey.replace("skey=", ""));
        }
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "setsession";
    }
}
