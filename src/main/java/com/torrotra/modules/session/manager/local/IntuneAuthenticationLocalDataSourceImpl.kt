/*
 * All behaviour comes from SingleInstanceEntityLocalDataSourceImpl, which receives the
 * IntuneAuthenticationDao. The DAO is only a constructor parameter here, so only the base class
 * keeps a reference to it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao
import com.torrotra.modules.session.domain.IntuneAuthentication

class IntuneAuthenticationLocalDataSourceImpl(
        intuneAuthenticationDao: IntuneAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<IntuneAuthentication>(intuneAuthenticationDao), IntuneAuthenticationLocalDataSource
