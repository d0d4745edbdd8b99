/*
 * Routes one Action to one of two manager methods chosen by kind: kind 0 treats the argument as a
 * DataResponse for receiveUserInfoRequest, and any other kind treats it as a Throwable for
 * onUserInfoRequestError.
 */
package com.torrotra.android.search;

import com.torrotra.android.core.api.response.DataResponse;

import functional.Action;

public final class ContactInfoUpdateCallback implements Action {
    public final int kind;
    public final ContactInfoUpdateManager manager;

    public ContactInfoUpdateCallback(ContactInfoUpdateManager manager, int kind) {
        super();
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void call(Object arg) {
        if (kind == 0) {
            manager.receiveUserInfoRequest((DataResponse) arg);
        }
        else {
            manager.onUserInfoRequestError((Throwable) arg);
        }
    }
}
