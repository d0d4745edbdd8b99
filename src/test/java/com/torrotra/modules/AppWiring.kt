package com.torrotra.modules

import android.content.Context
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.coroutine.dispatchers.DispatchersInterface
import com.squareup.moshi.Moshi
import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependenciesImpl
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependenciesImpl
import com.torrotra.modules.network.json.FlexibleValueJsonAdapter
import com.torrotra.modules.network.json.WrappedContentKeyJsonAdapter
import com.torrotra.modules.session.database.di.SessionDatabaseDependenciesImpl
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependenciesImpl
import com.torrotra.modules.session.manager.di.SessionManagerDependenciesImpl
import com.torrotra.modules.session.provider.di.SessionProviderDependenciesImpl
import kotlinx.coroutines.CoroutineDispatcher

/**
 * What the app's DependenciesContainer and its content providers set up before a job runs, for
 * the parts that are in the build (plain SQLite stands where the app opens SQLCipher).
 */
object AppWiring {
    fun injectDispatchers() = Dispatchers.inject(object : DispatchersInterface {
        override val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Unconfined
        override val default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
        override val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
        override val unconfined: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Unconfined
    })

    /** The shared Moshi of NetworkDependenciesImpl (its MessageEntity factory left out). */
    val moshi: Moshi = Moshi.Builder().add(FlexibleValueJsonAdapter()).add(WrappedContentKeyJsonAdapter()).build()

    class Entitlement(context: Context) {
        val database = EntitlementDatabaseDependenciesImpl(context, FrameworkSQLiteOpenHelperFactory())
        val managers = EntitlementManagerDependenciesImpl(EntitlementLocalDataSourceDependenciesImpl(database))
        val providers = EntitlementProviderDependenciesImpl(managers)
    }

    class Session(context: Context) {
        val database = SessionDatabaseDependenciesImpl(context, FrameworkSQLiteOpenHelperFactory())
        val managers = SessionManagerDependenciesImpl(SessionLocalDataSourceDependenciesImpl(database))
        val providers = SessionProviderDependenciesImpl(managers)
    }
}
