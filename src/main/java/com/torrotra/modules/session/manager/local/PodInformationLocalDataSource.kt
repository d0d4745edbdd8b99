/*
 * Binds SingleInstanceEntityLocalDataSource to PodInformation and adds no members of its own.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.PodInformation

interface PodInformationLocalDataSource : SingleInstanceEntityLocalDataSource<PodInformation>
