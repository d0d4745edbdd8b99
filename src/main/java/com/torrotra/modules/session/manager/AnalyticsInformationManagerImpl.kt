/*
 * Manages the one stored AnalyticsInformation by passing its local data source, wrapped with
 * nullable(), to the single-instance manager base, and adds no members beyond default().
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.AnalyticsInformation
import com.torrotra.modules.session.manager.local.AnalyticsInformationLocalDataSource

/**
 * The analytics information manager impl. Simple single instance entity.
 */
internal class AnalyticsInformationManagerImpl(
    analyticsInformationLocalDataSource: AnalyticsInformationLocalDataSource
) :
    SimpleSingleInstanceEntityManagerImpl<AnalyticsInformation>(analyticsInformationLocalDataSource.nullable()), AnalyticsInformationManager {
    /**
     * The Nothing? return type lets this override produce only null, never an AnalyticsInformation
     * instance.
     */
    override fun default(): Nothing? = null
}
