package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.MeetingAuthentication

/**
 * The meeting authentication information state manager. Simple single entity.
 */
interface MeetingAuthenticationManager : SimpleSingleInstanceEntityManager<MeetingAuthentication>
