/*
 * OkHttp interceptor that lets the request run first, then scans the Set-Cookie headers of the
 * response. Any session_id cookie found is stored under the key session_id, which is the key
 * AddCookiesInterceptor reads, and the response is returned unchanged.
 */
package com.alrilix.sbgerpapplication.data.remote.inteceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import prefs.PrefHelper

class ReceivedCookiesInterceptor(val context1: Context) : Interceptor {
    var spApp: PrefHelper? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        spApp = PrefHelper(context1)
        val realChain = chain as RealInterceptorChain
        val originalResponse = realChain.proceed(realChain.request())
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            val cookieList: MutableSet<String> = HashSet()
            for (header in originalResponse.headers("Set-Cookie")) {
                // Keeps only the name=value pair: for example, "session_id=abc; Path=/" becomes
                // "session_id=abc", the form later sent as the Cookie header.
                cookieList.add(header.substringBefore(";"))
            }
            for (cookie in cookieList) {
                if (cookie.startsWith("session_id=")) {
                    spApp?.putString2("session_id", cookie)
                }
            }
        }
        return originalResponse
    }

}
