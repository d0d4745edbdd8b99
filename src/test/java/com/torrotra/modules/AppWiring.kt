package com.torrotra.modules

import android.content.Context
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.coroutine.dispatchers.DispatchersInterface
import com.torrotra.modules.crypto.helper.CryptoHelper
import com.torrotra.modules.database.di.DatabaseDependenciesImpl
import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependenciesImpl
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependenciesImpl
import androidx.work.WorkManager
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpGetRequest
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.okhttp.DefaultHttpClient
import com.torrotra.modules.network.di.NetworkDependenciesImpl
import com.torrotra.modules.policy.DefaultPolicy
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.repository.di.LocalDataSourceDependencies
import com.torrotra.modules.repository.di.LocalDataSourceDependenciesImpl
import com.torrotra.modules.repository.di.RemoteDataSourceDependenciesImpl
import com.torrotra.modules.repository.di.RepositoryDependenciesImpl
import com.torrotra.modules.session.database.di.SessionDatabaseDependenciesImpl
import com.torrotra.modules.session.domain.KeyManagerInformation
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.domain.UserInformation
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependenciesImpl
import com.torrotra.modules.session.manager.di.SessionManagerDependenciesImpl
import com.torrotra.modules.session.provider.AcceptLanguageProvider
import com.torrotra.modules.session.provider.UserAgentProvider
import com.torrotra.modules.session.provider.di.SessionProviderDependenciesImpl
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependenciesImpl
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.usecase.di.UseCaseDependenciesImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import standin.pod.PodServer
import java.net.HttpCookie
import java.time.OffsetDateTime

/**
 * The module graph as the app's DependenciesContainer builds it (and what its content providers
 * inject), with plain SQLite where the app opens SQLCipher.
 */
object AppWiring {
    /**
     * The user ID stored for alice by signIn, kept as a string.
     */
    const val ALICE = "343597383681"

    /** As the app's DispatchersProvider: main is the main looper's (the test's thread), run by the test when work needs it. */
    fun injectDispatchers() = Dispatchers.inject(object : DispatchersInterface {
        override val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
        override val default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
        override val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
        // Unconfined starts work in the caller's thread and runs it there until its first
        // suspension.
        override val unconfined: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Unconfined
    })

    /** [initiateSignOut]: what the app's container does when a job finds the session rejected (nothing by default). */
    class Modules(val context: Context, initiateSignOut: suspend () -> Unit = {}) {
        // Kotlin runs init blocks and property initializers in declaration order, so the globals
        // are injected before any dependency below is built.
        init {
            injectDispatchers()
            HttpClient.inject(DefaultHttpClient())
            Policy.inject(DefaultPolicy)
        }

        // Each property uses only those declared before it, except the lambdas that read useCases.
        val network = NetworkDependenciesImpl()
        val database = DatabaseDependenciesImpl(context, FrameworkSQLiteOpenHelperFactory())
        val localDataSources: LocalDataSourceDependencies = LocalDataSourceDependenciesImpl(database)
        val entitlementDatabase = EntitlementDatabaseDependenciesImpl(context, FrameworkSQLiteOpenHelperFactory())
        val entitlementLocalDataSources = EntitlementLocalDataSourceDependenciesImpl(entitlementDatabase)
        val entitlementManagers = EntitlementManagerDependenciesImpl(entitlementLocalDataSources)
        val entitlementProviders = EntitlementProviderDependenciesImpl(entitlementManagers)
        val sessionDatabase = SessionDatabaseDependenciesImpl(context, FrameworkSQLiteOpenHelperFactory())
        val sessionLocalDataSources = SessionLocalDataSourceDependenciesImpl(sessionDatabase)
        val sessionManagers = SessionManagerDependenciesImpl(sessionLocalDataSources)
        val sessionProviders = SessionProviderDependenciesImpl(sessionManagers)
        // The two use case lambdas read useCases only when invoked; it is still unset at this
        // point in construction, so calling them while Modules is being built would fail.
        val remoteDataSources = RemoteDataSourceDependenciesImpl(
            network,
            object : AcceptLanguageProvider {
                // A fixed Accept-Language value, returned the same way by the property and the
                // suspend getter.
                override val acceptLanguage = "en-GB"
                override suspend fun getAcceptLanguage() = acceptLanguage
            },
            { useCases.getKeyManagerAuthenticationUseCase()!! },
            sessionProviders.keyManagerInformationProvider,
            { useCases.getMeetingAuthenticationUseCase()!! },
            sessionProviders.podAuthenticationProvider,
            sessionProviders.podInformationProvider,
            object : UserAgentProvider {
                override val userAgent = "tests"
                override suspend fun getUserAgent() = userAgent
            },
            sessionProviders.userInformationProvider
        )
        // The two trailing lambdas are passed empty and do nothing.
        val repositories = RepositoryDependenciesImpl(context, entitlementManagers, entitlementLocalDataSources, localDataSources,
            remoteDataSources, database, network, sessionManagers, sessionProviders, sessionLocalDataSources, {}, {})
        // initiateSignOut reaches the use cases here, and the default of an empty lambda makes a
        // rejected session have no effect.
        val useCases: UseCaseDependencies = UseCaseDependenciesImpl(repositories, initiateSignOut)

