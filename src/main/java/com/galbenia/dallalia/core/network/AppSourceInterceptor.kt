/*
 * Tags every outgoing request with an AppSource header, using one of two constant values chosen by
 * SdkBuildFlags.isStandaloneApp().
 */
package com.galbenia.dallalia.core.network

import com.galbenia.dallalia.core.config.SdkBuildFlags
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AppSourceInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The flag is read on each request, so the value is never cached in this singleton.
        val appSource = if (SdkBuildFlags.isStandaloneApp()) APP_SOURCE_STANDALONE else APP_SOURCE_SDK

        // header() replaces any AppSource value already set on the request rather than adding a
        // second one.
        val request = chain.request().newBuilder()
            .header(HEADER_APP_SOURCE, appSource)
            .build()

        return chain.proceed(request)
    }

    companion object {
        private const val HEADER_APP_SOURCE = "AppSource"
        private const val APP_SOURCE_SDK = "Simosa"
        private const val APP_SOURCE_STANDALONE = "Standalone"
    }
}
