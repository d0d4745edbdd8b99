/*
 * Creates a hashtag; the call suspends and returns nothing.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Hashtag

interface CreateHashtagUseCase {

    suspend operator fun invoke(hashtag: Hashtag)
}
