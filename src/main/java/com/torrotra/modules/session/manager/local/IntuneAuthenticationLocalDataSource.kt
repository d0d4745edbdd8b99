/*
 * Specializes SingleInstanceEntityLocalDataSource for IntuneAuthentication without adding any
 * members of its own.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.IntuneAuthentication

interface IntuneAuthenticationLocalDataSource : SingleInstanceEntityLocalDataSource<IntuneAuthentication>
