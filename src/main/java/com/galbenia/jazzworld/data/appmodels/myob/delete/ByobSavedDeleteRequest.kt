package com.galbenia.jazzworld.data.appmodels.myob.delete

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Deletes one saved own-bundle offer of a number. */
@Serializable
class ByobSavedDeleteRequest(
    var msisdn: String? = null,
    var offerId: String? = null
) : AbstractBaseRequest()
