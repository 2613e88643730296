/*
 * Points every request at the scheme, host and port parsed from DallaLiaConfig.dallaLiaBaseURL,
 * keeping the request's own path and query. Any path in the configured base is ignored.
 */
package com.galbenia.dallalia.core.network

import com.galbenia.dallalia.DallaLiaConfig
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rewrites outgoing request URLs to use [DallaLiaConfig.dallaLiaBaseURL] as the
 * scheme, host, and port, while preserving the path and query from the original request.
 */
@Singleton
class BaseUrlRewritingInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val rawBase = DallaLiaConfig.dallaLiaBaseURL.trimEnd('/')
        // Blank or non-http values leave the request unchanged, and so do unparsable ones.
        if (rawBase.isBlank() || !rawBase.startsWith("http")) {
            return chain.proceed(request)
        }

        val targetBase = rawBase.toHttpUrlOrNull() ?: return chain.proceed(request)

        val newUrl = request.url.newBuilder()
            .scheme(targetBase.scheme)
            .host(targetBase.host)
            .port(targetBase.port)
            .build()

        // When the URL already matches, the original request is sent without being rebuilt.
        if (newUrl == request.url) {
            return chain.proceed(request)
        }

        return chain.proceed(
            request.newBuilder()
                .url(newUrl)
                .build()
        )
    }
}
