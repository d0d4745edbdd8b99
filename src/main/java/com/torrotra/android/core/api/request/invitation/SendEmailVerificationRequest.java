/*
 * Asks the server to send a verification email to the given address, which is placed under the
 * data parameter. ImmutableMap.of rejects a null address with NullPointerException.
 */
package com.torrotra.android.core.api.request.invitation;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;

public class SendEmailVerificationRequest extends DataRequest
{
    public SendEmailVerificationRequest(@NonNull String emailAddress)
    {
        super(RequestType.RESEND_EMAIL_VERIFICATION);
        addParameter("data", ImmutableMap.of("emailAddress", emailAddress));
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return "v2/users/me/emailVerifications";
    }
}
