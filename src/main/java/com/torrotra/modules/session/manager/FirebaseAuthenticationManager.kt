package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.FirebaseAuthentication

/**
 * This is the firebase authentication manager. Simple single entity.
 */
interface FirebaseAuthenticationManager: SimpleSingleInstanceEntityManager<FirebaseAuthentication>
