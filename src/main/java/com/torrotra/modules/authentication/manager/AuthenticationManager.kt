package com.torrotra.modules.authentication.manager

interface AuthenticationManager {
    companion object {
        // The duration the authentication tokens refresher worker should wait prior to execution
        const val INITIAL_DELAY_IN_SECONDS = 20L
    }

    /**
     * Runs an authentication check and then a token refresh. Calling it again replaces any pending
     * run.
     */
    fun scheduleAuthenticationTokensRefresh()

    fun cancelAuthenticationTokensRefresh()
}
