/*
 * View contract for the add-number screen; it adds nothing to the base login view, and its Proxy
 * returns itself as the typed view.
 */
package com.torrotra.android.login.twofa.addnumber;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

interface ITwoFaAddNumberView extends IBaseLoginFlowView {

  final class Proxy
          extends IBaseLoginFlowView.Proxy<ITwoFaAddNumberView>
          implements ITwoFaAddNumberView {
    @Override
    @NonNull
    public ITwoFaAddNumberView returnThis() {
      return this;
    }
  }
}
