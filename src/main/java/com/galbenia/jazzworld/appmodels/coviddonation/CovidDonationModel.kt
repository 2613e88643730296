/*
 * Holds one charity's donation page data: English and Urdu titles, image fields, and a list of
 * payment options that can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.coviddonation

data class CovidDonationModel(
    val charityOrgId: String? = null,
    val pageTitleEn: String? = null,
    val pageTitleUr: String? = null,
    val charityBanner: String? = null,
    val charityDetailLogo: String? = null,
    val charityLogo: String? = null,
    val charityTitleEn: String? = null,
    val charityTitleUr: String? = null,
    var paymentMethods: List<CovidDonationPayment>? = null,
)
