/*
 * Gson TypeToken subclass that captures SubUnsubscribeOfferResponse, for parsing JSON into that
 * response type.
 */
package com.galbenia.jazzworld.data.network.genericapis

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse

class SubscribeUnSubscribeApiOnApiLoadFailedTypeClosure internal constructor()
    : TypeToken<SubUnsubscribeOfferResponse>()
