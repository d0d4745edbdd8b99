/*
 * Sends the phone number and code already stored on loginData to the server for verification. The
 * reply goes through the incorrect-code check, and LoginStepFunction then maps it with the login
 * data into the next login step.
 */
package com.torrotra.android.login.twofa.verifycode;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.twofactorauth.TwoFAVerifyNumberRequest;
import com.torrotra.android.login.LoginStepFunction;
import com.torrotra.android.login.model.SimpleLoginData;

import app.login.mapping.ApiResponseMapper;
import rx.Observable;
public class TwoFaVerifyCodeManager {

  public static Observable<SimpleLoginData> verifyTwoFaPublicPod(SimpleLoginData loginData) {
    TwoFAVerifyNumberRequest request = new TwoFAVerifyNumberRequest(
            loginData.getPhoneNumber(), loginData.getTwofa());

    return DataServer.instance().execute(request)
            .concatMap(ApiResponseMapper.twoFaIncorrectCode)
            .map(new LoginStepFunction(loginData, 18));
  }
}
