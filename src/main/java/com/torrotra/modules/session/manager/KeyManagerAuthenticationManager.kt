package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.KeyManagerAuthentication

/**
 * This is the key manager authentication manager. Simple single instance entity.
 */
interface KeyManagerAuthenticationManager : SimpleSingleInstanceEntityManager<KeyManagerAuthentication>
