/*
 * Specializes SingleInstanceEntityLocalDataSource for PodAuthentication and declares nothing more.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.PodAuthentication

interface PodAuthenticationLocalDataSource : SingleInstanceEntityLocalDataSource<PodAuthentication>
