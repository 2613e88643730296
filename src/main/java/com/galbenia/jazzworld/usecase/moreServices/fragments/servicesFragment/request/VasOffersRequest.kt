/*
 * Request body for fetching VAS offers; every field is a nullable var defaulting to null, so an
 * instance can start empty and be filled in later.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class VasOffersRequest(

        var type: String? = null,

        var network: String? = null,

        var packageInfo: String? = null,

        var ecareName: String? = null,

        var requestHeaders: RequestHeadersMSA? = null,

        var requestConfig: String? = null,

        var timeStamp: String? = null,

        var requestString: String? = null
)
