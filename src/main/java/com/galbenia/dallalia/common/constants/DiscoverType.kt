/*
 * Orderings for discover listings; Gson maps each one to its lowercase SerializedName string
 * rather than to the constant name.
 */
package com.galbenia.dallalia.common.constants

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class DiscoverType {

    @SerializedName("most_relevant")
    MOST_RELEVANT,

    @SerializedName("hot")
    HOT,

    @SerializedName("top")
    TOP,

    @SerializedName("new")
    NEW
}
