/*
 * Narrows SingleInstanceEntityLocalDataSource to KeyManagerInformation and declares no members of
 * its own.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.KeyManagerInformation

interface KeyManagerInformationLocalDataSource : SingleInstanceEntityLocalDataSource<KeyManagerInformation>
