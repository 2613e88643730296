/*
 * Declares the network calls for the Melrazo feature: fetching AI questions, fetching offers for a
 * range, subscribing to a magic bundle, subscribing or unsubscribing offers, and fetching account
 * status. Three calls return a flow of ApiResources states for callers to collect, while the other
 * two report back through a listener or a callback.
 */
package com.galbenia.jazzworld.data.network.genericapis.melrazo

import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.request.MagicBundleRequest
import com.galbenia.jazzworld.data.appmodels.melrazo.response.AiQuestionsResponse
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

interface MelraZoRepo {

    /**
     * The returned flow is nullable, unlike the other flow methods, so callers must handle null
     * before collecting.
     */
    suspend fun getAiQuestions() : Flow<ApiResources<AiQuestionsResponse>>?

    suspend fun getOfferByName(aiOfferByRange: AiOfferByRange) : Flow<ApiResources<OfferByNameResponse>>

    /**
     * Subscribes using the supplied request together with identifier, useCaseName and productCode,
     * and returns the flow of the request's states.
     */
    suspend fun magicBundleSubscribe(magicBundleRequest: MagicBundleRequest, identifier: String, useCaseName: String, productCode: String) : Flow<ApiResources<*>>

    /**
     * Returns nothing, so results for the given action and offer reach callers through the
     * listener.
     */
    suspend fun subUnSubApis(action: String, offerObject: OfferObject, listener: SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener)

    /**
     * The callback receives ApiResources wrapping a nullable MyAccountResponse, so handlers must
     * expect a missing payload.
     */
    suspend fun getStatusApis(userType: String, response: (ApiResources<MyAccountResponse?>) -> Unit)
}
