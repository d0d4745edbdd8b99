/*
 * Declares the view contract for the pod-input screen and adds nothing to the base login-flow
 * view; its Proxy goes to the presenter's base class at construction.
 */
package com.torrotra.android.login.gatherpod.frominput;

import androidx.annotation.NonNull;

import com.torrotra.android.login.base.IBaseLoginFlowView;

/**
 * View interface for gather from input.
 *
 */
interface IGatherPodFromInputView extends IBaseLoginFlowView {
    /**
     * Proxy class for interface.
     */
    final class Proxy extends IBaseLoginFlowView.Proxy<IGatherPodFromInputView> implements IGatherPodFromInputView {

        @NonNull
        @Override
        public IGatherPodFromInputView returnThis() {
            return this;
        }

    }
}
