/*
 * Sends the add-number request to the server and turns the reply into the next login step. For
 * registration the request carries no username or password. For login it carries the username and
 * a PBKDF2 hash of the password with the stored salt. The reply goes through the locked-out check
 * before LoginStepFunction maps it with the login data.
 */
package com.torrotra.android.login.twofa.addnumber;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.twofactorauth.TwoFAAddNumberRequest;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.login.LoginStepFunction;
import com.torrotra.android.login.model.SimpleLoginData;

import app.login.mapping.ApiResponseMapper;
import rx.Observable;
public class TwoFaAddNumberManager {

  public static Observable<TwoFaAddNumberResponse> addTwoFANumber(
      SimpleLoginData loginData, boolean isRegistration) {

    final String username;
    final String password;
    final TwoFAAddNumberRequest request;

    if (isRegistration) {
      username = null;
      password = null;
      request = new TwoFAAddNumberRequest(
              loginData.getPhoneNumber(), null, username, password);
    }
    else { // login
      username = loginData.getUsername();
      // Only the derived hash goes into the request, never the plain password.
      password = CryptoHelper.generatePBKDF2(
              loginData.getPassword(), loginData.getSalt());
      request = new TwoFAAddNumberRequest(
              loginData.getPhoneNumber(), null, username, password);
    }

    return DataServer.instance().execute(request)
             .concatMap(ApiResponseMapper.twoFaLockedOut)
             .map(new LoginStepFunction(loginData, 17));
  }

  public static class TwoFaAddNumberResponse {
    public SimpleLoginData mLoginData;

    public TwoFaAddNumberResponse(SimpleLoginData loginData) {
      mLoginData = loginData;
    }

    public SimpleLoginData getLoginData() {
      return mLoginData;
    }
  }
}
