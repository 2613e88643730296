package com.galbenia.jazzworld.usecase.whatsNew

/**
 * All four values are kept as strings, including value, so any numeric use needs parsing.
 */
data class OfferAttributesListItem(
		val discountName: String? = null,
		val unit: String? = null,
		val type: String? = null,
		val value: String? = null
)
