/*
 * Declares the calls every login-flow presenter can make on its view. It also provides a Proxy
 * that implements each of these calls by wrapping it in an action object passed to invoke.
 */
package com.torrotra.android.login.base;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.reactivescreens.IBaseReactiveScreenView;

import dispatch.IntViewAction;
import app.tasks.ActionDispatcher;

// this is the common UI for ALL LOGIN FLOW type UI, to make it easier to handle flow between steps.
public interface IBaseLoginFlowView extends IBaseReactiveScreenView {
    void showError(@StringRes int errorTextRes);

    void launchLoginFlowView(@NonNull LoginFlowView loginFlowView,
            @NonNull SimpleLoginData loginData);

    void completeLogin();

    void launchShowLogActivity();

    /**
     * Its methods are final, so subclasses cannot change how calls are packaged. showError sends
     * the string resource in an IntViewAction, and launchLoginFlowView sends the screen and the
     * login data together in one action. The two argument-free calls send fixed
     * DetailsCallbackDispatcher constants.
     */
    abstract class Proxy<V extends IBaseLoginFlowView> extends IBaseReactiveScreenView.Proxy<V>
            implements IBaseLoginFlowView {
        @Override
        public final void showError(@StringRes int errorTextRes) {
            invoke(new IntViewAction(errorTextRes, 6));
        }

        @Override
        public final void launchLoginFlowView(@NonNull LoginFlowView loginFlowView,
                @NonNull SimpleLoginData loginData) {
            invoke(new ActionDispatcher(loginFlowView, loginData));
        }

        @Override
        public final void completeLogin() {
            invoke(DetailsCallbackDispatcher.COMPLETE_LOGIN);
        }

        @Override
        public final void launchShowLogActivity() {
            invoke(DetailsCallbackDispatcher.SHOW_LOG_ACTIVITY);
        }
    }
}
