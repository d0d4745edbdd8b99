/*
 * Gets every method from SingleInstanceEntityLocalDataSourceImpl, which receives the
 * PodAuthenticationDao. This class stores no reference to the DAO itself.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.PodAuthenticationDao
import com.torrotra.modules.session.domain.PodAuthentication

class PodAuthenticationLocalDataSourceImpl(
        podAuthenticationDao: PodAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<PodAuthentication>(podAuthenticationDao), PodAuthenticationLocalDataSource
