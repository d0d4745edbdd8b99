/*
 * Specializes SingleInstanceEntityLocalDataSource for UserInformation without adding any members.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.UserInformation

interface UserInformationLocalDataSource : SingleInstanceEntityLocalDataSource<UserInformation>
