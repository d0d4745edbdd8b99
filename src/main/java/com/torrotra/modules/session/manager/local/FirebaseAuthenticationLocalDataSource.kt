/*
 * Fixes SingleInstanceEntityLocalDataSource to FirebaseAuthentication; the interface declares
 * nothing beyond what that base provides.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.FirebaseAuthentication

interface FirebaseAuthenticationLocalDataSource : SingleInstanceEntityLocalDataSource<FirebaseAuthentication>
