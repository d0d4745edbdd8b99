/*
 * Declares the authentication manager that dependents obtain from this module.
 */
package com.torrotra.modules.authentication.manager.di

import com.torrotra.modules.authentication.manager.AuthenticationManager

interface AuthenticationManagerDependencies {
    val authenticationManager: AuthenticationManager
}
