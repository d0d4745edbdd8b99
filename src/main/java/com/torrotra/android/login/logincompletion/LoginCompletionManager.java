package com.torrotra.android.login.logincompletion;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.SettingsRequest;
import com.torrotra.android.login.model.SimpleLoginData;

import app.login.mapping.ApiResponseMapper;

import rx.functions.Action0;

import rx.Observable;

public class LoginCompletionManager {

    /**
     * Complete login
     * @param loginData the login data to emit at the end
     * @param action run when the settings request completes
     * @return an observable emitting the login data
     */
    @NonNull
    public static Observable<SimpleLoginData> completeLogin(final SimpleLoginData loginData, final Action0 action) {
        Observable settingsObservable = DataServer.instance().execute(new SettingsRequest()).concatMap(ApiResponseMapper.checkedResponseEighth);
        return settingsObservable.doOnCompleted(action)
                .toList()
                .concatMap(ApiResponseMapper.publicRoomContentKeys)
                .concatMap(ApiResponseMapper.contentKeysObservable)
                .concatMap(ApiResponseMapper.entityKeyObservable)
                .toList()
                .concatMap(ApiResponseMapper.refreshEntitlements)
                .toList()
                .map(new LoginCompletionAdapter(loginData, 1));
    }
}
