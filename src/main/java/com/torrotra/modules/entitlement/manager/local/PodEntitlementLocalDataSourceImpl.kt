package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class PodEntitlementLocalDataSourceImpl(
    private val podEntitlementDao: PodEntitlementDao
) : SingleInstanceEntityLocalDataSourceImpl<PodEntitlement>(podEntitlementDao),
    PodEntitlementLocalDataSource {
    /**
     * The DAO flow is passed through filterNotNull before return; the DAO property exists only for this
     * call.
     */
    override fun observe(): Flow<PodEntitlement> =
        podEntitlementDao.observe().filterNotNull()
}
