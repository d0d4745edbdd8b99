package com.torrotra.android.core.api.request.twofactorauth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.RequestType;

/**
 * Registers the phone number that receives the 2FA codes. At login the username and the hashed
 * password are sent with it; at registration both are null and left out.
 */
public class TwoFAAddNumberRequest extends TwoFARequest {

    public TwoFAAddNumberRequest(@NonNull String phoneNumber, @Nullable String code,
                                 @Nullable String username, @Nullable String hashedPassword) {
        super(RequestType.ADD_TWO_FA, phoneNumber, code);
        if (username != null) {
            addParameter("userName", username);
        }
        if (hashedPassword != null) {
            addParameter("hPassword", hashedPassword);
        }
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "api/v1/twofa/phone";
    }
}
