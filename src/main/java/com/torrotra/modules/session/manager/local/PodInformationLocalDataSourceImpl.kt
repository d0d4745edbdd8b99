/*
 * Passes the PodInformationDao to SingleInstanceEntityLocalDataSourceImpl, which supplies all
 * behaviour. The DAO is only a constructor parameter here.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.PodInformationDao
import com.torrotra.modules.session.domain.PodInformation

class PodInformationLocalDataSourceImpl(
        podInformationDao: PodInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<PodInformation>(podInformationDao), PodInformationLocalDataSource
