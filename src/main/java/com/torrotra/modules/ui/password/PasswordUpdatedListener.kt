/*
 * Callback notified when a password has been updated.
 */
package com.torrotra.modules.ui.password

interface PasswordUpdatedListener {
    fun onPasswordUpdated()
}
