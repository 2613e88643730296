/*
 * Pairs a nullable type and operator string, both null by default.
 */
package com.galbenia.jazzworld.appmodels.checknetwork

data class Data(
        val type: String? = null,
        val operator: String? = null
)
