/*
 * SingleInstanceEntityLocalDataSourceImpl provides every method here, working on the
 * KeyManagerInformationDao passed in. The DAO is a plain parameter, so only the base class keeps
 * it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao
import com.torrotra.modules.session.domain.KeyManagerInformation

class KeyManagerInformationLocalDataSourceImpl(
        keyManagerInformationDao: KeyManagerInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<KeyManagerInformation>(keyManagerInformationDao), KeyManagerInformationLocalDataSource
