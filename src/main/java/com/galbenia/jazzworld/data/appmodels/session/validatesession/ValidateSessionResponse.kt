/*
 * Carries session-validation status strings and a replaceable Data payload, and every field may be
 * omitted.
 */
package com.galbenia.jazzworld.data.appmodels.session.validatesession

import com.galbenia.jazzworld.appmodels.loginlogout.validatesession.Data

/**
 * Unlike DataSourceResponse, dataString here is nullable and defaults to null.
 */
data class ValidateSessionResponse(
        val msg: String? = null,
        var data: Data? = null,
        val resultCode: String? = null,
        val execTime: String? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString : String? = null
)
