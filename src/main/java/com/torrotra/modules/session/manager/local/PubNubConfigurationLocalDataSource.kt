/*
 * Narrows the generic SingleInstanceEntityLocalDataSource to PubNubConfiguration; the interface
 * declares nothing further.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.PubNubConfiguration

interface PubNubConfigurationLocalDataSource : SingleInstanceEntityLocalDataSource<PubNubConfiguration>
