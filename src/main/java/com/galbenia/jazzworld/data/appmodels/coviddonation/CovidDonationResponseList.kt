/*
 * Wraps the optional list of charity details nested inside a donation response.
 */
package com.galbenia.jazzworld.data.appmodels.coviddonation

import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationModel

data class CovidDonationResponseList(
    var CharityDetail: List<CovidDonationModel>? = null
)
