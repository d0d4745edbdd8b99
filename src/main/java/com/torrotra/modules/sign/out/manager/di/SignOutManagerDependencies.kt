/*
 * Exposes one SignOutManager to code that needs to sign out.
 */
package com.torrotra.modules.sign.out.manager.di

import com.torrotra.modules.sign.out.manager.SignOutManager

interface SignOutManagerDependencies {

    val signOutManager: SignOutManager
}
