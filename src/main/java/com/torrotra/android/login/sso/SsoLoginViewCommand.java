/*
 * Command that replays one of two SSO login view calls on a target: show the auth dialog with a
 * listener and URL, or post bytes to a URL. The constructor picks the type and stores the listener
 * or byte array in the shared object field.
 */
package com.torrotra.android.login.sso;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.views.UsernamePasswordFragmentListener;

public final class SsoLoginViewCommand implements IBaseView.Proxy.Method {

    public final String url;

    public final Object object;

    public final int type;

    public SsoLoginViewCommand(String url, byte[] postData){
        this.type = SHOW_URL_POST;
        this.url = url;
        this.object = postData;
    }

    public SsoLoginViewCommand(UsernamePasswordFragmentListener listener, String url) {
        this.type = SHOW_AUTH_DIALOG;
        this.url = url;
        this.object = listener;
    }

    @Override
    public final void invoke(Object instance) {
        // Any type other than SHOW_AUTH_DIALOG posts, so object must then be a byte array.
        switch (type) {
            case SHOW_AUTH_DIALOG:
                ((SsoLoginView) instance).showAuthDialog((UsernamePasswordFragmentListener) object, url);
                break;
            default:
                ((SsoLoginView) instance).postUrl(url, (byte[]) object);
                break;
        }
    }

    /* Available operations */
    private static final int SHOW_AUTH_DIALOG = 0;
    private static final int SHOW_URL_POST = 1;
}
