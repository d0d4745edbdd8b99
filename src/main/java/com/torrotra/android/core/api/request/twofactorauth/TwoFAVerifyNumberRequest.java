/*
 * Request that sends a phone number together with the code received on it. It is typed
 * VERIFY_TWO_FA and goes to the phone verification path.
 */
package com.torrotra.android.core.api.request.twofactorauth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.RequestType;

/**
 * Confirms the phone number with the code sent to it.
 */
public class TwoFAVerifyNumberRequest extends TwoFARequest {

    public TwoFAVerifyNumberRequest(@NonNull String phoneNumber, @Nullable String code) {
        super(RequestType.VERIFY_TWO_FA, phoneNumber, code);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "api/v1/twofa/phone/verify";
    }
}
