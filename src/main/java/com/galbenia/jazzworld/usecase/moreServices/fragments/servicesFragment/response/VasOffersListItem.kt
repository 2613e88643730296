/*
 * One group of VAS offers: its type, title and OfferObject entries, each nullable.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

data class VasOffersListItem(

    val vasList: List<OfferObject>? = null,

    val type: String? = null,

    val title: String? = null
)
