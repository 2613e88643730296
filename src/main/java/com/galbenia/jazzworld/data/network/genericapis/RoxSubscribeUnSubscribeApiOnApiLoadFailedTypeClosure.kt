/*
 * A Gson TypeToken subclass that captures SubUnsubscribeOfferResponse as a reflective type for
 * parsing.
 */
package com.galbenia.jazzworld.data.network.genericapis

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse

class RoxSubscribeUnSubscribeApiOnApiLoadFailedTypeClosure internal constructor() :
    TypeToken<SubUnsubscribeOfferResponse>()
