/*
 * Submits an email verification token as the data parameter; ImmutableMap.of throws
 * NullPointerException on a null token. It shares its path with SendEmailVerificationRequest.
 */
package com.torrotra.android.core.api.request.invitation;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

public class EmailTokenVerificationRequest extends DataRequest
{
    public EmailTokenVerificationRequest(@NonNull String token)
    {
        super(RequestType.EMAIL_VERIFICATION);
        addParameter("data", ImmutableMap.of("token", token));
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return "v2/users/me/emailVerifications";
    }
}
