/*
 * Carries the issue list under data alongside status, message, timing and config strings; every
 * field defaults to null.
 */
package com.galbenia.jazzworld.appmodels.sharefeebback.response

/**
 * data is the only var here, so it can be reassigned after construction.
 */
data class GetIssuesResponse(var data: Data? = null,
                             val execTime: String? = null,
                             val resultCode: String? = null,
                             val msg: String? = null,
                             val responseCode: String? = null,
                             val responseDesc: String? = null,
                             val responseConfig: String? = null,
                             val dataString: String? = null)