        /** The sign-out manager as the app's container builds it, its remote logouts queued on [workManager]. */
        fun signOutManager(workManager: WorkManager) = SignOutManagerDependenciesImpl(sessionProviders.podInformationProvider,
            sessionProviders.keyManagerInformationProvider, sessionProviders.podAuthenticationProvider,
            sessionProviders.keyManagerAuthenticationProvider, sessionProviders.firebaseAuthenticationProvider,
            useCases.localSignOutUseCase, workManager).signOutManager

        /** Empties the three databases, as a sign-out leaves them. */
        fun clear() = runBlocking {
            // runBlocking waits for all three suspend clears, made in order: main, entitlement,
            // session.
            database.symphonyDatabase.clear(context)
            entitlementDatabase.entitlementDatabase.clear(context)
            sessionDatabase.sessionDatabase.clear(context)
        }
    }

    /** The pod's answer to its authentication check for a session's tokens (200: the session is valid). */
    fun podCheckAuth(podUrl: String, skey: String, csrf: String): Int = runBlocking {
        // Sends a GET with the session's skey and CSRF token as headers; use closes the response
        // once the status code has been read, and the code is returned whatever its value.
        HttpClient.execute(HttpGetRequest("$podUrl/login/checkauth",
            headers = listOf("skey" headerWithValue skey, "x-symphony-csrf-token" headerWithValue csrf))).use { it.statusCode }
    }

    /** The pod stand-in started, and the session the login screens leave after alice signs in. */
    fun signIn(app: Modules): String = runBlocking {
        // Reading with "0" as the default and writing back keeps a port the caller already set and
        // otherwise sets "0".
        System.setProperty("standin.pubnub.port", System.getProperty("standin.pubnub.port", "0"))
        val podUrl = PodServer.start(0)
        // Clearing before writing means no session left by an earlier test stays behind.
        app.clear()
        val managers = app.sessionManagers
        // The pod URL is stored before the salt request below, because the remote data sources
        // were built on these session providers.
        managers.podInformationManager.edit().setPodBaseUrl(podUrl).commit()
        managers.userInformationManager.set(UserInformation(OffsetDateTime.now(), ALICE))
        managers.keyManagerInformationManager.set(KeyManagerInformation(OffsetDateTime.now(), "$podUrl/relay"))
        // hashed as the login screen does, then the legacy login call
        val salt = app.remoteDataSources.userPasswordRemoteDataSource.getPodSalt("alice")
        // The !! throws if generatePBKDF2 returns null, so a hashing failure stops sign-in right
        // here.
        val form = mapOf("userName" to "alice", "hPassword" to CryptoHelper.generatePBKDF2("Alice-pass-1", salt)!!)
        // Header names are matched without regard to case, and flatMap is used because
        // HttpCookie.parse can return several cookies for one header.
        val cookies = HttpClient.execute(HttpPostRequest("$podUrl/login/v2/username_password", body = HttpRequestBody.FormEncodedBody(form)))
            .use { response -> response.headers.filter { it.name.equals("set-cookie", true) }.flatMap { HttpCookie.parse(it.value) } }
        // first throws NoSuchElementException if the pod set no skey or anti-csrf-cookie cookie,
        // so a failed login ends sign-in instead of storing empty tokens.
        managers.podAuthenticationManager.set(
            PodAuthentication(OffsetDateTime.now(), cookies.first { it.name == "skey" }.value, cookies.first { it.name == "anti-csrf-cookie" }.value))
        // The pod URL is returned so that callers can pass it on, for example to podCheckAuth.
        podUrl
    }
}
