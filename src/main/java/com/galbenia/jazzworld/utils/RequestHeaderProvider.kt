package com.galbenia.jazzworld.utils

import android.content.Context
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA
import locale.LanguageHelper

/** Holds the request headers of the logged-in user; clearData drops them when the session ends. */
class RequestHeaderProvider private constructor() {

    var requestHeaders: RequestHeadersMSA = RequestHeadersMSA()
        private set

    /** Replaces the headers with a fresh object, so nothing of the old user is sent again. */
    fun clearData() {
        requestHeaders = RequestHeadersMSA()
    }

    /**
     * The headers of a signed (MSA) request of the View-based screens: the signed-in user's number,
     * type, network, package, segments and tokens (empty before sign-in), the app's version and
     * the language (1 English, 2 Urdu).
     */
    fun getRequestHeaders(context: Context): com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA {
        val headers = com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA()
        val user = DataManager.getInstance().userData
        if (user != null) {
            headers.msisdn = user.msisdn
            headers.type = user.type
            headers.network = user.network
            headers.packageinfo = user.packageInfo
            headers.segmentid = user.segmentId ?: ""
            headers.csvsegmentid = user.csvSegmentId ?: ""
            headers.token = user.token
            headers.subtoken = user.subtoken
            headers.dbssId = user.dbssId
        }
        headers.language = if (LanguageHelper.isUrdu(context)) 2 else 1
        headers.appversion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        return headers
    }

    /** The same headers in the request-header type of MsaRootRequest (the fields are the same). */
    fun getRootRequestHeaders(context: Context): RequestHeadersMSA {
        val gson = com.google.gson.Gson()
        return gson.fromJson(gson.toJson(getRequestHeaders(context)), RequestHeadersMSA::class.java)
    }

    companion object {
        @JvmStatic
        val instance: RequestHeaderProvider by lazy { RequestHeaderProvider() }
    }
}
