/*
 * Defines the shared method objects behind the VIP list's proxy view and the factory that builds
 * its presenter. Each instance has an integer id, and invoke casts its target to VipListView and
 * calls the method that id selects. VipListFragment uses DEFAULT as its presenter factory, and
 * VipListView.Proxy passes the other constants to invoke.
 */
package com.torrotra.android.vip.viplist;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.IPresenterFactory;

public final class VipListMethod implements IPresenterFactory, IBaseView.Proxy.Method {

    public static final VipListMethod DEFAULT = new VipListMethod(0);

    public static final VipListMethod LOAD_FAILED = new VipListMethod(1);

    public static final VipListMethod UPDATE_FAILED = new VipListMethod(2);

    public static final VipListMethod GO_TO_ADD_PEOPLE = new VipListMethod(3);

    public final int methodId;

    public VipListMethod(int methodId) {
        this.methodId = methodId;
    }

    @Override
    public BasePresenter createPresenter() {
        return new VipListPresenter();
    }

    @Override
    public void invoke(Object object) {
        VipListView view = (VipListView) object;
        switch (this.methodId) {
            case 1:
                view.onVipListContactsLoadFailed();
                return;
            case 2:
                view.onVipListContactsUpdateFailed();
                return;
            // Every id except 1 and 2, including DEFAULT (0) and GO_TO_ADD_PEOPLE (3), calls
            // goToAddPeople.
            default:
                view.goToAddPeople();
                return;
        }
    }
}
