/*
 * Delegates every method to SingleInstanceEntityLocalDataSourceImpl by handing it the
 * TrustedDeviceAuthenticationDao. Because the DAO is a plain constructor parameter rather than a
 * property, only that base class keeps it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication

class TrustedDeviceAuthenticationLocalDataSourceImpl(
        trustedDeviceAuthenticationDao: TrustedDeviceAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<TrustedDeviceAuthentication>(trustedDeviceAuthenticationDao), TrustedDeviceAuthenticationLocalDataSource
