package com.torrotra.modules.usecase

interface PodSignOutUseCase {

    /**
     * Only sessionToken is required; jwtToken and authHeader may be null.
     */
    suspend operator fun invoke(
        sessionToken: String,
        jwtToken: String?,
        authHeader: String?
    )
}
