/*
 * Takes all its behaviour from SingleInstanceEntityLocalDataSourceImpl by passing it the
 * AnalyticsInformationDao. The DAO is a plain constructor parameter, not a property, so only the
 * base class keeps it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.AnalyticsInformationDao
import com.torrotra.modules.session.domain.AnalyticsInformation

class AnalyticsInformationLocalDataSourceImpl(
        analyticsInformationDao: AnalyticsInformationDao
) : SingleInstanceEntityLocalDataSourceImpl<AnalyticsInformation>(analyticsInformationDao), AnalyticsInformationLocalDataSource
