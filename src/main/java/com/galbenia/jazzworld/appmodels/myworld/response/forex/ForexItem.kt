/*
 * Holds one currency quote's strings, each null by default, so kotlinx.serialization decodes
 * missing keys as null.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.forex

import kotlinx.serialization.Serializable

@Serializable
data class ForexItem(
        val name: String? = null,
        val symbol: String? = null,
        val buying: String? = null,
        var selling: String? = null,
        var image: String? = null,
        var pubdate: String? = null
)
