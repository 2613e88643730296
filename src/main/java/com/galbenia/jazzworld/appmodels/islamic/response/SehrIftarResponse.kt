/*
 * Status-string envelope nesting sehr and iftar timings, shaped like the other two responses; all
 * fields are nullable.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

/**
 * Callers must null-check data before reading its list, which may itself be null.
 */
data class SehrIftarResponse(val msg: String? = null,
                             var data: SehrIftarListResponse? = null,
                             val resultCode: String? = null,
                             val execTime: String? = null,
                             val responseCode: String? = null,
                             val responseDesc: String? = null,
                             val responseConfig: String? = null,
                             val dataString: String? = null)
