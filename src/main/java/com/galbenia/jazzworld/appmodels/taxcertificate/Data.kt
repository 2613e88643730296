/*
 * Wraps one nullable taxBytes string, defaulting to null when omitted.
 */
package com.galbenia.jazzworld.appmodels.taxcertificate

data class Data(
        val taxBytes: String? = null
)
