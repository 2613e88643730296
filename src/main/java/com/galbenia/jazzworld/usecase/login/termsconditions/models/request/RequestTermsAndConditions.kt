/*
 * Request body holding the mutable store id for a terms request.
 */
package com.galbenia.jazzworld.usecase.login.termsconditions.models.request

data class RequestTermsAndConditions(var storeId: String)
