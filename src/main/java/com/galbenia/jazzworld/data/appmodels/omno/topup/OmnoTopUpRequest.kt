package com.galbenia.jazzworld.data.appmodels.omno.topup

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Other-network top-up request: the signed request fields only. */
@Serializable
class OmnoTopUpRequest : AbstractBaseRequest()
