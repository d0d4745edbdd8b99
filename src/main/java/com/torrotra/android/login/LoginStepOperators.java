/*
 * Applies the login step with the given id to each emitted item through concatMap, keeping the
 * results in their original order.
 */
package com.torrotra.android.login;

import com.torrotra.android.login.model.SimpleLoginData;

import rx.Observable;

public final class LoginStepOperators {
    public static Observable applyLoginStep(SimpleLoginData simpleLoginData, int i, Observable observable) {
        return observable.concatMap(new LoginStepFunction(simpleLoginData, i));
    }
}
