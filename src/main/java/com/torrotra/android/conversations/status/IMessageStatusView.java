/*
 * Defines what the message status screen's view can do: show a loading error and take a new model.
 * The nested Proxy turns each call into a callback object passed to invoke, and the presenter
 * talks to its view through this Proxy.
 */
package com.torrotra.android.conversations.status;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;

public interface IMessageStatusView extends IBaseView {
  void showLoadingError();

  void updateModel(@NonNull MessageStatusModel model);

  final class Proxy extends IBaseView.Proxy<IMessageStatusView> implements IMessageStatusView {
    @Override
    public void showLoadingError() {
      invoke(DetailsCallbackDispatcher.LOADING_ERROR_SHOW);
    }

    @Override
    public void updateModel(@NonNull MessageStatusModel model) {
      invoke(new MessageStatusCallbacks(model));
    }

    @Override
    @NonNull
    public IMessageStatusView returnThis() {
      return this;
    }
  }
}
