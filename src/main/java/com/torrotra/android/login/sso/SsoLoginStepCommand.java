package com.torrotra.android.login.sso;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;

/**
 * Shared instances are keyed by type. invoke treats 0 and 1 differently from every other value, and
 * createPresenter ignores type.
 */
public final class SsoLoginStepCommand implements IBaseView.Proxy.Method, IPresenterFactory {

    public static final SsoLoginStepCommand CREATE_LOGIN_PRESENTER = new SsoLoginStepCommand(0);
    public static final SsoLoginStepCommand DISMISS_AUTH_DIALOG = new SsoLoginStepCommand(1);

    public final int type;

    public static final SsoLoginStepCommand CLOSE_LAUNCHER = new SsoLoginStepCommand(2);

    public SsoLoginStepCommand(int type) {
        this.type = type;
    }

    /**
     * Types 0 and 1 need an SsoLoginView and any other type needs an ISSOLauncherView, otherwise the
     * cast fails.
     */
    @Override
    public final void invoke(Object instance) {
        switch (type) {
            case 0:
            case 1:
                ((SsoLoginView) instance).dismissAuthDialog();
                break;
            default:
                ((ISSOLauncherView) instance).closeActivity();
                break;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new SsoLoginPresenter();
    }
}
