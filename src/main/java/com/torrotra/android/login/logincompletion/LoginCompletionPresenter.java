/*
 * Starts the completion stream in its constructor, before any view is taken, and keeps the loaded
 * user's contact in currentUser.
 */
package com.torrotra.android.login.logincompletion;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ContactUtils;

/**
 * Presenter class for login completion.
 *
 */
public class LoginCompletionPresenter extends BaseLoginFlowPresenter<ILoginCompletionView> {
    /**
     * Stays null until loadCurrentUser runs. takeView shows it only when it is set, so a view
     * taken after loading still gets the user.
     */
    public Contact currentUser = null;
    public SimpleLoginData loginData;

    /**
     * Creates a new presenter for this View.
     */
    public LoginCompletionPresenter(SimpleLoginData loginData) {
        super(new ILoginCompletionView.Proxy());
        this.loginData = loginData;

        subscribeToObservable(LoginFlow.completeLogin(this.loginData, new com.torrotra.android.DispatchRunnable(this)));
    }

    @Override
    public void takeView(@NonNull ILoginCompletionView view) {
        super.takeView(view);
        if (currentUser != null) {
            getView().showUserInfo(currentUser);
        }
    }

    /**
     * Loads the current user info and shows it.
     */
    public static void loadCurrentUser(LoginCompletionPresenter loginCompletionPresenter) {
        // The contact is stored before it is shown, so a view taken after this call gets the same
        // contact from takeView.
        loginCompletionPresenter.currentUser = ContactUtils.getCurrentUserContact();
        loginCompletionPresenter.getView().showUserInfo(loginCompletionPresenter.currentUser);
    }
}
