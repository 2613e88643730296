/*
 * Holds two nullable free-balance identifiers, both defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.firebaseremoteconfig.freebalanceconfig

data class FreeBalanceFirebaseConfig(
    val freeBalanceDaid: String? = null,
    val freeBalanceOfferId: String? = null
)
