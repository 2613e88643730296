/*
 * Pairs nullable ByobNewOfferModel incentives with a terms label; both are reassignable.
 */
package com.galbenia.jazzworld.appmodels.byob

data class JazzByobIncentivesResponse(
    var incentivesList: List<ByobNewOfferModel>? = null,
    var byobTermsAndConditionsLabel: String? = null
)
