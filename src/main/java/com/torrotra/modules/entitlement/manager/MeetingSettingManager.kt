/*
 * Single-instance manager contract typed to MeetingSetting, adding no members of its own.
 */
package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager

interface MeetingSettingManager : SimpleSingleInstanceEntityManager<MeetingSetting>
