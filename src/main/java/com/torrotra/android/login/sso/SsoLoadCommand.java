package com.torrotra.android.login.sso;

import com.torrotra.android.base.IBaseView;

public final class SsoLoadCommand implements IBaseView.Proxy.Method {

    /**
     * Url to load. Depending on {@link SsoLoadCommand#type} it can be an actual url or raw data.
     */
    public final String encodedData;
    public final int type;

    /**
     * type comes from the caller. Only 0 loads encodedData as a URL; any other value hands it to
     * loadData.
     */
    public SsoLoadCommand(String encodedData, int type) {
        this.type = type;
        this.encodedData = encodedData;
    }

    @Override
    public final void invoke(Object instance) {
        switch (type) {
            case LOAD_URL:
                ((SsoLoginView) instance).loadUrl(encodedData);
                break;
            default:
                ((SsoLoginView) instance).loadData(encodedData);
                break;
        }
    }

    /* Available operations */
    private static final int LOAD_URL = 0;
}
