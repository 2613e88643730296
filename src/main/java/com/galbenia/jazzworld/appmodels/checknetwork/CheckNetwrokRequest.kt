/*
 * Carries one nullable, mutable msisdn value, null when left unset.
 */
package com.galbenia.jazzworld.appmodels.checknetwork

data class CheckNetwrokRequest(
    var msisdn: String? = null
)
