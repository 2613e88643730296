package com.galbenia.jazzworld.data.appmodels.melrazo.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** The ranges the user picked in the offer finder (minimum and maximum of each unit); a null bound is not set. */
@Serializable
class AiOfferByRange(
    var validity: String? = null,
    var catalogueType: String? = null,
    var minPrice: String? = null,
    var maxPrice: String? = null,
    var minOnnet: String? = null,
    var maxOnnet: String? = null,
    var minOffnet: String? = null,
    var maxOffnet: String? = null,
    var minSms: String? = null,
    var maxSms: String? = null,
    var minMbs: String? = null,
    var maxMbs: String? = null
) : AbstractBaseRequest()
