/*
 * Gson type token subclass capturing RecommendedOffersResponse so its full type survives erasure
 * during deserialization.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse

class ShopPackagesRemoteDataSourceOnApiLoadFailedRecommnededOfferTypeClosure : TypeToken<RecommendedOffersResponse>()
