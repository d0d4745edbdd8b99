/*
 * Declares the callbacks a signals view gets when loading its channels ends, and a Proxy that
 * implements them by handing each call to the inherited invoke: failure as the SIGNALS_LOAD_FAILED
 * action, and success wrapped with its list in a ContactListDispatcher.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.create.ContactListDispatcher;

import java.util.List;
import viewactions.ViewActionMethod;

public interface ISignalsView extends IBaseView {

    void onSignalsLoaded(List<SignalsPresenter.ChannelWithMessages> signalsWithMessages);

    void onSignalsLoadFailed();

    final class Proxy extends IBaseView.Proxy<ISignalsView> implements ISignalsView {

        @Override
        public void onSignalsLoadFailed() {
            invoke(ViewActionMethod.SIGNALS_LOAD_FAILED);
        }

        @Override
        public void onSignalsLoaded(List<SignalsPresenter.ChannelWithMessages> signalsWithMessages) {
            invoke(new ContactListDispatcher(signalsWithMessages, 18));
        }

        @NonNull
        @Override
        public ISignalsView returnThis() {
            // The proxy serves as the view itself.
            return this;
        }
    }
}
