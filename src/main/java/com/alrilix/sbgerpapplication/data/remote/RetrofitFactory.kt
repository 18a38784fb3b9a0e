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
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object RetrofitFactory {


    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
        redactHeader("Cookie")
    }


    @SuppressLint("TrustAllX509TrustManager")
    @Suppress("DEPRECATION")
    fun getUnsafeOkHttpClient(): OkHttpClient {
        try {
            // Create a trust manager that does not validate certificate chains
            val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
                override fun getAcceptedIssuers(): Array<X509Certificate?> {
                    return arrayOf()
                }

                override fun checkClientTrusted(
                    chain: Array<X509Certificate>,
                    authType: String,
                ) = Unit

                override fun checkServerTrusted(
                    chain: Array<X509Certificate>,
                    authType: String,
                ) = Unit
            })

            // Install the all-trusting trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, java.security.SecureRandom())
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
            val sslSocketFactory = sslContext.socketFactory
            val clientBuilder = OkHttpClient().newBuilder()
            clientBuilder.addInterceptor(loggingInterceptor)
            clientBuilder.sslSocketFactory(
                sslSocketFactory,
                trustAllCerts[0] as X509TrustManager
            )
            clientBuilder.hostnameVerifier(ApiHostnameVerifier())
            return clientBuilder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /** Every host is accepted, as the trust manager above accepts every certificate. */
    @JvmStatic
    fun verifyHostname(hostname: String?, session: SSLSession?): Boolean = true

    val moshi: Moshi

    init {
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(NullToEmptyStringAdapterFactory(true))
        moshiBuilder.add(NullToZeroIntAdapterFactory())
        moshiBuilder.add(KotlinJsonAdapterFactory())
        moshi = moshiBuilder.build()
    }

    fun retrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(getUnsafeOkHttpClient())
            .addConverterFactory(
                MoshiConverterFactory.create(moshi).asLenient()
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

}
