package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class UserEntitlementLocalDataSourceImpl(
    private val userEntitlementDao: UserEntitlementDao
) : SingleInstanceEntityLocalDataSourceImpl<UserEntitlement>(userEntitlementDao),
    UserEntitlementLocalDataSource {
    /**
     * The DAO flow is passed through filterNotNull before return; keeping the DAO as a property serves
     * only this call.
     */
    override fun observe(): Flow<UserEntitlement> =
        userEntitlementDao.observe().filterNotNull()
}
