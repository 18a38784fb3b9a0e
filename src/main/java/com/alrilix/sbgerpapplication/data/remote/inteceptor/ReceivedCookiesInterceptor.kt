package com.alrilix.sbgerpapplication.data.remote.inteceptor

import base.BaseHelper
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import prefs.PrefHelper

class ReceivedCookiesInterceptor : BaseHelper(), Interceptor {
    var spApp: PrefHelper? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        spApp = PrefHelper(this)
        val realChain = chain as RealInterceptorChain
        // The request proceeds first, because headers can only be read from the returned response.
        val originalResponse = realChain.proceed(realChain.request())
        if (!originalResponse.headers.names().isEmpty()) {
            val cookieList: MutableSet<String> = HashSet()
            for (key in originalResponse.headers.names()) {
                cookieList.add(key)
            }
            for (cookie in cookieList) {
                if (cookie == "session_id") {
                    spApp?.saveString("session_id", cookie)
                }
            }
        }
        // The response is returned unchanged, whether or not anything was saved.
        return originalResponse
    }

}
