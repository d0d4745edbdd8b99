/*
 * States read by LoadingButton and by the TextView extension in BaseUpdatePasswordFragment.
 */
package com.torrotra.modules.ui.password

enum class LoadingViewState {
    NOT_READY,
    READY,
    LOADING
}
