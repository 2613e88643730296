package com.galbenia.jazzworld.data.appmodels.melrazo.response

/**
 * One attribute of a bundle (data, on-net and off-net minutes, SMS ...): its type, value and unit,
 * kept as text. Every field defaults to an empty string.
 */
data class OfferAttributesList(
    val type: String? = "",
    val value: String? = "",
    val unit: String? = "",
)
