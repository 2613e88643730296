package com.galbenia.jazzworld.data.network.genericapis.helper

import com.galbenia.jazzworld.data.network.di.setMSABaseUrl

/** Addresses of the requests CustomKtorRequest sends; written from its caller. */
object NetworkConstants {

    /** The full address of an endpoint: an absolute address as given, else the endpoint under the MSA base URL. */
    fun generateUrl(apiUrl: String, msaEndPoint: String): String {
        if (apiUrl.startsWith("http://") || apiUrl.startsWith("https://")) return apiUrl
        return setMSABaseUrl().trimEnd('/') + "/" + msaEndPoint.trimStart('/')
    }
}
