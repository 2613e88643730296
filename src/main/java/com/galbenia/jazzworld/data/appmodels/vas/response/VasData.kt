package com.galbenia.jazzworld.data.appmodels.vas.response

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/** The services the number is subscribed to. */
class VasData(
    var vasList: List<OfferObject>? = null,
)
