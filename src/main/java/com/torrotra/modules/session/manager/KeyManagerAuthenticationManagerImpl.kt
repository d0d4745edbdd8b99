/*
 * Manages the one stored KeyManagerAuthentication by passing its local data source, wrapped with
 * nullable(), to the single-instance manager base, which supplies every operation except
 * default().
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.manager.local.KeyManagerAuthenticationLocalDataSource

/**
 * This is the key manager authentication manager impl. Simple single instance entity.
 */
class KeyManagerAuthenticationManagerImpl(
    keyManagerAuthenticationLocalDataSource: KeyManagerAuthenticationLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<KeyManagerAuthentication>(keyManagerAuthenticationLocalDataSource.nullable()),
    KeyManagerAuthenticationManager {
    /**
     * Returns null on every call, so no KeyManagerAuthentication instance is built as a default
     * here.
     */
    override fun default(): KeyManagerAuthentication? = null

}
