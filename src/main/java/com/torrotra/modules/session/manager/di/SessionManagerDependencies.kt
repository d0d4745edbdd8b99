/*
 * Declares the session managers that a dependency container exposes, as twelve read-only
 * properties. One is SessionManager. Each of the others has a name matching a local data source
 * declared in SessionLocalDataSourceDependencies. No creation or caching policy is fixed here;
 * that is left to implementations.
 */
package com.torrotra.modules.session.manager.di

import com.torrotra.modules.session.manager.AnalyticsInformationManager
import com.torrotra.modules.session.manager.FirebaseAuthenticationManager
import com.torrotra.modules.session.manager.IntuneAuthenticationManager
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.KeyManagerInformationManager
import com.torrotra.modules.session.manager.MeetingAuthenticationManager
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.session.manager.PodInformationManager
import com.torrotra.modules.session.manager.PubNubConfigurationManager
import com.torrotra.modules.session.manager.SessionManager
import com.torrotra.modules.session.manager.TrustedDeviceAuthenticationManager
import com.torrotra.modules.session.manager.UserInformationManager

/**
 * All members are vals with no defaults, so an implementation must supply every manager. Code that
 * depends on this interface does not need to know how or when the managers are constructed.
 */
interface SessionManagerDependencies {
    val analyticsInformationManager: AnalyticsInformationManager
    val firebaseAuthenticationManager: FirebaseAuthenticationManager
    val intuneAuthenticationManager: IntuneAuthenticationManager
    val keyManagerAuthenticationManager: KeyManagerAuthenticationManager
    val keyManagerInformationManager: KeyManagerInformationManager
    val meetingAuthenticationManager: MeetingAuthenticationManager
    val podAuthenticationManager: PodAuthenticationManager
    val podInformationManager: PodInformationManager
    val pubNubConfigurationManager: PubNubConfigurationManager
    /**
     * SessionManager is the only member here whose name has no counterpart in
     * SessionLocalDataSourceDependencies.
     */
    val sessionManager: SessionManager
    val trustedDeviceAuthenticationManager: TrustedDeviceAuthenticationManager
    val userInformationManager: UserInformationManager
}
