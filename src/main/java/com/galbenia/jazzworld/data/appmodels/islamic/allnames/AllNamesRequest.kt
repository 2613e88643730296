package com.galbenia.jazzworld.data.appmodels.islamic.allnames

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Request of the names list named by identifier. */
@Serializable
class AllNamesRequest(
    var identifier: String? = null
) : AbstractBaseRequest()
