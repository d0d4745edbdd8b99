/*
 * Creates a cashtag; the call suspends and returns nothing.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Cashtag

interface CreateCashtagUseCase {
    suspend operator fun invoke(cashtag: Cashtag)
}
