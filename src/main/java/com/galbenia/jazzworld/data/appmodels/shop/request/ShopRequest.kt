package com.galbenia.jazzworld.data.appmodels.shop.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Shop carousel request: the signed request fields only. */
@Serializable
class ShopRequest : AbstractBaseRequest()
