package com.torrotra.modules.sign.out.listener

import com.torrotra.modules.dependency.injection.DependencyContainer

object SignOutListener :
    DependencyContainer.Multiple<SignOutListenerInterface>() {

    /**
     * Notifies all the registered listeners that a sign out has been performed
     */
    fun onSignOut() {
        get().forEach {
            // An exception thrown by one listener stops notification of the listeners after it.
            it.onSignOut()
        }
    }
}
