package com.torrotra.android.login.logincompletion;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.login.model.SimpleLoginData;

import java.util.List;

import rx.functions.Func1;
/**
 * Plays one of three roles, fixed by the constructor. Login data serves createPresenter and
 * call, and a contact serves invoke. Each method casts data, so calling one for the wrong role
 * throws ClassCastException.
 */
public final class LoginCompletionAdapter implements IPresenterFactory, Func1, IBaseView.Proxy.Method {
    public final Object data;

    public LoginCompletionAdapter(SimpleLoginData loginData, int i) {
        data = loginData;
    }

    public LoginCompletionAdapter(Contact contact) {
        data = contact;
    }

    @Override
    public Object call(Object obj) {
        SimpleLoginData loginData = (SimpleLoginData) data;
        List list = (List) obj;
        SymphonyAnalytics.trackClientEvent();
        return loginData;
    }

    @Override
    public BasePresenter createPresenter() {
        SimpleLoginData loginData = (SimpleLoginData) data;
        int zeroIndex = LoginCompletionFragment.ZERO_INDEX;
        return new LoginCompletionPresenter(loginData);
    }

    @Override
    public void invoke(Object obj) {
        Contact contact = (Contact) data;
        ((ILoginCompletionView) obj).showUserInfo(contact);
    }
}
