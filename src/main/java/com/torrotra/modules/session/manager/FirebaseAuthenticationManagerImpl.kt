/*
 * Manages the one stored FirebaseAuthentication by passing its local data source, wrapped with
 * nullable(), to the single-instance manager base, and adds no members beyond default().
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.FirebaseAuthentication
import com.torrotra.modules.session.manager.local.FirebaseAuthenticationLocalDataSource

/**
 * This is the firebase authentication manager impl. Simple single entity.
 */
class FirebaseAuthenticationManagerImpl(
    firebaseAuthenticationLocalDataSource: FirebaseAuthenticationLocalDataSource
) :
    SimpleSingleInstanceEntityManagerImpl<FirebaseAuthentication>(firebaseAuthenticationLocalDataSource.nullable()),
        FirebaseAuthenticationManager {
    /**
     * Declared as Nothing?, so the only value this default can ever return is null and no
     * FirebaseAuthentication is created here.
     */
    override fun default(): Nothing? = null
}
