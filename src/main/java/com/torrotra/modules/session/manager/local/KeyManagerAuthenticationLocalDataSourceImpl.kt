/*
 * Delegates everything to SingleInstanceEntityLocalDataSourceImpl by handing it the
 * KeyManagerAuthenticationDao. Since the DAO is not declared as a property, this class keeps no
 * reference of its own to it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao
import com.torrotra.modules.session.domain.KeyManagerAuthentication

class KeyManagerAuthenticationLocalDataSourceImpl(
        keyManagerAuthenticationDao: KeyManagerAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<KeyManagerAuthentication>(keyManagerAuthenticationDao), KeyManagerAuthenticationLocalDataSource
