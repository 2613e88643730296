/*
 * Carries response status strings, a replaceable Data payload and a required dataString.
 */
package com.galbenia.jazzworld.data.appmodels.session.createsession

import com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.response.Data

/**
 * Only dataString has no default, so every caller must supply it.
 */
data class DataSourceResponse(
        val msg: String? = null,
        var data: Data? = null,
        val resultCode: String? = null,
        val execTime: String? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString : String

)
