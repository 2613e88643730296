package com.galbenia.jazzworld.data.appmodels.faq.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Request of the FAQ list in the given language; identifier picks a FAQ set (the roaming screen's "IR"). */
@Serializable
class FaqRequest(
    var language: String? = null,
    var identifier: String? = null
) : AbstractBaseRequest()
