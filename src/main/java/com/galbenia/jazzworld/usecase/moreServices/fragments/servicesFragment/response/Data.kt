/*
 * Response payload wrapper for the VAS offers list, which is null when absent.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response

data class Data(

    var vasOffersList: List<VasOffersListItem>? = null
)
