/*
 * Wraps two email-verification server calls as observables. One sends a verification email to the
 * given address and emits Void. The other checks the token stored in the login data and maps the
 * checked response into SimpleLoginData.
 */
package com.torrotra.android.login.emailverification;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.invitation.EmailTokenVerificationRequest;
import com.torrotra.android.core.api.request.invitation.SendEmailVerificationRequest;
import com.torrotra.android.login.LoginStepFunction;
import com.torrotra.android.login.model.SimpleLoginData;

import app.login.mapping.ApiResponseMapper;

import rx.Observable;
public class EmailVerificationManager {
    public static Observable<Void> sendVerificationEmail(String email) {
        SendEmailVerificationRequest request =
                new SendEmailVerificationRequest(email);
        return DataServer.instance().execute(request)
                         .concatMap(ApiResponseMapper.checkedResponseSecond).map(ApiResponseMapper.nullResponse);
    }

    public static Observable<SimpleLoginData> verifyToken(SimpleLoginData loginData) {
        EmailTokenVerificationRequest request =
                new EmailTokenVerificationRequest(loginData.getEmailVerificationToken());

        // Unlike sendVerificationEmail, which checks responses with checkedResponseSecond, this
        // call uses checkedResponseFirst. LoginStepFunction is constructed with the incoming login
        // data.
        return DataServer.instance().execute(request)
                         .concatMap(ApiResponseMapper.checkedResponseFirst)
                         .map(new LoginStepFunction(loginData, 8));
    }

}
