/*
 * Builds Retrofit instances that share one Moshi setup and get a new OkHttpClient on every call.
 * Each client logs at BASIC level with Cookie redacted. It checks server chains against the
 * platform's default trust store and checks hostnames with ApiHostnameVerifier. Moshi is built in
 * the init block, with null-handling adapters registered before the Kotlin reflection adapter.
 * Services return RxJava2 Singles.
 */
package com.alrilix.sbgerpapplication.data.remote

import android.annotation.SuppressLint
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import network.ssl.ApiHostnameVerifier
import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import javax.net.ssl.TrustManagerFactory
import java.security.KeyStore

object RetrofitFactory {


    /**
     * BASIC logs only request and response lines. Redacting Cookie keeps the session header that
     * the API interfaces send out of the logs if the level is raised to HEADERS or BODY.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
        redactHeader("Cookie")
    }


    @SuppressLint("TrustAllX509TrustManager")
    @Suppress("DEPRECATION")
    fun getOkHttpClient(): OkHttpClient {
        try {
            // Create a trust manager that validates server chains against the platform trust store
            val platformTrustManager = defaultTrustManager()
            // Server chains and accepted issuers both come from the platform trust manager, so a
            // server is accepted exactly when the system trust store accepts it.
            val trustManagers = arrayOf<TrustManager>(object : X509TrustManager {
                override fun getAcceptedIssuers(): Array<X509Certificate?> {
                    return arrayOf<X509Certificate?>(*platformTrustManager.acceptedIssuers)
                }

                override fun checkClientTrusted(
                    chain: Array<X509Certificate>,
                    authType: String,
                ) = Unit

                override fun checkServerTrusted(
                    chain: Array<X509Certificate>,
                    authType: String,
                ) = platformTrustManager.checkServerTrusted(chain, authType)
            })

            // Install the trust manager
            val sslContext = SSLContext.getInstance("SSL")
            // A null key-manager array means no client certificate is offered; the new
            // SecureRandom seeds the context.
            sslContext.init(null, trustManagers, java.security.SecureRandom())
            // This sets the process-wide default factory for HttpsURLConnection as well, and it
            // does so again on every call.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
            val sslSocketFactory = sslContext.socketFactory
            // Starting from a new OkHttpClient gives default settings and a separate connection
            // pool for each client built here.
            val clientBuilder = OkHttpClient().newBuilder()
            clientBuilder.addInterceptor(loggingInterceptor)
            // OkHttp is given the same trust manager the SSL context was initialised with, so both
            // use the delegating server check.
            clientBuilder.sslSocketFactory(
                sslSocketFactory,
                trustManagers[0] as X509TrustManager
            )
            clientBuilder.hostnameVerifier(ApiHostnameVerifier())
            return clientBuilder.build()
        } catch (e: Exception) {
            // Any failure while building the context or the client is rethrown unchecked, so
            // retrofit() fails, and with it ApiFactory's initialisation.
            throw RuntimeException(e)
        }
    }

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        // first() throws NoSuchElementException if no X509 manager is returned.
        factory.init(null as KeyStore?)
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    /** The host must match the server's certificate, as OkHttp checks by default. */
    @JvmStatic
    fun verifyHostname(hostname: String?, session: SSLSession?): Boolean =
        hostname != null && session != null && OkHostnameVerifier.verify(hostname, session)

    val moshi: Moshi

    /**
     * Moshi consults factories in the order they were added. The null-to-empty-string and
     * null-to-zero adapters therefore win over KotlinJsonAdapterFactory for the types they handle.
     */
    init {
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(NullToEmptyStringAdapterFactory(true))
        moshiBuilder.add(NullToZeroIntAdapterFactory())
        moshiBuilder.add(KotlinJsonAdapterFactory())
        moshi = moshiBuilder.build()
    }

    /**
     * Lenient parsing accepts JSON that strict mode rejects, such as unquoted names. Retrofit's
     * build throws unless baseUrl ends with a slash, and the interfaces' relative paths are
     * appended after it.
     */
    fun retrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(getOkHttpClient())
            .addConverterFactory(
                MoshiConverterFactory.create(moshi).asLenient()
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

}
