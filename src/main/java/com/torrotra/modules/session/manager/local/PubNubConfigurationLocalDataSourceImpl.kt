/*
 * All behaviour comes from SingleInstanceEntityLocalDataSourceImpl, built around the
 * PubNubConfigurationDao passed in. The DAO is not a property, so only the base class keeps it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao
import com.torrotra.modules.session.domain.PubNubConfiguration

class PubNubConfigurationLocalDataSourceImpl(
        pubNubConfigurationDao: PubNubConfigurationDao
) : SingleInstanceEntityLocalDataSourceImpl<PubNubConfiguration>(pubNubConfigurationDao), PubNubConfigurationLocalDataSource
