/*
 * Adapts AppVersionCheckService to the two callback slots of a request subscription. Kind 0 passes
 * the argument as a DataResponse to onAppVersionResponse, and any other kind passes it as a
 * Throwable to handleNetworkError. The service creates one instance of each kind for the success
 * and error slots.
 */
package com.torrotra.android.service;

import com.torrotra.android.core.api.response.DataResponse;

import functional.Action;

public final class AppVersionCallback implements Action {
    public final int kind;
    public final AppVersionCheckService service;

    public AppVersionCallback(AppVersionCheckService appVersionCheckService, int kind) {
        this.kind = kind;
        this.service = appVersionCheckService;
    }

    @Override
    public final void call(Object obj) {
        int kind = this.kind;
        AppVersionCheckService appVersionCheckService = this.service;
        switch (kind) {
            case 0:
                appVersionCheckService.onAppVersionResponse((DataResponse) obj);
                return;
            default:
                appVersionCheckService.handleNetworkError((Throwable) obj);
                return;
        }
    }
}
