/*
 * Serializable response whose only field, favCarousalIds, is a nullable string that defaults to
 * null when missing.
 */
package com.galbenia.jazzworld.data.appmodels.ecommerce.response

import kotlinx.serialization.Serializable

@Serializable
data class FavUnFavResponse(
    val favCarousalIds: String? = null
)
