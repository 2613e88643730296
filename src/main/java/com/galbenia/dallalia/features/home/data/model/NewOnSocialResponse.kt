/*
 * Wraps new-on-social items under the JSON key data, null when absent.
 */
package com.galbenia.dallalia.features.home.data.model

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.entity.NewOnSocialItem

data class NewOnSocialResponse(
    @SerializedName("data")
    val data: List<NewOnSocialItem>? = null
)
