package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.AnalyticsInformation

/**
 * The analytics information manager. Simple single instance entity.
 */
interface AnalyticsInformationManager : SimpleSingleInstanceEntityManager<AnalyticsInformation>
