package com.galbenia.jazzworld.utils

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/** Holds the request headers of the logged-in user; clearData drops them when the session ends. */
class RequestHeaderProvider private constructor() {

    var requestHeaders: RequestHeadersMSA = RequestHeadersMSA()
        private set

    /** Replaces the headers with a fresh object, so nothing of the old user is sent again. */
    fun clearData() {
        requestHeaders = RequestHeadersMSA()
    }

    companion object {
        @JvmStatic
        val instance: RequestHeaderProvider by lazy { RequestHeaderProvider() }
    }
}
