package com.galbenia.jazzworld.data.appmodels.melrazo.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Subscription to a bundle made from the chosen minutes, SMS and data. */
@Serializable
class MagicBundleRequest(
    var offerName: String? = null,
    var validity: String? = null,
    var amount: String? = null,
    var action: String? = null,
    var onNetMin: String? = null,
    var offNetMin: String? = null,
    var sms: String? = null,
    var data: String? = null
) : AbstractBaseRequest()
