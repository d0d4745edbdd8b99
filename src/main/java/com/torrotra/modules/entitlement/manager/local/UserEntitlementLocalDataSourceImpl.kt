package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import kotlinx.coroutines.flow.Flow
import s8.h_2

internal class UserEntitlementLocalDataSourceImpl(
    private val userEntitlementDao: UserEntitlementDao
) : SingleInstanceEntityLocalDataSourceImpl<UserEntitlement>(userEntitlementDao),
    UserEntitlementLocalDataSource {
    /**
     * The DAO flow is passed through h_2.b before return; keeping the DAO as a property serves
     * only this call.
     */
    override fun observe(): Flow<UserEntitlement> =
        h_2.b(userEntitlementDao.observe())
}
