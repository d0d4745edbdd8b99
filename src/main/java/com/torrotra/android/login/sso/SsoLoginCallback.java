/*
 * Packs one payload and a type tag into a single object that serves as view function, view
 * command, presenter factory and tap listener. Each constructor sets both fields, and each
 * interface method casts data to the class it expects. So an instance only suits the methods that
 * match the constructor used.
 */
package com.torrotra.android.login.sso;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;

public final class SsoLoginCallback implements IBaseView.Proxy.Function<byte[], SsoLoginView, RuntimeException>, IBaseView.Proxy.Method,
        IPresenterFactory, ViewUtils.OnViewTappedListener {

    /**
     * Payload set by exactly one constructor; its runtime class must match what the later call
     * casts it to.
     */
    public final Object data;
    /**
     * Tag set by the constructor and read only by invoke; apply, createPresenter and onViewTapped
     * ignore it.
     */
    public final int type;

    public SsoLoginCallback(SsoLoginViewState ssoLoginViewState) {
        this.data = ssoLoginViewState;
        this.type = INVALIDATE;
    }

    public SsoLoginCallback(byte[] postData) {
        this.data = postData;
        this.type = LOAD_URL_POST;
    }

    public SsoLoginCallback(SsoLoginActivity activity) {
        this.data = activity;
        this.type = ON_VIEW_TAPPED;
    }

    public SsoLoginCallback(SSOData ssoData) {
        this.data = ssoData;
        this.type = SSO_COMPLETE;
    }

    public SsoLoginCallback(SimpleLoginData data) {
        this.data = data;
        this.type = CREATE_SSO_PRESENTER;
    }

    @Override
    public final byte[] apply(SsoLoginView instance) {
        try {
            // data must be the byte array from the byte[] constructor, otherwise the cast throws
            // ClassCastException, which is caught and rethrown below.
            return instance.performJavaScriptInjection((byte[]) this.data);
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw statement only lets the method type-check,
            // and the original throwable propagates unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void invoke(Object instance) {
        // Only INVALIDATE is matched; every other tag falls to the default branch, which needs an
        // SSOData payload.
        switch (this.type) {
            case INVALIDATE:
                ((SsoLoginView) instance).setViewState((SsoLoginViewState) this.data);
                break;
            default:
                ((SsoLoginView) instance).completeSso((SSOData) this.data);
                break;
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // data must be the SimpleLoginData passed to the CREATE_SSO_PRESENTER constructor.
        return new SSOLauncherPresenter((SimpleLoginData) data);
    }

    @Override
    public final void onViewTapped() {
        // data must be the activity passed to the ON_VIEW_TAPPED constructor.
        Router.startLogActivity((SsoLoginActivity) data);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable is
        // thrown as-is.
        throw (T) thrown;
    }

    /* Available operations */
    private static final int LOAD_URL_POST = 0;
    private static final int INVALIDATE = 1;
    private static final int SSO_COMPLETE = 2;
    private static final int CREATE_SSO_PRESENTER = 3;
    private static final int ON_VIEW_TAPPED = 4;
}
