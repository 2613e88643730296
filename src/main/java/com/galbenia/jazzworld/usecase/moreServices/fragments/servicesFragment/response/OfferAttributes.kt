/*
 * Holds an untyped attribute list; its elements are Any, so callers must cast them.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response

data class OfferAttributes(

    val offerAttributesList: List<Any>? = null
)
