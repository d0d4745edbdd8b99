/*
 * Declares a suspending sign-out whose forced flag implementations interpret.
 */
package com.torrotra.modules.sign.out.manager

interface SignOutManager {

    suspend fun signOut(
        forced: Boolean
    )

}
