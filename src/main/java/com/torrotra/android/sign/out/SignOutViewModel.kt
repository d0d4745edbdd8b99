/*
 * Signs out on a background thread and reports completion through a one-shot LiveData event.
 */
package com.torrotra.android.sign.out

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependencies
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class SignOutViewModel(private val dependencies: SignOutManagerDependencies) : ViewModel() {

    val signedOut = MutableLiveData<Event<Boolean>>()

    fun signOut(clearBiometricAuthentication: Boolean) {
        (viewModelScope + Dispatchers.io).launch {
            dependencies.signOutManager.signOut(clearBiometricAuthentication)
            signedOut.postEvent(true)
        }
    }
}
