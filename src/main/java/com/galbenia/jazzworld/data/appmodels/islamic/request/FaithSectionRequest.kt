package com.galbenia.jazzworld.data.appmodels.islamic.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Asks for the faith section's content; sectionId names the section ("31" is the faith home). */
@Serializable
data class FaithSectionRequest(
    val sectionId: String? = null
) : AbstractBaseRequest()
