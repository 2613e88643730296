/*
 * Wraps a nullable CharityDetail list of CovidDonationModel items, null by default.
 */
package com.galbenia.jazzworld.appmodels.coviddonation

data class CovidDonationResponseList(
    var CharityDetail: List<CovidDonationModel>?= null
)
