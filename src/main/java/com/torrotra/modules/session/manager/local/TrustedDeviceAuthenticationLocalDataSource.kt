/*
 * Fixes SingleInstanceEntityLocalDataSource to TrustedDeviceAuthentication and declares no members
 * of its own.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication

interface TrustedDeviceAuthenticationLocalDataSource : SingleInstanceEntityLocalDataSource<TrustedDeviceAuthentication>
