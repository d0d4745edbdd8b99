package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.repository.MutableDataSource

/**
 * The single stored key pair, kept under id 0.
 */
interface RsaKeyLocalDataSource : MutableDataSource<Long, RsaKey>
