/*
 * Pairs a package-info string with an msisdn, both optional.
 */
package com.galbenia.jazzworld.appmodels.firebaseremoteconfig

data class Criteria(
    val packageinfo: String? = null,
    val msisdn: String? = null
)
