/*
 * Adds loading show and hide calls to the base view contract. The nested Proxy implements both by
 * passing fixed FunctionDispatcher actions to invoke, and marks them final so subclasses cannot
 * change that forwarding.
 */
package com.torrotra.android.utils.reactivescreens;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.signals.create.FunctionDispatcher;

public interface IBaseReactiveScreenView extends IBaseView {
    void showLoading();
    void hideLoading();

    abstract class Proxy<V extends IBaseReactiveScreenView> extends IBaseView.Proxy<V>
            implements IBaseReactiveScreenView {
        @Override
        public final void hideLoading() {
            invoke(FunctionDispatcher.hideLoadingAction);
        }

        @Override
        public final void showLoading() {
            invoke(FunctionDispatcher.showLoadingAction);
        }
    }
}
