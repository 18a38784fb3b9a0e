/*
 * OkHttp interceptor that reads the saved session_id preference on every request. When that value
 * exists, it adds it as a Cookie header before passing the request on.
 */
package com.alrilix.sbgerpapplication.data.remote.inteceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import prefs.PrefHelper

class AddCookiesInterceptor(val context1: Context) : Interceptor {

    var spApp: PrefHelper? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // A new PrefHelper is built per request, so the most recently stored value is read each
        // time.
        spApp = PrefHelper(context1)
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val builder = request.newBuilder()
        val session_id = spApp?.prefs?.getString("session_id", null)

        // Attach the stored session id as a cookie header
        if (session_id != null)
            builder.addHeader("Cookie", session_id)


        return realChain.proceed(builder.build())
    }
}
