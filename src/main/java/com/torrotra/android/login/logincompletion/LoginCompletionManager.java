package com.torrotra.android.login.logincompletion;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.SettingsRequest;
import com.torrotra.android.login.model.SimpleLoginData;

import app.login.mapping.ApiResponseMapper;

import functional.a_2;

import o9.e_2;

import rx.functions.Actions;
import rx.l_2;

import u3.q_2;

public class LoginCompletionManager {

    /**
     * Complete login
     * @param loginData the login data to emit at the end
     * @param action run when the settings request completes
     * @return an observable emitting the login data
     */
    @NonNull
    public static l_2<SimpleLoginData> completeLogin(final SimpleLoginData loginData, final a_2 action) {
        l_2 settingsObservable = DataServer.instance().execute(new SettingsRequest()).a(ApiResponseMapper.checkedResponseEighth);
        Actions.a_2 emptyAction = Actions.a;
        q_2 completionObserver = new q_2(emptyAction, emptyAction, action);
        return l_2.r(new e_2<>(settingsObservable, completionObserver))
                .p()
                .a(ApiResponseMapper.publicRoomContentKeys)
                .a(ApiResponseMapper.contentKeysObservable)
                .a(ApiResponseMapper.entityKeyObservable)
                .p()
                .a(ApiResponseMapper.refreshEntitlements)
                .p()
                .g(new LoginCompletionAdapter(loginData, 1));
    }
}
