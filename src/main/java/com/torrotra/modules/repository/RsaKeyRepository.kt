package com.torrotra.modules.repository

import com.torrotra.modules.domain.RsaKey

/**
 * RSA key repository, keyed by a single ID over RsaKey.
 */
interface RsaKeyRepository : SingleIdRepository<RsaKey>
