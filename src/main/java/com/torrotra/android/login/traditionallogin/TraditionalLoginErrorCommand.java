/*
 * Command that holds a string resource id and a field constant and, when invoked on a traditional
 * login view, shows that message as the error of the username, pod or password field.
 */
package com.torrotra.android.login.traditionallogin;

import com.torrotra.android.base.IBaseView;

public final class TraditionalLoginErrorCommand implements IBaseView.Proxy.Method {

    static final int ERROR_USERNAME = 0;
    static final int ERROR_POD = 1;
    static final int ERROR_PASSWORD = 2;

    public final int stringResId;
    public final int field;

    public TraditionalLoginErrorCommand(int stringResId, int field){
        this.field = field;
        this.stringResId = stringResId;
    }

    @Override
    public final void invoke(Object instance) {
        // Only 0 and 1 are matched; 2 and any other value fall to the password branch.
        switch (field){
            case ERROR_USERNAME:
                ((ITraditionalLoginView) instance).showUsernameError(stringResId);
                break;
            case ERROR_POD:
                ((ITraditionalLoginView) instance).showPodError(stringResId);
                break;
            default:
                ((ITraditionalLoginView) instance).showPasswordError(stringResId);
                break;
        }
    }
}
