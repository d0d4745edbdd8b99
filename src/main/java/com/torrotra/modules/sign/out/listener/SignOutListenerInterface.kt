package com.torrotra.modules.sign.out.listener

/**
 * Listener notified when a sign out happens
 */
interface SignOutListenerInterface {

    /**
     * Called when the user sign out
     */
    fun onSignOut()
}
