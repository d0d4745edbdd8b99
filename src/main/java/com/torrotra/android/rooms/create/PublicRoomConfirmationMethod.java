/*
 * Holds two room flags so that a public-room confirmation request can be replayed later on
 * whatever view object invoke receives.
 */
package com.torrotra.android.rooms.create;

import com.torrotra.android.base.IBaseView;

public final class PublicRoomConfirmationMethod
implements IBaseView.Proxy.Method {
    public final boolean allowExternal;
    public final boolean allowCopy;

    /**
     * The view passed in must be an ICreateRoomView, or the cast throws.
     */
    @Override
    public final void invoke(Object view) {
        boolean allowExternal = this.allowExternal;
        boolean allowCopy = this.allowCopy;
        ((ICreateRoomView) view).showPublicRoomConfirmationDialog(allowExternal, allowCopy);
    }

    public PublicRoomConfirmationMethod(boolean allowExternal, boolean allowCopy) {
        this.allowExternal = allowExternal;
        this.allowCopy = allowCopy;
    }
}
