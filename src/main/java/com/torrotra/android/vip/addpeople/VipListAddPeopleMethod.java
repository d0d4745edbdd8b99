/*
 * Defines the shared method objects behind the add-people screen's proxy view and the factory that
 * builds its presenter. Each instance carries an integer id, and invoke casts its target to
 * VipListAddPeopleView and calls the view method that id selects. VipListAddPeopleView.Proxy hands
 * these constants to invoke for its argument-free calls.
 */
package com.torrotra.android.vip.addpeople;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;

public final class VipListAddPeopleMethod implements IPresenterFactory, IBaseView.Proxy.Method {

    public static final VipListAddPeopleMethod DEFAULT = new VipListAddPeopleMethod(0);

    public static final VipListAddPeopleMethod LOAD_FAILED = new VipListAddPeopleMethod(1);

    public static final VipListAddPeopleMethod UPDATE_FAILED = new VipListAddPeopleMethod(2);

    public static final VipListAddPeopleMethod UPDATED = new VipListAddPeopleMethod(3);

    public final int methodId;

    public VipListAddPeopleMethod(int methodId) {
        this.methodId = methodId;
    }

    @Override
    public BasePresenter createPresenter() {
        return new VipListAddPeoplePresenter();
    }

    @Override
    public void invoke(Object object) {
        // The target must be a VipListAddPeopleView, or the cast throws ClassCastException.
        VipListAddPeopleView view = (VipListAddPeopleView) object;
        switch (this.methodId) {
            case 1:
                view.onVipListContactsLoadFailed();
                return;
            case 2:
                view.onVipListContactsUpdateFailed();
                return;
            // Any id other than 1 or 2 lands here, so DEFAULT (0) and UPDATED (3) both call
            // onVipListContactsUpdated.
            default:
                view.onVipListContactsUpdated();
                return;
        }
    }
}
