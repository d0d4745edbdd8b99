/*
 * Reports the current authentication state as an Authentication value.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Authentication

interface CheckAuthenticationUseCase {
    suspend operator fun invoke(): Authentication
}
