/*
 * Narrows the generic SingleInstanceEntityLocalDataSource to AnalyticsInformation and adds no
 * members of its own.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.AnalyticsInformation

interface AnalyticsInformationLocalDataSource : SingleInstanceEntityLocalDataSource<AnalyticsInformation>
