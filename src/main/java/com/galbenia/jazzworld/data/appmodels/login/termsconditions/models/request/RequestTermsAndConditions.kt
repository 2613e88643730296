/*
 * Carries the store identifier for a terms-and-conditions request.
 */
package com.galbenia.jazzworld.data.appmodels.login.termsconditions.models.request

data class RequestTermsAndConditions(
    var storeId: String
)
