/*
 * Holds the outcome of a feedback submission, with the same status, message, timing and config
 * strings as GetIssuesResponse but no data payload; all default to null.
 */
package com.galbenia.jazzworld.appmodels.sharefeebback.response

data class SubmitFeedBackResponse(val execTime: String? = null,
                             val resultCode: String? = null,
                             val msg: String? = null,
                             val responseCode: String? = null,
                             val responseDesc: String? = null,
                             val responseConfig: String? = null,
                             val dataString: String? = null)
