/*
 * Fixes the generic SingleInstanceEntityLocalDataSource to MeetingAuthentication without adding
 * any members.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.MeetingAuthentication

interface MeetingAuthenticationLocalDataSource : SingleInstanceEntityLocalDataSource<MeetingAuthentication>
