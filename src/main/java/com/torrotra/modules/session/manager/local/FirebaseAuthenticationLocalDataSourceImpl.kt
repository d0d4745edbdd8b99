/*
 * Passes the FirebaseAuthenticationDao straight to SingleInstanceEntityLocalDataSourceImpl, which
 * supplies every method. The DAO is not stored as a property here, so only that base class holds
 * it.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao
import com.torrotra.modules.session.domain.FirebaseAuthentication

class FirebaseAuthenticationLocalDataSourceImpl(
        firebaseAuthenticationDao: FirebaseAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<FirebaseAuthentication>(firebaseAuthenticationDao), FirebaseAuthenticationLocalDataSource
