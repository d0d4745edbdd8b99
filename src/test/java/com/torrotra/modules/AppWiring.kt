package com.torrotra.modules

import android.content.Context
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.moshi.Moshi
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.coroutine.dispatchers.DispatchersInterface
import com.torrotra.modules.crypto.helper.CryptoHelper
import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependenciesImpl
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependenciesImpl
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpPostRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.http.client.okhttp.DefaultHttpClient
import com.torrotra.modules.network.domain.SaltJsonAdapter
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.network.interceptor.KeyManagerAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PodAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PodCookieAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PrependUrlInterceptor
import com.torrotra.modules.network.json.FlexibleValueJsonAdapter
import com.torrotra.modules.network.json.SaltJsonConverter
import com.torrotra.modules.network.json.WrappedContentKeyJsonAdapter
import com.torrotra.modules.network.request.PodSaltRequest
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.plus
import com.torrotra.modules.session.database.di.SessionDatabaseDependenciesImpl
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.domain.UserInformation
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependenciesImpl
import com.torrotra.modules.session.manager.di.SessionManagerDependenciesImpl
import com.torrotra.modules.session.provider.di.SessionProviderDependenciesImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import standin.pod.PodServer
import java.net.HttpCookie
import java.time.OffsetDateTime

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
        val localDataSources = EntitlementLocalDataSourceDependenciesImpl(database)
        val managers = EntitlementManagerDependenciesImpl(localDataSources)
        val providers = EntitlementProviderDependenciesImpl(managers)
    }

    class Session(context: Context) {
        val database = SessionDatabaseDependenciesImpl(context, FrameworkSQLiteOpenHelperFactory())
        val localDataSources = SessionLocalDataSourceDependenciesImpl(database)
        val managers = SessionManagerDependenciesImpl(localDataSources)
        val providers = SessionProviderDependenciesImpl(managers)
    }

    /**
     * A session signed in to the pod stand-in as alice, as the login screens leave it, with the
     * interceptor chains of RemoteDataSourceDependenciesImpl.
     */
    class SignedIn(private val context: Context) {
        val podUrl: String
        val session = Session(context)

        val unauthenticated: List<InterceptorInterface> = listOf(Interceptor)
        val podUnauthenticated = unauthenticated + PrependUrlInterceptor(session.providers.podInformationProvider)
        val podAuthenticated = PodAuthenticationInterceptor(session.providers.podAuthenticationProvider) + podUnauthenticated
        val podCookieAuthenticated = PodCookieAuthenticationInterceptor(session.providers.podAuthenticationProvider) + podUnauthenticated
        val keyManagerUnauthenticated = unauthenticated + PrependUrlInterceptor(session.providers.keyManagerInformationProvider)
        val keyManagerAuthenticated =
            KeyManagerAuthenticationInterceptor { session.managers.keyManagerAuthenticationManager.get() } + keyManagerUnauthenticated

        init {
            injectDispatchers()
            HttpClient.inject(DefaultHttpClient())
            System.setProperty("standin.pubnub.port", System.getProperty("standin.pubnub.port", "0"))
            podUrl = PodServer.start(0)
            runBlocking { signIn() }
        }

        private suspend fun signIn() {
            session.database.sessionDatabase.clear(context)
            session.managers.podInformationManager.edit().setPodBaseUrl(podUrl).commit()
            session.managers.userInformationManager.set(UserInformation(OffsetDateTime.now(), ALICE))
            // the salt through the module's request, the password hashed as the login screen does
            val salt = PodSaltRequest(podUnauthenticated, SaltJsonConverter(SaltJsonAdapter(moshi)), "alice").execute().body.salt
            val form = mapOf("userName" to "alice", "hPassword" to CryptoHelper.generatePBKDF2("Alice-pass-1", salt)!!)
            val cookies = HttpClient.execute(HttpPostRequest("$podUrl/login/v2/username_password", body = HttpRequestBody.FormEncodedBody(form)))
                .use { response -> response.headers.filter { it.name.equals("set-cookie", true) }.flatMap { HttpCookie.parse(it.value) } }
            session.managers.podAuthenticationManager.set(
                PodAuthentication(OffsetDateTime.now(), cookies.first { it.name == "skey" }.value, cookies.first { it.name == "anti-csrf-cookie" }.value))
        }
    }

    const val ALICE = "343597383681"
}
