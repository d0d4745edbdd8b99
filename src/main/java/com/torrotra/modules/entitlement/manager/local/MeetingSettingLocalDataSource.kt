/*
 * Types local storage for the meeting setting on the shared single-instance contract, adding no
 * members.
 */
package com.torrotra.modules.entitlement.manager.local

import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

interface MeetingSettingLocalDataSource : SingleInstanceEntityLocalDataSource<MeetingSetting>
