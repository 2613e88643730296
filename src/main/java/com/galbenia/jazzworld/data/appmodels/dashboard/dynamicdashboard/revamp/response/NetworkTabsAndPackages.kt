/*
 * Holds one dashboard tab as kotlinx-serialization data: text fields, including a sort order kept
 * as a string, plus an optional list of offers.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so missing keys decode as null; each OfferObject needs a
 * contextual serializer registered in the SerializersModule.
 */
@Serializable
data class NetworkTabsAndPackages(
    var tabs: String? = null,
    var tabType: String? = null,
    var redirection_type: String? = null,
    var deeplink_identifier: String? = null,
    var tabSortOrder: String? = null,
    var packagesList: List<@Contextual OfferObject>? = null,
)
