/*
 * The view contract for the email step; its Proxy is what the presenter's constructor passes to
 * the base class, and returnThis hands back the proxy itself.
 */
package com.torrotra.android.login.gatherpod.fromemail;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface IGatherPodFromEmailView extends IBaseLoginFlowView {

  final class Proxy extends IBaseLoginFlowView.Proxy<IGatherPodFromEmailView>
      implements IGatherPodFromEmailView {
    @NonNull
    @Override
    public IGatherPodFromEmailView returnThis() {
      return this;
    }
  }
}
