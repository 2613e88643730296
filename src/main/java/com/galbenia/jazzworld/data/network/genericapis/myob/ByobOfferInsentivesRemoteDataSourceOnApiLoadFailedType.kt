/*
 * Gson TypeToken for ByobNewOfferResponse, used to parse a 417 error body in onApiLoadFailed.
 */
package com.galbenia.jazzworld.data.network.genericapis.myob

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferResponse

class ByobOfferInsentivesRemoteDataSourceOnApiLoadFailedType : TypeToken<ByobNewOfferResponse>()
